/*
 * Searches posts by keyword and pages through the results. Submitting text in the search view
 * resets page to 1, clears the list and starts a worker thread that calls
 * PostRepository.SearchPosts; the load-more button advances page and fetches the next page the
 * same way. Each worker stamps the posts with the language ID read from preferences and hands them
 * back on the UI thread through MainActivity.mainActivity. There they replace the list only if
 * query still equals the text that started the fetch. Views are looked up in onViewCreated, so
 * neither search path can run before it.
 */
package com.pritetia.opindia;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pritetia.opindia.adapters.PostsRecyclerAdapter;
import com.pritetia.opindia.models.Post;
import com.pritetia.opindia.network.repositories.PostRepository;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.search.SearchBar;
import com.google.android.material.search.SearchView;

import java.util.ArrayList;

public class SearchPostFragment extends Fragment {
    /**
     * Page size sent with every search request.
     */
    private static final int perPage = 10;
    private final PostRepository postRepository;
    private SearchView searchView;
    private SearchBar searchBar;
    private LinearProgressIndicator progressIndicator;
    Button loadMore;
    private int languageID;
    /**
     * One-based page number: reset to 1 by each new query and raised by one before each load-more
     * fetch.
     */
    private int page;
    // The last submitted query: load-more pages through it, and a late result for an older query
    // is dropped.
    private String query = "";

    public static SearchPostFragment newInstance() {
        return new SearchPostFragment();
    }

    public SearchPostFragment() {
        postRepository = new PostRepository();
        languageID = 0;
        page = 1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The preference is stored as a string and parsed here; when it is unset, "0" is used.
        languageID = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(getContext())
                .getString("languageID", "0"));
        return inflater.inflate(R.layout.fragment_search_post, container, false);
    }

    // Loads the next page of results for the current query, replacing the shown list
    private void IncrementPage(RecyclerView searchRV) {
        // While the repository reports a request in progress, the click does nothing and page
        // stays unchanged.
        if(!postRepository.IsRepoExecuting()) {
            // The worker reads the page field when it runs, so the increment must come first.
            // Example: after a new query page is 1; one click asks for page 2 with 10 per page.
            page++;
            // Captures the query this fetch uses, for the staleness check when the result lands.
            String submitted = query;
            searchBar.setText(submitted);
            searchView.hide();
            progressIndicator.setVisibility(View.VISIBLE);
            loadMore.setEnabled(false);
            new Thread(() -> {
                // Starts empty so the finally block always has a list to hand back, even if the
                // search throws.
                ArrayList<Post> posts = new ArrayList<>();
                try {
                    ArrayList<Post> morePosts = postRepository.SearchPosts(submitted, page, perPage, languageID);
                    for(Post post : morePosts) {
                        post.setLangID(languageID);
                    }
                    posts.addAll(morePosts);
                } finally {
                    // View and adapter changes must run on the main thread.
                    MainActivity.mainActivity.runOnUiThread(() -> {
                        if(submitted.equals(query)) ((PostsRecyclerAdapter) searchRV.getAdapter()).SetPosts(posts);
                        progressIndicator.setVisibility(View.GONE);
                        loadMore.setEnabled(true);
                        // The list was replaced, so the view returns to the first result of the
                        // new page.
                        searchRV.smoothScrollToPosition(0);
                    });
                }
            }).start();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        searchView = view.findViewById(R.id.searchview);
        searchBar = view.findViewById(R.id.search_bar);
        progressIndicator = view.findViewById(R.id.progress_bar);
        loadMore = view.findViewById(R.id.loadMoreButton);
        RecyclerView searchRecycler = view.findViewById(R.id.searchRecycler);
        searchRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // Tapping a post adds its NewsHolderFragment over the container on the back stack, so Back
        // returns to these results.
        PostsRecyclerAdapter.IPostClickListener clickListener = post -> {
            NewsHolderFragment fragment = NewsHolderFragment.newInstance(post);
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.container, fragment);
            transaction.addToBackStack(null);
            transaction.setReorderingAllowed(true);
            transaction.commit();
        };
        searchRecycler.setAdapter(new PostsRecyclerAdapter(getContext(), new ArrayList<>(), clickListener));

        searchView.getEditText().setOnEditorActionListener((v, actionId, event) -> {
            // Null or empty text shows a toast and starts no request.
            if(searchView.getText() != null && !searchView.getText().toString().isEmpty()) {
                searchBar.setText(searchView.getText());
                searchView.hide();
                progressIndicator.setVisibility(View.VISIBLE);
                // Hidden until the first page arrives, so load-more cannot run mid-search.
                loadMore.setVisibility(View.GONE);
                // Reset before the worker starts, because it reads page when it runs.
                page = 1;
                query = searchView.getText().toString();
                String submitted = query;
                ((PostsRecyclerAdapter)searchRecycler.getAdapter()).ClearPosts();
                new Thread(() -> {
                    ArrayList<Post> posts = new ArrayList<>();
                    try {
                        ArrayList<Post> morePosts = postRepository.SearchPosts(submitted, page, perPage, languageID);
                        for(Post post : morePosts) {
                            post.setLangID(languageID);
                        }
                        posts.addAll(morePosts);
                    } finally {
                        MainActivity.mainActivity.runOnUiThread(() -> {
                            if(submitted.equals(query)) ((PostsRecyclerAdapter) searchRecycler.getAdapter()).SetPosts(posts);
                            progressIndicator.setVisibility(View.GONE);
                            loadMore.setVisibility(View.VISIBLE);
                        });
                    }
                }).start();
            } else {
                Toast.makeText(getContext(), "Query cannot be empty :(", Toast.LENGTH_SHORT).show();
            }
            // Returning false leaves the editor's default action handling in place.
            return false;
        });

        loadMore.setOnClickListener(v -> IncrementPage(searchRecycler));
    }
}
