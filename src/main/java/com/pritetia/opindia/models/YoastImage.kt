/*
 * Wraps a single nullable image URL so it can be passed in an Android Parcel: writeToParcel writes
 * only that string, and the Creator rebuilds the object by reading it back.
 */
package com.pritetia.opindia.models

import android.os.Parcel
import android.os.Parcelable

class YoastImage(var url: String?) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<YoastImage> = Creator()
    }

    class Creator : Parcelable.Creator<YoastImage> {
        override fun createFromParcel(source: Parcel): YoastImage {
            return YoastImage(source.readString())
        }

        override fun newArray(size: Int): Array<YoastImage?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
    }

}
