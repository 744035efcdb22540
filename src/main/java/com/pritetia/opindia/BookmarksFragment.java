/*
 * Lists the bookmarked posts in a vertical list that follows the bookmark table, and opens a
 * tapped post in a NewsHolderFragment stacked on the activity's container.
 */
package com.pritetia.opindia;

import android.os.Bundle;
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

import com.pritetia.opindia.adapters.BookmarkedPostsRecyclerAdapter;
import com.pritetia.opindia.db.repositories.BookmarkedPostRepository;

import java.util.ArrayList;

/**
 * The Bookmarks tab: every bookmarked post, newest bookmark first. A tap opens the post over Home.
 */
public class BookmarksFragment extends Fragment {

    public BookmarksFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bookmarks, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RecyclerView recyclerView = view.findViewById(R.id.bookmark_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Runs on each tap. The post's ID and LanguageID choose the article; add rather than
        // replace keeps this list underneath it, and the back stack entry lets Back remove the
        // article.
        BookmarkedPostsRecyclerAdapter.IPostClickListener clickListener = post -> {
            NewsHolderFragment newsHolderFragment = NewsHolderFragment.newInstance(post.ID, post.LanguageID);
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.container, newsHolderFragment);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.setReorderingAllowed(true);
            fragmentTransaction.commit();
        };
        // The adapter starts with an empty list, which the observer below fills once the query
        // delivers rows.
        BookmarkedPostsRecyclerAdapter adapter = new BookmarkedPostsRecyclerAdapter(getContext(), new ArrayList<>(), clickListener);
        // The observation below is tied to the view's lifecycle owner, so a recreated view does
        // not collect a second live observer. Each delivery is copied into a fresh list before it
        // is handed to the adapter.
        recyclerView.setAdapter(adapter);

        // The list follows the table, so a bookmark added or removed elsewhere shows up here.
        BookmarkedPostRepository.GetInstance().GetBookmarkedPostsOrderByBookmarkDate()
                .observe(getViewLifecycleOwner(), posts -> adapter.SetPosts(new ArrayList<>(posts)));
    }
}
