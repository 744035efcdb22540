/*
 * Supplies a ViewPager2 with two pages built from the same Post: a NewsPageFragment at position 0
 * and a NewsWebPageFragment at every other position.
 */
package com.pritetia.opindia.adapters;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.pritetia.opindia.NewsPageFragment;
import com.pritetia.opindia.NewsWebPageFragment;
import com.pritetia.opindia.models.Post;

public class NewsPageVPAdapter extends FragmentStateAdapter {

    private final Post post;

    public NewsPageVPAdapter(Fragment fragment, Post _post) {
        super(fragment);
        post = _post;
    }

    @Override
    public Fragment createFragment(int position) {
        if (position == 0) {
            return NewsPageFragment.newInstance(post);
        } else {
            return NewsWebPageFragment.newInstance(post);
        }
    }

    @Override
    public int getItemCount() {
        // The count is fixed at 2, so createFragment is only asked for positions 0 and 1.
        return 2;
    }
}
