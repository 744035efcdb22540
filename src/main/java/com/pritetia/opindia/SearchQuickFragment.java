/*
 * Runs post searches from a Material search view and shows results in a list, fetching page one on
 * submit and later pages through the Load More button. Each search calls
 * SearchRepository.SearchPosts on a new background thread, then posts back to the UI thread
 * through MainActivity.mainActivity, where the adapter's list is replaced and the progress bar and
 * button are restored. The submit handler and IncrementPage share the query, page and languageID
 * fields: a submit resets page to 1 and stores the query, and IncrementPage reuses that query with
 * the next page. onCreateView must run before either search, because it is where languageID is
 * read.
 */
package com.pritetia.opindia;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pritetia.opindia.adapters.SearchPostRecyclerAdapter;
import com.pritetia.opindia.models.SearchPost;
import com.pritetia.opindia.network.repositories.SearchRepository;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.search.SearchBar;
import com.google.android.material.search.SearchView;

import java.util.ArrayList;

public class SearchQuickFragment extends Fragment {
    private SearchView searchView;
    private SearchBar searchBar;
    private LinearProgressIndicator progressIndicator;
    private final SearchRepository searchRepository = new SearchRepository();
    /**
     * Read in onCreateView from the "languageID" string preference, with 0 as the default, and
     * passed with every search.
     */
    private int languageID = 0;
    /**
     * Page number sent to the repository. A new query resets it to 1 and each Load More raises it
     * by one before fetching, so the first Load More asks for page 2.
     */
    private int page = 1;
    // The last submitted query: Load More pages through it, and a late result for an older query
    // is dropped.
    private String query = "";
    /**
     * Hidden during a new search until its first page arrives, and disabled while a Load More
     * fetch runs.
     */
    Button loadMore;

    public static SearchQuickFragment newInstance() {
        return new SearchQuickFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // The preference is stored as a string, so it is parsed here; a missing key gives 0.
        languageID = Integer.parseInt(preferences.getString("languageID", "0"));

        return inflater.inflate(R.layout.fragment_search_quick, container, false);
    }

    /**
     * Fetches the next page of the current query and replaces the shown list with it rather than
     * appending. It does nothing while the repository reports a search in progress.
     */
    private void IncrementPage(RecyclerView searchRV){
        if(!searchRepository.IsRepoExecuting()){

            page++;
            // Captured so the background result can be compared with the query in force when it
            // arrives.
            String submitted = query;

            searchBar.setText(submitted);
            searchView.hide();
            progressIndicator.setVisibility(View.VISIBLE);
            loadMore.setEnabled(false);

            Thread thread = new Thread(()->{
                ArrayList<SearchPost> posts = new ArrayList<>();

                // The finally block restores the progress bar and button even if SearchPosts
                // throws; posts then stays empty and the list is left unchanged.
                try{
                    posts.addAll(searchRepository.SearchPosts(submitted, page, languageID));
                }finally {
                    MainActivity.mainActivity.runOnUiThread(()->{
                        SearchPostRecyclerAdapter searchPostRecyclerAdapter = (SearchPostRecyclerAdapter)searchRV.getAdapter();
                        // An empty page (past the last one) leaves the shown list in place.
                        if(!posts.isEmpty() && submitted.equals(query)) searchPostRecyclerAdapter.SetPosts(posts);
                        progressIndicator.setVisibility(View.GONE);
                        loadMore.setEnabled(true);
                        // Scrolls back to the top because the new page replaces the shown posts
                        // instead of extending them.
                        searchRV.smoothScrollToPosition(0);
                    });
                }
            });

            thread.start();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        searchView = view.findViewById(R.id.searchview);
        searchBar = view.findViewById(R.id.search_bar);
        progressIndicator = view.findViewById(R.id.progress_bar);
        loadMore = view.findViewById(R.id.loadMoreButton);

        RecyclerView searchRecyclerView = view.findViewById(R.id.searchRecycler);
        searchRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        searchRecyclerView.setAdapter(new SearchPostRecyclerAdapter());

        // Runs on the keyboard's editor action; returning false leaves the event to its default
        // handling as well.
        searchView.getEditText().setOnEditorActionListener((v, actionId, event) -> {
            if(searchView.getText() != null && !searchView.getText().toString().isEmpty()){

                searchBar.setText(searchView.getText());
                searchView.hide();
                // Load More stays hidden until page one has returned, so it cannot ask for page 2
                // of a query whose first page is not shown yet.
                loadMore.setVisibility(View.GONE);
                progressIndicator.setVisibility(View.VISIBLE);
                page = 1;
                query = searchView.getText().toString();
                String submitted = query;

                SearchPostRecyclerAdapter searchPostRecyclerAdapter = (SearchPostRecyclerAdapter)searchRecyclerView.getAdapter();
                // Old results are cleared at once, so the earlier query's posts do not stay on
                // screen while the new search runs.
                searchPostRecyclerAdapter.ClearPosts();

                Thread thread = new Thread(()->{
                    ArrayList<SearchPost> posts = new ArrayList<>();

                    try{
                        posts.addAll(searchRepository.SearchPosts(submitted, page, languageID));
                    }finally {
                        MainActivity.mainActivity.runOnUiThread(()->{
                            // Only the latest submit fills the list. For example, if "a" and then
                            // "ab" are submitted and the result for "a" returns last, its posts
                            // are discarded.
                            if(submitted.equals(query)) searchPostRecyclerAdapter.SetPosts(posts);
                            progressIndicator.setVisibility(View.GONE);
                            loadMore.setVisibility(View.VISIBLE);
                        });
                    }
                });

                thread.start();

            }else {
                // An empty or null query starts no search and leaves page, query and the list as
                // they were.
                Toast.makeText(getContext(), "Query cannot be empty :(", Toast.LENGTH_SHORT).show();
            }

            return false;
        });

        loadMore.setOnClickListener((View clicked)->{
            IncrementPage(searchRecyclerView);
        });
    }
}
