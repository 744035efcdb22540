/*
 * Mirrors a fetched post as a row of the cached_post table, with a random UUID key and the post's
 * ID, title, preview URL, GMT date, language and category and tag ID arrays. A row is built either
 * from a Post or from raw values. IsSpotlight checks the category IDs against a pair fixed per
 * language ID.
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

@Entity(tableName = "cached_post")
public class CachedPost {

    @PrimaryKey
    @NonNull
    public UUID PID = UUID.randomUUID();

    @Ignore
    public CachedPost(Post post){
        this.ID = post.getId();
        this.Title = post.getTitle().getRendered();
        this.previewURL = post.getJetpack_featured_media_url();
        this.date_gmt = post.getDate_gmt();
        // Empty category or tag lists leave the fields null instead of holding empty arrays.
        if(post.getCategories().length > 0) this.categoryIDs = post.getStrArrCategories();
        if(post.getTags().length > 0) this.tagIDs = post.getStrArrTags();
        // Unlike BookmarkedPost, no special language ID is substituted here; the post's own value
        // is always stored.
        this.LanguageID = post.getLanguageID();
    }

    public CachedPost(int ID, String Title, String previewURL, String date_gmt, int LanguageID, String[] categoryIDs, String[] tagIDs){
        this.ID = ID;
        this.Title = Title;
        this.previewURL = previewURL;
        this.date_gmt = date_gmt;
        this.LanguageID = LanguageID;
        this.categoryIDs = categoryIDs;
        this.tagIDs = tagIDs;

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


    /**
     * IDs are trimmed before matching. For example, LanguageID 0 with {"9814 "} gives true, while
     * LanguageID 2 with the same array gives false, since it only accepts "3" or "9".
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
