/*
 * Holds one article record that Gson fills from JSON, plus helpers that turn its GMT date string
 * into display text, work out a language index from the link host, build a short link and flag
 * posts by category. getLanguageID feeds getBaseUrl, computeLink and isSpotlightPost, so changing
 * its numbering changes all three. The class also flattens itself into a Parcel: writeToParcel and
 * CREATOR.createFromParcel must handle the fields in exactly the same order, with each array
 * preceded by its size and nested objects using their own parcel code.
 */
package com.pritetia.opindia.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.time.Duration
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

// Fields are filled by Gson from the JSON keys of the same name;
// @SerializedName maps keys that are not valid identifiers.

class Post(
        var id: Int = 0,

        var titleStr: String,
        var purl: String,
        var modified_gmt: String,
        var date_gmt: String,
        var link: String,
        var slug: String,

        var title: Title,
        var content: Content,
        var excerpt: Excerpt,

        var author: Int = 0,
        var categories: Array<Int>,
        var tags: Array<Int>,
        var jetpack_featured_media_url: String,

        var langID: Int = -1,

        @SerializedName("jetpack-related-posts")
        var jetpack_related_posts: Array<JetpackRelatedPost>,

        @SerializedName("yoast_head_json")
        var yoastHeadJson: YoastHeadJson) : Comparable<Post>, Parcelable {

    /**
     * Orders posts by id only, so sorting gives ascending ids, and two posts with the same id
     * compare as 0 even if their other fields differ.
     */
    override fun compareTo(other: Post): Int {
        return this.id.compareTo(other.id)
    }

    /**
     * date_gmt must be a local date-time with seconds and no zone, because ".00Z" is appended to
     * make it a UTC Instant; a string that already has a fraction or zone makes Instant.parse
     * throw. Day and month names follow the default locale.
     */
    fun getISTTimeString(): String {
        return Instant.parse(date_gmt + ".00Z").atZone(ZoneId.of("Asia/Kolkata")).let {
            DateTimeFormatter
                    .ofPattern("EEEE, dd MMM, yyyy, hh:mm a")
                    .format(it) + " IST"
        }
    }

    /**
     * Turns each category id into its decimal string, keeping order; an empty array gives an empty
     * array.
     */
    fun getStrArrCategories(): Array<String> {
        val list = mutableListOf<String>()

        this.categories.forEach {
            list.add(it.toString())
        }

        return list.toTypedArray()
    }

    fun getStrArrTags(): Array<String> {
        val list = mutableListOf<String>()
        this.tags.forEach {
            list.add(it.toString())
        }

        return list.toTypedArray()
    }

    /**
     * Both times are in GMT, so the gap is an absolute span, cut down to whole minutes.
     */
    fun getShortTime(): String {
        val instantNow = Instant
                .now()
                .atZone(ZoneId.of("GMT"))

        val instantPost = Instant
                .parse(date_gmt + ".00Z")
                .atZone(ZoneId.of("GMT"))

        val dur = Duration.between(instantPost, instantNow).toMinutes()

        // Worked cases: 1 minute or less, including a negative gap for a future date, gives "Just
        // now"; 45 gives "45 Minutes ago"; 90 gives "1 Hour ago"; 150 truncates to "2 Hours ago";
        // anything above 720 gives the full date in the device's zone.
        return when {
            dur <= 1 -> "Just now"
            dur < 60 -> "$dur Minutes ago"
            dur in 60..119 -> "1 Hour ago"
            dur in 120..720 -> "${Duration.ofMinutes(dur).toHours()} Hours ago"
            else -> {
                DateTimeFormatter
                        .ofPattern("EEEE, MMM dd, yyyy, hh:mm a")
                        .format(Instant.parse(date_gmt + ".00Z").atZone(ZoneId.systemDefault()))
            }
        }
    }


    /**
     * Same parsing as getISTTimeString, but shown in the device's default zone and with no zone
     * suffix.
     */
    fun getLocalTimeString(): String {
        return Instant.parse(date_gmt + ".00Z").atZone(ZoneId.systemDefault()).let {
            DateTimeFormatter
                    .ofPattern("EEEE, dd MMM, yyyy, hh:mm a")
                    .format(it)
        }
    }

    /**
     * A langID of -1 means unset, and the value is then worked out again from the link on every
     * call.
     */
    fun getLanguageID(): Int {
        if (langID != -1) {
            return langID
        } else {
            // The host check ignores case: the MV host (the same test as isMV) gives -1, the Hindi
            // host 1, the Gujarati host 2, and any other link 0.
            return if (!this.link.lowercase(Locale.ROOT).contains("myvoice.news-portal"))
                when {
                    this.link.lowercase(Locale.ROOT).contains("hindi.news-portal") -> 1
                    this.link.lowercase(Locale.ROOT).contains("gujarati.news-portal") -> 2
                    else -> 0
                }
            else -1
        }
    }

    /**
     * isMV is checked first; any language ID other than 0 or 1, a stored 5 for example, falls
     * through to the Gujarati base.
     */
    private fun getBaseUrl(): String {
        return if (isMV())
            "https://myvoice.news-portal.example"
        else when (getLanguageID()) {
            0 -> "https://www.news-portal.example"
            1 -> "https://hindi.news-portal.example"
            else -> "https://gujarati.news-portal.example"
        }
    }

    /**
     * For example, id 42 with language ID 1 gives the Hindi base URL followed by "?p=42".
     */
    fun computeLink(): String {
        return "${getBaseUrl()}?p=${this.id}"
    }

    fun isMV(): Boolean {
        return this.link.lowercase(Locale.ROOT).contains("myvoice.news-portal")
    }


    /**
     * Each language checks its own pair of category IDs; -1 or any other ID is never a spotlight
     * post.
     */
    fun isSpotlightPost(): Boolean {
        return when (getLanguageID()) {
            0 -> {
                (this.categories.contains(9813) || this.categories.contains(9814))
            }
            1 -> {
                (this.categories.contains(2) || this.categories.contains(798))
            }
            2 -> {
                (this.categories.contains(3) || this.categories.contains(9))
            }
            else -> false
        }
    }

    /**
     * Reads values in the same order writeToParcel writes them. Each string is forced non-null
     * with !!, so a null written for any of them throws on read.
     */
    companion object CREATOR : Parcelable.Creator<Post> {
        override fun createFromParcel(parcel: Parcel): Post {
            val id = parcel.readInt()
            val titleStr = parcel.readString()
            val purl = parcel.readString()
            val modified_gmt = parcel.readString()
            val date_gmt = parcel.readString()
            val link = parcel.readString()
            val slug = parcel.readString()
            val title = Title.createFromParcel(parcel)
            val content = Content.CREATOR.createFromParcel(parcel)
            val excerpt = Excerpt.CREATOR.createFromParcel(parcel)
            val author = parcel.readInt()
            // Each int array is stored as a count followed by that many values, so the count sets
            // the array size before its elements are read.
            val sizeCat = parcel.readInt()
            val categories: Array<Int> = Array(sizeCat) { parcel.readInt() }
            val sizeTags = parcel.readInt()
            val tags: Array<Int> = Array(sizeTags) { parcel.readInt() }
            val jetpack_featured_media_url = parcel.readString()
            val langID = parcel.readInt()
            val sizeRlt = parcel.readInt()
            // The related posts are rebuilt one by one through their own creator, as many as the
            // stored count.
            val jetpack_related_posts = Array(sizeRlt) { JetpackRelatedPost.CREATOR.createFromParcel(parcel) }
            val yoastHeadJson = YoastHeadJson.createFromParcel(parcel)

            return Post(
                    id, titleStr!!, purl!!, modified_gmt!!, date_gmt!!, link!!, slug!!, title, content, excerpt,
                    author, categories, tags, jetpack_featured_media_url!!, langID, jetpack_related_posts, yoastHeadJson)
        }

        override fun newArray(size: Int): Array<Post?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Any field added here must be added at the same place in createFromParcel, or every later
     * read will be misaligned.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(titleStr)
        parcel.writeString(purl)
        parcel.writeString(modified_gmt)
        parcel.writeString(date_gmt)
        parcel.writeString(link)
        parcel.writeString(slug)

        title.writeToParcel(parcel, flags)
        content.writeToParcel(parcel, flags)
        excerpt.writeToParcel(parcel, flags)

        parcel.writeInt(author)

        // The size is written first so the reader can size the array before reading its elements.
        parcel.writeInt(categories.size)
        this.categories.forEach {
            parcel.writeInt(it)
        }
        parcel.writeInt(tags.size)
        this.tags.forEach {
            parcel.writeInt(it)
        }

        parcel.writeString(jetpack_featured_media_url)
        // langID is stored even when it is -1, so a restored copy still works its language out
        // from the link.
        parcel.writeInt(langID)
        parcel.writeInt(jetpack_related_posts.size)

        this.jetpack_related_posts.forEach {
            it.writeToParcel(parcel, flags)
        }

        yoastHeadJson.writeToParcel(parcel, flags)
    }
}
