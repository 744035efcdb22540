/*
 * Wraps one rendered excerpt string as a Parcelable, stored in the parcel as a single string.
 */
package com.pritetia.opindia.models

import android.os.Parcel
import android.os.Parcelable

class Excerpt(var rendered: String) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(rendered)
    }

    class Creator : Parcelable.Creator<Excerpt> {
        override fun createFromParcel(parcel: Parcel): Excerpt {
            // Reading a null string here throws through the non-null assertion.
            return Excerpt(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Excerpt?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Excerpt> = Creator()
    }

}
