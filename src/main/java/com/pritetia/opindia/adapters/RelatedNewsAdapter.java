/*
 * Shows a row of related posts from a fixed array, each as an image with a title. Taps go to an
 * optional listener, which receives the tapped JetpackRelatedPost. The adapter keeps the caller's
 * array itself, so the item count and rows follow that array as given.
 */
package com.pritetia.opindia.adapters;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pritetia.opindia.R;
import com.pritetia.opindia.models.JetpackRelatedPost;

public class RelatedNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, not copied; getItemCount and every bind read it directly.
     */
    private final JetpackRelatedPost[] posts;

    private final IPostClickListener postClickListener;

    public RelatedNewsAdapter(JetpackRelatedPost[] _posts, IPostClickListener _postClickListener) {
        posts = _posts;
        postClickListener = _postClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.related_carousel_item, parent, false);
        final RelatedNewsViewHolder holder = new RelatedNewsViewHolder(view);
        holder.itemView.setOnClickListener(v -> {
            if (postClickListener != null) {
                // Every row is a post, so the holder's current adapter position indexes straight
                // into posts.
                postClickListener.onItemClick(posts[holder.getAdapterPosition()]);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        RelatedNewsViewHolder holder = (RelatedNewsViewHolder) viewHolder;
        // Each "%" is replaced before HTML parsing; for example, "50% rise" is shown as "50
        // percent rise".
        holder.title.setText(Html.fromHtml(posts[position].getTitle().replaceAll("%", " percent")));

        // An empty image source loads nothing; a reused row's earlier load is cleared, which leaves
        // its placeholder.
        if (!posts[position].getImg().getSrc().isEmpty()) {
            Glide.with(holder.imageView).load(posts[position].getImg().getSrc())
                    .placeholder(R.drawable.ic_image).into(holder.imageView);
        } else {
            Glide.with(holder.imageView).clear(holder.imageView);
        }
    }

    @Override
    public int getItemCount() {
        return posts.length;
    }

    static class RelatedNewsViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView title;

        public RelatedNewsViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.carousel_image_view);
            title = view.findViewById(R.id.title);
        }
    }

    /**
     * Passes back a JetpackRelatedPost rather than a Post, unlike the listener of the same name in
     * PostsRecyclerAdapter.
     */
    public interface IPostClickListener {
        void onItemClick(JetpackRelatedPost result);
    }
}
