/*
 * Supplies the main screen's tabs: two fixed tabs, then one per category from CoreKernel, each tab
 * a FragmentArticleRV for an ID. The list is built once, in the constructor, in the current
 * language, and both the fragments and the titles are looked up through it by position.
 */
package com.pritetia.opindia;

import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ViewPagerAdapter extends FragmentPagerAdapter {
    List<Pair<Integer , String>> CatIdNamePair = new ArrayList<>();

    public ViewPagerAdapter(@NonNull FragmentManager fm) {
        super(fm);

        // Tab 0 pairs ID -2 with the latest label and tab 1 pairs ID -1 with the videos label. The
        // EN base URL gets English labels, and any other gets the alternate labels.
        if(CoreKernel.GetBaseURL().equals(NetworkHelper.base_URL.EN)) {
            CatIdNamePair.add(new Pair<>(-2, "Latest"));
            CatIdNamePair.add(new Pair<>(-1, "Videos"));
        }
        else {
            CatIdNamePair.add(new Pair<>(-2, "नवीनतम"));
            CatIdNamePair.add(new Pair<>(-1, "वीडियो"));
        }
        // Categories follow in the map's iteration order, starting at position 2.
        for (Map.Entry<Integer, String> entry : CoreKernel.GetInstance().GetCategories().entrySet())
            CatIdNamePair.add(new Pair<>(entry.getKey(), entry.getValue()));

    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Position 1 always gives the -1 fragment, the same as its list entry. A position past the
        // list falls back to -2.
        if(position == 1)
            return new FragmentArticleRV(-1);
        if(position < CatIdNamePair.size())
            return new FragmentArticleRV(CatIdNamePair.get(position).first);
        else
            return new FragmentArticleRV(-2);
    }

    @Override
    public int getCount() {
        return CatIdNamePair.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // An out-of-range position gets the latest label in the current language, matching
        // getItem's fallback.
        if(position < CatIdNamePair.size())
            return CatIdNamePair.get(position).second;
        else {
            if (CoreKernel.GetBaseURL().equals(NetworkHelper.base_URL.EN))
                return "Latest";
            else
                return "नवीनतम";
        }
    }
}
