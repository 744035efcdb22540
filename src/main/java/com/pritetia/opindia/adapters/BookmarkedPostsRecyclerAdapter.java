/*
 * Shows bookmarked posts as cards with an image, title, publish and bookmark times, and tag chips,
 * and passes a tapped post to an IPostClickListener. The adapter keeps its own copy of the post
 * list, which the constructor fills and SetPosts replaces as a whole, each followed by a full
 * refresh. Tag IDs are stored as strings on each post and turned into names through one of
 * MainActivity's static tag dictionaries, chosen by the post's LanguageID.
 */
package com.pritetia.opindia.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pritetia.opindia.MainActivity;
import com.pritetia.opindia.R;
import com.pritetia.opindia.db.BookmarkedPost;
import com.pritetia.opindia.helpers.TimeHelper;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import java.util.ArrayList;
import java.util.Map;

public class BookmarkedPostsRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final IPostClickListener postClickListener;
    /**
     * The adapter's own list, so later changes to the caller's list do not reach it until SetPosts
     * is called.
     */
    private final ArrayList<BookmarkedPost> posts = new ArrayList<>();
    private final Context context;
    private final TimeHelper timeHelper = new TimeHelper();

    public BookmarkedPostsRecyclerAdapter(Context _context, ArrayList<BookmarkedPost> _posts, IPostClickListener _postClickListener) {
        postClickListener = _postClickListener;
        context = _context;
        posts.clear();
        posts.addAll(_posts);
        notifyDataSetChanged();
    }

    /**
     * -1 selects the MV dictionary, 0 English and 1 Hindi; every other value falls through to
     * Gujarati.
     */
    private Map<Integer, String> GetLanguageAwareTagsDictionary(int languageID){
        if(languageID == -1){
            return MainActivity.MVTagsDict;
        }else if(languageID == 0){
            return MainActivity.englishTagsDict;
        }else if(languageID == 1){
            return MainActivity.hindiTagsDict;
        }else {
            return MainActivity.gujaratiTagsDict;
        }
    }

    public void SetPosts(ArrayList<BookmarkedPost> _posts){
        posts.clear();
        posts.addAll(_posts);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.bookmarked_post_card, parent, false);

        final ArticleViewHolder holder = new ArticleViewHolder(v);

        // The position is read at click time, not bind time, so it follows later inserts and
        // removals. A stale position such as -1 throws on get, and that exception is swallowed, so
        // the tap does nothing.
        holder.itemView.setOnClickListener((viewRef)->{
            try {
                int position = holder.getAdapterPosition();

                if(postClickListener != null){
                    postClickListener.onItemClick(posts.get(position));
                }
            } catch (Exception ignored) {
            }
        });

        return holder;
    }

    public interface IPostClickListener{
        void onItemClick(BookmarkedPost post);
    }

    static class ArticleViewHolder extends RecyclerView.ViewHolder{

        ImageView image;
        TextView title;
        TextView time;
        TextView bookmarktime;
        ChipGroup chipGroup;

        public ArticleViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.img);
            title = itemView.findViewById(R.id.title);
            time = itemView.findViewById(R.id.time);
            bookmarktime = itemView.findViewById(R.id.bookmarktime);
            chipGroup = itemView.findViewById(R.id.chipGroup);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ArticleViewHolder articleViewHolder = (ArticleViewHolder) holder;

        BookmarkedPost post = posts.get(position);

        try{
            // Glide shows the placeholder until the preview loads, and replaces any image a reused
            // card was still showing.
            Glide.with(articleViewHolder.image)
                    .load(post.previewURL)
                    .placeholder(R.drawable.ic_image).into(articleViewHolder.image);
        }catch (Exception ignored){

        }

        articleViewHolder.title.setText(Html.fromHtml(post.Title));
        // Both times go through TimeHelper.getShortTime, so they share one short format.
        articleViewHolder.time.setText(timeHelper.getShortTime(post.date_gmt));
        articleViewHolder.bookmarktime.setText(timeHelper.getShortTime(post.bookmark_timestamp));

        // A reused card may still hold another post's chips, so the group is rebuilt on every bind.
        articleViewHolder.chipGroup.removeAllViews();
        if(post.tagIDs.length > 0){
            for (int i = 0; i < post.tagIDs.length; i++) {
                // Tag IDs are stored as strings and parsed to match the dictionary's Integer keys.
                int tagID = Integer.parseInt(post.tagIDs[i]);
                String tagName = GetLanguageAwareTagsDictionary(post.LanguageID).get(tagID);
                // A tag that is missing from the dictionary or maps to an empty name gets no chip.
                if(tagName != null && !tagName.isEmpty()){
                    // Names may carry HTML entities, so they are decoded to plain text before they
                    // are shown.
                    tagName = Html.fromHtml(tagName).toString();
                    Chip chip = new Chip(context);
                    chip.setText(tagName);
                    chip.setTag(tagID);
                    // Multi-word names get the label icon and single words the tag icon. For
                    // example, " Fact Check " trims to "Fact Check", which contains a space, so it
                    // gets ic_label.
                    if(tagName.trim().contains(" "))chip.setChipIconResource(R.drawable.ic_label);
                    else chip.setChipIconResource(R.drawable.ic_tag);
                    articleViewHolder.chipGroup.addView(chip);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return posts.size();
    }
}
