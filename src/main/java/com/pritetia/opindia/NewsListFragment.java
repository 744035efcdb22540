/*
 * Shows a scrolling list of posts from one feed and opens a tapped post in NewsHolderFragment. The
 * feed is the default latest list, one category, a list of categories, the spotlight categories or
 * the separate myvoice service. onCreate reads the language and arguments, and onCreateView picks
 * the service for that language. onViewCreated requests page 1, starts a background prefetch of
 * further pages and adds a scroll listener that asks for the next page near the end of the list.
 * The fields page and executing are shared by the response callbacks, the prefetch thread and the
 * scroll listener. Every response passes its posts to the adapter and caches them on a separate
 * thread.
 */
package com.pritetia.opindia;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pritetia.opindia.adapters.PostsRecyclerAdapter;
import com.pritetia.opindia.helpers.PostCacheHelper;
import com.pritetia.opindia.models.Post;
import com.pritetia.opindia.network.IPostService;
import com.pritetia.opindia.network.repositories.PostRepository;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewsListFragment extends Fragment {

    private final PostRepository postRepository = new PostRepository();
    /**
     * Each request asks for ten posts.
     */
    private final int per_page = 10;
    /**
     * This is the last page requested, or the one before a page that failed. It starts at 1, and
     * each IncrementPage call advances it before requesting.
     */
    private int page = 1;
    /**
     * Set to true after each enqueue and to false in each callback; the scroll listener only
     * requests another page while it is false.
     */
    private boolean executing = false;
    /**
     * Chosen in onCreateView, which runs before onViewCreated issues any request.
     */
    private IPostService postService;
    private int languageID = 0;
    /**
     * A value of -1 means the list is not for a single category.
     */
    private int catID = -1;
    /**
     * Null or empty means no category-list request; it is replaced when the spotlight flag is set.
     */
    private ArrayList<Integer> catIDs = null;
    private LinearProgressIndicator progressIndicator;
    private boolean isMV = false;
    private boolean home_latest;


    public NewsListFragment() {
        // Required empty public constructor
    }

    public static NewsListFragment newInstance(boolean spotlight) {
        NewsListFragment fragment = new NewsListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("spotlight", spotlight);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static NewsListFragment newHomeLatestInstance() {
        NewsListFragment fragment = new NewsListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("homelatest", true);
        fragment.setArguments(bundle);
        return fragment;
    }
    public static NewsListFragment newMVInstance() {
        NewsListFragment fragment = new NewsListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("myvoice", true);
        fragment.setArguments(bundle);
        return fragment;
    }


    public static NewsListFragment newInstance(int catID) {
        NewsListFragment fragment = new NewsListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("catID", catID);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static NewsListFragment newInstance(List<Integer> catIDs) {
        NewsListFragment fragment = new NewsListFragment();
        Bundle bundle = new Bundle();
        bundle.putIntegerArrayList("catIDs", new ArrayList<>(catIDs));
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * requestedPage is the page the call asks for. If it fails, page goes back below it, so the
     * next IncrementPage asks for it again.
     */
    private Callback<ArrayList<Post>> GetPostUpdateCallback(RecyclerView recyclerView, int requestedPage) {
        // The same callback type serves page 1, the prefetched pages and the pages loaded on
        // scroll.
        return new Callback<ArrayList<Post>>() {
            @Override
            public void onResponse(Call<ArrayList<Post>> call, Response<ArrayList<Post>> response) {
                // Cleared first so that a later scroll can request again, whatever the outcome.
                executing = false;
                // The body is null on an HTTP error; then nothing is added to the list and page
                // goes back, as on a failure.
                ArrayList<Post> fetched_posts = response.body();
                if (fetched_posts != null) {
                    for (Post post : fetched_posts) {
                        // Posts from the language services are stamped with the current language;
                        // posts from the myvoice service keep whatever language they arrived with.
                        if (!isMV)
                            post.setLangID(languageID);
                    }
                    ((PostsRecyclerAdapter) recyclerView.getAdapter()).SetPosts(fetched_posts);
                    // Caching happens off the calling thread, and its exceptions are swallowed, so
                    // a caching failure does not affect the list.
                    Thread cachingThread = new Thread(() -> {
                        try {
                            PostCacheHelper.AddPostsToCache(fetched_posts);
                        } catch (Exception ex) {}
                    });
                    cachingThread.start();
                } else
                    page = Math.min(page, requestedPage - 1);
                MainActivity.mainActivity.runOnUiThread(()-> progressIndicator.setVisibility(View.GONE));
            }

            @Override
            public void onFailure(Call<ArrayList<Post>> call, Throwable t) {
                executing = false;
                // Example: if page 1 fails while page is still 1, page becomes 0, so the next
                // IncrementPage asks for 1.
                page = Math.min(page, requestedPage - 1);
                MainActivity.mainActivity.runOnUiThread(()-> progressIndicator.setVisibility(View.GONE));
            }
        };
    }

    /**
     * Advances page and then builds the request. Later checks override earlier ones: a category
     * list wins over a single category, which wins over the plain list. When silent is true the
     * indicator is left untouched, so the prefetch thread never changes a view.
     */
    private void IncrementPage(RecyclerView recyclerView, boolean silent) {
        try {
            page += 1;
            Call<ArrayList<Post>> call = postService.GetPosts(page, per_page);
            if (isMV)
                call = postService.GetPosts(page, per_page);
            if (catID != -1)
                call = postService.GetPostsByCategoryID(catID, page, per_page);
            if (catIDs != null && catIDs.size() > 0) {
                StringBuilder stringBuilder = new StringBuilder();
                for (Integer catID : catIDs) {
                    stringBuilder.append(catID).append(",");
                }
                // Removes the trailing comma, turning for example "3,9," into "3,9".
                String catIDsStr = stringBuilder.substring(0, stringBuilder.lastIndexOf(","));
                call = postService.GetPostsByCategoriesID(catIDsStr, page, per_page);
            }

            if (!silent)
                progressIndicator.setVisibility(View.VISIBLE);
            // The callback receives this exact page number, so it can roll back to just below it.
            call.enqueue(GetPostUpdateCallback(recyclerView, page));
            executing = true;

        } catch (Exception ex) {
            // Any exception while building or enqueuing restarts numbering from page 1.
            page = 1;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getContext());
        // The preference is stored as a string and parsed, with "0" as the default.
        languageID = Integer.parseInt(sp.getString("languageID", "0"));

        Bundle bundle = getArguments();
        if (bundle != null) {
            // All the argument keys are read independently; when several are present, the
            // request-building order in IncrementPage and onViewCreated decides which one applies.
            if (bundle.containsKey("myvoice"))
                isMV = bundle.getBoolean("myvoice");
            if (bundle.containsKey("homelatest"))
                home_latest = bundle.getBoolean("homelatest");
            if (bundle.containsKey("catID")) {
                catID = bundle.getInt("catID");
            }
            if (bundle.containsKey("catIDs")) {
                catIDs = bundle.getIntegerArrayList("catIDs");
            }
            // Featured lists the language's spotlight categories, the ones Post.isSpotlightPost names.
            if (bundle.getBoolean("spotlight"))
                catIDs = new ArrayList<>(languageID == 0 ? Arrays.asList(9813, 9814)
                        : languageID == 1 ? Arrays.asList(2, 798) : Arrays.asList(3, 9));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The myvoice feed ignores the language; otherwise 0 selects English, 1 selects Hindi and
        // every other value selects the third service.
        if (isMV)
            postService = postRepository.serviceMyVoice;
        else {
            if (languageID == 0) {
                postService = postRepository.serviceEnglish;
            } else if (languageID == 1) {
                postService = postRepository.serviceHindi;
            } else {
                postService = postRepository.serviceGuj;
            }
        }
        return inflater.inflate(R.layout.fragment_news_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        progressIndicator = view.findViewById(R.id.progress_bar);

        RecyclerView recyclerView = view.findViewById(R.id.news_recycler);
        RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        // Each tap adds a NewsHolderFragment over the container and puts it on the back stack, so
        // Back returns to this list.
        PostsRecyclerAdapter.IPostClickListener clickListener = post -> {
            NewsHolderFragment newsHolderFragment = NewsHolderFragment.newInstance(post);
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.container, newsHolderFragment);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.setReorderingAllowed(true);
            fragmentTransaction.commit();
        };
        PostsRecyclerAdapter postsRecyclerAdapter = new PostsRecyclerAdapter(getContext(), new ArrayList<>(), clickListener);
        recyclerView.setAdapter(postsRecyclerAdapter);

        // page is still 1 here; the other request types pass 1 explicitly, and the callback is
        // told that page 1 was requested.
        Call<ArrayList<Post>> call = postService.GetPosts(page, per_page);
        if (isMV) call = postService.GetPosts(1, per_page);
        if (catID != -1) call = postService.GetPostsByCategoryID(catID, 1, per_page);
        if (catIDs != null && catIDs.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (Integer catID : catIDs) {
                stringBuilder.append(catID).append(",");
            }
            String catIDsStr = stringBuilder.substring(0, stringBuilder.lastIndexOf(","));
            call = postService.GetPostsByCategoriesID(catIDsStr, 1, per_page);
        }
        progressIndicator.setVisibility(View.VISIBLE);
        call.enqueue(GetPostUpdateCallback(recyclerView, 1));
        executing = true;


        // Prefetch the next two pages in the background
        Thread prefetchThread = new Thread(() -> {
            // page starts at 1, so these two calls request pages 2 and 3 unless a rollback or
            // exception has changed page in between.
            for (int i = 0; i < 2; i++) {
                IncrementPage(recyclerView, true);
            }
        });
        prefetchThread.start();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Uses the adapter position of the first visible child; the adapter's
                // NearEndOfList decides whether that is close enough to the end to load more.
                View view = recyclerView.getChildAt(0);
                int currentPosition = recyclerView.getChildAdapterPosition(view);
                if (((PostsRecyclerAdapter) recyclerView.getAdapter()).NearEndOfList(currentPosition)) {
                    if (!executing)
                        IncrementPage(recyclerView, false);
                }
            }
        });
    }
}
