/*
 * Carries one search result (id, title, URL, type and language index) through a Parcel. The
 * creator reads the two ints and three strings back in the order writeToParcel writes them.
 */
package com.pritetia.opindia.models

import android.os.Parcel
import android.os.Parcelable

class SearchPost(
        var id: Int = 0,
        var title: String,
        var url: String,
        var type: String,
        var langID: Int) : Parcelable {

    /**
     * The three strings are forced non-null with !!, so a null written for any of them throws when
     * it is read.
     */
    companion object CREATOR : Parcelable.Creator<SearchPost> {
        override fun createFromParcel(parcel: Parcel): SearchPost {
            return SearchPost(parcel.readInt(), parcel.readString()!!,
                    parcel.readString()!!, parcel.readString()!!,
                    parcel.readInt())
        }

        override fun newArray(size: Int): Array<SearchPost?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(title)
        parcel.writeString(url)
        parcel.writeString(type)
        parcel.writeInt(langID)
    }
}
