/*
 * Declares the Room queries on CACHED_POSTS: plain insert, delete and update, newest-first pages
 * of one language, and existence and count checks. Room generates the implementation from these
 * annotations.
 */
package com.pritetia.opindia.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.pritetia.opindia.db.CachedPost;

import java.util.List;

/**
 * Data Access Object for {@link CachedPost} db table.
 */
@Dao
public interface IPostDAO {
    /**
     * With Room's default conflict strategy, an insert that breaks a key or unique constraint
     * aborts with an exception.
     */
    @Insert
    public void AddToCache(CachedPost post);

    /**
     * Room finds the row to delete or update by the entity's primary key.
     */
    @Delete
    public void RemoveFromCache(CachedPost post);

    @Update
    public void UpdatePost(CachedPost post);

    /**
     * Newest posts of a language first, pageSize rows from row offset.
     */
    @Query("SELECT * FROM CACHED_POSTS WHERE LANGUAGE_ID = :languageID ORDER BY datetime(DATE_GMT) DESC LIMIT :pageSize OFFSET :offset")
    public LiveData<List<CachedPost>> GetRecentPostPage(int pageSize, int offset, int languageID);

    /**
     * A post counts as cached only when both its ID and its LANGUAGE_ID match.
     */
    @Query("SELECT EXISTS(SELECT ID FROM CACHED_POSTS WHERE ID = :ID AND LANGUAGE_ID = :languageID LIMIT 1)")
    public boolean IsCached(int ID, int languageID);

    @Query("SELECT COUNT(ID) FROM CACHED_POSTS WHERE LANGUAGE_ID = :languageID")
    public int GetCacheCount(int languageID);

    /**
     * datetime() normalizes DATE_GMT so the DESC sort is by time, and LIKE finds either number
     * anywhere in the CAT_IDS text. As an example, pageSize 10 with offset 20 returns rows 21 to
     * 30.
     */
    @Query("SELECT * from CACHED_POSTS WHERE LANGUAGE_ID = 1 AND (CAT_IDS LIKE '%2%' OR CAT_IDS LIKE '%798%') ORDER BY datetime(DATE_GMT) DESC LIMIT :pageSize OFFSET :offset")
    public LiveData<List<CachedPost>> GetHindiSpotlightPosts(int pageSize, int offset);

    @Query("SELECT * from CACHED_POSTS WHERE LANGUAGE_ID = 0 AND (CAT_IDS LIKE '%9813%' OR CAT_IDS LIKE '%9814%') ORDER BY datetime(DATE_GMT) DESC LIMIT :pageSize OFFSET :offset")
    public LiveData<List<CachedPost>> GetEnglishSpotlightPosts(int pageSize, int offset);

    @Query("SELECT * from CACHED_POSTS WHERE LANGUAGE_ID = 2 AND (CAT_IDS LIKE '%9%' OR CAT_IDS LIKE '%3%') ORDER BY datetime(DATE_GMT) DESC LIMIT :pageSize OFFSET :offset")
    public LiveData<List<CachedPost>> GetGujaratiSpotlightPosts(int pageSize, int offset);
}
