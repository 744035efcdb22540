/*
 * Holds one schema graph entry, with a required "@type" string and optional image, sameAs list,
 * name and description, and parcels it in that field order. The creator reads back exactly what
 * writeToParcel wrote, so the two must change together.
 */
package com.pritetia.opindia.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class YoastGraphItem(
        @SerializedName("@type")
        var type: String,
        var image: YoastImage?,
        var sameAs: Array<String>?,
        var name: String?,
        var description: String?) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        // A 1 or 0 flag comes before the image so the reader knows whether to call the YoastImage
        // creator or use null.
        image?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        // writeStringArray and createStringArray together keep a null array null rather than
        // turning it into an empty one.
        dest.writeStringArray(sameAs)
        dest.writeString(name)
        dest.writeString(description)
    }

    companion object CREATOR : Parcelable.Creator<YoastGraphItem> {
        override fun createFromParcel(parcel: Parcel): YoastGraphItem {
            return YoastGraphItem(
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) null else YoastImage.CREATOR.createFromParcel(parcel),
                    parcel.createStringArray(),
                    parcel.readString(),
                    parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<YoastGraphItem?> {
            return arrayOfNulls(size)
        }
    }
}
