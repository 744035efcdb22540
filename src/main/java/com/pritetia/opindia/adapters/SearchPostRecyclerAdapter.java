/*
 * Lists search results as title-only cards that alternate between two layouts by position parity.
 * SetPosts replaces the whole list and ClearPosts empties it, and each one then refreshes all
 * rows. A tap opens the chosen SearchPost in a NewsHolderFragment added over R.id.container of the
 * static MainActivity.mainActivity, so that activity must exist before any tap.
 */
package com.pritetia.opindia.adapters;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.pritetia.opindia.MainActivity;
import com.pritetia.opindia.NewsHolderFragment;
import com.pritetia.opindia.R;
import com.pritetia.opindia.models.SearchPost;

import java.util.ArrayList;
import java.util.List;

public class SearchPostRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final ArrayList<SearchPost> posts = new ArrayList<>();

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // viewType comes from getItemViewType: 0, for even positions, uses search_post_card, and
        // 1, for odd positions, uses search_post_card2.
        if (viewType == 0) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_post_card, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_post_card2, parent, false);
        }

        final SearchPostViewHolder holder = new SearchPostViewHolder(view);
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            // NO_POSITION while the list is being replaced or cleared: the tap then does nothing.
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }

            // pos is a direct index into posts, because this list has no ad slots.
            NewsHolderFragment newsHolderFragment = NewsHolderFragment.newInstance(posts.get(pos));
            FragmentTransaction transaction = MainActivity.mainActivity.getSupportFragmentManager().beginTransaction();
            // add rather than replace keeps the search page beneath, and the back stack entry lets
            // Back remove the article again.
            transaction.add(R.id.container, newsHolderFragment);
            transaction.addToBackStack(null);
            transaction.setReorderingAllowed(true);
            transaction.commit();
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        SearchPostViewHolder holder = (SearchPostViewHolder) viewHolder;
        holder.title.setText(Html.fromHtml(posts.get(position).getTitle()));
    }

    @Override
    public int getItemCount() {
        return posts.size();
    }

    public void SetPosts(List<SearchPost> posts) {
        // A null list is ignored and keeps the current results, while an empty list clears them.
        if (posts != null) {
            this.posts.clear();
            this.posts.addAll(posts);
            notifyDataSetChanged();
        }
    }

    public void ClearPosts() {
        this.posts.clear();
        notifyDataSetChanged();
    }

    static class SearchPostViewHolder extends RecyclerView.ViewHolder {

        TextView title;

        public SearchPostViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position % 2 == 0) {
            return 0;
        }
        return 1;
    }

    /**
     * Returns true when the child is within the last half of the list. With 10 posts, child 5
     * leaves 5 <= 5 and returns true, while child 4 leaves 6 and returns false. A child at or past
     * the end returns false.
     */
    public boolean NearEndOfList(int childPosition) {
        if (posts.size() < childPosition) {
            return false;
        }
        return posts.size() > childPosition && posts.size() - childPosition <= posts.size() * 0.50;
    }
}
