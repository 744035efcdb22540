/*
 * Shows a list of posts in a RecyclerView, with a native ad row at every multiple of 7 that is not
 * a multiple of 28. getItemViewType picks the row kind from the position alone. getItemCount adds
 * the ad rows to the post count, and onBindViewHolder maps an article row back to its post index
 * by subtracting the ad rows above it. Category names come from the CoreKernel cache. On a miss
 * they come from NetworkHelper on a background thread, which then fills the cache. AddToAdapter
 * appends new posts to the same list the adapter reads.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pritetia.opindia.Models.Category;
import com.pritetia.opindia.Models.Post;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.material.chip.ChipGroup;
import com.squareup.picasso.Picasso;

import java.text.DateFormatSymbols;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RVAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Appended to by AddToAdapter and handed out as is by GetArticles, so outside changes show up
     * here.
     */
    private final List<Post> articles;
    private Context cc;
    private final CoreKernel kernel;

    private LayoutInflater mInflater;
    /**
     * Matches YYYY-MM-DDTHH:MM at the start of Post.date, capturing year, month, day, hour and
     * minute as groups 1 to 5; compiled once per adapter.
     */
    private final Pattern pattern = Pattern.compile("(\\d+)[-](\\d+)[-](\\d+)[T](\\d+)[:](\\d+)");

    /**
     * cc serves the ad loader, animations and click listeners; kernel is the CoreKernel instance
     * that holds the category cache.
     */
    RVAdapter(List<Post> articles, Context cc) {
        this.articles = articles;
        this.cc = cc;
        this.mInflater = LayoutInflater.from(cc);
        this.kernel = CoreKernel.GetInstance();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Positions divisible by 4 use the wide layout and type 1 the native ad template; type 2
        // falls through to article_66.
        if (viewType == 0) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.article_wide, viewGroup, false);
            return new ArticleViewHolder(v);
        } else if (viewType == 1) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.native_ad_tem_medium, viewGroup, false);

            try {
                // The ad is requested once, when the holder is created, not on each bind, so a
                // recycled ad row keeps the ad it already shows. The callback fills the template
                // whenever the ad arrives.
                AdLoader adLoader = new AdLoader.Builder(cc, "YOUR_AD_UNIT_ID")
                        .forUnifiedNativeAd(unifiedNativeAd -> {
                            TemplateView templateView = v.findViewById(R.id.native_ad_med);

                            templateView.setNativeAd(unifiedNativeAd);
                        }).build();

                AdRequest adRequest = new AdRequest.Builder().build();

                adLoader.loadAd(adRequest);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return new UnifiedNativeAdViewHolder(v);
        }

        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.article_66, viewGroup, false);

        return new ArticleViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // Ad rows (type 1) need no binding and hold no post; article rows map past them into
        // articles.
        switch (getItemViewType(i)) {
            case 0:
            case 2: {
                ArticleViewHolder aholder = (ArticleViewHolder) viewHolder;

                try {
                    // The ad rows before i (multiples of 7 that are not multiples of 28) are not
                    // counted in articles.
                    final Post article = articles.get(i - ((i - 1) / 7 - (i - 1) / 28));

                    // A recycled row may still show another post's category, so both fields are
                    // cleared first. Only the first category is used, and a post without one
                    // shows none.
                    aholder.category.setText("");
                    aholder.icontw.setText("");
                    if (!article.categories.isEmpty()) {
                        String catName = kernel.GetCachedCategorySTRByID(article.categories.get(0));

                        aholder.icontw.setText(Html.fromHtml(ViewsHelper.GetIconSTR(article.categories.get(0))));

                        if (catName != null) {
                            aholder.category.setText(catName);
                        } else {
                            // On a cache miss, GetCatById blocks, so it runs on its own thread. The
                            // result is cached so later rows hit the cache, and is written only if
                            // the row still shows this post. Casting cc to Activity means the
                            // adapter must be built with an Activity context.
                            new Thread(() -> {
                                try {
                                    Category category = NetworkHelper.getInstance().GetCatById(article.categories.get(0), CoreKernel.GetBaseURL());
                                    if (category != null) {
                                        //Add category to cache
                                        kernel.AddToCategoryCache(category);

                                        Animation popupAnimation = AnimationUtils.loadAnimation(cc, R.anim.abc_popup_enter);
                                        popupAnimation.reset();

                                        ((Activity) cc).runOnUiThread(() -> {
                                            if (aholder.getAdapterPosition() == i) {
                                                aholder.category.clearAnimation();
                                                aholder.category.startAnimation(popupAnimation);
                                                aholder.category.setText(category.name);
                                            }
                                        });
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }).start();
                        }
                    }

                    aholder.title.setText(Html.fromHtml(article.getTitle()).toString());

                    Picasso.get()
                            .load(article.jetpack_featured_media_url)
                            .placeholder(R.drawable.loading)
                            .into(aholder.arPhoto);

                    //Extract Date
                    try {
                        String thisDate = "";
                        Matcher a = pattern.matcher(article.date);
                        // lookingAt needs the pattern only at the start, so trailing seconds or
                        // zone text are ignored. For 2021-03-05T14:07:00 the day 05 loses its
                        // leading zero and the text becomes "14:07 5 Mar'21", with the month name
                        // from DateFormatSymbols in the default locale.
                        if (a.lookingAt()) {
                            String day = a.group(3);

                            thisDate = (day.startsWith("0") ? day.substring(1) : day);
                            thisDate = a.group(4) + ":" + a.group(5) + " " + thisDate + " " + new DateFormatSymbols().getShortMonths()[Integer.parseInt(a.group(2)) - 1] + "'" + a.group(1).substring(a.group(1).length() - 2);
                        }
                        // With no match, thisDate stays empty, which clears a time left by a
                        // previous post.
                        aholder.time.setText(thisDate);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The same listener goes on the row and on the title, so a tap on either acts
                    // the same.
                    View.OnClickListener listener = ViewsHelper.ArticleClickListener(cc, mInflater, article);
                    aholder.itemView.setOnClickListener(listener);
                    aholder.title.setOnClickListener(listener);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The divisor is a random 1, 2 or 3, so a row's animation can change between
                // binds; a divisor of 1, or position 0, always gives the fade-in.
                if (i % ((int) (Math.random() * 3) + 1) == 0) {
                    Animation animation = AnimationUtils.loadAnimation(cc, android.R.anim.fade_in);
                    animation.setDuration(300);
                    aholder.itemView.startAnimation(animation);
                } else {
                    Animation animation = AnimationUtils.loadAnimation(cc, android.R.anim.slide_in_left);
                    animation.setDuration(200);
                    aholder.itemView.startAnimation(animation);
                }
            }
            break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list makes size() throw, so the count falls back to 0. Each ad row (see
        // getItemViewType) comes on top of the posts, so every post keeps a row.
        int size = 0;
        try {
            size = articles.size();
        } catch (Exception ignored) {

        }
        // Each multiple of 7 below the growing total is an ad row unless it is also a multiple of
        // 4, that is, of 28. For 20 posts, p=7, 14 and 21 each add one, giving 23; p=28 is not
        // below 23, so the loop stops.
        for (int p = 7; p < size; p += 7) {
            if (p % 4 != 0) size++;
        }
        return size;
    }

    static class ArticleViewHolder extends RecyclerView.ViewHolder {

        TextView category;
        TextView title;
        TextView time;
        ImageView arPhoto;
        ChipGroup chipGroup;
        TextView icontw;

        ArticleViewHolder(View aview) {
            super(aview);
            category = aview.findViewById(R.id.category);
            title = aview.findViewById(R.id.title);
            time = aview.findViewById(R.id.time);
            arPhoto = aview.findViewById(R.id.articleMedia);
            chipGroup = aview.findViewById(R.id.chip_group);
            icontw = aview.findViewById(R.id.icontw);
        }
    }

    static class UnifiedNativeAdViewHolder extends RecyclerView.ViewHolder {

        private UnifiedNativeAdView adView;

        public UnifiedNativeAdView getAdView() {
            return adView;
        }

        UnifiedNativeAdViewHolder(View view) {
            super(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Multiples of 4 are checked first, so 28, 56 and so on stay wide articles; the other
        // multiples of 7 are ads and everything else is type 2.
        if (position % 4 == 0)
            return 0;
        else if (position % 7 == 0)
            return 1;
        else
            return 2;
    }

    /**
     * Appends to the shared list without notifying the RecyclerView, so the caller must call a
     * notify method afterward; getItemCount then counts the new ad rows too.
     */
    public void AddToAdapter(List<Post> nArt) {
        articles.addAll(nArt);
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<Post> GetArticles() {
        return articles;
    }
}
