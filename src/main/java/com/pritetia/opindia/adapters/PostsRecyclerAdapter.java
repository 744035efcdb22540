/*
 * Shows a merged, newest-first list of posts as cards, with native ad templates placed in the
 * slots the class comment describes. SetPosts folds a new batch into the current list by post id,
 * sorts it and picks the tag-name dictionary from the first post. onBindViewHolder then reads that
 * dictionary to turn each post's tag ids into chips. Every adapter position goes through
 * getPostPos before it indexes posts, so getItemCount, getItemViewType, the bind and the click
 * handlers all have to agree on the same every-fifth layout. All ad slots share the one static
 * MainActivity.nativeAd.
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
import com.pritetia.opindia.models.Post;
import com.pritetia.opindia.models.YoastGraphItem;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Feed list with a native ad slot at every fifth position. Adapter positions 5, 10, 15... are ad
 * slots, and every other position maps back to a post through getPostPos.
 */
public class PostsRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private ArrayList<Post> posts = new ArrayList<>();
    /**
     * Maps a tag id to its display name. The constructor and SetPosts choose it from the first
     * post, and it stays null if the adapter has only ever held an empty list.
     */
    private Map<Integer, String> languageAwareTagsDict;

    private final IPostClickListener postClickListener;

    /**
     * Copies the entries of _posts into the adapter's own list, so later changes to the caller's
     * list are not seen here.
     */
    public PostsRecyclerAdapter(Context _context, ArrayList<Post> _posts, IPostClickListener postClickListener) {
        this.postClickListener = postClickListener;
        this.context = _context;
        this.posts.clear();
        this.posts.addAll(_posts);

        if (!posts.isEmpty()) {
            Post post = posts.get(0);
            // The MV flag outranks the language: an MV post uses MVTagsDict whatever its language
            // id. Otherwise id 0 selects English, 1 Hindi, and any other value, negatives
            // included, Gujarati.
            if (post.isMV()) {
                languageAwareTagsDict = MainActivity.MVTagsDict;
            } else {
                if (post.getLanguageID() == 0) {
                    languageAwareTagsDict = MainActivity.englishTagsDict;
                } else if (post.getLanguageID() == 1) {
                    languageAwareTagsDict = MainActivity.hindiTagsDict;
                } else {
                    languageAwareTagsDict = MainActivity.gujaratiTagsDict;
                }
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Merges a new batch with the posts already shown. The current posts are appended to the
     * caller's own _posts list, so that list is changed. toMap keeps the first post seen for each
     * id, so a new copy replaces the shown one: with ids 7 and 8 shown and 8 and 9 arriving, the
     * result holds 7, the new 8 and 9.
     */
    public void SetPosts(ArrayList<Post> _posts) {
        _posts.addAll(posts);
        // Map values come out in no set order, so the sort below is what fixes the display order.
        ArrayList<Post> postsFiltered = new ArrayList<>(
                _posts.stream()
                        .collect(Collectors.toMap(Post::getId, p -> p, (p1, p2) -> p1))
                        .values()
        );

        // Sort posts, newest first
        postsFiltered.sort(Comparator.comparing(Post::getDate_gmt));
        // Sorting by date_gmt ascending and then reversing gives newest first.
        Collections.reverse(postsFiltered);

        posts = postsFiltered;

        // Same dictionary choice as in the constructor; an empty result keeps the previous
        // dictionary.
        if (!posts.isEmpty()) {
            Post post = posts.get(0);
            if (post.isMV()) {
                languageAwareTagsDict = MainActivity.MVTagsDict;
            } else {
                if (post.getLanguageID() == 0) {
                    languageAwareTagsDict = MainActivity.englishTagsDict;
                } else if (post.getLanguageID() == 1) {
                    languageAwareTagsDict = MainActivity.hindiTagsDict;
                } else {
                    languageAwareTagsDict = MainActivity.gujaratiTagsDict;
                }
            }
        }

        notifyDataSetChanged();
    }

    public void ClearPosts() {
        posts.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both article types put their different layouts into the same ArticleViewHolder, so
        // post_card and spotlight_post_card must both carry the view ids it looks up.
        VIEW_TYPE type = VIEW_TYPE.GET(viewType);
        if (type == VIEW_TYPE.ARTICLE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.post_card, parent, false);
            final ArticleViewHolder holder = new ArticleViewHolder(view);
            holder.itemView.setOnClickListener(v -> {
                try {
                    // A holder with no position returns -1, which getPostPos maps to index -1. The
                    // exception this raises is swallowed, so such a tap does nothing.
                    int pos = holder.getAdapterPosition();
                    if (postClickListener != null) {
                        // The adapter position counts ad slots, so it is turned into a post index
                        // first; for example, position 6 opens posts[5].
                        postClickListener.onItemClick(posts.get(getPostPos(pos)));
                    }
                } catch (Exception e) {
                    // Ignore Exception
                }
            });
            return holder;
        } else if (type == VIEW_TYPE.SPOTLIGHT_ARTICLE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.spotlight_post_card, parent, false);
            final ArticleViewHolder holder = new ArticleViewHolder(view);
            holder.itemView.setOnClickListener(v -> {
                try {
                    int pos = holder.getAdapterPosition();
                    if (postClickListener != null) {
                        postClickListener.onItemClick(posts.get(getPostPos(pos)));
                    }
                } catch (Exception e) {
                    // Ignore Exception
                }
            });
            return holder;
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.template_native_ad, parent, false);
            return new AdViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder.getItemViewType() != VIEW_TYPE.NATIVE_AD.id) {
            if (position > 0 && position % 5 == 0) {
                // Do Nothing (ad slot position)
            } else {
                ArticleViewHolder holder = (ArticleViewHolder) viewHolder;
                Post post = posts.get(getPostPos(position));
                try {
                    // Exceptions from the Glide call are swallowed, so one failing image setup
                    // does not stop the rest of the card from binding.
                    Glide.with(holder.image).load(post.getJetpack_featured_media_url())
                            .placeholder(R.drawable.ic_image).into(holder.image);
                } catch (Exception e) {
                    // Ignore Exception
                }
                holder.title.setText(Html.fromHtml(post.getTitle().getRendered()));
                holder.time.setText(post.getShortTime());

                String authorName = null;
                String authorImgUrl = null;

                // Setup Author Info
                YoastGraphItem[] graphItems = post.getYoastHeadJson().getSchema().getItems();
                // Check if graphItems are not null
                if (graphItems != null) {
                    for (YoastGraphItem graphItem : graphItems) {
                        if (graphItem.getType().equalsIgnoreCase("person")) {
                            authorName = graphItem.getName();

                            // Check if img url was properly set
                            try {
                                // If the image is missing, authorImgUrl stays null and the author
                                // picture is hidden below.
                                authorImgUrl = graphItem.getImage().getUrl();
                            } catch (Exception e) {
                                // Ignore Exception
                            }

                            break;
                        }
                    }
                }

                // Check if Author Name is not null
                if (authorName != null) {
                    // Visibility is set on every branch because holders are reused and may still
                    // show the previous post's author.
                    holder.authorName.setVisibility(View.VISIBLE);
                    holder.authorName.setText(authorName);
                    // Check if authorImgUrl is not null
                    if (authorImgUrl != null) {
                        holder.authorImage.setVisibility(View.VISIBLE);
                        try {
                            Glide.with(holder.authorImage).load(authorImgUrl)
                                    .placeholder(R.drawable.ic_person).into(holder.authorImage);
                        } catch (Exception e) {
                            // Ignore Exception
                        }
                    } else {
                        holder.authorImage.setVisibility(View.GONE);
                    }
                } else {
                    holder.authorName.setVisibility(View.GONE);
                    holder.authorImage.setVisibility(View.GONE);
                }

                // A reused card may still hold another post's chips, so the group is rebuilt on
                // every bind.
                holder.chipGroup.removeAllViews();
                if (post.getTags().length > 0) {
                    for (int tagId : post.getTags()) {
                        // A tag id that is missing from the dictionary gives null and is skipped
                        // just below.
                        String tagVal = languageAwareTagsDict.get(tagId);
                        // Skip tags without a known name
                        if (tagVal == null || tagVal.isEmpty()) {
                            continue;
                        }

                        // Tag names may carry HTML entities, so they are decoded before display.
                        tagVal = Html.fromHtml(tagVal).toString();
                        Chip chip = new Chip(this.context);
                        chip.setText(tagVal);
                        // Stores the tag id on the chip view itself.
                        chip.setTag(tagId);

                        // Names of several words get the label icon and single words the tag icon.
                        // Trimming first means "India " still counts as one word.
                        if (tagVal.trim().contains(" ")) {
                            chip.setChipIconResource(R.drawable.ic_label);
                        } else {
                            chip.setChipIconResource(R.drawable.ic_tag);
                        }

                        holder.chipGroup.addView(chip);
                    }
                }
            }
        } else {
            AdViewHolder holder = (AdViewHolder) viewHolder;
            // Check if nativeAd is available
            if (MainActivity.nativeAd != null) {
                // Every ad slot shows the same static ad object. When none is loaded, the
                // template's child views are removed instead.
                holder.templateView.setNativeAd(MainActivity.nativeAd);
            } else {
                holder.templateView.removeAllViews();
            }
        }
    }

    private int getPostPos(int pos) {
        // Subtracts the number of ad slots at or before pos: 6 becomes 5, 11 becomes 9, and 4
        // stays 4.
        return pos - (pos / 5);
    }

    @Override
    public int getItemCount() {
        // Positions 5, 10, 15... are ad slots, so after the first five posts each slot is followed
        // by four: 12 posts give 12 + (12 - 2) / 4 = 14 items and 14 posts give 17. The slots stay
        // with no ad loaded, as getItemViewType and getPostPos always keep them.
        return posts.size() + ((posts.size() - 2) / 4);
    }

    @Override
    public int getItemViewType(int position) {
        // For multiples of 5, position > 4 is the same test as position > 0, so position 0 is
        // never an ad.
        if (position > 4 && position % 5 == 0) {
            return VIEW_TYPE.NATIVE_AD.id;
        } else if (posts.get(getPostPos(position)).isSpotlightPost()) {
            return VIEW_TYPE.SPOTLIGHT_ARTICLE.id;
        }
        return VIEW_TYPE.ARTICLE.id;
    }

    /**
     * Returns true once the remaining items fall below 60% of the total, that is, past about 40%
     * of the list. With 20 items, child 9 leaves 11 < 12 and returns true, while child 8 leaves 12
     * and returns false. A child at or beyond the count returns false.
     */
    public boolean NearEndOfList(int childPosition) {
        if (getItemCount() < childPosition) {
            return false;
        }
        return getItemCount() > childPosition && getItemCount() - childPosition < getItemCount() * 0.60;
    }

    /**
     * Serves both normal and spotlight cards. Its views are looked up once per inflated layout and
     * reused across binds.
     */
    static class ArticleViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        TextView title;
        TextView time;
        ChipGroup chipGroup;
        TextView authorName;
        ImageView authorImage;

        public ArticleViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.img);
            title = view.findViewById(R.id.title);
            time = view.findViewById(R.id.time);
            chipGroup = view.findViewById(R.id.chipGroup);
            authorImage = view.findViewById(R.id.authorImg);
            authorName = view.findViewById(R.id.authorName);
        }
    }

    static class AdViewHolder extends RecyclerView.ViewHolder {

        TemplateView templateView;

        public AdViewHolder(View view) {
            super(view);
            templateView = view.findViewById(R.id.my_template);
        }
    }

    public interface IPostClickListener {
        void onItemClick(Post result);
    }

    /**
     * Row kinds, with id used as RecyclerView's view type number.
     */
    enum VIEW_TYPE {
        ARTICLE(0),
        SPOTLIGHT_ARTICLE(1),
        NATIVE_AD(2)
        ;

        final int id;
        VIEW_TYPE(int _id) {
            id = _id;
        }

        /**
         * Any id other than 0 or 1 maps to NATIVE_AD, so an unknown view type inflates the ad
         * template.
         */
        static VIEW_TYPE GET(int _id) {
            switch (_id) {
                case 0:
                    return ARTICLE;
                case 1:
                    return SPOTLIGHT_ARTICLE;
                default:
                    return NATIVE_AD;
            }
        }
    }
}
