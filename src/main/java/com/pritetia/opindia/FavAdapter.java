/*
 * Binds a list of Fav records to rows that show a title, a plain image and a blurred copy of the
 * same image. Each bind loads the image twice through Picasso: once straight into nbimg, and once
 * into a Target that blurs the bitmap with BlurKt.blur and sets it on bimg. The Target is kept as
 * bimg's tag, so a recycled row can cancel its old load. A tap on the row or on its title opens
 * the article through ViewsHelper, using the Fav's ID and isHindi values. A long press shows a
 * dialog whose choices do nothing.
 */
package com.pritetia.opindia;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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

import com.pritetia.opindia.Models.Fav;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.List;

public class FavAdapter extends RecyclerView.Adapter<FavAdapter.ArticleViewHolder> {

    /**
     * Held by reference and never changed here, so the adapter sends no change notifications.
     */
    private final List<Fav> articles;
    private final CoreKernel kernel = CoreKernel.GetInstance();
    private Context cc;
    private LayoutInflater mInflater;

    @NonNull
    @Override
    public FavAdapter.ArticleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fav_item, parent, false);
        return new ArticleViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final ArticleViewHolder holder, int position) {
        try {
            final Fav a = articles.get(position);
            // Html.fromHtml decodes entities and drops tags, so a title such as "A &amp; B" shows
            // as "A & B".
            holder.title.setText(Html.fromHtml(a.title).toString());
            Picasso.get().load(a.img).placeholder(R.drawable.defaultimg).into(holder.nbimg);
            Target target = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    holder.bimg.setImageBitmap(com.pritetia.opindia.BlurKt.blur(cc, bitmap));
                }

                @Override
                public void onBitmapFailed(Exception e, Drawable errorDrawable) {

                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {

                }
            };
            // A recycled row's earlier blur load is cancelled, so it can't land on this post.
            if (holder.bimg.getTag() instanceof Target) Picasso.get().cancelRequest((Target) holder.bimg.getTag());
            // The tag also holds a strong reference to the Target. Picasso keeps Targets only
            // weakly, so without this reference the blur load could be dropped before it finishes.
            holder.bimg.setTag(target);
            // The error and placeholder drawables reach only onBitmapFailed and onPrepareLoad,
            // which ignore them, so bimg changes only when a bitmap loads.
            Picasso.get().load(a.img).error(R.drawable.logo).placeholder(R.drawable.defaultimg).into(target);
            holder.itemView.setOnLongClickListener(v -> {
                CharSequence[] items = new CharSequence[]{"#PKMKB", "\uD83D\uDE24", "(\u256F\u2035\u25A1\u2032)\u256F\uFE35\u253B\u2501\u253B"};
                AlertDialog.Builder ad = new AlertDialog.Builder(cc);
                ad.setTitle("You found an Easter \uD83E\uDD5A");
                ad.setItems(items, (DialogInterface dialog, int which) -> {

                });
                ad.show();
                return true;
            });
            // One listener serves both the row and the title, so a tap on either opens the same
            // article.
            View.OnClickListener onClickListener = ViewsHelper.ArticleClickListener(cc, mInflater, a.ID, a.isHindi);
            holder.itemView.setOnClickListener(onClickListener);
            holder.title.setOnClickListener(onClickListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        try {
            // If articles is null, the catch reports 0 items instead of crashing.
            return articles.size();
        } catch (Exception e) {
            return 0;
        }
    }

    FavAdapter(List<Fav> articles, Context cc) {
        this.articles = articles;
        this.cc = cc;
        mInflater = LayoutInflater.from(cc);
    }

    static class ArticleViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView nbimg, bimg;

        ArticleViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.itemTitle);
            nbimg = itemView.findViewById(R.id.nonblurredIMG);
            bimg = itemView.findViewById(R.id.blurredIMG);
        }
    }
}
