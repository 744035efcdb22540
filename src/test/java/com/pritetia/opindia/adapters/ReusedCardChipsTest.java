/*
 * Checks that a card holder reused across three posts shows only the current post's tag chips, in
 * both the feed adapter and the bookmarks adapter. A single holder is made for position 0's view
 * type and bound to positions 0, 1 and 2 in turn, and after each bind the chip texts are read out.
 * Tag ids are turned into names through the static MainActivity.englishTagsDict, which the test
 * fills first.
 */
package com.pritetia.opindia.adapters;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.gson.Gson;
import com.pritetia.opindia.MainActivity;
import com.pritetia.opindia.R;
import com.pritetia.opindia.db.BookmarkedPost;
import com.pritetia.opindia.models.Post;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/** A card reused for another post shows that post's tag chips only (feeds and Bookmarks). */
@RunWith(RobolectricTestRunner.class)
public class ReusedCardChipsTest {
    private static Post post(int id, String tags) {
        return new Gson().fromJson("{\"id\":" + id + ",\"link\":\"https://www.news-portal.example/" + id + "/\","
                + "\"date_gmt\":\"2024-05-04T10:15:00\",\"title\":{\"rendered\":\"Post " + id + "\"},"
                + "\"categories\":[],\"tags\":[" + tags + "],\"yoast_head_json\":{\"schema\":{\"@graph\":[]}}}", Post.class);
    }

    private static String chips(RecyclerView.ViewHolder holder) {
        ChipGroup group = holder.itemView.findViewById(R.id.chipGroup);
        StringBuilder names = new StringBuilder();
        // Each chip text ends with ';', so "Sports;" means exactly one chip and an empty string
        // means none.
        for (int i = 0; i < group.getChildCount(); i++) names.append(((Chip) group.getChildAt(i)).getText()).append(';');
        return names.toString();
    }

    private static String[] rebind(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter, Context context) {
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(context), adapter.getItemViewType(0));
        String[] shown = new String[3];
        // Binding in order means a chip left over from the previous post would show up in the next
        // entry.
        for (int position = 0; position < 3; position++) {
            adapter.bindViewHolder(holder, position);
            shown[position] = chips(holder);
        }
        return shown;
    }

    @Test
    public void aReusedCardShowsOnlyTheNewPostsTags() {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_App);
        // The map is static, so these entries stay for later tests that run in the same JVM.
        MainActivity.englishTagsDict.put(101, "Sports");
        MainActivity.englishTagsDict.put(102, "Rivers");
        // The third post has no tags, so its entry must be empty even though the same holder
        // showed "Rivers" just before.
        String[] expected = {"Sports;", "Rivers;", ""};

        PostsRecyclerAdapter feed = new PostsRecyclerAdapter(context,
                new ArrayList<>(Arrays.asList(post(1, "101"), post(2, "102"), post(3, ""))), null);
        assertEquals(Arrays.asList(expected), Arrays.asList(rebind(feed, context)));

        ArrayList<BookmarkedPost> saved = new ArrayList<>();
        // Tag ids are passed as strings here, and the long is the same instant as the date string
        // counted in epoch seconds.
        saved.add(new BookmarkedPost(1, "Post 1", null, "2024-05-04T10:15:00", 0, new String[0], new String[]{"101"}, 1714817700L));
        saved.add(new BookmarkedPost(2, "Post 2", null, "2024-05-04T10:15:00", 0, new String[0], new String[]{"102"}, 1714817700L));
        // A post saved without tags comes back from the database with an empty array.
        saved.add(new BookmarkedPost(3, "Post 3", null, "2024-05-04T10:15:00", 0, new String[0], new String[0], 1714817700L));
        assertEquals(Arrays.asList(expected), Arrays.asList(rebind(new BookmarkedPostsRecyclerAdapter(context, saved, null), context)));
    }
}
