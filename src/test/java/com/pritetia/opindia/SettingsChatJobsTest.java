/*
 * Covers the Settings tab's ad switch and its payment and social links, the Chat tab, and the data
 * layer beneath feeds and bookmarks. That layer is post caching, bookmarks filed by language, the
 * string-array converter, and the per-language tag tables. UI tests open a tab with openTab, read
 * its content from homeFragmentHolder, and capture the view intent each click starts with opens.
 * Data tests build posts from JSON with post, run blocking repository and helper calls on a worker
 * thread with off, and read LiveData through value, which observes it and then waits for a passing
 * value.
 */
package com.pritetia.opindia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.gson.Gson;
import com.pritetia.opindia.db.BookmarkedPost;
import com.pritetia.opindia.db.CachedPost;
import com.pritetia.opindia.db.PostTag;
import com.pritetia.opindia.db.converters.StringArrayConverter;
import com.pritetia.opindia.db.repositories.BookmarkedPostRepository;
import com.pritetia.opindia.db.repositories.CachedPostRepository;
import com.pritetia.opindia.db.repositories.CachedTagRepository;
import com.pritetia.opindia.helpers.PostBookmarkHelper;
import com.pritetia.opindia.helpers.PostCacheHelper;
import com.pritetia.opindia.models.Post;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Instant;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import cc.crosstalk.sdk.CrossTalkInit;
import cc.crosstalk.sdk.livechat.fragments.ChatFragment;

/** The Settings and Chat jobs, and the data-layer rules the feeds and bookmarks rest on. */
@RunWith(RobolectricTestRunner.class)
public class SettingsChatJobsTest {
    static MainActivity openTab(int tab) throws Exception {
        // The activity is returned through the static MainActivity.mainActivity field rather than
        // through the launch's controller.
        AppHost.launchMain();
        MainActivity.bottomNavigationView.setSelectedItemId(tab);
        AppHost.settle(() -> false, 2);
        return MainActivity.mainActivity;
    }

    static Fragment tabContent() {
        return MainActivity.mainActivity.getSupportFragmentManager().findFragmentById(R.id.homeFragmentHolder);
    }

    /** Clicks the view and returns the URL of the ACTION_VIEW intent it started. */
    static String opens(Runnable click) {
        Application app = RuntimeEnvironment.getApplication();
        while (shadowOf(app).getNextStartedActivity() != null) ;
        click.run();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    static String link(View settings, int id) {
        TextView tv = settings.findViewById(id);
        // These texts hold their links as URLSpans. Clicking the first span starts its view
        // intent, which opens reads back. A text with no span would throw here.
        URLSpan[] spans = ((Spanned) tv.getText()).getSpans(0, tv.length(), URLSpan.class);
        return opens(() -> spans[0].onClick(tv));
    }

    @Test
    public void settings() throws Exception {
        MainActivity activity = openTab(R.id._settings);
        View v = tabContent().requireView();
        MaterialSwitch ads = v.findViewById(R.id.ad_switch);
        TextView hint = v.findViewById(R.id.ad_hint);
        // Ads are on at start.
        assertTrue(ads.isChecked());
        // Turning the switch off sets the static ADS_PAUSED flag and changes the hint; turning it
        // on again clears the flag.
        ads.performClick();
        assertTrue(MainActivity.ADS_PAUSED);
        assertEquals("Video Ads are paused until next app launch.", hint.getText().toString());
        ads.performClick();
        assertFalse(MainActivity.ADS_PAUSED);
        assertEquals("Video Ads will be shown once, in 3.5 minutes.", hint.getText().toString());

        v.findViewById(R.id.opi_copy).performClick();
        // The snackbar appears after the click, so the check waits one settle for it.
        AppHost.settle(() -> false, 1);
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        assertEquals("payee@examplebank", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        TextView snack = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("Copied UPI to clipboard", snack.getText().toString());

        assertEquals("https://razorpay.com/payment-button/YOUR_PAYMENT_BUTTON_ID/view/", opens(v.findViewById(R.id.razorpay)::performClick));
        assertEquals("https://www.examplenews.example/support/", opens(v.findViewById(R.id.website)::performClick));
        assertEquals("https://www.facebook.com/examplenews", link(v, R.id.fb));
        assertEquals("https://twitter.com/ExampleNews_com", link(v, R.id.twitter));
        assertEquals("https://www.instagram.com/examplenews_com", link(v, R.id.insta));
        assertEquals("https://www.youtube.com/@ExampleNewsEnglish", link(v, R.id.yt));

        // In Hindi the YouTube link is the Hindi channel's.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("languageID", "1").commit();
        // Switching away and back rebuilds Settings, so it reads the new languageID.
        MainActivity.bottomNavigationView.setSelectedItemId(R.id._home);
        MainActivity.bottomNavigationView.setSelectedItemId(R.id._settings);
        AppHost.settle(() -> false, 2);
        assertEquals("https://www.youtube.com/@ExampleNewsHindi", link(tabContent().requireView(), R.id.yt));
    }

    @Test
    public void chat() throws Exception {
        MainActivity activity = openTab(R.id._chat);
        Fragment room = tabContent();
        assertTrue(room instanceof ChatFragment);
        // The room MainActivity created.
        String shown = "Chat room: " + CrossTalkInit.ChatRooms.iterator().next();
        assertEquals(shown, ((TextView) room.requireView()).getText().toString());
        // The language button is hidden while the chat tab shows.
        assertEquals(View.GONE, activity.findViewById(R.id.language_fab).getVisibility());

        // When chat reports ready again, the open chat tab is rebuilt.
        MainActivity.ChatInitialised.setValue(true);
        AppHost.settle(() -> false, 1);
        // A new fragment replaced the room, but it shows the same room label.
        assertNotSame(room, tabContent());
        assertEquals(shown, ((TextView) tabContent().requireView()).getText().toString());
    }

    static Post post(int id, String link, String tags) {
        // Builds a minimal post as JSON so Gson fills the nested title object. date_gmt is the
        // current UTC time cut to 19 characters, yyyy-MM-ddTHH:mm:ss, with no zone suffix. tags is
        // spliced in raw, so it must be a JSON array such as "[108]".
        String json = "{\"id\":" + id + ",\"link\":\"" + link + "\",\"title\":{\"rendered\":\"Post " + id
                + "\"},\"date_gmt\":\"" + Instant.now().toString().substring(0, 19) + "\",\"categories\":[],\"tags\":" + tags + "}";
        Post p = new Gson().fromJson(json, Post.class);
        // Every post built here is set to language 0, including the MyVoice one.
        p.setLangID(0);
        return p;
    }

    static <T> T off(Callable<T> call) throws Exception {
        // Blocks on get(), so an exception from the call reaches the test wrapped in
        // ExecutionException.
        return Executors.newSingleThreadExecutor().submit(call).get();
    }

    /** Waits for the LiveData's first value that passes the test. */
    static <T> T value(LiveData<T> live, Predicate<T> test) throws Exception {
        // observeForever makes the LiveData active, so it delivers values without a lifecycle
        // owner.
        live.observeForever(x -> {});
        // Waiting for a value that passes the test skips earlier lists that do not yet show the
        // change under test.
        AppHost.settle(() -> live.getValue() != null && test.test(live.getValue()), 30);
        return live.getValue();
    }

    static List<Integer> ids(List<BookmarkedPost> posts) {
        return posts.stream().map(p -> p.ID).collect(Collectors.toList());
    }

    @Test
    public void postsAreCachedAndBookmarkedWithAndWithoutTagsInEnglishAndMyVoice() throws Exception {
        AppHost.launchMain();
        // Three posts: one with tag 108, one untagged, and one whose link is on the MyVoice host.
        Post tagged = post(9001, "https://www.news-portal.example/a/", "[108]");
        Post untagged = post(9002, "https://www.news-portal.example/b/", "[]");
        Post mv = post(9003, "https://myvoice.news-portal.example/c/", "[]");

        CachedPostRepository cache = CachedPostRepository.GetInstance();
        off(() -> { PostCacheHelper.AddPostToCache(tagged); PostCacheHelper.AddPostToCache(untagged); PostCacheHelper.AddPostToCache(mv); return null; });
        // The MyVoice post is found cached under language 0, the language set on it.
        assertTrue(off(() -> cache.IsCached(9003, 0)));
        // More than one row must be present before both English posts are picked out by ID.
        List<CachedPost> cached = value(cache.GetCachedPosts(1, 100, 0), l -> l.size() > 1);
        CachedPost t = cached.stream().filter(p -> p.ID == 9001).findFirst().get();
        CachedPost u = cached.stream().filter(p -> p.ID == 9002).findFirst().get();
        // Tag IDs are stored as strings, and an empty tag list stays an empty array, not null.
        assertArrayEquals(new String[]{"108"}, t.tagIDs);
        assertArrayEquals(new String[0], u.tagIDs);
        // Caching the tagged post leaves tag 108 named Science in the English tag table.
        assertEquals("Science", off(() -> CachedTagRepository.GetInstance().GetEnglishTagNow(108)).name);

        off(() -> { for (Post p : new Post[]{tagged, untagged, mv}) PostBookmarkHelper.AddPostToBookmarks(p); return null; });
        LiveData<List<BookmarkedPost>> english = BookmarkedPostRepository.GetInstance().GetBookmarkedPostsByLanguageOrderByBookmarkDate(0);
        // Bookmarks of the MyVoice link are filed under language -1 even though the post carries
        // 0, so the -1 list holds only 9003.
        LiveData<List<BookmarkedPost>> myVoice = BookmarkedPostRepository.GetInstance().GetBookmarkedPostsByLanguageOrderByBookmarkDate(-1);
        assertTrue(ids(value(english, l -> l.size() > 1)).containsAll(List.of(9001, 9002)));
        assertEquals(List.of(9003), ids(value(myVoice, l -> !l.isEmpty())));

        // The MyVoice post comes again as its feed gives it (in the reader's language), as a tap on its bookmark icon does.
        Post mvAgain = post(9003, "https://myvoice.news-portal.example/c/", "[]");
        // Fresh copies with the same ID and link are recognised as bookmarked.
        assertTrue(off(() -> PostBookmarkHelper.IsBookmarked(mvAgain) && PostBookmarkHelper.IsBookmarked(untagged)));
        off(() -> { PostBookmarkHelper.RemoveFromBookmarks(mvAgain); PostBookmarkHelper.RemoveFromBookmarks(tagged); return null; });
        assertFalse(off(() -> PostBookmarkHelper.IsBookmarked(post(9003, "https://myvoice.news-portal.example/c/", "[]"))));
        // The wait skips lists that still hold 9001, so the assert sees the list after the
        // removal.
        assertFalse(ids(value(english, l -> !ids(l).contains(9001))).contains(9001));
        assertTrue(value(myVoice, List::isEmpty).isEmpty());
    }

    @Test
    public void stringArrayConverterRoundTrips() {
        // A round trip keeps order and values. A null array maps to a null string, and a null
        // string maps back to an empty array.
        assertArrayEquals(new String[]{"3", "7"}, StringArrayConverter.toArray(StringArrayConverter.toString(new String[]{"3", "7"})));
        assertNull(StringArrayConverter.toString(null));
        assertArrayEquals(new String[0], StringArrayConverter.toArray(null));
    }

    @Test
    public void cachedTagsListPerLanguage() throws Exception {
        AppHost.launchMain();
        CachedTagRepository tags = CachedTagRepository.GetInstance();
        PostTag hindi = new PostTag(), english = new PostTag();
        hindi.id = 99001;
        english.id = 99002;
        // Each insert goes to its own language table, so each list must hold only its own ID.
        off(() -> { tags.InsertHindiTag(new PostTag.HindiPostTag(hindi)); tags.InsertEnglishTag(new PostTag.EnglishPostTag(english)); return null; });
        List<Integer> hindiIds = off(tags::GetAllHindiTagsNow).stream().map(t -> t.id).collect(Collectors.toList());
        List<Integer> englishIds = off(tags::GetAllEnglishTagsNow).stream().map(t -> t.id).collect(Collectors.toList());
        assertTrue(hindiIds.contains(99001) && !hindiIds.contains(99002));
        assertTrue(englishIds.contains(99002) && !englishIds.contains(99001));
        // The LiveData query sees the same Hindi row as the blocking one.
        assertTrue(value(tags.GetAllHindiTags(), l -> true).stream().anyMatch(t -> t.id == 99001));
    }
}
