/*
 * Copies a post into the local cache. For each tag and category id the local tables lack, it
 * fetches the entry from the network and stores it, then inserts the post or updates its existing
 * row. The tables and the language id used for the fetch are chosen per post: MV tables with -1
 * for MV posts, otherwise the English, Hindi or Gujarati tables for language ids 0, 1 and 2.
 * Failures are swallowed, so callers get no signal when a post is only partly cached.
 */
package com.pritetia.opindia.helpers;

import com.pritetia.opindia.db.PostCategory;
import com.pritetia.opindia.db.PostTag;
import com.pritetia.opindia.db.repositories.CachedCategoryRepository;
import com.pritetia.opindia.db.repositories.CachedPostRepository;
import com.pritetia.opindia.db.repositories.CachedTagRepository;
import com.pritetia.opindia.models.Post;
import com.pritetia.opindia.network.repositories.CategoryRepository;
import com.pritetia.opindia.network.repositories.TagRepository;

import java.util.ArrayList;

public class PostCacheHelper {
    private static final TagRepository tagRepository = new TagRepository();
    private static final CategoryRepository categoryRepository = new CategoryRepository();
    private static final CachedTagRepository cachedTagRepository = CachedTagRepository.GetInstance();
    private static final CachedCategoryRepository cachedCategoryRepository = CachedCategoryRepository.GetInstance();
    /**
     * The cached repositories are shared instances from GetInstance, while the two network
     * repositories are created once when this class loads.
     */
    private static final CachedPostRepository cachePostRepository = CachedPostRepository.GetInstance();

    /**
     * Any exception, whether from a network fetch or a database call, ends the method early: the
     * remaining tags and categories are skipped and the post itself is not upserted.
     */
    public static void AddPostToCache(Post post) {
        try {
            // MV posts cache their tags and categories in the MV tables; every post then reaches the
            // post upsert below.
            if (post.isMV()) {
                // The existence check comes first, so an id that is already cached costs no
                // network fetch and is not inserted a second time.
                for (Integer tagID : post.getTags())
                    if (!cachedTagRepository.MVTagExists(tagID))
                        cachedTagRepository.InsertMVTag(new PostTag.MyVoicePostTag(tagRepository.GetTag(tagID, -1)));

                for (Integer categoryID : post.getCategories())
                    if (!cachedCategoryRepository.MVCategoryExists(categoryID))
                        cachedCategoryRepository.InsertMVCategory(new PostCategory.MyVoicePostCategory(categoryRepository.GetCategory(categoryID, -1)));
            } else {
                // A non-MV post whose language id is not 0, 1 or 2 caches no tags or categories
                // but still reaches the post upsert below.
                if (post.getLanguageID() == 0) {
                    for (Integer tagID : post.getTags())
                        if (!cachedTagRepository.EnglishTagExists(tagID))
                            cachedTagRepository.InsertEnglishTag(new PostTag.EnglishPostTag(tagRepository.GetTag(tagID, 0)));

                    for (Integer categoryID : post.getCategories())
                        if (!cachedCategoryRepository.EnglishCategoryExists(categoryID))
                            cachedCategoryRepository.InsertEnglishCategory(new PostCategory.EnglishPostCategory(categoryRepository.GetCategory(categoryID, 0)));
                } else if (post.getLanguageID() == 1) {
                    for (Integer tagID : post.getTags())
                        if (!cachedTagRepository.HindiTagExists(tagID))
                            cachedTagRepository.InsertHindiTag(new PostTag.HindiPostTag(tagRepository.GetTag(tagID, 1)));

                    for (Integer categoryID : post.getCategories())
                        if (!cachedCategoryRepository.HindiCategoryExists(categoryID))
                            cachedCategoryRepository.InsertHindiCategory(new PostCategory.HindiPostCategory(categoryRepository.GetCategory(categoryID, 1)));
                } else if (post.getLanguageID() == 2) {
                    for (Integer tagID : post.getTags())
                        if (!cachedTagRepository.GujTagExists(tagID))
                            cachedTagRepository.InsertGujTag(new PostTag.GujPostTag(tagRepository.GetTag(tagID, 2)));

                    for (Integer categoryID : post.getCategories())
                        if (!cachedCategoryRepository.GujCategoryExists(categoryID))
                            cachedCategoryRepository.InsertGujCategory(new PostCategory.GujPostCategory(categoryRepository.GetCategory(categoryID, 2)));
                }
            }

            // The post is keyed by its id and its language id exactly as the post holds it; the -1
            // used for MV fetches above is not applied here.
            if (cachePostRepository.IsCached(post.getId(), post.getLanguageID()))
                cachePostRepository.UpdatePostInCache(post);
            else cachePostRepository.AddToCache(post);
        } catch (Exception ignored) {
        }
    }

    /**
     * Caches each post in list order; because AddPostToCache swallows its own exceptions, one
     * failing post does not stop the rest.
     */
    public static void AddPostsToCache(ArrayList<Post> posts) {
        for (Post post : posts) {
            try {
                AddPostToCache(post);
            } catch (Exception ignored) {
            }
        }
    }
}
