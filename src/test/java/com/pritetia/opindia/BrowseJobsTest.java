/*
 * Drives the browsing jobs of the main screen under Robolectric: the tag sheet opened from an
 * article's chip, the author dialog, the quick and article searches with Load More, bookmarking,
 * and the language switch. launch() gives each test its own freshly launched activity. Tests then
 * reach screens by clicking views and wait on AppHost.settle conditions before asserting. The
 * helpers share one path: latestList finds the home's first Latest page and its cards,
 * openFirstLatest taps the top card, and find walks fragment managers depth first to locate each
 * screen by class. The titles and counts asserted here come from fixed test data.
 */
package com.pritetia.opindia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.search.SearchView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Tag sheet, author, both searches, bookmarks, language; and their rules. */
@RunWith(RobolectricTestRunner.class)
public class BrowseJobsTest {
    /**
     * Title of the first Latest card in English and the only "metro" search result; several tests
     * compare against it.
     */
    private static final String METRO = "City council approves a new metro line";
    private MainActivity main;

    @Before
    public void launch() throws Exception {
        // JUnit runs this before every test, so no test drives an activity left over from another
        // one.
        main = AppHost.launchMain().get();
    }

    @Test
    public void tagCategorySheet() throws Exception {
        // Tag names reach the article's chips from the cache, which the 15 s refresher reads.
        for (int i = 0; i < 4 && !MainActivity.englishTagsDict.containsKey(102); i++) {
            // Each 15 s advance of the main looper gives the refresher's timer a chance to fire.
            // The loop allows up to four rounds and stops once tag 102 is in the English map,
            // because the article's chips need that name to show Economy.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
            AppHost.settle(() -> MainActivity.englishTagsDict.containsKey(102), 20);
        }
        Fragment article = openFirstLatest();
        Chip economy = null;
        ChipGroup tags = article.getView().findViewById(R.id.tagsChipGroup);
        // Every chip is scanned for the Economy label, since this test does not rely on chip
        // order.
        for (int i = 0; i < tags.getChildCount(); i++) {
            if (((Chip) tags.getChildAt(i)).getText().toString().equals("Economy")) economy = (Chip) tags.getChildAt(i);
        }
        assertNotNull(economy);
        economy.performClick();
        // The sheet is looked up from the activity's manager downwards, because find also searches
        // child managers.
        AppHost.settle(() -> find(main.getSupportFragmentManager(), BottomTagFragment.class) != null, 10);
        BottomTagFragment sheet = find(main.getSupportFragmentManager(), BottomTagFragment.class);
        RecyclerView list = sheet.getView().findViewById(R.id.sheetPostRecycler);
        // The list fills asynchronously. Waiting for exactly 3 items keeps the count and title
        // asserts off a partly loaded list.
        AppHost.settle(() -> list.getAdapter().getItemCount() == 3, 100);
        ChipGroup chip = sheet.getView().findViewById(R.id.bottomTagChipGroup);
        assertEquals("Economy", ((Chip) chip.getChildAt(0)).getText().toString());
        // Posts 101, 104 and 110 carry tag 102.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(METRO, cardTitle(list, 0));
        String second = cardTitle(list, 1);
        // The card's article must open inside the sheet's own child fragment manager, so both the
        // wait and the title lookup start from the sheet, not from the activity.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        AppHost.settle(() -> find(sheet.getChildFragmentManager(), NewsHolderFragment.class) != null, 10);
        assertEquals(second, articleTitle(find(sheet.getChildFragmentManager(), NewsHolderFragment.class)));
    }

    @Test
    public void author() throws Exception {
        Fragment article = openFirstLatest();
        // Tapping the author block of the first Latest article opens the author dialog.
        article.getView().findViewById(R.id.authorLayout).performClick();
        AppHost.settle(() -> find(main.getSupportFragmentManager(), AuthorDialogFragment.class) != null, 10);
        AuthorDialogFragment dialog = find(main.getSupportFragmentManager(), AuthorDialogFragment.class);
        View v = dialog.getView();
        assertEquals("Asha Verma", text(v, R.id.authorName));
        assertEquals("Asha reports on cities, transport and the economy.", text(v, R.id.author_desc));
        assertEquals("@asha_verma_reports", text(v, R.id.twitter));
        assertEquals("@asha.verma.reports", text(v, R.id.fb));
        // The profile link is built from the handle without its leading @: @asha_verma_reports
        // gives the path asha_verma_reports.
        v.findViewById(R.id.twitterLayout).performClick();
        assertEquals("https://twitter.com/asha_verma_reports", shadowOf(main).getNextStartedActivity().getDataString());
        v.findViewById(R.id.searchLayout).performClick();
        Intent search = shadowOf(main).getNextStartedActivity();
        // The name goes into the link encoded: a raw space makes a malformed link.
        assertTrue(search.getDataString().startsWith("https://bing.in?q=Asha%20Verma%20"));
        // Closing is asynchronous; the wait lets the dismissal finish before isAdded is checked.
        v.findViewById(R.id.closeButton).performClick();
        AppHost.settle(() -> false, 2);
        assertFalse(dialog.isAdded());
    }

    @Test
    public void quickSearch() throws Exception {
        SearchQuickFragment quick = searchPage(SearchQuickFragment.class);
        RecyclerView list = quick.getView().findViewById(R.id.searchRecycler);
        // submit fires the IME search action, which is what starts the query.
        submit(quick, "metro");
        AppHost.settle(() -> list.getAdapter().getItemCount() > 0, 100);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(METRO, cardTitle(list, 0));
        // Load More shows even when a single page holds every match; loadMorePastTheLastPage
        // covers pressing it in that case.
        assertEquals(View.VISIBLE, quick.loadMore.getVisibility());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // A result opened from the quick search lands in the activity's managers, not under the
        // search page.
        AppHost.settle(() -> find(main.getSupportFragmentManager(), NewsHolderFragment.class) != null, 10);
        assertEquals(METRO, articleTitle(find(main.getSupportFragmentManager(), NewsHolderFragment.class)));
    }

    @Test
    public void articleSearch() throws Exception {
        SearchPostFragment search = searchPage(SearchPostFragment.class);
        RecyclerView list = search.getView().findViewById(R.id.searchRecycler);
        // "the" is in 11 English posts; a page holds 10, and every fifth row is an ad slot.
        submit(search, "the");
        AppHost.settle(() -> list.getAdapter().getItemCount() > 0, 100);
        // Worked count: 10 posts with an ad slot at every fifth row give 4 posts, 1 slot, 4 posts,
        // 1 slot, 2 posts, which is 12 rows.
        assertEquals(12, list.getAdapter().getItemCount());
        search.loadMore.performClick();
        AppHost.settle(() -> list.getAdapter().getItemCount() > 12, 100);
        // The 11th post from page 2 adds one row. The next slot would be the 15th row, which is
        // not reached, so the total is 13.
        assertEquals(13, list.getAdapter().getItemCount());
        // After paging, row 0 may not be laid out. findViewHolderForAdapterPosition returns null
        // for such rows, so the list is scrolled back first.
        list.scrollToPosition(0);
        AppHost.settle(() -> false, 2);
        // Row 0 is a post, not an ad slot, so it has a title to compare.
        String title = cardTitle(list, 0);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        AppHost.settle(() -> find(main.getSupportFragmentManager(), NewsHolderFragment.class) != null, 10);
        assertEquals(title, articleTitle(find(main.getSupportFragmentManager(), NewsHolderFragment.class)));
    }

    @Test
    public void bookmarks() throws Exception {
        // The bookmark action sits on the bottom bar of the article holder, which is the parent of
        // the page fragment that openFirstLatest returns.
        Fragment holder = openFirstLatest().getParentFragment();
        BottomAppBar bar = holder.getView().findViewById(R.id.bottom_app_bar);
        // performIdentifierAction runs the menu item's handler as a tap would.
        bar.getMenu().performIdentifierAction(R.id.bookmark_post, 0);
        AppHost.settle(() -> false, 10);
        main.getOnBackPressedDispatcher().onBackPressed();
        MainActivity.bottomNavigationView.setSelectedItemId(R.id._bookmarks);
        AppHost.settle(() -> find(main.getSupportFragmentManager(), BookmarksFragment.class) != null, 10);
        RecyclerView list = find(main.getSupportFragmentManager(), BookmarksFragment.class).getView().findViewById(R.id.bookmark_recycler);
        AppHost.settle(() -> list.getAdapter().getItemCount() > 0, 100);
        // Only the METRO post is bookmarked, so the list holds one card.
        assertEquals(1, list.getAdapter().getItemCount());
        View card = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(METRO, text(card, R.id.title));
        // The bookmark time is shown relative to now, and it was just saved.
        assertEquals("Just now", text(card, R.id.bookmarktime));
        card.performClick();
        AppHost.settle(() -> find(main.getSupportFragmentManager(), NewsHolderFragment.class) != null, 10);
        assertEquals(METRO, articleTitle(find(main.getSupportFragmentManager(), NewsHolderFragment.class)));
    }

    @Test
    public void language() throws Exception {
        // The language button opens the dialog. Its spinner lists Gujarati at index 2, and index 1
        // is chosen next.
        main.findViewById(R.id.language_fab).performClick();
        AppHost.settle(() -> find(main.getSupportFragmentManager(), LanguageDialogFragment.class) != null, 10);
        Spinner spinner = find(main.getSupportFragmentManager(), LanguageDialogFragment.class).getView().findViewById(R.id.language_spinner);
        assertEquals("Gujarati", spinner.getAdapter().getItem(2));
        // Choosing index 1 stores languageID as the string "1". The home tabs and the Latest list
        // then reload in that language, which the next asserts read.
        spinner.setSelection(1);
        AppHost.settle(() -> false, 5);
        assertEquals("1", PreferenceManager.getDefaultSharedPreferences(main).getString("languageID", null));
        NewsHomeFragment home = find(main.getSupportFragmentManager(), NewsHomeFragment.class);
        TabLayout tabs = home.getView().findViewById(R.id.tab_layout);
        assertEquals("विशेष", tabs.getTabAt(1).getText().toString());
        assertEquals("शहर की नई मेट्रो लाइन को मंज़ूरी", cardTitle(latestList(), 0));
    }

    @Test
    public void emptyQuickSearchQuery() throws Exception {
        SearchQuickFragment quick = searchPage(SearchQuickFragment.class);
        // An empty query must be rejected with a toast rather than sent.
        submit(quick, "");
        AppHost.settle(() -> false, 5);
        assertEquals("Query cannot be empty :(", ShadowToast.getTextOfLatestToast());
        // No request: the progress bar and Load More stay hidden, the list empty.
        assertEquals(View.GONE, quick.getView().findViewById(R.id.progress_bar).getVisibility());
        assertEquals(View.GONE, quick.loadMore.getVisibility());
        assertEquals(0, ((RecyclerView) quick.getView().findViewById(R.id.searchRecycler)).getAdapter().getItemCount());
    }

    @Test
    public void loadMorePastTheLastPage() throws Exception {
        // "metro" fits one page of either search; the stand-in answers 400 for page 2.
        SearchPostFragment articles = searchPage(SearchPostFragment.class);
        // The Search tab adds both search pages, so once searchPage has found the article page the
        // quick page is found without its own wait.
        SearchQuickFragment quick = find(main.getSupportFragmentManager(), SearchQuickFragment.class);
        for (Fragment page : new Fragment[]{articles, quick}) {
            RecyclerView list = page.getView().findViewById(R.id.searchRecycler);
            // The loop handles both pages as plain Fragments, so the button is looked up by its ID
            // instead of through the loadMore field.
            Button loadMore = page.getView().findViewById(R.id.loadMoreButton);
            submit(page, "metro");
            AppHost.settle(() -> list.getAdapter().getItemCount() > 0, 100);
            // Typed but never submitted: Load More still pages through "metro".
            ((SearchView) page.getView().findViewById(R.id.searchview)).getEditText().setText("the");
            loadMore.performClick();
            // The click disables the button synchronously. Waiting for it to be enabled again
            // marks the end of the page-2 request, and the extra settle lets its result apply.
            assertFalse(loadMore.isEnabled());
            AppHost.settle(loadMore::isEnabled, 100);
            AppHost.settle(() -> false, 3);
            // An empty page past the end leaves the list shown.
            assertEquals(1, list.getAdapter().getItemCount());
            assertEquals(METRO, cardTitle(list, 0));
            assertEquals(View.GONE, page.getView().findViewById(R.id.progress_bar).getVisibility());
        }
    }

    // --- the user's paths ---

    private RecyclerView latestList() throws Exception {
        // Waits for the home fragment and for its child tagged f0, the first Latest page. It then
        // waits for card 0 to be laid out, so callers can click or read it at once.
        AppHost.settle(() -> find(main.getSupportFragmentManager(), NewsHomeFragment.class) != null
                && find(main.getSupportFragmentManager(), NewsHomeFragment.class).getChildFragmentManager().findFragmentByTag("f0") != null, 20);
        Fragment latest = find(main.getSupportFragmentManager(), NewsHomeFragment.class).getChildFragmentManager().findFragmentByTag("f0");
        RecyclerView list = latest.getView().findViewById(R.id.news_recycler);
        AppHost.settle(() -> list.findViewHolderForAdapterPosition(0) != null, 100);
        return list;
    }

    /** Taps the first Latest card; returns the article page once it shows. */
    private Fragment openFirstLatest() throws Exception {
        latestList().findViewHolderForAdapterPosition(0).itemView.performClick();
        // The wait is on the page fragment because the title lives there. The holder is then found
        // from the activity, and the page from the holder's children.
        AppHost.settle(() -> find(main.getSupportFragmentManager(), NewsPageFragment.class) != null, 20);
        NewsHolderFragment holder = find(main.getSupportFragmentManager(), NewsHolderFragment.class);
        assertEquals(METRO, articleTitle(holder));
        return find(holder.getChildFragmentManager(), NewsPageFragment.class);
    }

    private <T extends Fragment> T searchPage(Class<T> type) throws Exception {
        // Selecting the Search item builds the search pages. The wait also requires a view,
        // because callers look up views straight away.
        MainActivity.bottomNavigationView.setSelectedItemId(R.id._search);
        AppHost.settle(() -> find(main.getSupportFragmentManager(), type) != null
                && find(main.getSupportFragmentManager(), type).getView() != null, 20);
        return find(main.getSupportFragmentManager(), type);
    }

    private static void submit(Fragment page, String query) {
        SearchView searchView = page.getView().findViewById(R.id.searchview);
        // Setting the text and then calling onEditorAction with IME_ACTION_SEARCH follows the
        // keyboard's search key, so the page's editor action listener runs the query.
        searchView.getEditText().setText(query);
        searchView.getEditText().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static String articleTitle(Fragment holder) throws Exception {
        // The title is filled in asynchronously, so an empty newsTitle counts as not yet loaded.
        // The page is looked up again on each check.
        AppHost.settle(() -> {
            NewsPageFragment page = find(holder.getChildFragmentManager(), NewsPageFragment.class);
            return page != null && page.getView() != null && !text(page.getView(), R.id.newsTitle).isEmpty();
        }, 100);
        return text(find(holder.getChildFragmentManager(), NewsPageFragment.class).getView(), R.id.newsTitle);
    }

    private static String cardTitle(RecyclerView list, int pos) {
        // Works only for laid-out rows; for any other row the holder is null and this throws.
        return text(list.findViewHolderForAdapterPosition(pos).itemView, R.id.title);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The first fragment of that type, depth first through child fragment managers. */
    static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            // A match is returned before its children are searched, so an outer fragment wins over
            // a nested one of the same class.
            if (type.isInstance(f)) return type.cast(f);
            // Only added fragments are descended into, because getChildFragmentManager throws
            // IllegalStateException on a fragment that has no host.
            if (f.isAdded()) {
                T child = find(f.getChildFragmentManager(), type);
                if (child != null) return child;
            }
        }
        return null;
    }
}
