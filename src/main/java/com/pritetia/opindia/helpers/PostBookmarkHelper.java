package com.pritetia.opindia.helpers;

import com.pritetia.opindia.db.repositories.BookmarkedPostRepository;
import com.pritetia.opindia.models.Post;

public class PostBookmarkHelper {
    private static final BookmarkedPostRepository bookmarkedPostRepository = BookmarkedPostRepository.GetInstance();

    public static void AddPostToBookmarks(Post post) {
        try {
            // MV posts are stored with language id -1, and IsBookmarked and RemoveFromBookmarks
            // look them up with -1 too; change all three together or lookups miss.
            if (post.isMV())
                post.setLangID(-1);
            bookmarkedPostRepository.AddToBookmarks(post);
        } catch (Exception ignored) {
        }
    }

    public static void RemoveFromBookmarks(Post post) {
        try {
            if (post.isMV())
                post.setLangID(-1);
            bookmarkedPostRepository.RemoveFromBookmarks(post);
        } catch (Exception ignored) {
        }
    }

    public static boolean IsBookmarked(Post post) {
        try {
            return bookmarkedPostRepository.IsBookmarked(post.getId(), post.isMV() ? -1 : post.getLanguageID());
        } catch (Exception ignored) {
            return false;
        }
    }
}
