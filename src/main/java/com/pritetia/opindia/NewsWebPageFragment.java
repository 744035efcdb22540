package com.pritetia.opindia;

import android.os.Bundle;

import com.pritetia.opindia.models.Post;

/**
 * The "Original" tab of an article: the post's own page on the site, in a WebView.
 */
public class NewsWebPageFragment extends WebsiteFragment {

    public static NewsWebPageFragment newInstance(Post post) {
        NewsWebPageFragment fragment = new NewsWebPageFragment();
        Bundle args = new Bundle();
        args.putString("url", post.getLink());
        fragment.setArguments(args);
        return fragment;
    }
}
