/*
 * Hosts the home screen's tab pager, whose pages come from NewsHomeTabAdapter for the language
 * saved in preferences. onCreate reads that language, and onViewCreated attaches the adapter to
 * the tabs, then labels each tab and gives it an icon.
 */
package com.pritetia.opindia;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.pritetia.opindia.adapters.NewsHomeTabAdapter;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

public class NewsHomeFragment extends Fragment {

    /**
     * The language in effect when the fragment was created; it is passed to the tab adapter and is
     * not reread if the preference changes later.
     */
    int languageID = 0;

    public NewsHomeFragment() {
        // Required empty public constructor
    }

    public static NewsHomeFragment newInstance() {
        return new NewsHomeFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getContext());
        // The preference is stored as a string and parsed, with "0" as the default when it is
        // unset.
        languageID = Integer.parseInt(sp.getString("languageID", "0"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_news_home, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        configureTabs(view);
    }

    /**
     * The adapter decides how many pages there are. Titles come from the adapter, and icons are
     * set here by position.
     */
    void configureTabs(View view) {
        TabLayout tabLayout = view.findViewById(R.id.tab_layout);
        ViewPager2 viewPager = view.findViewById(R.id.view_pager);
        NewsHomeTabAdapter newsHomeTabAdapter = new NewsHomeTabAdapter(this, languageID);
        viewPager.setAdapter(newsHomeTabAdapter);
        TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> {
            viewPager.setCurrentItem(tab.getPosition());
        });
        // Attaching creates one tab per adapter page, which is why the labelling loop comes after
        // it.
        tabLayoutMediator.attach();

        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setText(newsHomeTabAdapter.GetTabTitle(i));
            // Only positions 0 to 2 get an icon; any further tab would keep only its title.
            if (i == 0)
                tab.setIcon(R.drawable.ic_fire_selector);
            else if (i == 1)
                tab.setIcon(R.drawable.ic_magic_selector);
            else if (i == 2)
                tab.setIcon(R.drawable.ic_voice);
        }
    }
}
