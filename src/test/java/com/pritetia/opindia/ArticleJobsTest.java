/*
 * Drives the app through the MainActivity that AppHost launches: it switches Home tabs, waits for
 * feeds, taps cards, menu items and links inside article bodies, and checks what each screen shows
 * and what the bookmark repository stores. feed creates the activity once per test, and every
 * other helper finds fragments from that activity's manager. Lookups descend recursively through
 * child managers, because an article is a NewsHolderFragment with a NewsPageFragment nested inside
 * it. Asynchronous results are awaited with AppHost.settle and a condition. Repository calls run
 * through offMain, which uses a separate thread and blocks until the call returns.
 */
package com.pritetia.opindia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.tabs.TabLayout;
import com.pritetia.opindia.adapters.PostsRecyclerAdapter;
import com.pritetia.opindia.db.DBInstance;
import com.pritetia.opindia.db.repositories.BookmarkedPostRepository;
import com.pritetia.opindia.models.Post;
import com.pritetia.opindia.network.repositories.PostRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The Home feeds, reading an article, its actions, its links and related posts. */
@RunWith(RobolectricTestRunner.class)
public class ArticleJobsTest {
    /**
     * JUnit creates a new test instance for each test method, so every test launches its own
     * activity through feed.
     */
    private MainActivity activity;

    @Test
    public void homeFeeds() throws Exception {
        // feed returns once the first card is bound. The second page and the ad slots arrive
        // later, which is why the count is awaited below.
        RecyclerView rv = feed(0);
        TabLayout tabs = home().getView().findViewById(R.id.tab_layout);
        assertEquals(9, tabs.getTabCount());
        assertEquals("Latest", tabs.getTabAt(0).getText());
        assertEquals("Featured", tabs.getTabAt(1).getText());
        assertEquals("MyVoice", tabs.getTabAt(2).getText());
        // Page 1 and the next page: 12 posts and two ad slots.
        AppHost.settle(() -> rv.getAdapter().getItemCount() == 14, 30);
        assertEquals(14, rv.getAdapter().getItemCount());
        View card = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("City council approves a new metro line", text(card, R.id.title));
        assertEquals("Asha Verma", text(card, R.id.authorName));
        // The minute count depends on the clock, so only the suffix is compared.
        assertTrue(text(card, R.id.time).endsWith("Minutes ago"));
        assertNotNull(card.findViewById(R.id.spotlight_img));
        // Tag names come from the cache on the 15 s refresh; a card scrolled to later shows them.
        tagsLoaded(MainActivity.englishTagsDict, 108);
        rv.scrollToPosition(6);
        // A RecyclerView binds only laid-out positions, so the holder at 6 is null until the
        // scroll has been laid out.
        AppHost.settle(() -> rv.findViewHolderForAdapterPosition(6) != null, 5);
        View later = rv.findViewHolderForAdapterPosition(6).itemView;
        assertEquals("Weather satellite launched successfully", text(later, R.id.title));
        assertTrue(texts((ViewGroup) later.findViewById(R.id.chipGroup)).contains("Science"));
    }

    @Test
    public void readAnArticle() throws Exception {
        RecyclerView rv = feed(0);
        // Tag 107 must be named before the article opens so that its chips show names rather than
        // ids.
        tagsLoaded(MainActivity.englishTagsDict, 107);
        NewsHolderFragment holder = open(rv, 0);
        // The tapped post reaches the holder as the parcelable argument "post".
        Post post = holder.getArguments().getParcelable("post");
        View page = pageOf(holder).getView();
        assertEquals("City council approves a new metro line", text(page, R.id.newsTitle));
        assertEquals("The line will link the old town with the airport in under thirty minutes.", text(page, R.id.excerpt).trim());
        assertEquals("Asha Verma", text(page, R.id.authorName));
        assertEquals(post.getLocalTimeString(), text(page, R.id.timeTV));
        // The article body is read from the WebView's last loadDataWithBaseURL call.
        String body = shadowOf((WebView) page.findViewById(R.id.contentWebView)).getLastLoadDataWithBaseURL().data;
        assertTrue(body.contains("twenty-kilometre line"));
        // A percent sign in markup stays; one in the text is spelled out.
        assertTrue(body.contains("metro%20route.png") && body.contains("About 40 percent of the stations"));
        assertEquals(List.of("Public Transport", "Economy"), texts(page.findViewById(R.id.tagsChipGroup)));
        // The carousel holds the post's three related posts.
        assertEquals(3, ((RecyclerView) page.findViewById(R.id.carousel_recycler_view)).getAdapter().getItemCount());
        TabLayout tabs = holder.getView().findViewById(R.id.tab_layout);
        assertEquals("Original", tabs.getTabAt(1).getText());
        // The second tab, titled Original, hosts a NewsWebPageFragment that loads the post's own
        // link.
        NewsWebPageFragment original = first(holder.getChildFragmentManager(), NewsWebPageFragment.class);
        assertEquals(post.getLink(), shadowOf((WebView) original.getView().findViewById(R.id.websiteWebView)).getLastLoadedUrl());
    }

    @Test
    public void articleActions() throws Exception {
        NewsHolderFragment holder = open(feed(0), 0);
        BottomAppBar bar = holder.getView().findViewById(R.id.bottom_app_bar);
        // Post 101's link is used by share, open in browser and copy link alike.
        String link = "https://www.news-portal.example?p=101";

        // performIdentifierAction runs the menu item's handler just as a tap would.
        bar.getMenu().performIdentifierAction(R.id.news_share, 0);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual share intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("Read More at " + link));

        bar.getMenu().performIdentifierAction(R.id.news_web, 0);
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse(link), browser.getData());

        bar.getMenu().performIdentifierAction(R.id.copy_link, 0);
        ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(shown("Copied article link to clipboard"));

        bar.getMenu().performIdentifierAction(R.id.bookmark_post, 0);
        assertTrue(shown("Added to Bookmarks"));
        // The bookmark write finishes in the background before the icon changes, so this waits up
        // to 30 rounds for the filled icon.
        AppHost.settle(() -> icon(bar) == R.drawable.ic_bookmark_filled, 30);
        assertEquals(R.drawable.ic_bookmark_filled, icon(bar));
        // Here the second argument is 0, while the MyVoice test checks the same repository under
        // -1.
        assertTrue(offMain(() -> BookmarkedPostRepository.GetInstance().IsBookmarked(101, 0)));

        bar.getMenu().performIdentifierAction(R.id.bookmark_post, 0);
        assertTrue(shown("Removed from Bookmarks"));
        AppHost.settle(() -> icon(bar) == R.drawable.ic_bookmark, 30);
        assertEquals(R.drawable.ic_bookmark, icon(bar));
        assertFalse(offMain(() -> BookmarkedPostRepository.GetInstance().IsBookmarked(101, 0)));
    }

    /** Two quick taps on the bookmark, while the first change still waits, add it and take it away. */
    @Test
    public void bookmarkTappedTwiceQuickly() throws Exception {
        NewsHolderFragment holder = open(feed(0), 0);
        BottomAppBar bar = holder.getView().findViewById(R.id.bottom_app_bar);
        // busy signals that the other thread holds an open transaction, and free tells it to end
        // that transaction.
        CountDownLatch busy = new CountDownLatch(1), free = new CountDownLatch(1);
        // The thread holds a write transaction open until free is counted down, so both taps'
        // writes have to wait behind it.
        new Thread(() -> { // another write holds the database a moment
            var db = DBInstance.GetDB(activity).getOpenHelper().getWritableDatabase();
            db.beginTransaction();
            busy.countDown();
            try { free.await(); } catch (InterruptedException ignored) { }
            db.endTransaction();
        }).start();
        // Both taps happen only after the transaction has started, so neither write can finish
        // before the second tap.
        busy.await();
        bar.getMenu().performIdentifierAction(R.id.bookmark_post, 0);
        bar.getMenu().performIdentifierAction(R.id.bookmark_post, 0);
        // The lock is released only after both taps, so the two queued writes run afterwards in
        // tap order.
        free.countDown();
        assertTrue(shown("Removed from Bookmarks"));
        // Having no condition, this runs all 10 rounds so both writes finish before the final
        // state is read: a tap to add and a tap to remove leave the post unbookmarked.
        AppHost.settle(() -> false, 10);
        assertEquals(R.drawable.ic_bookmark, icon(bar));
        assertFalse(offMain(() -> BookmarkedPostRepository.GetInstance().IsBookmarked(101, 0)));
    }

    /** The body's links: one to an English post, one to a Hindi post (opened once), one elsewhere. */
    @Test
    public void followALinkInAnArticle() throws Exception {
        NewsHolderFragment holder = open(feed(0), 0);
        WebView body = pageOf(holder).getView().findViewById(R.id.contentWebView);
        // Every href in the body is collected, and exactly three are expected.
        Matcher m = Pattern.compile("href=\"([^\"]+)\"").matcher(shadowOf(body).getLastLoadDataWithBaseURL().data);
        List<String> links = new ArrayList<>();
        while (m.find()) links.add(m.group(1));
        assertEquals(3, links.size());

        assertEquals("Rail fares stay unchanged this year", tap(body, links.get(0)));
        assertEquals("शहर की नई मेट्रो लाइन को मंज़ूरी", tap(body, links.get(1)));

        // The third link is not a post, so it opens a WebsiteFragment. The return value is not
        // checked, unlike tap, which requires true.
        shadowOf(body).getWebViewClient().shouldOverrideUrlLoading(body, request(links.get(2)));
        AppHost.settle(() -> false, 3);
        WebsiteFragment site = first(activity.getSupportFragmentManager(), WebsiteFragment.class);
        assertEquals("https://example.org/metro-plan", shadowOf((WebView) site.getView().findViewById(R.id.websiteWebView)).getLastLoadedUrl());

        // An English post whose slug has the word "hindi" in it.
        String link = offMain(() -> new PostRepository().GetPost(108, 0)).getLink();
        assertEquals("Newspaper readership survey released", tap(body, link));
    }

    /** Back before a tapped related post arrives; a link to a post the site no longer has. */
    @Test
    public void articleThatNeverShows() throws Exception {
        NewsHolderFragment holder = open(feed(0), 0);
        FragmentManager fm = activity.getSupportFragmentManager();
        View page = pageOf(holder).getView();
        ((RecyclerView) page.findViewById(R.id.carousel_recycler_view)).findViewHolderForAdapterPosition(0).itemView.performClick();
        activity.getOnBackPressedDispatcher().onBackPressed();
        AppHost.settle(() -> false, 20);
        // Still one holder: the post arriving after back must not add a second article.
        assertEquals(1, all(fm, NewsHolderFragment.class).size());

        WebView body = page.findViewById(R.id.contentWebView);
        // A link to a post the site no longer has still adds a holder, but its progress bar must
        // end up hidden rather than spinning.
        shadowOf(body).getWebViewClient().shouldOverrideUrlLoading(body, request("https://www.news-portal.example/2020/01/a-story-since-taken-down/"));
        AppHost.settle(() -> false, 20);
        List<NewsHolderFragment> holders = all(fm, NewsHolderFragment.class);
        assertEquals(2, holders.size());
        assertEquals(View.GONE, holders.get(1).getView().findViewById(R.id.progress_bar).getVisibility());
    }

    /** Post 101's second related post is the Hindi site's post 301. */
    @Test
    public void relatedArticle() throws Exception {
        NewsHolderFragment holder = open(feed(0), 0);
        RecyclerView related = pageOf(holder).getView().findViewById(R.id.carousel_recycler_view);
        // The count before the tap lets titleOfNew find and check the single holder added by the
        // tap.
        int before = all(activity.getSupportFragmentManager(), NewsHolderFragment.class).size();
        related.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("शहर की नई मेट्रो लाइन को मंज़ूरी", titleOfNew(before));
    }

    @Test
    public void featuredListsOnlySpotlightPosts() throws Exception {
        RecyclerView rv = feed(1);
        // The Featured list counts only spotlight posts, so the wait is for exactly 4 items.
        AppHost.settle(() -> rv.getAdapter().getItemCount() == 4, 30);
        // Posts 101, 102, 106 and 110 are in the English site's spotlight categories.
        assertEquals(4, rv.getAdapter().getItemCount());
        for (int i = 0; i < 4; i++) assertEquals(1, rv.getAdapter().getItemViewType(i)); // spotlight card
    }

    /** A MyVoice card's post counts as MyVoice: tags named by the MyVoice site, bookmark under -1. */
    @Test
    public void myVoicePostIsTreatedAsMyVoice() throws Exception {
        RecyclerView rv = feed(2);
        // The MyVoice dictionary must hold tag 701 before opening, so the chip reads Cities.
        tagsLoaded(MainActivity.MVTagsDict, 701);
        NewsHolderFragment holder = open(rv, 0);
        Post post = holder.getArguments().getParcelable("post");
        assertTrue(post.isMV());
        assertEquals(List.of("Cities"), texts(pageOf(holder).getView().findViewById(R.id.tagsChipGroup)));
        BottomAppBar bar = holder.getView().findViewById(R.id.bottom_app_bar);
        bar.getMenu().performIdentifierAction(R.id.bookmark_post, 0);
        AppHost.settle(() -> icon(bar) == R.drawable.ic_bookmark_filled, 30);
        assertTrue(offMain(() -> BookmarkedPostRepository.GetInstance().IsBookmarked(post.getId(), -1)));
        bar.getMenu().performIdentifierAction(R.id.bookmark_post, 0);
        AppHost.settle(() -> icon(bar) == R.drawable.ic_bookmark, 30);
        assertFalse(offMain(() -> BookmarkedPostRepository.GetInstance().IsBookmarked(post.getId(), -1)));
    }

    /** With no ad loaded, 10 posts take 12 items, ad slots at 5 and 10, and every post is shown. */
    @Test
    public void allTenPostsOfAPageShow() throws Exception {
        RecyclerView parent = feed(0);
        // One page of ten posts is fetched off the main thread to build an adapter by hand.
        ArrayList<Post> posts = offMain(() -> new PostRepository().GetPosts(1, 10, 0, false));
        // The adapter lives outside any list, so each position below is created and bound
        // directly.
        PostsRecyclerAdapter adapter = new PostsRecyclerAdapter(activity, posts, null);
        assertEquals(12, adapter.getItemCount());
        Set<String> shown = new HashSet<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            int type = adapter.getItemViewType(i);
            // Ten posts give 12 items: posts at 0 to 4, a slot at 5, posts at 6 to 9, a slot at 10
            // and the last post at 11.
            assertEquals(i == 5 || i == 10, type == 2); // ad slot
            RecyclerView.ViewHolder vh = adapter.onCreateViewHolder(parent, type);
            adapter.onBindViewHolder(vh, i);
            // Titles go into a set, so 10 distinct entries show that no post was skipped or
            // repeated around the slots.
            if (type != 2) shown.add(text(vh.itemView, R.id.title));
        }
        assertEquals(10, shown.size());
    }

    // --- the user's way in ---

    private NewsHomeFragment home() {
        return first(activity.getSupportFragmentManager(), NewsHomeFragment.class);
    }

    /** Launches once, shows Home tab `tab` and returns its list once it has posts. */
    private RecyclerView feed(int tab) throws Exception {
        if (activity == null) activity = AppHost.launchMain().get();
        ((ViewPager2) home().getView().findViewById(R.id.view_pager)).setCurrentItem(tab, false);
        FragmentManager fm = home().getChildFragmentManager();
        // ViewPager2's fragment adapter tags each page "f" plus its item id, which is the position
        // here. The wait also requires a bound first card, for up to 100 rounds.
        AppHost.settle(() -> fm.findFragmentByTag("f" + tab) != null && list(fm, tab).findViewHolderForAdapterPosition(0) != null, 100);
        return list(fm, tab);
    }

    private static RecyclerView list(FragmentManager fm, int tab) {
        // Assumes the page fragment already has a view, which feed's wait guarantees before
        // calling this.
        return fm.findFragmentByTag("f" + tab).getView().findViewById(R.id.news_recycler);
    }

    /** Lets the app cache the fetched posts' tags and its 15 s refresh load them by name. */
    private static void tagsLoaded(Map<Integer, String> names, int tagID) throws Exception {
        // Up to four rounds, each moving the fake clock 15 s to trigger the refresh and then
        // settling up to 20 rounds. It stops as soon as the dictionary holds the tag.
        for (int i = 0; i < 4 && !names.containsKey(tagID); i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
            AppHost.settle(() -> names.containsKey(tagID), 20);
        }
    }

    private NewsHolderFragment open(RecyclerView rv, int pos) throws Exception {
        int before = all(activity.getSupportFragmentManager(), NewsHolderFragment.class).size();
        // titleOfNew waits for and asserts exactly one new holder, and the last holder found is
        // then returned as the opened article.
        rv.findViewHolderForAdapterPosition(pos).itemView.performClick();
        titleOfNew(before);
        List<NewsHolderFragment> holders = all(activity.getSupportFragmentManager(), NewsHolderFragment.class);
        return holders.get(holders.size() - 1);
    }

    /** Waits for the one article added after `before` to show and returns its title. */
    private String titleOfNew(int before) throws Exception {
        FragmentManager fm = activity.getSupportFragmentManager();
        // The holder at index before is the new one, because all lists fragments in manager order.
        // It counts as shown only once its page view exists, as pageOf returns null before then.
        AppHost.settle(() -> all(fm, NewsHolderFragment.class).size() > before
                && pageOf(all(fm, NewsHolderFragment.class).get(before)) != null, 40);
        List<NewsHolderFragment> holders = all(fm, NewsHolderFragment.class);
        assertEquals(before + 1, holders.size());
        return text(pageOf(holders.get(before)).getView(), R.id.newsTitle);
    }

    private String tap(WebView body, String url) throws Exception {
        int before = all(activity.getSupportFragmentManager(), NewsHolderFragment.class).size();
        // The client must return true, meaning the app handles the URL itself instead of letting
        // the WebView load it.
        assertTrue(shadowOf(body).getWebViewClient().shouldOverrideUrlLoading(body, request(url)));
        return titleOfNew(before);
    }

    private static NewsPageFragment pageOf(NewsHolderFragment holder) {
        NewsPageFragment page = first(holder.getChildFragmentManager(), NewsPageFragment.class);
        // Returning null while the page view is missing is what titleOfNew's wait condition relies
        // on.
        return page != null && page.getView() != null ? page : null;
    }

    private static WebResourceRequest request(String url) {
        // A minimal request: a main-frame GET with a user gesture, not a redirect and with no
        // headers.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }

    // --- small look-ups ---

    private static <T extends Fragment> List<T> all(FragmentManager fm, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Fragment f : fm.getFragments()) {
            // Matching uses the exact class, so subclasses are not counted. Only added fragments
            // are searched further into their child managers.
            if (f.getClass() == type) found.add(type.cast(f));
            if (f.isAdded()) found.addAll(all(f.getChildFragmentManager(), type));
        }
        return found;
    }

    private static <T extends Fragment> T first(FragmentManager fm, Class<T> type) {
        List<T> found = all(fm, type);
        // Returns null when no fragment of the type exists.
        return found.isEmpty() ? null : found.get(0);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static List<String> texts(ViewGroup group) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) out.add(((TextView) group.getChildAt(i)).getText().toString());
        return out;
    }

    private boolean shown(String message) throws Exception {
        // One settle round gives the message's view time to be attached before the window's view
        // tree is searched.
        AppHost.settle(() -> false, 1);
        return find(activity.getWindow().getDecorView(), message);
    }

    private static boolean find(View v, String text) {
        // contentEquals compares the characters of any CharSequence, so styled text still matches
        // the plain message.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        if (v instanceof ViewGroup g) for (int i = 0; i < g.getChildCount(); i++) if (find(g.getChildAt(i), text)) return true;
        return false;
    }

    private static int icon(BottomAppBar bar) {
        // The fourth menu item is read as the bookmark item. getCreatedFromResId gives the
        // drawable resource its icon was built from.
        return shadowOf(bar.getMenu().getItem(3).getIcon()).getCreatedFromResId();
    }

    private static <T> T offMain(java.util.concurrent.Callable<T> c) throws Exception {
        CompletableFuture<T> result = new CompletableFuture<>();
        // The callable runs on a new thread, and its result or exception is passed through the
        // future. get blocks the caller until it completes and rethrows a failure wrapped in
        // ExecutionException.
        Thread t = new Thread(() -> {
            try { result.complete(c.call()); } catch (Exception e) { result.completeExceptionally(e); }
        });
        t.start();
        return result.get();
    }
}
