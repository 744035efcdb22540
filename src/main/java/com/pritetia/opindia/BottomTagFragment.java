/*
 * Shows a chip naming one tag or category, with a paginated list of its posts fetched through
 * Retrofit. onCreate resolves the tag or category ID and the language from preferences and
 * arguments. It then picks the matching per-language IPostService from PostRepository and looks up
 * the display name in MainActivity's static dictionaries. onViewCreated builds the chip and the
 * adapter, loads the first page, and adds a scroll listener that requests the next page when the
 * adapter reports the end is near. IncrementPage, its callbacks and that listener share the page
 * counter and the executing flag. Each page's posts get the language ID, go to the adapter's
 * SetPosts and are cached on a background thread.
 */
package com.pritetia.opindia;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pritetia.opindia.adapters.PostsRecyclerAdapter;
import com.pritetia.opindia.helpers.PostCacheHelper;
import com.pritetia.opindia.models.Post;
import com.pritetia.opindia.network.IPostService;
import com.pritetia.opindia.network.repositories.PostRepository;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Bottom sheet listing the posts of a single tag or category.
 */
public class BottomTagFragment extends BottomSheetDialogFragment {

    /**
     * Chosen in onCreate from languageID; IncrementPage uses it for every request.
     */
    private IPostService postService;
    ProgressBar progressBar;

    /**
     * -1 means no tag; at most one of tagID and catID is set from the arguments.
     */
    int tagID = -1;

    int catID = -1;

    /**
     * Selects the service: 0 serviceEnglish, 1 serviceHindi, 2 serviceGuj, any other value
     * serviceMyVoice.
     */
    int languageID = 0;

    /**
     * Incremented before each request, so the first request asks for page 1.
     */
    int page = 0;

    PostRepository postRepository = new PostRepository();
    private String tagStr = "";
    private String catStr = "";

    /**
     * True while a request is in flight; the scroll listener starts no new request until a
     * callback clears it.
     */
    boolean executing = false;


    public BottomTagFragment() {

    }

    public static BottomTagFragment newTagInstance(int tagID, int languageID) {
        BottomTagFragment fragment = new BottomTagFragment();
        Bundle args = new Bundle();
        args.putInt("tagID", tagID);
        args.putInt("languageID", languageID);
        fragment.setArguments(args);
        return fragment;
    }

    public static BottomTagFragment newCatInstance(int catID, int languageID) {
        BottomTagFragment fragment = new BottomTagFragment();
        Bundle args = new Bundle();
        args.putInt("catID", catID);
        args.putInt("languageID", languageID);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // The preference is stored as a string and parsed here; "0" is the fallback when it is
        // absent.
        languageID = Integer.parseInt(preferences.getString("languageID", "0"));

        if (getArguments() != null) {
            // The else-if makes tagID win if both keys were present; each factory puts only one of
            // them.
            if (getArguments().containsKey("tagID")) {
                tagID = getArguments().getInt("tagID");
            } else if (getArguments().containsKey("catID")) {
                catID = getArguments().getInt("catID");
            }

            int argsLangID = -1;
            if (getArguments().containsKey("languageID")) {
                argsLangID = getArguments().getInt("languageID");
            }

            // An argument language overrides the preference. For example, preference "1" with
            // newTagInstance(5, 0) ends with languageID 0.
            if (argsLangID != -1) {
                languageID = argsLangID;
            }
        }

        // An exception during a dictionary lookup is swallowed; postService has already been
        // assigned before each lookup.
        try {
            // get the correct post service based on current language ID
            if (languageID == 0) {
                postService = postRepository.serviceEnglish;
                if(tagID != -1){
                    tagStr = MainActivity.englishTagsDict.get(tagID);
                }else if(catID != -1){
                    catStr = MainActivity.englishCatsDict.get(catID);
                }
            } else if (languageID == 1) {
                postService = postRepository.serviceHindi;
                if(tagID != -1){
                    tagStr = MainActivity.hindiTagsDict.get(tagID);
                }else if(catID != -1){
                    catStr = MainActivity.hindiCatsDict.get(catID);
                }
            } else if(languageID == 2){
                postService = postRepository.serviceGuj;
                if(tagID != -1){
                    tagStr = MainActivity.gujaratiTagsDict.get(tagID);
                }else if(catID != -1){
                    catStr = MainActivity.gujaratiCatsDict.get(catID);
                }
            } else {
                // Only tags get a name here, so a category sheet in this language keeps catStr
                // empty and hides the chip group.
                postService = postRepository.serviceMyVoice;
                if(tagID != -1){
                    tagStr = MainActivity.MVTagsDict.get(tagID);
                }
            }
        }catch (Exception e){

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bottom_tag, container, false);
    }

    private void IncrementPage(RecyclerView recyclerView) {

        try {
            // Happens before the call is built, so page always holds the number of the last page
            // requested.
            page++;

            if (tagID != -1) {
                Call<ArrayList<Post>> call = postService.GetPostsByTagID(tagID, page);

                // show progress bar
                progressBar.setVisibility(View.VISIBLE);

                // The request runs asynchronously, and its outcome arrives in one of the two
                // callbacks below.
                call.enqueue(new Callback<ArrayList<Post>>() {
                    @Override
                    public void onResponse(Call<ArrayList<Post>> call, Response<ArrayList<Post>> response) {
                        ArrayList<Post> posts = response.body();

                        // no body on an error response
                        if (posts == null) {
                            MainActivity.mainActivity.runOnUiThread(() -> progressBar.setVisibility(View.GONE));
                            // Cleared so a later scroll can try again.
                            executing = false;
                            return;
                        }

                        for (Post post : posts) {
                            // Stamps each post with the language it was fetched in.
                            post.setLangID(languageID);
                        }

                        ((PostsRecyclerAdapter) recyclerView.getAdapter()).SetPosts(posts);


                        new Thread(() -> {
                            try {
                                // Caching runs on its own thread, and its failures are ignored so
                                // they never affect the list.
                                PostCacheHelper.AddPostsToCache(posts);
                            } catch (Exception e) {

                            }
                        }).start();

                        // hide progress bar
                        MainActivity.mainActivity.runOnUiThread(() -> progressBar.setVisibility(View.GONE));

                        executing = false;
                    }

                    @Override
                    public void onFailure(Call<ArrayList<Post>> call, Throwable t) {
                        // hide progress bar
                        MainActivity.mainActivity.runOnUiThread(() -> progressBar.setVisibility(View.GONE));
                        executing = false;
                    }
                });


                // Set after enqueue. Retrofit on Android delivers callbacks on the main thread,
                // which also runs this method, so a callback's reset always comes after this line.
                executing = true;
            } else if (catID != -1) {
                // Same flow as the tag branch, using the category endpoint with the page plus a
                // fixed argument of 10.
                Call<ArrayList<Post>> call = postService.GetPostsByCategoryID(catID, page, 10);

                // show progress bar
                progressBar.setVisibility(View.VISIBLE);

                call.enqueue(new Callback<ArrayList<Post>>() {
                    @Override
                    public void onResponse(Call<ArrayList<Post>> call, Response<ArrayList<Post>> response) {
                        ArrayList<Post> posts = response.body();

                        // no body on an error response
                        if (posts == null) {
                            MainActivity.mainActivity.runOnUiThread(() -> progressBar.setVisibility(View.GONE));
                            executing = false;
                            return;
                        }

                        for (Post post : posts) {
                            post.setLangID(languageID);
                        }

                        ((PostsRecyclerAdapter) recyclerView.getAdapter()).SetPosts(posts);


                        new Thread(() -> {
                            try {
                                PostCacheHelper.AddPostsToCache(posts);
                            } catch (Exception e) {

                            }
                        }).start();

                        // hide progress bar
                        MainActivity.mainActivity.runOnUiThread(() -> progressBar.setVisibility(View.GONE));

                        executing = false;
                    }

                    @Override
                    public void onFailure(Call<ArrayList<Post>> call, Throwable t) {
                        // hide progress bar
                        MainActivity.mainActivity.runOnUiThread(() -> progressBar.setVisibility(View.GONE));
                        executing = false;
                    }
                });

                executing = true;
            }
        } catch (Exception e) {
            // Any exception while building or enqueuing sets page to 1 and clears the flag. The
            // next IncrementPage therefore requests page 2.
            page = 1;
            executing = false;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // init views
        progressBar = view.findViewById(R.id.progressBar);
        ChipGroup chipGroup = view.findViewById(R.id.bottomTagChipGroup);

        if(!tagStr.isEmpty()){
            Chip tagChip = new Chip(getContext());
            // Decodes HTML entities in the name; for example, "&amp;" becomes "&".
            tagStr = Html.fromHtml(tagStr).toString();
            tagChip.setText(tagStr);

            // A multi-word name gets the label icon and a single word gets the tag icon.
            if(tagStr.trim().contains(" ")){
                tagChip.setChipIconResource(R.drawable.ic_label);
            }
            else{
                tagChip.setChipIconResource(R.drawable.ic_tag);
            }

            // The chip's close icon dismisses the whole sheet.
            tagChip.setOnCloseIconClickListener((btn) -> dismiss());
            tagChip.setCloseIconVisible(true);

            chipGroup.addView(tagChip);
        }else if(!catStr.isEmpty()){
            Chip catChip = new Chip(getContext());

            catStr = Html.fromHtml(catStr).toString();

            catChip.setText(catStr);
            catChip.setChipIconResource(R.drawable.ic_bookmark);

            catChip.setOnCloseIconClickListener((btn) -> dismiss());
            catChip.setCloseIconVisible(true);

            chipGroup.addView(catChip);
        } else{
            // With no name resolved, the chip group is hidden.
            chipGroup.setVisibility(View.GONE);
        }




        // init recycler and its adapter
        RecyclerView recyclerView = view.findViewById(R.id.sheetPostRecycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Opens the tapped post in a NewsHolderFragment inside this sheet's bottom_container.
        // Because the transaction is on the back stack, back returns to the list.
        PostsRecyclerAdapter.IPostClickListener listener = post -> {

            NewsHolderFragment newsHolderFragment = NewsHolderFragment.newInstance(post);

            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.bottom_container, newsHolderFragment);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.setReorderingAllowed(true);
            fragmentTransaction.commit();
        };

        // Starts empty; IncrementPage fills it page by page through SetPosts.
        PostsRecyclerAdapter adapter = new PostsRecyclerAdapter(getContext(), new ArrayList<>(), listener);

        // set adapter
        recyclerView.setAdapter(adapter);

        // fetch new items
        IncrementPage(recyclerView);

        // setup pagination
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Child 0 is the topmost laid-out row, and its adapter position tells
                // NearEndOfList how far the user has scrolled.
                View view = recyclerView.getChildAt(0);
                int firstVisibleItemPosition = recyclerView.getChildAdapterPosition(view);
                PostsRecyclerAdapter postsRecyclerAdapter = (PostsRecyclerAdapter) recyclerView.getAdapter();

                // The executing check stops repeated scroll events from starting overlapping
                // requests for successive pages.
                if (postsRecyclerAdapter.NearEndOfList(firstVisibleItemPosition) && !executing) {
                    IncrementPage(recyclerView);
                }
            }
        });

    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        onDestroy();
    }
}
