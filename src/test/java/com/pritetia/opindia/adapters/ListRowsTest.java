/*
 * Builds feed posts from JSON with Gson, creates each adapter's view holder by hand inside a bare
 * FrameLayout, and lays it out at a fixed size so picture loads can begin. The picture checks bind
 * a row, poll AppHost.settle until a bitmap arrives, rebind the same holder to the other position
 * and see whether the old bitmap survived. The tap check clears a laid-out result list and then
 * clicks the row that is still attached.
 */
package com.pritetia.opindia.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.pritetia.opindia.AppHost;
import com.pritetia.opindia.R;
import com.pritetia.opindia.models.JetpackRelatedPost;
import com.pritetia.opindia.models.Post;
import com.pritetia.opindia.models.SearchPost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * List rows: every feed post gets a row, a reused row shows only its own post's pictures, and a
 * tap while the results change does nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class ListRowsTest {
    /**
     * One picture address serves author pictures, featured media and related-post images, so any
     * bitmap left in a row can only have come from a post that carries it.
     */
    private static final String IMAGE = "https://www.news-portal.example/wp-content/uploads/metro-line.png";
    /**
     * Rows are inflated through this themed context so that the app theme's attributes resolve in
     * their layouts.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_App);

    /** A feed post; an author with a picture is added when asked. */
    private static Post post(int id, String image, boolean author) {
        // Without an author the @graph array stays empty; with one it holds a Person node whose
        // image url is IMAGE.
        String graph = author ? "{\"@type\":\"Person\",\"name\":\"Asha Verma\",\"image\":{\"url\":\"" + IMAGE + "\"}}" : "";
        // An empty image gives an empty jetpack_featured_media_url, which the carousel check reads
        // to find the row that has the picture.
        return new Gson().fromJson("{\"id\":" + id + ",\"link\":\"https://www.news-portal.example/" + id + "/\","
                + "\"date_gmt\":\"2024-05-04T10:15:00\",\"title\":{\"rendered\":\"Post " + id + "\"},\"jetpack_featured_media_url\":\"" + image + "\","
                + "\"categories\":[],\"tags\":[],\"yoast_head_json\":{\"schema\":{\"@graph\":[" + graph + "]}}}", Post.class);
    }

    /** Lays a view out at a fixed size, as a window would (image loads wait for a size). */
    private static void layOut(View view) {
        // EXACTLY specs force 400 by 800 whatever the view asks for, because a picture load waits
        // until its view has a size.
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 800);
    }

    private static RecyclerView.ViewHolder holder(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter, Context context) {
        // The holder takes position 0's view type and is later bound to other positions, so the
        // tests rely on those positions sharing that type.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(context), adapter.getItemViewType(0));
        layOut(holder.itemView);
        return holder;
    }

    /** Binds a position with a picture, lets it arrive, then binds the one without to the same row. */
    private static boolean pictureStays(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter, Context context, int with) throws Exception {
        RecyclerView.ViewHolder holder = holder(adapter, context);
        ImageView view = holder.itemView.findViewById(R.id.carousel_image_view);
        adapter.bindViewHolder(holder, with);
        // The assert below makes the test fail when the picture never arrives, so a false result
        // from this method cannot come from a load that failed.
        AppHost.settle(() -> view.getDrawable() instanceof BitmapDrawable, 50);
        assertTrue(view.getDrawable() instanceof BitmapDrawable);
        // Works only for two rows: with is 0 or 1, so with = 0 binds position 1 and with = 1 binds
        // position 0.
        adapter.bindViewHolder(holder, 1 - with);
        // The condition never holds, so all ten rounds run and a late load from the first bind has
        // time to land.
        AppHost.settle(() -> false, 10);
        // True means the first post's picture is still shown on a row bound to a post without one.
        return view.getDrawable() instanceof BitmapDrawable;
    }

    @Test
    public void everyFeedPostGetsARow() {
        ArrayList<Post> posts = new ArrayList<>();
        for (int id = 1; id <= 14; id++) posts.add(post(id, "", false));
        PostsRecyclerAdapter feed = new PostsRecyclerAdapter(context, posts, null);
        Set<String> shown = new HashSet<>();
        // Positions whose row has no title view are skipped, so only rows that show a post count
        // toward the set.
        for (int position = 0; position < feed.getItemCount(); position++) {
            RecyclerView.ViewHolder row = feed.createViewHolder(new FrameLayout(context), feed.getItemViewType(position));
            feed.bindViewHolder(row, position);
            TextView title = row.itemView.findViewById(R.id.title);
            if (title != null) shown.add(title.getText().toString());
        }
        // Fourteen distinct titles, "Post 1" to "Post 14", mean no post was dropped or shown
        // twice.
        assertEquals(14, shown.size());
    }

    @Test
    public void aReusedRowShowsOnlyItsOwnPictures() throws Exception {
        AppHost.start();
        PostsRecyclerAdapter feed = new PostsRecyclerAdapter(context, new ArrayList<>(Arrays.asList(post(1, "", true), post(2, "", false))), null);
        RecyclerView.ViewHolder card = holder(feed, context);
        feed.bindViewHolder(card, 0);
        // Post 1 has an author with a picture and post 2 has none, so the author image must be
        // hidden once the holder is rebound.
        feed.bindViewHolder(card, 1);
        assertEquals(View.GONE, card.itemView.findViewById(R.id.authorImg).getVisibility());

        Gson gson = new Gson();
        JetpackRelatedPost[] related = {
                gson.fromJson("{\"id\":1,\"date\":\"\",\"title\":\"One\",\"img\":{\"src\":\"" + IMAGE + "\"},\"url\":\"\",\"excerpt\":\"\"}", JetpackRelatedPost.class),
                gson.fromJson("{\"id\":2,\"date\":\"\",\"title\":\"Two\",\"img\":{\"src\":\"\"},\"url\":\"\",\"excerpt\":\"\"}", JetpackRelatedPost.class)};
        // Only related position 0 has a picture (position 1 has an empty src), so false means
        // rebinding cleared it.
        assertFalse(pictureStays(new RelatedNewsAdapter(related, null), context, 0));
        // The carousel shuffles the given list in place, which tells where the picture went.
        ArrayList<Post> carousel = new ArrayList<>(Arrays.asList(post(1, IMAGE, false), post(2, "", false)));
        CarouselPostAdapter adapter = new CarouselPostAdapter(carousel, null);
        // If the shuffle put post 2 first, position 0's URL is empty and the picture row is 1;
        // otherwise it is 0.
        assertFalse(pictureStays(adapter, context, carousel.get(0).getJetpack_featured_media_url().isEmpty() ? 1 : 0));
    }

    @Test
    public void aTapWhileResultsChangeDoesNothing() {
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        SearchPostRecyclerAdapter results = new SearchPostRecyclerAdapter();
        list.setAdapter(results);
        results.SetPosts(Arrays.asList(new SearchPost(1, "Metro line", "https://www.news-portal.example/1/", "post", 0)));
        layOut(list);
        View row = list.getChildAt(0);
        // The row stays attached after the clear, but the position it was bound to no longer
        // exists in the adapter.
        results.ClearPosts();
        // performClick returns true once a click listener has run; the test passes if that
        // listener ends without throwing on the stale position.
        assertTrue(row.performClick());
    }
}
