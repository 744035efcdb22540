/*
 * Shows one news post natively: title, excerpt, featured image, author, time, an HTML body in a
 * WebView, tag and category chips, and a related-posts list. The post arrives as a Parcelable
 * "post" argument, or it is fetched on a background thread from a "search_post" argument. Until
 * the post exists, onViewCreated returns early; the fetch then calls it again. Link taps in the
 * body are intercepted: site URLs are cut down to a slug and opened as a native holder fragment
 * with a language number, and any other link opens in a website fragment. onViewCreated sets
 * isDark before building the HTML, so the theme check must stay ahead of the load.
 */
package com.pritetia.opindia;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pritetia.opindia.adapters.RelatedNewsAdapter;
import com.pritetia.opindia.models.JetpackRelatedPost;
import com.pritetia.opindia.models.Post;
import com.pritetia.opindia.models.SearchPost;
import com.pritetia.opindia.models.YoastGraphItem;
import com.pritetia.opindia.network.repositories.PostRepository;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.squareup.picasso.Picasso;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link NewsPageFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class NewsPageFragment extends Fragment {
    /**
     * The post being shown. It stays null until the argument is read or the background fetch
     * delivers it, and every render step in onViewCreated assumes it is set.
     */
    private Post post;
    /**
     * Set from the night-mode flags in onViewCreated and read by getDecorHTML, so it reflects the
     * current theme only after that switch has run.
     */
    private boolean isDark = false;

    private final Pattern datePathPattern = Pattern.compile(".*(news-portal.example)\\/\\d+\\/\\d+\\/(.*)");
    private final Pattern languagePathPattern = Pattern.compile(".*(news-portal.example)\\/\\w+\\/(.*)");

    /**
     * Wraps the rendered post body in a full HTML page with a viewport meta tag and CSS that
     * scales images to the screen width and sets text spacing. The dark branch differs only in
     * white text on #232323, the same colour onViewCreated gives the container in night mode.
     */
    private String getDecorHTML(String text){
        if(!isDark){
            return "<html><head><meta name='viewport' content='width=device-width, initial-scale=1.0'><style>img{width: 100% !important; height:auto; overflow:hidden} " +
                    "video{width: 99vw;height:auto} body{line-height:24px; font-size: 18px;word-spacing: 2px; } " +
                    "table{width: 99vw;height:auto} " +
                    "a{color:#00adef;} " +
                    "</style></head><body>" + text + "</body></html>";
        }
        else{
            return "<html><head><meta name='viewport' content='width=device-width, initial-scale=1.0'><style>img{width: 100% !important; height:auto; overflow:hidden} " +
                    "video{width: 99vw;height:auto} body{line-height:24px; font-size: 18px;word-spacing: 2px; color:#fff; background:#232323} " +
                    "table{width: 99vw;height:auto} " +
                    "a{color:#00adef;} " +
                    "</style> </head><body>" + text + "</body></html>";
        }
    }

    /**
     * Builds the WebView client that sends every link tap to a new fragment instead of letting the
     * WebView navigate.
     */
    private WebViewClient GetModifiedWVClient(){
        return new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                super.shouldOverrideUrlLoading(view, request);
                boolean handled = false;
                String reqUrl = request.getUrl().toString();
                // The URL is lowercased before matching, so the host checks and both patterns
                // ignore case, and the slugs passed on are lowercase.
                if(reqUrl.toLowerCase().contains("news-portal.example")){ //This is a news site url so we handle specially

                    //language is handled first, by the site's host name, so a slug with the
                    //word "hindi" or "gujarati" in it stays on its own site

                    boolean containsHindi = reqUrl.toLowerCase().contains("hindi.news-portal.example");
                    boolean containsGujarati = reqUrl.toLowerCase().contains("gujarati.news-portal.example");

                    // Hindi links open with language number 1, Gujarati links with 2 and main-site
                    // links with 0; onViewCreated uses the same numbers to pick the tag and
                    // category dictionaries.
                    if(containsHindi){

                        Matcher m = NewsPageFragment.this.languagePathPattern.matcher(reqUrl.toLowerCase());
                        if(m.find()){
                            String slug = m.group(2);
                            // Only one trailing slash is removed, so "some-story/" becomes
                            // "some-story".
                            if(slug.endsWith("/")) slug = slug.substring(0, slug.length() - 1);

                            Fragment newFragment = NewsHolderFragment.newInstance(slug, 1);
                            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();

                            // Each target fragment is added on top of this one in R.id.container
                            // and put on the back stack, so pressing Back pops it and shows this
                            // post again.
                            transaction.add(R.id.container, newFragment);
                            transaction.addToBackStack(null);
                            transaction.setReorderingAllowed(true);

                            transaction.commit();

                            handled = true;
                        }

                    }
                    else if(containsGujarati){
                        Matcher m = NewsPageFragment.this.languagePathPattern.matcher(reqUrl.toLowerCase());
                        if(m.find()){
                            String slug = m.group(2);
                            if(slug.endsWith("/")) slug = slug.substring(0, slug.length() - 1);

                            Fragment newFragment = NewsHolderFragment.newInstance(slug, 2);
                            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();

                            transaction.add(R.id.container, newFragment);
                            transaction.addToBackStack(null);
                            transaction.setReorderingAllowed(true);

                            transaction.commit();


                            handled = true;
                        }
                    }
                    else{
                        // This date-path check runs when the URL names neither Hindi nor Gujarati.
                        Matcher m = NewsPageFragment.this.datePathPattern.matcher(reqUrl.toLowerCase());
                        // A main-site link without the two numeric segments, such as a section
                        // page, does not match and is left to the website fragment.
                        if(m.find()){
                            //load native screen for post

                            String slug = m.group(2);
                            if(slug.endsWith("/")) slug = slug.substring(0, slug.length() - 1);

                            Fragment newFragment = NewsHolderFragment.newInstance(slug, 0);
                            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();

                            transaction.add(R.id.container, newFragment);
                            transaction.addToBackStack(null);
                            transaction.setReorderingAllowed(true);

                            transaction.commit();
                            handled = true;
                        }
                    }
                }
                //by default load the request link in WebsiteFragment
                if(!handled){
                    Fragment newFragment = WebsiteFragment.newInstance(request.getUrl().toString());
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();

                    transaction.add(R.id.container, newFragment);
                    transaction.addToBackStack(null);
                    transaction.setReorderingAllowed(true);

                    transaction.commit();
                }
                // Returning true in every case stops the WebView itself from loading any link.
                return true;
            }
        };
    }

    public NewsPageFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the post under the "post" key, which onCreate checks before "search_post".
     */
    public static NewsPageFragment newInstance(Post p) {
        NewsPageFragment fragment = new NewsPageFragment();
        Bundle args = new Bundle();

        args.putParcelable("post", p);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            if(getArguments().containsKey("post")) {
                this.post = getArguments().getParcelable("post");
            }
            else if(getArguments().containsKey("search_post")) {
                PostRepository pr = new PostRepository();
                SearchPost sPost = getArguments().getParcelable("search_post");

                // post is assigned on the UI thread once the fetch returns; onCreate does not wait
                // for it. If the view already exists by then, it is filled in now.
                new Thread(()->{
                    // This runs off the main thread, and the static MainActivity.mainActivity is
                    // used to get back to the UI thread. A null result leaves the page unfilled,
                    // because onViewCreated returns on null.
                    Post fetched = pr.GetPost(sPost.getId(), sPost.getLangID());
                    MainActivity.mainActivity.runOnUiThread(() -> {
                        this.post = fetched;
                        // When getView() is still null, the view has not been created yet, and the
                        // regular onViewCreated call renders the page with the post already set.
                        if (post != null && getView() != null) onViewCreated(getView(), null);
                    });
                }).start();
            }
        }

        // Closes a bottom sheet tagged "modalBottom" in the activity's fragment manager. When
        // there is none, the null dereference is caught and ignored, as is any cast failure.
        try{
            ((BottomTagFragment)MainActivity.mainActivity.getSupportFragmentManager().findFragmentByTag("modalBottom")).dismiss();
        }
        catch (Exception e){
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_news_page, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A post fetched for a search_post argument may not be here yet; the fetch calls this
        // again once it is.
        if (post == null) return;
        WebView mWV = view.findViewById(R.id.contentWebView);

        mWV.setWebViewClient(GetModifiedWVClient());

        WebSettings webSettings = mWV.getSettings();
        // JavaScript stays off, so the styled body is shown as static HTML.
        webSettings.setJavaScriptEnabled(false);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        RelativeLayout containerRL = view.findViewById(R.id.containerRL);

        int nightModeFlags =
                getResources().getConfiguration().uiMode &
                        Configuration.UI_MODE_NIGHT_MASK;

        // Only the night-mode bits are compared; any other value reaches default and leaves isDark
        // and the background unchanged.
        switch (nightModeFlags) {
            case Configuration.UI_MODE_NIGHT_YES:
                isDark = true;
                containerRL.setBackgroundColor(Color.parseColor("#232323"));
                break;

            case Configuration.UI_MODE_NIGHT_NO:
            case Configuration.UI_MODE_NIGHT_UNDEFINED:
                isDark = false;
                containerRL.setBackgroundColor(Color.parseColor("#ffffff"));
                break;

            default: break;
        }

        TextView title = view.findViewById(R.id.newsTitle);
        TextView timeTV = view.findViewById(R.id.timeTV);
        TextView excerptTV = view.findViewById(R.id.excerpt);

        ImageView newsImage = view.findViewById(R.id.newsImage);

        TextView authorNameTV = view.findViewById(R.id.authorName);
        ImageView authorIV = view.findViewById(R.id.authorImg);

        // Image-loading failures are swallowed, so a missing featured image does not stop the rest
        // of the page from rendering.
        try{
            Picasso.get().load(post.getJetpack_featured_media_url()).into(newsImage);
        }
        catch (Exception e){
        }

        // For example, "50% rise" displays as "50 percent rise"; fromHtml also decodes entities
        // such as "&amp;".
        title.setText(Html.fromHtml(post.getTitle().getRendered().replaceAll("%", " percent")));
        excerptTV.setText(Html.fromHtml(post.getExcerpt().getRendered().replaceAll("%", " percent")));
        // Relative image and link URLs in the content resolve against the site for the post's
        // language. "%" is rewritten in the text only, so "50%" shows as "50 percent" while URLs
        // and styles inside tags keep theirs.
        mWV.loadDataWithBaseURL(getBaseUrl(), getDecorHTML(post.getContent().getRendered().replaceAll("%(?![^<]*>)", " percent")), "text/html; charset=utf-8", "UTF-8", null);

        // The Yoast schema graph is searched for the author: the first item whose type is
        // "person", ignoring case, supplies the name and, if present, the image URL.
        YoastGraphItem[] graph = post.getYoastHeadJson().getSchema().getItems();

        String authorName = null;
        String authorImg = null;

        if(graph != null){
            for (YoastGraphItem item : graph) {
                if (item.getType().equalsIgnoreCase("person")) {
                    authorName = item.getName();

                    try{
                        // A missing image object throws here and is ignored, which leaves
                        // authorImg null so the image view is hidden below.
                        authorImg = item.getImage().getUrl();
                    }
                    catch (Exception e){}

                    break;
                }
            }
        }
        if(authorName != null){
            authorNameTV.setText(authorName);

            if(authorImg != null){
                try{
                    Glide.with(authorIV).load(authorImg).placeholder(R.drawable.ic_person).into(authorIV);
                }
                catch (Exception e){ }
            }
            //we do have an author name but no url to show as image
            else{
                authorIV.setVisibility(View.GONE);
            }
        }
        else{
            // Without a person item only the name view is hidden; the author image view keeps its
            // layout default.
            authorNameTV.setVisibility(View.GONE);
        }

        timeTV.setText(post.getLocalTimeString());

        Context mContext = getContext();

        // Tag IDs are turned into titles through MainActivity's static dictionaries: the MV
        // dictionary for MV posts, otherwise by language number, with 0 for English, 1 for Hindi
        // and any other value for Gujarati.
        if(post.getTags().length > 0){
            ChipGroup tagsGroup = view.findViewById(R.id.tagsChipGroup);

            for(int x = 0; x < post.getTags().length; x++){
                Integer tag = post.getTags()[x];

                String tagTitle = null;
                // An unboxed copy, so the click listener can capture it.
                final int tagID = tag;
                if(post.isMV()){
                    tagTitle = MainActivity.MVTagsDict.get(tag);
                }
                else{
                    if(post.getLanguageID() == 0){
                        tagTitle = MainActivity.englishTagsDict.get(tag);
                    }
                    else if(post.getLanguageID() == 1){
                        tagTitle = MainActivity.hindiTagsDict.get(tag);
                    }
                    else{
                        tagTitle = MainActivity.gujaratiTagsDict.get(tag);
                    }
                }
                // IDs that are missing from the dictionary, or that map to an empty title, produce
                // no chip.
                if(tagTitle != null && !tagTitle.isEmpty()){
                    Chip chip = new Chip(mContext);

                    // Titles can hold HTML entities; fromHtml decodes them before display and
                    // before the space test below.
                    String strTagTitle = Html.fromHtml(tagTitle).toString();

                    chip.setText(strTagTitle);
                    chip.setTag(tag);



                    // MV posts get chips with no click handling.
                    if(!post.isMV()){
                        chip.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try{
                                    // The setArguments call below gives the sheet tagID and
                                    // languageID, and the sheet is shown in the child fragment
                                    // manager under the "modalBottom" tag.
                                    BottomTagFragment bottomSheetFragment = BottomTagFragment.newTagInstance(tagID, post.getLanguageID());

                                    Bundle bundle = new Bundle();
                                    bundle.putInt("tagID", tagID);
                                    bundle.putInt("languageID", post.getLanguageID());

                                    bottomSheetFragment.setArguments(bundle);
                                    bottomSheetFragment.show(getChildFragmentManager(), "modalBottom");
                                }
                                catch (Exception e){

                                }
                            }
                        });
                    }

                    // Multi-word titles get the filled label icon and single words get the tag
                    // icon: "Supreme Court" gets ic_label_fill and "Economy" gets ic_tag.
                    if(strTagTitle.trim().contains(" ")){
                        chip.setChipIconResource(R.drawable.ic_label_fill);
                    }
                    else{
                        chip.setChipIconResource(R.drawable.ic_tag);
                    }

                    tagsGroup.addView(chip);
                }
            }
        }

        // Categories use the same dictionary choice and skip rule as tags, but every category chip
        // gets the bookmark icon.
        if(post.getCategories().length > 0) {
            ChipGroup catsGroup = view.findViewById(R.id.catsChipGroup);

            for (int x = 0; x < post.getCategories().length; x++) {
                Integer category = post.getCategories()[x];

                final int catID = category;

                String catTitle = null;
                if (post.isMV()) {
                    catTitle = MainActivity.MVCatsDict.get(category);
                } else {
                    if (post.getLanguageID() == 0) {
                        catTitle = MainActivity.englishCatsDict.get(category);
                    } else if (post.getLanguageID() == 1) {
                        catTitle = MainActivity.hindiCatsDict.get(category);
                    } else {
                        catTitle = MainActivity.gujaratiCatsDict.get(category);
                    }
                }

                if(catTitle != null && !catTitle.isEmpty()) {
                    Chip chip = new Chip(mContext);

                    String strCatTitle = Html.fromHtml(catTitle).toString();

                    chip.setText(strCatTitle);
                    chip.setTag(category);

                    chip.setChipIconResource(R.drawable.ic_bookmark);

                    if (!post.isMV()) {
                        chip.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                try {
                                    // Works like the tag sheet, but is keyed by catID.
                                    BottomTagFragment bottomSheetFragment = BottomTagFragment.newCatInstance(catID, post.getLanguageID());

                                    Bundle bundle = new Bundle();
                                    bundle.putInt("catID", catID);
                                    bundle.putInt("languageID", post.getLanguageID());

                                    bottomSheetFragment.setArguments(bundle);
                                    bottomSheetFragment.show(getChildFragmentManager(), "modalBottom");
                                } catch (Exception e) {

                                }
                            }
                        });
                    }

                    catsGroup.addView(chip);
                }
            }
        }

        // Related posts are listed only for non-MV posts; tapping one opens it by ID and language
        // number in a native holder fragment on the back stack.
        if(!post.isMV()){
            RecyclerView rv = view.findViewById(R.id.carousel_recycler_view);
            rv.setLayoutManager(new LinearLayoutManager(getContext()));

            // The lambda parameter shadows the post field, so getId and getLanguageID here read
            // the related post, not the one on screen.
            RelatedNewsAdapter.IPostClickListener listener = (post) -> {
                Fragment newFragment = NewsHolderFragment.newInstance(post.getId(), post.getLanguageID());
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();

                transaction.add(R.id.container, newFragment);
                transaction.addToBackStack(null);
                transaction.setReorderingAllowed(true);

                transaction.commit();
            };

            JetpackRelatedPost[] relatedPosts = post.getJetpack_related_posts();
            RelatedNewsAdapter adapter = new RelatedNewsAdapter(relatedPosts, listener);
            rv.setAdapter(adapter);
        }

        LinearLayout authorLayout = view.findViewById(R.id.authorLayout);
        // The author dialog receives the whole post, not only the name taken from the schema graph
        // above.
        authorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AuthorDialogFragment authF = AuthorDialogFragment.newInstance(post);
                authF.show(getChildFragmentManager(), "authordialog");
            }
        });
    }

    /**
     * Picks the base URL that relative links and images in the body resolve against. MV posts get
     * the myvoice host before the language is checked; otherwise 0 gives www, 1 gives hindi and
     * any other value gives gujarati.
     */
    private String getBaseUrl(){
        if(post.isMV()){
            return "https://myvoice.news-portal.example";
        }
        else if(post.getLanguageID() == 0){
            return "https://www.news-portal.example";
        }
        else if(post.getLanguageID() == 1){
            return "https://hindi.news-portal.example";
        }
        else{
            return "https://gujarati.news-portal.example";
        }
    }
}
