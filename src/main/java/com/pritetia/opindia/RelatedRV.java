/*
 * Shows a list of related posts, each row with its title, a sharp image and a blurred copy of the
 * same image. The constructor stores the list and context. onBindViewHolder reads one post per
 * row, sets its title and click handlers, then starts two Picasso loads of the post's media URL.
 * The blurred load goes through a Target kept in the image view's tag, so a recycled row can
 * cancel the load it started for an earlier post.
 */
package com.pritetia.opindia;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pritetia.opindia.Models.Jetpack_related_posts;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.List;

public class RelatedRV extends RecyclerView.Adapter<RelatedRV.ArticleViewHolder> {

    private List<Jetpack_related_posts> articles;

    private Context cc;
    private LayoutInflater mInflater;

    private final CoreKernel kernel;

    @NonNull
    @Override
    public ArticleViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.related_item, viewGroup, false);
        return new ArticleViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ArticleViewHolder holder, int position) {

        Jetpack_related_posts article = articles.get(position);

        try {
            // Html.fromHtml turns tags and entities in the title into plain text, e.g. "A &amp; B"
            // shows as "A & B".
            holder.title.setText(Html.fromHtml(article.title).toString());

            // A long press shows a dialog of three fixed strings, and the item handler is empty,
            // so picking one only closes the dialog. Returning true marks the long press as
            // handled, so no click follows it.
            holder.itemView.setOnLongClickListener(view -> {
                final CharSequence[] items = {"#PKMKB","\uD83D\uDE24","(╯‵□′)╯︵┻━┻"};

                AlertDialog.Builder ad = new AlertDialog.Builder(cc);
                ad.setTitle("You found an Easter \uD83E\uDD5A");
                ad.setItems(items, (dialog, which) -> {

                });
                ad.show();
                return true;
            });
            // A tap opens the post through a listener built from the post id and the current
            // language's int, both read at bind time.
            holder.itemView.setOnClickListener(ViewsHelper.ArticleClickListener(cc, mInflater, article.id, CoreKernel.GetBaseURL().getLangInt()));
        }catch (Exception e){
            e.printStackTrace();
        }

        try {
            // The sharp view gets a plain Picasso load with the default image as placeholder.
            Picasso.get()
                    .load(article.GetMediaURL())
                    .placeholder(R.drawable.defaultimg)
                    .into(holder.nbimg);

            // Picasso holds a Target only weakly, so this one is stored in the view's tag below to
            // keep it reachable until the bitmap arrives. The arriving bitmap is blurred with the
            // adapter's context and shown in the blurred view.
            Target target = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    holder.bimg.setImageBitmap(BlurKt.blur(cc, bitmap));
                }
                @Override
                public void onBitmapFailed(Exception e, Drawable errorDrawable) { }
                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) { }
            };
            // A recycled row's earlier blur load is cancelled, so it can't land on this post.
            if (holder.bimg.getTag() instanceof Target) Picasso.get().cancelRequest((Target) holder.bimg.getTag());
            holder.bimg.setTag(target);
            Picasso.get()
                    .load(article.GetMediaURL())
                    .error(R.drawable.logo)
                    .placeholder(R.drawable.defaultimg)
                    .into(target);


        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        // A null list makes size() throw, and the catch turns that into a count of 0.
        try {
            return articles.size();
        }catch (Exception e){
            return 0;
        }
    }

    /**
     * The list is kept as given, and the context serves the dialogs, the blurring and the click
     * listener's inflater.
     */
    RelatedRV(List<Jetpack_related_posts> articles, Context cc) {
        kernel = CoreKernel.GetInstance();

        this.articles = articles;
        this.cc = cc;
        this.mInflater = LayoutInflater.from(cc);
    }

    /**
     * Holds the title and both image views, looked up once per inflated row so that binding does
     * no lookups.
     */
    static class ArticleViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        ImageView nbimg;
        ImageView bimg;

        ArticleViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.itemTitle);
            nbimg = itemView.findViewById(R.id.nonblurredIMG);
            bimg = itemView.findViewById(R.id.blurredIMG);
        }
    }
}
