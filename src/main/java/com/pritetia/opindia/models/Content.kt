/*
 * Holds one rendered string and makes it Parcelable, so it can pass between Android components as
 * a single written string.
 */
package com.pritetia.opindia.models

import android.os.Parcel
import android.os.Parcelable

class Content(var rendered: String) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(rendered)
    }

    class Creator : Parcelable.Creator<Content> {
        override fun createFromParcel(parcel: Parcel): Content {
            // The non-null assertion throws if the parcel holds null at this position.
            return Content(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Content?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Content> = Creator()
    }

}
