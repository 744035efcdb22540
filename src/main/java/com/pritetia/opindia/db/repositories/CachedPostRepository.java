/*
 * Wraps the post DAO to page through cached posts for one language, to add a post once, and to
 * update it. Page numbers are turned into row offsets before each query.
 */
package com.pritetia.opindia.db.repositories;

import android.content.Context;

import androidx.lifecycle.LiveData;

import com.pritetia.opindia.MainActivity;
import com.pritetia.opindia.db.CachedPost;
import com.pritetia.opindia.db.DBInstance;
import com.pritetia.opindia.db.dao.IPostDAO;
import com.pritetia.opindia.models.Post;

import java.util.List;

public class CachedPostRepository {
    private static CachedPostRepository instance;

    public static CachedPostRepository GetInstance() {
        if (instance == null) {
            instance = new CachedPostRepository(MainActivity.mainActivity.getApplicationContext());
        }
        return instance;
    }

    private final IPostDAO postDAO;
    private final Context applicationContext;

    public CachedPostRepository(Context context) {
        this.applicationContext = context;
        postDAO = DBInstance.GetDB(context.getApplicationContext()).PostDAO();
    }

    public LiveData<List<CachedPost>> GetCachedPosts(int startPage, int pageSize, int language) {
        // Pages count from 1: startPage 3 with pageSize 10 gives offset 20, so the first 20 rows
        // are skipped.
        int offset = (startPage - 1) * pageSize;
        return postDAO.GetRecentPostPage(pageSize, offset, language);
    }

    public LiveData<List<CachedPost>> GetSpotlightCachedPosts(int startPage, int pageSize, int languageID) {
        int offset = (startPage - 1) * pageSize;
        // Language 0 reads the English spotlight query and 1 the Hindi one; any other value falls
        // through to the Gujarati query.
        if (languageID == 0)
            return postDAO.GetEnglishSpotlightPosts(pageSize, offset);
        else if (languageID == 1)
            return postDAO.GetHindiSpotlightPosts(pageSize, offset);
        else
            return postDAO.GetGujaratiSpotlightPosts(pageSize, offset);
    }

    public boolean IsCached(int postID, int language) {
        return postDAO.IsCached(postID, language);
    }

    // add a post to the cache
    public boolean AddToCache(Post post) {
        // Returns false both when the post is already cached and when building or inserting the
        // row throws, so true means a new row was written.
        if (postDAO.IsCached(post.getId(), post.getLanguageID())) {
            // no need to cache
            return false;
        }
        try {
            postDAO.AddToCache(new CachedPost(post));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    // update post in the cache list if present
    public void UpdatePostInCache(Post post) {
        // Any exception from building or updating the row is dropped, so the caller gets no sign
        // that the update failed.
        try {
            postDAO.UpdatePost(new CachedPost(post));
        } catch (Exception e) {
        }
    }

    public int GetCacheCount(int languageID) {
        return postDAO.GetCacheCount(languageID);
    }

}
