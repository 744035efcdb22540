/*
 * Carries one image source string as a Parcelable whose parcel form is just that string.
 */
package com.pritetia.opindia.models

import android.os.Parcel
import android.os.Parcelable

class Img(var src: String) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(src)
    }

    class Creator : Parcelable.Creator<Img> {
        override fun createFromParcel(parcel: Parcel): Img {
            // A null string in the parcel makes this assertion throw.
            return Img(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Img?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Img> = Creator()
    }

}
