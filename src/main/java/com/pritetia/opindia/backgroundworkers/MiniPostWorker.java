/*
 * Background job that fetches a batch of posts for the language chosen in preferences, caches them
 * with their tags and categories, and raises at most one notification per run. doWork reads the
 * language and calls the matching network fetch. It then walks the posts, fetching and storing
 * each missing tag and category record before caching the post itself. A post reaches
 * sendNotification only if AddToCache reports true for it and it belongs to one of two
 * language-specific categories. sendNotification loads the post's featured image with Glide and
 * posts the notification from Glide's callback.
 */
package com.pritetia.opindia.backgroundworkers;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.text.Html;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.pritetia.opindia.MainActivity;
import com.pritetia.opindia.R;
import com.pritetia.opindia.db.PostCategory;
import com.pritetia.opindia.db.PostTag;
import com.pritetia.opindia.db.repositories.CachedCategoryRepository;
import com.pritetia.opindia.db.repositories.CachedPostRepository;
import com.pritetia.opindia.db.repositories.CachedTagRepository;
import com.pritetia.opindia.models.Post;
import com.pritetia.opindia.network.repositories.CategoryRepository;
import com.pritetia.opindia.network.repositories.PostRepository;
import com.pritetia.opindia.network.repositories.TagRepository;

import java.util.ArrayList;

/**
 * All the work happens in doWork, which WorkManager runs on a background thread; the class keeps
 * no fields, so each run starts with fresh repository instances.
 */
public class MiniPostWorker extends Worker {

    public MiniPostWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Builds and posts one notification for post on channelID, showing positionCategory as the
     * body text and passing languagePref on to MainActivity. Nothing appears until Glide finishes,
     * so the notification is posted after this method has returned. Both the ready and the failed
     * callbacks post under post.getId(), so a second notification for the same post replaces the
     * first rather than stacking.
     */
    private void sendNotification(NotificationManager notificationManager, Post post, String positionCategory, int languagePref, String channelID) {
        // Channel "2" gets the editor icon, and any other channel id, including "1", gets the star
        // icon.
        int notificationIcon = channelID.equals("2") ? R.drawable.ic_notif_editor : R.drawable.ic_notif_star;

        Glide.with(getApplicationContext())
                .asBitmap()
                .load(post.getJetpack_featured_media_url())
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        intent.putExtra("postID", post.getId());
                        intent.putExtra("languageID", languagePref);
                        // A timestamp action makes each intent unique under Intent.filterEquals,
                        // because the action takes part in that comparison while extras do not.
                        intent.setAction(Long.toString(System.currentTimeMillis()));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                        // The post id is the request code, so each post gets its own
                        // PendingIntent. FLAG_IMMUTABLE is required when targeting Android 12 or
                        // later. The same PendingIntent serves both the tap on the notification
                        // and the Read More action.
                        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), post.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), channelID)
                                .setSmallIcon(notificationIcon)
                                .setContentTitle(Html.fromHtml(post.getTitle().getRendered()))
                                .setLargeIcon(resource)
                                .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(resource).bigLargeIcon((Bitmap) null))
                                .setContentIntent(pendingIntent)
                                .addAction(R.drawable.ic_book, "Read More", pendingIntent)
                                .setAutoCancel(true)
                                .setContentText(positionCategory);

                        notificationManager.notify(post.getId(), builder.build());
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // If the image cannot be loaded, the same notification is posted without a
                        // large icon or picture style, so the post is still announced.
                        super.onLoadFailed(errorDrawable);

                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        intent.putExtra("postID", post.getId());
                        intent.putExtra("languageID", languagePref);
                        intent.setAction(Long.toString(System.currentTimeMillis()));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), post.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), channelID)
                                .setSmallIcon(notificationIcon)
                                .setContentTitle(Html.fromHtml(post.getTitle().getRendered()))
                                .setContentIntent(pendingIntent)
                                .setAutoCancel(true)
                                .addAction(R.drawable.ic_book, "Read More", pendingIntent)
                                .setContentText(positionCategory);

                        notificationManager.notify(post.getId(), builder.build());
                    }

                    // Nothing to release here, because the bitmap is only handed to the
                    // notification builder.
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
    }

    /**
     * Returns success whenever it reaches the end. Failures inside the try blocks are swallowed,
     * so a run that partly failed still counts as a success.
     */
    @NonNull
    @Override
    public Result doWork() {
        PostRepository postRepository = new PostRepository();

        ArrayList<Post> englishPosts = new ArrayList<>();
        ArrayList<Post> hindiPosts = new ArrayList<>();
        ArrayList<Post> gujaratiPosts = new ArrayList<>();

        // The value is stored as a string, and the default "0" selects English. A value outside 0
        // to 2 fetches nothing and no branch below runs. A non-numeric value makes parseInt throw.
        int languageID = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("languageID", "0"));

        // Only the list for the selected language is filled; the other two stay empty. Each case
        // calls the same repository method and passes the language index 0, 1 or 2 as the third
        // argument.
        switch (languageID) {
            case 0:
                englishPosts = postRepository.GetPosts(1, 10, 0, false);
                break;
            case 1:
                hindiPosts = postRepository.GetPosts(1, 10, 1, false);
                break;
            case 2:
                gujaratiPosts = postRepository.GetPosts(1, 10, 2, false);
                break;
        }

        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        CachedPostRepository localPostRepo = new CachedPostRepository(getApplicationContext());
        CachedCategoryRepository localCategoryRepo = new CachedCategoryRepository(getApplicationContext());
        CachedTagRepository localTagRepo = new CachedTagRepository(getApplicationContext());

        // These network repositories are used only to fill in tags and categories that the local
        // cache lacks.
        TagRepository tagRepository = new TagRepository();
        CategoryRepository categoryRepository = new CategoryRepository();

        if (languageID == 0) {
            // The flag is shared across the whole loop. Once one post triggers a notification,
            // later posts in this run are still cached but are not announced.
            boolean notifiedFeatured = false;

            for (Post post : englishPosts) {
                // Each tag is checked and fetched inside its own try, so a failed lookup skips
                // only that tag and the remaining tags are still stored. Tags and categories are
                // stored before the post itself.
                for (int tagID : post.getTags()) {
                    try {
                        if (!localTagRepo.EnglishTagExists(tagID)) {
                            localTagRepo.InsertEnglishTag(new PostTag.EnglishPostTag(tagRepository.GetTag(tagID, 0)));
                        }
                    } catch (Exception ignored) {

                    }
                }

                for (int categoryID : post.getCategories()) {
                    try {
                        if (!localCategoryRepo.EnglishCategoryExists(categoryID)) {
                            localCategoryRepo.InsertEnglishCategory(new PostCategory.EnglishPostCategory(categoryRepository.GetCategory(categoryID, 0)));
                        }
                    } catch (Exception ignored) {

                    }
                }

                // Only a post for which AddToCache returns true can raise a notification.
                // Otherwise the cached copy is refreshed through UpdatePostInCache.
                if (localPostRepo.AddToCache(post)) {
                    try {
                        // Categories are scanned in list order, and the loop stops at the first of
                        // the two known ids, so a post in both categories uses whichever comes
                        // first. Example: categories [5, 9814, 9813] give "Editor's Picks" on
                        // channel "2".
                        for (int categoryID : post.getCategories()) {
                            if (categoryID == 9813) { // 9813 is featured category id on opindia
                                if (!notifiedFeatured) {
                                    sendNotification(notificationManager, post, "Featured", languageID, "1");
                                    notifiedFeatured = true;
                                }

                                break;
                            } else if (categoryID == 9814) { // 9814 is editors' picks category id on opindia
                                if (!notifiedFeatured) {
                                    sendNotification(notificationManager, post, "Editor's Picks", languageID, "2");
                                    notifiedFeatured = true;
                                }

                                break;
                            }
                        }
                    } catch (Exception ignored) {

                    }
                } else {
                    try {
                        localPostRepo.UpdatePostInCache(post);
                    } catch (Exception ignored) {

                    }
                }
            }
        } else if (languageID == 1) {
            boolean notifiedFeatured = false;

            // Follows the English flow with the Hindi tables and language index 1.
            for (Post post : hindiPosts) {
                for (int tagID : post.getTags()) {
                    try {
                        if (!localTagRepo.HindiTagExists(tagID)) {
                            localTagRepo.InsertHindiTag(new PostTag.HindiPostTag(tagRepository.GetTag(tagID, 1)));
                        }
                    } catch (Exception ignored) {

                    }
                }

                for (int categoryID : post.getCategories()) {
                    try {
                        if (!localCategoryRepo.HindiCategoryExists(categoryID)) {
                            localCategoryRepo.InsertHindiCategory(new PostCategory.HindiPostCategory(categoryRepository.GetCategory(categoryID, 1)));
                        }
                    } catch (Exception ignored) {

                    }
                }

                // Unlike the English branch, the notification step here is not wrapped in a try,
                // so an exception from it leaves doWork.
                if (localPostRepo.AddToCache(post)) {
                    for (int categoryID : post.getCategories()) {
                        // Category 2 sends on channel "1" and category 798 sends on channel "2",
                        // each with its own label as the body text.
                        if (categoryID == 2) {
                            if (!notifiedFeatured) {
                                sendNotification(notificationManager, post, "बड़ी ख़बर", languageID, "1");
                                notifiedFeatured = true;
                            }

                            break;
                        } else if (categoryID == 798) {
                            if (!notifiedFeatured) {
                                sendNotification(notificationManager, post, "संपादक की पसंद", languageID, "2");
                                notifiedFeatured = true;
                            }

                            break;
                        }
                    }
                } else {
                    try {
                        localPostRepo.UpdatePostInCache(post);
                    } catch (Exception ignored) {

                    }
                }
            }
        } else if (languageID == 2) {
            boolean notifiedFeatured = false;

            // Follows the Hindi flow with the Guj tag and category tables and language index 2.
            for (Post post : gujaratiPosts) {
                for (int tagID : post.getTags()) {
                    try {
                        if (!localTagRepo.GujTagExists(tagID)) {
                            localTagRepo.InsertGujTag(new PostTag.GujPostTag(tagRepository.GetTag(tagID, 2)));
                        }
                    } catch (Exception ignored) {

                    }
                }

                for (int categoryID : post.getCategories()) {
                    try {
                        if (!localCategoryRepo.GujCategoryExists(categoryID)) {
                            localCategoryRepo.InsertGujCategory(new PostCategory.GujPostCategory(categoryRepository.GetCategory(categoryID, 2)));
                        }
                    } catch (Exception ignored) {

                    }
                }

                if (localPostRepo.AddToCache(post)) {
                    for (int categoryID : post.getCategories()) {
                        // For this language, category 3 routes to channel "1" and category 9
                        // routes to channel "2".
                        if (categoryID == 3) {
                            if (!notifiedFeatured) {
                                sendNotification(notificationManager, post, "વિશેષ", languageID, "1");
                                notifiedFeatured = true;
                            }

                            break;
                        } else if (categoryID == 9) {
                            if (!notifiedFeatured) {
                                sendNotification(notificationManager, post, "સંપાદકની પસંદ", languageID, "2");
                                notifiedFeatured = true;
                            }

                            break;
                        }
                    }
                } else {
                    try {
                        localPostRepo.UpdatePostInCache(post);
                    } catch (Exception ignored) {

                    }
                }
            }
        }

        return Result.success();
    }
}
