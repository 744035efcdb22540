/*
 * Hosts the search screen as tabs: a ViewPager2 filled by SearchPageVPAdapter is linked to a
 * TabLayout, and once the view exists, configureTabs attaches them and then names each tab by
 * position.
 */
package com.pritetia.opindia;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.pritetia.opindia.adapters.SearchPageVPAdapter;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

public class SearchHolderFragment extends Fragment {
    public static SearchHolderFragment newInstance() {
        return new SearchHolderFragment();
    }

    public SearchHolderFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_holder, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        configureTabs(view);
    }

    /**
     * Position 0 is quick search; 1 and any other position get the article search title.
     */
    String GetTabTitle(int pos) {
        switch (pos) {
            case 0: return "Quick Search";
            case 1: return "Article Search";
            default: return "Article Search";
        }
    }

    void configureTabs(View view) {
        TabLayout tabs = view.findViewById(R.id.tab_layout);
        ViewPager2 viewPager = view.findViewById(R.id.view_pager);
        // Keeps up to two pages on either side alive instead of rebuilding them on each tab
        // switch.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new SearchPageVPAdapter(this));
        new TabLayoutMediator(tabs, viewPager, (tab, position) -> viewPager.setCurrentItem(tab.getPosition())).attach();

        // Runs after attach because the mediator creates the tabs from the adapter's page count.
        for(int i = 0; i < tabs.getTabCount(); i++) {
            TabLayout.Tab tab = tabs.getTabAt(i);
            tab.setText(GetTabTitle(i));
            tab.setIcon(GetTabIcon(i));
        }
    }

    /**
     * Same position rule as the titles: only 0 gets the quick search icon.
     */
    int GetTabIcon(int pos) {
        switch (pos) {
            case 0: return R.drawable.ic_quick_search;
            case 1: return R.drawable.ic_article_search_selector;
            default: return R.drawable.ic_article_search_selector;
        }
    }
}
