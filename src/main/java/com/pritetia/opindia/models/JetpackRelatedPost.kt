/*
 * A Parcelable related-post record that can also report which language site its url belongs to.
 * The parcel layout is id, date, title, the nested Img string, url, excerpt. writeToParcel and
 * createFromParcel must keep that order.
 */
package com.pritetia.opindia.models

import android.os.Parcel
import android.os.Parcelable
import java.util.Locale

class JetpackRelatedPost(var id: Int = 0, var date: String, var title: String, var img: Img, var url: String, var excerpt: String) : Parcelable {

    /**
     * Checks lowercase url substrings in order, so the first match wins; any other url returns 0.
     */
    fun getLanguageID() : Int {
        val lowerCaseUrl = url.lowercase(Locale.ROOT)

        when {
            lowerCaseUrl.contains("myvoice.news-portal") -> return -1
            lowerCaseUrl.contains("hindi.news-portal") -> return 1
            lowerCaseUrl.contains("gujarati.news-portal") -> return  2
        }

        return 0
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(date)
        dest.writeString(title)
        // Img is written inline with no type marker, so createFromParcel reads it back at this
        // same position through Img.CREATOR.
        img.writeToParcel(dest, flags)
        dest.writeString(url)
        dest.writeString(excerpt)
    }

    class Creator : Parcelable.Creator<JetpackRelatedPost> {
        override fun createFromParcel(parcel: Parcel): JetpackRelatedPost {
            return JetpackRelatedPost(parcel.readInt(), parcel.readString()!!, parcel.readString()!!, Img.CREATOR.createFromParcel(parcel), parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<JetpackRelatedPost?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<JetpackRelatedPost> = Creator()
    }

}
