package com.pritetia.opindia.db.repositories;

import android.content.Context;

import androidx.lifecycle.LiveData;

import com.pritetia.opindia.MainActivity;
import com.pritetia.opindia.db.BookmarkedPost;
import com.pritetia.opindia.db.DBInstance;
import com.pritetia.opindia.db.dao.IBookmarkedPostDAO;
import com.pritetia.opindia.models.Post;

import java.util.List;
import java.util.UUID;

/**
 * Shared access to bookmarked posts; one instance is built lazily on first GetInstance call and
 * reused afterwards.
 */
public class BookmarkedPostRepository {
    private static BookmarkedPostRepository instance;

    public static BookmarkedPostRepository GetInstance() {
        if (instance == null) {
            // MainActivity.mainActivity must already be set before the first call, because the
            // instance is built from its application context.
            instance = new BookmarkedPostRepository(MainActivity.mainActivity.getApplicationContext());
        }
        return instance;
    }

    private final IBookmarkedPostDAO postDAO;

    public BookmarkedPostRepository(Context c) {
        postDAO = DBInstance.GetDB(c.getApplicationContext()).BookmarkDAO();
    }

    public LiveData<List<BookmarkedPost>> GetBookmarkedPostsOrderByPostDate() {
        return postDAO.GetBookmarkedPostsOrderByPostDate();
    }

    public LiveData<List<BookmarkedPost>> GetBookmarkedPostsOrderByBookmarkDate() {
        return postDAO.GetBookmarkedPostsOrderByBookmarkDate();
    }

    public LiveData<List<BookmarkedPost>> GetBookmarkedPostsByLanguageOrderByPostDate(int languageID) {
        return postDAO.GetBookmarkedPostsByLanguageOrderByPostDate(languageID);
    }

    public LiveData<List<BookmarkedPost>> GetBookmarkedPostsByLanguageOrderByBookmarkDate(int languageID) {
        return postDAO.GetBookmarkedPostsByLanguageOrderByBookmarkDate(languageID);
    }

    public boolean IsBookmarked(int postID, int languageID) {
        return postDAO.IsBookmarked(postID, languageID);
    }

    // add a post to the bookmarks
    public void AddToBookmarks(Post post) {
        // A bookmark is keyed by post ID together with language ID, so the same post ID in another
        // language is a separate bookmark.
        if (postDAO.IsBookmarked(post.getId(), post.getLanguageID())) {
            // no need to add to bookmark
            return;
        }
        // A failure to build or insert the row reaches the caller.
        postDAO.AddToBookmarks(new BookmarkedPost(post));
    }

    // remove matching post from bookmark cache if present
    public void RemoveFromBookmarks(Post post) {
        // Removal goes through the stored UUID for the ID and language pair; if the lookup or
        // delete throws, the exception reaches the caller.
        UUID postPID = postDAO.GetPostPID(post.getId(), post.getLanguageID());
        postDAO.RemovePID(postPID);
    }

    // update post in the bookmark list if present
    public void UpdatePostInBookmarks(Post post) {
        // A failure to build or update the row reaches the caller.
        postDAO.UpdatePost(new BookmarkedPost(post));
    }

}
