/*
 * Shows one article in a two-tab pager with a bottom bar for sharing, opening in a browser,
 * copying the link and toggling a bookmark. The factories store either a whole Post or the keys to
 * fetch one in the arguments. onCreate keeps those arguments. onViewCreated then runs
 * HandleArguments, which either takes the post at once or fetches it on a background thread and
 * posts configureView back to the UI thread. configureView builds the tabs, reads the bookmark
 * state off the UI thread and wires the menu. The post and isBookmarked fields are written from
 * background threads and read on the UI thread, and every bookmark change goes through one shared
 * executor.
 */
package com.pritetia.opindia;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.pritetia.opindia.adapters.NewsPageVPAdapter;
import com.pritetia.opindia.helpers.PostBookmarkHelper;
import com.pritetia.opindia.models.Post;
import com.pritetia.opindia.models.SearchPost;
import com.pritetia.opindia.network.repositories.PostRepository;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NewsHolderFragment extends Fragment {

    /**
     * Looked up in onViewCreated after HandleArguments has started any fetch thread; the threads
     * only touch it through posted runnables.
     */
    ProgressBar progressBar;
    /**
     * The fragment's arguments, where the first key found among "post", "search_post", "postID"
     * and "postSLUG" decides how the post is obtained.
     */
    Bundle bundle;
    /**
     * Cached bookmark state: it decides which way a tap on the bookmark item toggles and which
     * icon is shown, and it is written by the check thread and by UI runnables.
     */
    boolean isBookmarked = false;
    /**
     * Null until it is passed in or a fetch returns; while it is null, configureView does nothing.
     */
    private Post post;
    /** One thread for every bookmark change, so the changes land in the order of the taps. */
    private static final ExecutorService bookmarkExecutor = Executors.newSingleThreadExecutor();

    public NewsHolderFragment() {
        // Required empty public constructor
    }


    /**
     * The post is already complete, so no fetch happens and onViewCreated configures the view
     * directly.
     */
    public static NewsHolderFragment newInstance(Post post) {
        NewsHolderFragment fragment = new NewsHolderFragment();
        Bundle args = new Bundle();
        args.putParcelable("post", post);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only the id and language id of the SearchPost are used, to fetch the full post.
     */
    public static NewsHolderFragment newInstance(SearchPost post) {
        NewsHolderFragment fragment = new NewsHolderFragment();
        Bundle args = new Bundle();
        args.putParcelable("search_post", post);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * With no language given, HandleArguments falls back to the language saved in preferences.
     */
    public static NewsHolderFragment newInstance(int postID) {
        NewsHolderFragment fragment = new NewsHolderFragment();
        Bundle args = new Bundle();
        args.putInt("postID", postID);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Passing -2 as langID behaves as if no language were given, because that is the fallback
     * marker HandleArguments tests for.
     */
    public static NewsHolderFragment newInstance(int postID, int langID) {
        NewsHolderFragment fragment = new NewsHolderFragment();
        Bundle args = new Bundle();
        args.putInt("postID", postID);
        args.putInt("languageID", langID);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The slug fetch uses langID exactly as given, with no preference fallback.
     */
    public static NewsHolderFragment newInstance(String postSlug, int langID) {
        NewsHolderFragment fragment = new NewsHolderFragment();
        Bundle args = new Bundle();
        args.putString("postSLUG", postSlug);
        args.putInt("languageID", langID);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for HandleArguments, which reads it only once the view exists, since the fetch
        // paths need the progress bar and view.
        bundle = getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_news_holder, container, false);
    }

    /**
     * Does nothing when the post could not be fetched or the view is gone (the user went back
     * before the fetch returned). It runs on the UI thread, either from onViewCreated or posted
     * after a fetch.
     */
    private void configureView() {
        if (post == null || getView() == null) return;
        // Needs post to be non-null, because the pager adapter is built from it.
        configureTabs();

        View view = getView();
        BottomAppBar bottom_bar = view.findViewById(R.id.bottom_app_bar);

        // The bookmark lookup runs on a new thread, and only the icon update is posted to the UI
        // thread; menu item 3 is the one whose icon reflects the bookmark state.
        Thread bookmarkCheckThread = new Thread(() -> {
            isBookmarked = PostBookmarkHelper.IsBookmarked(post);
            MainActivity.mainActivity.runOnUiThread(() -> {
                if (isBookmarked)
                    bottom_bar.getMenu().getItem(3).setIcon(R.drawable.ic_bookmark_filled);
                else
                    bottom_bar.getMenu().getItem(3).setIcon(R.drawable.ic_bookmark);
            });
        });
        bookmarkCheckThread.start();


        // The share, web and copy branches return true; the bookmark branch falls through to
        // return false after acting.
        bottom_bar.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.news_share) {
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                // Html.fromHtml turns the rendered HTML title into text, and the concatenation
                // flattens it, giving for example "Some Title. Read More at " followed by the
                // link.
                shareIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(post.getTitle().getRendered()) + ". Read More at " + post.computeLink());
                shareIntent.setType("text/plain");
                // A null title lets the system chooser use its default heading.
                startActivity(Intent.createChooser(shareIntent, null));
                return true;
            } else if (item.getItemId() == R.id.news_web) {
                Uri uri = Uri.parse(post.computeLink());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                return true;
            } else if (item.getItemId() == R.id.copy_link) {
                ClipboardManager clipboard = (ClipboardManager) MainActivity.mainActivity.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip label is the plain title and the clip content is the link.
                ClipData clip = ClipData.newPlainText(Html.fromHtml(post.getTitle().getRendered()), post.computeLink());
                clipboard.setPrimaryClip(clip);
                Snackbar.make(view, "Copied article link to clipboard", Snackbar.LENGTH_LONG).show();
                return true;
            } else if (item.getItemId() == R.id.bookmark_post) {
                // The toggle direction comes from the cached flag, which turns at once, so a second
                // tap before the change lands goes the other way. The changes run one at a time in
                // tap order; after each, the flag is read again from storage, so the icon shows
                // what was actually stored.
                if (isBookmarked) {
                    isBookmarked = false;
                    bookmarkExecutor.execute(() -> {
                        PostBookmarkHelper.RemoveFromBookmarks(post);
                        boolean stored = PostBookmarkHelper.IsBookmarked(post);
                        MainActivity.mainActivity.runOnUiThread(() -> {
                            isBookmarked = stored;
                            if (isBookmarked)
                                bottom_bar.getMenu().getItem(3).setIcon(R.drawable.ic_bookmark_filled);
                            else
                                bottom_bar.getMenu().getItem(3).setIcon(R.drawable.ic_bookmark);
                        });
                    });
                    Snackbar.make(bottom_bar, "Removed from Bookmarks", 1000).show();
                } else {
                    isBookmarked = true;
                    bookmarkExecutor.execute(() -> {
                        PostBookmarkHelper.AddPostToBookmarks(post);
                        boolean stored = PostBookmarkHelper.IsBookmarked(post);
                        MainActivity.mainActivity.runOnUiThread(() -> {
                            isBookmarked = stored;
                            if (isBookmarked)
                                bottom_bar.getMenu().getItem(3).setIcon(R.drawable.ic_bookmark_filled);
                            else
                                bottom_bar.getMenu().getItem(3).setIcon(R.drawable.ic_bookmark);
                        });
                    });
                    Snackbar.make(bottom_bar, "Added to Bookmarks", 1000).show();
                }

            }

            // Reached after the bookmark branch and for any unknown item id.
            return false;
        });
    }

    /**
     * Each fetch path shows the progress bar, blocks on the repository call off the UI thread,
     * posts configureView and, in a finally block, posts hiding the bar. Runnables posted from one
     * thread run in order, so the bar hides after configureView. It also hides when the call
     * throws.
     */
    private void HandleArguments(){
        if (bundle != null) {
            if (bundle.containsKey("post")) {
                post = bundle.getParcelable("post");
            } else if (bundle.containsKey("search_post")) {
                PostRepository postRepository = new PostRepository();
                SearchPost searchPost = bundle.getParcelable("search_post");
                Thread fetchPostThread = new Thread(() -> {
                    try {
                        // Posted rather than run directly, so it runs after onViewCreated has
                        // assigned progressBar.
                        MainActivity.mainActivity.runOnUiThread(() -> {
                            progressBar.setVisibility(View.VISIBLE);
                        });
                        // A blocking call on this thread; configureView tolerates a null result.
                        post = postRepository.GetPost(searchPost.getId(), searchPost.getLangID());
                        MainActivity.mainActivity.runOnUiThread(this::configureView);
                    } finally {
                        MainActivity.mainActivity.runOnUiThread(() -> progressBar.setVisibility(View.GONE));
                    }
                });
                fetchPostThread.start();
            } else if (bundle.containsKey("postID")) {
                // -2 means no language given; fall back to the saved preference
                int langID = -2;
                if (bundle.containsKey("languageID"))
                    langID = bundle.getInt("languageID", 0);
                if (langID == -2) {
                    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getContext());
                    // The preference is stored as a string, so it is parsed; "0" is used when it
                    // is unset.
                    langID = Integer.parseInt(sp.getString("languageID", "0"));
                }
                PostRepository postRepository = new PostRepository();
                // The lambda needs an effectively final copy of the value chosen above.
                int finalLangID = langID;
                Thread fetchPostThread = new Thread(() -> {
                    try {
                        MainActivity.mainActivity.runOnUiThread(() -> {
                            progressBar.setVisibility(View.VISIBLE);
                        });
                        post = postRepository.GetPost(bundle.getInt("postID"), finalLangID);
                        MainActivity.mainActivity.runOnUiThread(this::configureView);
                    } finally {
                        MainActivity.mainActivity.runOnUiThread(() -> progressBar.setVisibility(View.GONE));
                    }
                });
                fetchPostThread.start();
            } else if (bundle.containsKey("postSLUG")) {
                PostRepository postRepository = new PostRepository();
                Thread fetchPostThread = new Thread(() -> {
                    try {
                        MainActivity.mainActivity.runOnUiThread(() -> {
                            progressBar.setVisibility(View.VISIBLE);
                        });
                        // The slug factory always stores "languageID", so getInt reads the value
                        // given there.
                        post = postRepository.GetPostBySlug(bundle.getString("postSLUG"), bundle.getInt("languageID"));
                        MainActivity.mainActivity.runOnUiThread(this::configureView);
                    } finally {
                        MainActivity.mainActivity.runOnUiThread(() -> progressBar.setVisibility(View.GONE));
                    }
                });
                fetchPostThread.start();
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This must run before progressBar is assigned only because every progressBar access it
        // starts is posted to the UI thread, which is busy with this method until it returns.
        HandleArguments();
        progressBar = view.findViewById(R.id.progress_bar);
        // When a Post was passed in, it is set now and the view is configured at once; the fetch
        // paths post configureView themselves when they finish.
        if (post != null) {
            configureView();
        }

        // A fresh ad request is made each time the view is created.
        AdView adView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }


    /**
     * Position 0 gets "Reader" and every other position gets "Original".
     */
    private static String GetTabTitle(int position) {
        String title = "";
        if (position == 0) title = "Reader";
        else title = "Original";
        return title;
    }

    /**
     * Must run on the UI thread with a live view and a non-null post. The mediator creates one tab
     * per adapter page, and the loop afterwards labels each tab and gives it an icon.
     */
    void configureTabs() {
        View view = getView();
        TabLayout tabLayout = view.findViewById(R.id.tab_layout);
        ViewPager2 viewPager = view.findViewById(R.id.view_pager);
        // A limit of 2 keeps the pages beside the visible one built, so switching tabs does not
        // rebuild them.
        viewPager.setOffscreenPageLimit(2);
        NewsPageVPAdapter newsPageVPAdapter = new NewsPageVPAdapter(this, post);
        viewPager.setAdapter(newsPageVPAdapter);
        TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> {
            viewPager.setCurrentItem(tab.getPosition());
        });
        tabLayoutMediator.attach();

        // This loop must come after attach, which is what fills tabLayout with tabs; before that
        // there would be none to label.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setText(GetTabTitle(i));
            tab.setIcon(GetTabIcon(i));
        }
    }

    /**
     * Position 0 gets the book selector and every other position gets the laptop selector.
     */
    private static int GetTabIcon(int position) {
        int icon;
        if (position == 0) icon = R.drawable.ic_book_selector;
        else icon = R.drawable.ic_laptop_selector;

        return icon;
    }
}
