/*
 * Feeds a carousel of post images: each card loads its post's featured media URL with Picasso and
 * reports taps to an IPostClickListener. The order is randomised once, in the constructor, and
 * stays fixed after that because the adapter has no method to change its list.
 */
package com.pritetia.opindia.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pritetia.opindia.R;
import com.pritetia.opindia.models.Post;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;

public class CarouselPostAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    static class CarouselPostViewHolder extends RecyclerView.ViewHolder{
        ImageView imageView;
        public CarouselPostViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.carousel_image_view);
        }
    }

    private final IPostClickListener postClickListener;
    private final ArrayList<Post> posts = new ArrayList<>();

    public CarouselPostAdapter(ArrayList<Post> _posts, IPostClickListener _postClickListener) {
        // The shuffle works in place on the caller's list before the copy, so the caller's list is
        // reordered as well.
        Collections.shuffle(_posts);
        posts.addAll(_posts);
        postClickListener = _postClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.carousel_image_item, parent, false);

        final CarouselPostViewHolder holder = new CarouselPostViewHolder(v);

        holder.itemView.setOnClickListener((viewRef)->{

            if(postClickListener != null){
                // The position is read when the card is tapped, so it matches the item the card
                // shows at that moment.
                postClickListener.onItemClick(posts.get(holder.getAdapterPosition()));
            }
        });

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // An empty URL skips the image load; a reused card's earlier load and image are dropped.
        if(!posts.get(position).getJetpack_featured_media_url().isEmpty()){
            // Picasso replaces any earlier request on the same ImageView, so a reused card does
            // not show the previous post's image once this load completes.
            CarouselPostViewHolder carouselHolder = (CarouselPostViewHolder) holder;
            Picasso.get()
                    .load(posts.get(position).getJetpack_featured_media_url())
                    .into(carouselHolder.imageView);
        }else{
            ImageView imageView = ((CarouselPostViewHolder) holder).imageView;
            Picasso.get().cancelRequest(imageView);
            imageView.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        return posts.size();
    }

    public interface IPostClickListener{
        void onItemClick(Post post);
    }
}
