/*
 * Wraps a single rendered title string and parcels it as one string. The creator forces the read
 * value non-null, so a Title whose string was null cannot be read back.
 */
package com.pritetia.opindia.models

import android.os.Parcel
import android.os.Parcelable

class Title(var rendered: String) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(rendered)
    }

    companion object CREATOR : Parcelable.Creator<Title> {
        override fun createFromParcel(parcel: Parcel): Title {
            return Title(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Title?> {
            return arrayOfNulls(size)
        }
    }
}
