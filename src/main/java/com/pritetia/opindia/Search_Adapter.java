/*
 * Lists search results by title, with a randomly chosen entry animation for each bound row. The
 * constructor adopts the caller's list, AddToAdapter appends more results to that same list, and
 * onBindViewHolder sets the title and listeners for one result. getItemCount reports the list's
 * current size.
 */
package com.pritetia.opindia;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pritetia.opindia.Models.Post_Search_Result;

import java.util.ArrayList;
import java.util.List;

public class Search_Adapter extends RecyclerView.Adapter<Search_Adapter.ArticleViewHolder> {
    /**
     * This empty list is replaced by whatever the constructor receives.
     */
    private List<Post_Search_Result> articles = new ArrayList<>();

    private static boolean isPost;

    private Context cc;
    private LayoutInflater mInflater;

    @NonNull
    @Override
    public ArticleViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.search_res_item, viewGroup, false);
        return new ArticleViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ArticleViewHolder holder, int position) {
        // A failure while reading the result or building listeners is printed and skipped, and the
        // animation below still runs.
        try {
            Post_Search_Result article = articles.get(position);
            holder.title.setText(Html.fromHtml(article.title).toString());

            // Same three-string dialog as the related list: the empty item handler only lets a
            // pick close it, and returning true keeps a click from following.
            holder.itemView.setOnLongClickListener(view -> {
                final CharSequence[] items = {"#PKMKB","\uD83D\uDE24","(╯‵□′)╯︵┻━┻"};

                AlertDialog.Builder ad = new AlertDialog.Builder(cc);
                ad.setTitle("You found an Easter \uD83E\uDD5A");
                ad.setItems(items, (dialog, which) -> {

                });
                ad.show();
                return true;
            });

            // One listener, built from the result id and the current language's int, is shared by
            // the title and the row, so a tap on either opens the post.
            View.OnClickListener listener = ViewsHelper.ArticleClickListener(cc, mInflater, article.id, CoreKernel.GetBaseURL().getLangInt());
            holder.title.setOnClickListener(listener);
            holder.itemView.setOnClickListener(listener);

        }catch (Exception e){
            e.printStackTrace();
        }

        // The divisor is a random 1, 2 or 3. A divisor of 1 always picks the fade; otherwise the
        // fade happens when the position is a multiple of it. For example, position 4 fades with
        // divisor 2 but slides in with divisor 3, and position 0 always fades.
        if (position%(int)((Math.random()*3)+1) == 0){
            Animation animation = AnimationUtils.loadAnimation(cc, android.R.anim.fade_in);
            // Both animations are shortened to 200 ms.
            animation.setDuration(200);
            holder.itemView.startAnimation(animation);
        }else{
            Animation animation = AnimationUtils.loadAnimation(cc, android.R.anim.slide_in_left);
            animation.setDuration(200);
            holder.itemView.startAnimation(animation);
        }
    }

    @Override
    public int getItemCount() {
        try {
            return articles.size();
        }catch (Exception e){
            return 0;
        }
    }

    Search_Adapter(List<Post_Search_Result> articles, Context cc) {
        this.articles = articles;
        this.cc = cc;
        this.mInflater = LayoutInflater.from(cc);
    }

    /**
     * A null batch is ignored. New results go into the list given to the constructor, so the
     * caller's list grows too, and the RecyclerView shows them only after the adapter is notified.
     */
    public void AddToAdapter(List<Post_Search_Result> articles){
        if(articles == null)
            return;

        this.articles.addAll(articles);
    }

    /**
     * Keeps the title view, found once per inflated row.
     */
    static class ArticleViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        ArticleViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.s_title);
        }
    }
}
