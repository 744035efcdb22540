/*
 * Stores a post as a row of the bookmarked_post table, keyed by a random UUID and not by the
 * post's own ID. Rows are built either from a Post, stamped with the bookmark time, or from raw
 * column values. IsSpotlight decides from the stored language and category IDs whether the post
 * belongs to one of two category IDs fixed for that language.
 */
package com.pritetia.opindia.db;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.pritetia.opindia.db.converters.StringArrayConverter;
import com.pritetia.opindia.models.Post;

import java.util.UUID;

@Entity(tableName = "bookmarked_post")
public class BookmarkedPost {

    @PrimaryKey
    @NonNull
    public UUID PID = UUID.randomUUID();

    @Ignore
    public BookmarkedPost(Post post){
        this.ID = post.getId();
        this.Title = post.getTitle().getRendered();
        this.previewURL = post.getJetpack_featured_media_url();
        this.date_gmt = post.getDate_gmt();
        // Category and tag arrays stay null when the post has none; IsSpotlight relies on that
        // null.
        if(post.getCategories().length > 0) this.categoryIDs = post.getStrArrCategories();
        if(post.getTags().length > 0) this.tagIDs = post.getStrArrTags();
        // Posts where isMV() is true get LanguageID -1, which falls into the final branch of
        // IsSpotlight.
        if(post.isMV()){
            this.LanguageID = -1;
        }
        else {
            this.LanguageID = post.getLanguageID();
        }
        // Whole seconds since the epoch; for example 1700000000123 ms becomes 1700000000.
        this.bookmark_timestamp = System.currentTimeMillis() / 1000L;
    }

    public BookmarkedPost(int ID, String Title, String previewURL, String date_gmt, int LanguageID, String[] categoryIDs, String[] tagIDs, long bookmark_timestamp){
        this.ID = ID;
        this.Title = Title;
        this.previewURL = previewURL;
        this.date_gmt = date_gmt;
        this.LanguageID = LanguageID;
        this.categoryIDs = categoryIDs;
        this.tagIDs = tagIDs;
        this.bookmark_timestamp = bookmark_timestamp;
    }


    public Integer ID;
    public String Title;
    public String previewURL;
    public String date_gmt;
    public int LanguageID;
    @TypeConverters(StringArrayConverter.class)
    public String[] categoryIDs;
    @TypeConverters(StringArrayConverter.class)
    public String[] tagIDs;
    public long bookmark_timestamp;

    /**
     * Each ID is trimmed before comparing. For example, LanguageID 1 with categoryIDs {" 798",
     * "5"} returns true, because " 798" trims to "798". Any LanguageID other than 0 or 1,
     * including -1, uses the last pair.
     */
    public boolean IsSpotlight(){
        // Posts without categories have no category array
        if(categoryIDs == null) return false;
        if(LanguageID == 0) {
            for (String id : categoryIDs) {
                if (id.trim().equals("9813") || id.trim().equals("9814"))
                    return true;
            }
        }
        else if(LanguageID == 1){
            for (String id : categoryIDs) {
                if (id.trim().equals("2") || id.trim().equals("798"))
                    return true;
            }
        }
        else {
            for (String id : categoryIDs) {
                if (id.trim().equals("3") || id.trim().equals("9"))
                    return true;
            }
        }
        return false;
    }
}
