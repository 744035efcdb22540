/*
 * Wraps the parsed schema object and parcels it by handing the same Parcel straight to
 * YoastSchema. It writes no fields of its own, so its data in the Parcel is exactly the schema's.
 */
package com.pritetia.opindia.models

import android.os.Parcel
import android.os.Parcelable

class YoastHeadJson(var schema: YoastSchema) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        schema.writeToParcel(parcel, flags)
    }

    companion object CREATOR : Parcelable.Creator<YoastHeadJson> {
        override fun createFromParcel(parcel: Parcel): YoastHeadJson {
            return YoastHeadJson(YoastSchema.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<YoastHeadJson?> {
            return arrayOfNulls(size)
        }
    }
}
