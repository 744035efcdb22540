/*
 * Binds a list of posts to RecyclerView rows and alternates between a wide and a compact row
 * layout by position. Each bind fills the title, featured image, time and first category, then
 * sets a click listener and plays an entry animation. Category names come from the shared
 * CoreKernel cache; on a miss, a background thread fetches the name, stores it in that cache and
 * writes it back on the UI thread. The displayed time is built from the post date text with a
 * regex rather than a date parser.
 */
package com.pritetia.opindia;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritetia.opindia.Models.Category;
import com.pritetia.opindia.Models.Post;
import com.google.android.material.chip.ChipGroup;
import com.squareup.picasso.Picasso;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CatTagSearchAdapter extends RecyclerView.Adapter<CatTagSearchAdapter.ArticleViewHolder> {

    private List<Post> articles = null;
    private Context context;
    private LayoutInflater mInflater;
    /**
     * Groups 1 to 5 capture year, month, day, hour and minute from text such as 2021-03-07T14:05;
     * anything after the minute is not part of the pattern.
     */
    private final Pattern pattern = Pattern.compile("(\\d+)[-](\\d+)[-](\\d+)[T](\\d+)[:](\\d+)");
    /**
     * The same process-wide kernel that the background fetch thread writes fetched categories
     * into.
     */
    private final CoreKernel kernel = CoreKernel.GetInstance();

    /**
     * Keeps the caller's list object itself, so AddToAdapter appends to that same list. A null
     * list makes getItemCount report zero.
     */
    CatTagSearchAdapter(List<Post> articles, Context context) {
        this.articles = articles;
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0, 3, 6 and so on get type 0 (the wide layout), and positions 1, 2, 4, 5 get
        // type 1, which gives one wide row followed by two compact rows.
        if(position%3==0){
            return 0;
        }else{
            return 1;
        }
    }

    @Override
    public ArticleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both layouts are wrapped in the same holder, which looks up the same view ids in either
        // one.
        if(viewType==0){
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.article_wide, parent, false);
            return new ArticleViewHolder(view);
        }else{
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.article_66, parent, false);
            return new ArticleViewHolder(view);
        }
    }

    /**
     * Appends in place and ignores a null batch; no change notification is sent from here.
     */
    public void AddToAdapter(List<Post> nToAdd) {
        if (nToAdd != null)
            articles.addAll(nToAdd);
    }

    @Override
    public void onBindViewHolder(final ArticleViewHolder holder, int position) {
        // If date_gmt does not fit this pattern, parse throws. That is only logged, and the rest of
        // the row still binds.
        SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd'T'H:mm:ss");
        try {
            final Post TargetPost = articles.get(position);
            try {
                ft.parse(TargetPost.date_gmt).getTime();
            } catch (Exception e) {
                e.printStackTrace();
            }
            String cName;
            // A recycled row may still show another post's category, so both fields are cleared
            // first. Only the first category id is used, and a post without one shows none.
            holder.category.setText("");
            holder.icontw.setText("");
            if (!TargetPost.categories.isEmpty()) {
                cName = CoreKernel.GetInstance().GetCachedCategorySTRByID(TargetPost.categories.get(0));
                holder.icontw.setText(Html.fromHtml(ViewsHelper.GetIconSTR(TargetPost.categories.get(0))));
                if (cName != null) {
                    holder.category.setText(cName);
                } else {
                    // On a cache miss, the category is fetched off the main thread. On success it is
                    // cached, then written on the UI thread with a popup animation, unless the row
                    // shows another post by then. The cast below requires the context to be an
                    // Activity.
                    Thread thread = new Thread(() -> {
                        try {
                            final Category catdata = NetworkHelper.getInstance().GetCatById(TargetPost.categories.get(0), CoreKernel.GetBaseURL());
                            if (catdata != null) {
                                kernel.AddToCategoryCache(catdata);
                                final Animation ani = AnimationUtils.loadAnimation(context, R.anim.abc_popup_enter);
                                ani.reset();
                                ((Activity) context).runOnUiThread(() -> {
                                    if (holder.getAdapterPosition() == position) {
                                        holder.category.clearAnimation();
                                        holder.category.startAnimation(ani);
                                        holder.category.setText(catdata.name);
                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
                    thread.start();
                }
            }
            // Html.fromHtml turns markup and entities in the title into plain text before it is
            // shown.
            holder.title.setText(Html.fromHtml(TargetPost.getTitle()).toString());
            // Picasso shows the loading drawable until the featured image arrives.
            Picasso.get().load(TargetPost.jetpack_featured_media_url).placeholder(R.drawable.loading).into(holder.arPhoto);
            try {
                String timeText = "";
                Matcher matcher = pattern.matcher(TargetPost.date);
                // lookingAt anchors the match at the start of the date but allows trailing text
                // such as seconds.
                if (matcher.lookingAt()) {
                    String day = matcher.group(3);
                    String dayText = day.startsWith("0") ? day.substring(1) : day;
                    // For example, 2021-03-07T14:05:00 gives hour 14, minute 05, day "07" trimmed
                    // to "7", month index 3-1=2, and year suffix "21", so in an English locale the
                    // text is 14:05 7 Mar'21.
                    timeText = matcher.group(4) + ":" + matcher.group(5) + " " + dayText + " " + new DateFormatSymbols().getShortMonths()[Integer.parseInt(matcher.group(2)) - 1] + "'" + matcher.group(1).substring(matcher.group(1).length() - 2);
                }
                // When the date does not match, the empty text still clears any time left on a
                // recycled row.
                holder.time.setText(timeText);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The same listener is set on the whole row and on the title, so a tap on either opens
            // the same post.
            View.OnClickListener listener = ViewsHelper.ArticleClickListener(context, mInflater, TargetPost);
            holder.itemView.setOnClickListener(listener);
            holder.title.setOnClickListener(listener);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The divisor is a random 1, 2 or 3, and a divisor of 1 always gives a fade. For example,
        // position 4 fades with divisor 2 and slides in with divisor 3.
        if (position % ((int) (Math.random() * 3) + 1) == 0) {
            Animation an = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
            an.setDuration(200);
            holder.itemView.startAnimation(an);
        } else {
            Animation an = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);
            an.setDuration(200);
            holder.itemView.startAnimation(an);
        }
    }

    @Override
    public int getItemCount() {
        try {
            // A null list throws here and is reported as zero items.
            return articles.size();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Looks up each child view once, when the row is created, so that binding can reuse the
     * references.
     */
    static class ArticleViewHolder extends RecyclerView.ViewHolder {
        TextView category, title, time, icontw;
        ImageView arPhoto;
        ChipGroup chipGroup;

        ArticleViewHolder(View vi) {
            super(vi);
            category = (TextView) vi.findViewById(R.id.category);
            title = (TextView) vi.findViewById(R.id.title);
            time = (TextView) vi.findViewById(R.id.time);
            arPhoto = (ImageView) vi.findViewById(R.id.articleMedia);
            chipGroup = (ChipGroup) vi.findViewById(R.id.chip_group);
            icontw = (TextView) vi.findViewById(R.id.icontw);
        }
    }

}
