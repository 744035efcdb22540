/*
 * Supplies a ViewPager2 with two search pages: a SearchQuickFragment at position 0 and a
 * SearchPostFragment at every other position, with the count fixed at 2.
 */
package com.pritetia.opindia.adapters;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.pritetia.opindia.SearchPostFragment;
import com.pritetia.opindia.SearchQuickFragment;

public class SearchPageVPAdapter extends FragmentStateAdapter {

    public SearchPageVPAdapter(Fragment fragment) {
        super(fragment);
    }

    @Override
    public Fragment createFragment(int position) {
        if (position == 0) {
            return SearchQuickFragment.newInstance();
        } else {
            return SearchPostFragment.newInstance();
        }
    }

    @Override
    public int getItemCount() {
        return 2;
    }
}
