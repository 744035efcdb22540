/*
 * Holds the graph items that Gson maps from the "@graph" JSON key and makes them parcelable.
 * writeToParcel writes a presence flag, then the count, then each item in order. The Creator must
 * read these values back in exactly that order and hands each element to YoastGraphItem.CREATOR,
 * so an empty array round-trips as empty rather than null.
 */
package com.pritetia.opindia.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class YoastSchema(@field:SerializedName("@graph") var items: Array<YoastGraphItem>?) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<YoastSchema> = Creator()
    }

    class Creator : Parcelable.Creator<YoastSchema> {
        override fun createFromParcel(source: Parcel): YoastSchema {
            // A leading 0 marks a null array; otherwise the element count follows
            return YoastSchema(
                    if (source.readInt() == 0) null else
                        Array(source.readInt()) { YoastGraphItem.CREATOR.createFromParcel(source) }
            )
        }

        override fun newArray(size: Int): Array<YoastSchema?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        val graphItems = items
        if (graphItems == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            val size = graphItems.size
            dest.writeInt(size)
            for (i in 0 until size) {
                // Each item writes its fields straight into the same parcel, so its output must be
                // exactly what YoastGraphItem.CREATOR reads, or every later read would be
                // misaligned.
                graphItems[i].writeToParcel(dest, flags)
            }
        }
    }

}
