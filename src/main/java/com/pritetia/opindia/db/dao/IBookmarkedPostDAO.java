package com.pritetia.opindia.db.dao;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.pritetia.opindia.db.BookmarkedPost;

import java.util.List;
import java.util.UUID;

/**
 * Data Access Object for {@link BookmarkedPost} db table.
 */
@Dao
public interface IBookmarkedPostDAO {
    /**
     * Add a post to bookmark.
     *
     * @param post Post to be added to bookmarks.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    public void AddToBookmarks(BookmarkedPost post);

    /**
     * Update post in db using PostPID
     *
     * @param post Post object to be updated in database.
     */
    @Update
    public void UpdatePost(BookmarkedPost post);

    /**
     * Get all bookmarked posts with specific languageID in descending order of post date.
     *
     * @param languageID languageID to filter posts.
     * @return {@link List<BookmarkedPost>} of bookmarked posts.
     */
    @Query("SELECT * FROM BOOKMARKED_POSTS WHERE LANGUAGE_ID = :languageID ORDER BY datetime(DATE_GMT) DESC")
    public LiveData<List<BookmarkedPost>> GetBookmarkedPostsByLanguageOrderByPostDate(int languageID);

    /**
     * Get all bookmarked posts with specific languageID in descending order of bookmark date.
     *
     * @param languageID languageID to filter posts.
     * @return {@link List<BookmarkedPost>} of bookmarked posts.
     */
    @Query("SELECT * FROM BOOKMARKED_POSTS WHERE LANGUAGE_ID = :languageID ORDER BY TIME_STAMP DESC")
    public LiveData<List<BookmarkedPost>> GetBookmarkedPostsByLanguageOrderByBookmarkDate(int languageID);

    /**
     * Get all bookmarked posts of all languages in descending order of post date.
     *
     * @return {@link List<BookmarkedPost>} of bookmarked posts.
     */
    @Query("SELECT * FROM BOOKMARKED_POSTS ORDER BY datetime(DATE_GMT) DESC")
    public LiveData<List<BookmarkedPost>> GetBookmarkedPostsOrderByPostDate();

    /**
     * Get all bookmarked posts of all languages in descending order of bookmark date.
     *
     * @return {@link List<BookmarkedPost>} of bookmarked posts.
     */
    @Query("SELECT * FROM BOOKMARKED_POSTS ORDER BY TIME_STAMP DESC")
    public LiveData<List<BookmarkedPost>> GetBookmarkedPostsOrderByBookmarkDate();

    /**
     * Check if a post with given id and languageID is bookmarked.
     *
     * @param ID         ID of the post.
     * @param languageID languageID to filter posts.
     * @return true if post with given ID.languageID is bookmarked else false.
     */
    @Query("SELECT EXISTS(SELECT ID FROM BOOKMARKED_POSTS WHERE ID = :ID AND LANGUAGE_ID = :languageID LIMIT 1)")
    boolean IsBookmarked(int ID, int languageID);

    /**
     * Get PostPID of a bookmarked post with given ID.languageID.
     *
     * @param ID         ID of the post.
     * @param languageID languageID to filter posts.
     * @return PostPID of a bookmarked post with given ID.languageID.
     */
    @Query("SELECT PID FROM BOOKMARKED_POSTS WHERE ID = :ID AND LANGUAGE_ID = :languageID")
    @Nullable UUID GetPostPID(int ID, int languageID);

    /**
     * Delete a bookmarked post from dataabce using PostPID.
     *
     * @param PID PostPID of a bookmarked post to be deleted.
     */
    @Query("DELETE FROM BOOKMARKED_POSTS WHERE PID = :PID")
    void RemovePID(UUID PID);
}
