/*
 * Static UI helpers that build and show the app's popup windows and wire their controls: article
 * pages, in-app web pages, search and category/tag browsing, favourites, settings and donations.
 * Every popup goes through handlePopup, which picks size and gravity from a type number and dims
 * whatever is behind it. Network fetches run on new threads, and their results come back through
 * runOnUiThread, so the Context passed around must be an Activity. Article pages lead into the
 * other helpers: their links, chips and buttons open web popups, category/tag searches, the
 * browser, the share sheet or the clipboard. A shared CoreKernel singleton supplies cached names,
 * suggestions, favourites and settings.
 */
package com.pritetia.opindia;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pritetia.opindia.Models.Post;
import com.pritetia.opindia.Models.Tag;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.snackbar.Snackbar;
import com.razorpay.Checkout;
import com.squareup.picasso.Picasso;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class ViewsHelper {
    /**
     * Process-wide singleton that every helper here uses for cached category and tag names,
     * suggestion lists, favourite checks, the GetINTESDELAY value and AppClickUp.
     */
    private static CoreKernel kernel = CoreKernel.GetInstance();

    /**
     * Matches site links of the form host/digits/digits/rest. Group 2 is greedy and captures
     * everything after the second number, which includes a trailing slash or query.
     */
    private static Pattern oP = Pattern.compile(".*(newsportal.example)\\/\\d+\\/\\d+\\/(.*)");
    /**
     * Used for links containing hindi, in the form host/one word segment/rest, with the rest in
     * group 2. For a path /hindi/some-story/, group 2 is some-story/.
     */
    private static Pattern oPH = Pattern.compile(".*(newsportal.example)\\/\\w+\\/(.*)");

    /**
     * Creates a focusable popup for popuplayout, shows it over anchor's window with a size and
     * gravity chosen by type, then dims the window behind it. Type 0 is full width by 700 px,
     * centred. Type 1 is a right-edge sidebar. Type 2 wraps its width at full height. Type 3 is
     * 80% of screen width. Type 4 is full width with wrapped height. Type 5 is 80% of screen
     * height, centred, and type 6 the same at the bottom. Type 7 is 75% height, and type 8 is full
     * screen. Callers get the popup back already showing.
     */
    public static PopupWindow handlePopup(View anchor, View popuplayout, int type,Context context){

        PopupWindow pw = null;
        // Dim level for the window behind the popup. Only the sidebar (type 1) lowers it, to 0.5.
        float dim_amount = 0.6f;
        switch (type) {
            case 0:
                pw = new PopupWindow(popuplayout,
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        700, true);
                pw.showAtLocation(anchor, Gravity.CENTER, 0,0);
                break;
            case 1:
                // Sidebar Popup for Right Side
                pw = new PopupWindow(popuplayout,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT, true);
                pw.showAtLocation(anchor, Gravity.RIGHT, 0, 0);
                dim_amount = 0.5f;
                break;
            case 2:
                pw = new PopupWindow(popuplayout,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT, true);
                pw.showAtLocation(anchor, Gravity.CENTER, 0, 0);
                break;
            case 3:
                pw = new PopupWindow(popuplayout,
                        (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8),
                        ViewGroup.LayoutParams.MATCH_PARENT, true);
                pw.showAtLocation(anchor, Gravity.CENTER, 0, 0);
                break;
            case 4:
                pw = new PopupWindow(popuplayout,
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, true);
                pw.showAtLocation(anchor, Gravity.CENTER, 0, 0);
                break;
            case 5:
                pw = new PopupWindow(popuplayout,
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        (int) (context.getResources().getDisplayMetrics().heightPixels * 0.8), true);
                pw.showAtLocation(anchor, Gravity.CENTER, 0, 0);
                break;
            case 6:
                pw = new PopupWindow(popuplayout,
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        (int) (context.getResources().getDisplayMetrics().heightPixels * 0.8), true);
                pw.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
                break;
            case 7:
                pw = new PopupWindow(popuplayout,
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        (int) (context.getResources().getDisplayMetrics().heightPixels * 0.75), true);
                pw.showAtLocation(anchor, Gravity.CENTER, 0, 0);
                break;
            case 8:
                pw = new PopupWindow(popuplayout,
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT, true);
                pw.showAtLocation(anchor, Gravity.CENTER, 0, 0);
                break;
            default:
                // Do nothing
        }

        // DIMMESS BACKGROUND FOR NEW POPUP WINDOW
        View container = pw.getContentView().getRootView();
        Context c = pw.getContentView().getContext();
        WindowManager wm = (WindowManager) c.getSystemService(Context.WINDOW_SERVICE);
        // Once the popup is shown, its root view is attached to its own window, so its layout
        // params are WindowManager params. Adding FLAG_DIM_BEHIND there and pushing the params
        // back with updateViewLayout dims everything under the popup. This step must come after
        // showAtLocation, because before that the root view has no window params.
        WindowManager.LayoutParams p = (WindowManager.LayoutParams) container.getLayoutParams();
        p.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        p.dimAmount = dim_amount;
        if (wm != null) {
            wm.updateViewLayout(container, p);
        }

        return pw;
    }

    /**
     * Loads url into a WebView inside a webpopup layout, shown as a popup of the given type. The
     * popup has buttons to close it, to reopen the current page outside the app, and to open a
     * fixed store listing.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public static void ShowWeb(String url,View anchor,Context context,int poptype){
        LayoutInflater inflater = LayoutInflater.from(context);
        View pop = inflater.inflate(R.layout.webpopup,null);
        PopupWindow pw = handlePopup(anchor,pop,poptype,context);

        View view_pw = pw.getContentView();
        final WebView wv = view_pw.findViewById(R.id.webpwv);

        // A bare WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app. JavaScript and a fixed mobile browser user agent are set before loadUrl, so
        // the first request already uses them.
        wv.setWebViewClient(new WebViewClient());
        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setUserAgentString("Mozilla/5.0 (Linux; Android 7.0; SM-G892A Build/NRD90M; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Mobile Safari/537.36 Edge/15.15063");
        wv.loadUrl(url);

        Button close_button = view_pw.findViewById(R.id.wclose);
        TextView check_browser = view_pw.findViewById(R.id.oibc);
        LinearLayout edge = view_pw.findViewById(R.id.edgec);
        close_button.setOnClickListener(v -> pw.dismiss());
        // The URL is read at tap time, so if the user has followed links inside the popup, the
        // page they reached is the one that opens externally.
        check_browser.setOnClickListener(v -> {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(wv.getUrl()));
            context.startActivity(browserIntent);
        });
        edge.setOnClickListener(v -> {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.microsoft.emmx"));
            context.startActivity(browserIntent);
        });

    }

    /**
     * Hands URL to whatever activity handles ACTION_VIEW. Failures, such as no handler being
     * installed, are printed and otherwise ignored.
     */
    public static void OpenInBrowser(Context context,String URL){
        try{
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri = Uri.parse(URL);
            intent.setData(uri);
            context.startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Opens the system chooser with URL as the text and the title plus a fixed suffix as the
     * subject.
     */
    public static void ShareTextUrl(Context context,String URL,String title) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        // This flag clears the chosen share target from this task if the task is reset from the
        // launcher.
        share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        // Add data to the intent, the receiving app will decide what to do with it.
        share.putExtra(Intent.EXTRA_SUBJECT, title + " | NewsPortal");
        share.putExtra(Intent.EXTRA_TEXT, URL);
        context.startActivity(Intent.createChooser(share, "Article from NewsPortal"));
    }

    /**
     * Puts URL on the clipboard as plain text and uses it as the clip label too. Errors, such as a
     * missing clipboard service, are printed and swallowed.
     */
    public static void CopyTextUrl(Context context,String URL){
        try{
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText(URL,URL);
            clipboard.setPrimaryClip(clip);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Drives the search popup's result list. It makes a first fetch for the search box text at
     * page 1, then fetches one more page each time the user stops scrolling at the bottom.
     * page_num, canLoadMore and the timer are created per call and shared by the fetch threads and
     * the scroll listener. canLoadMore stays false until a fetch creates the adapter, and each
     * page request turns it off for 2 seconds.
     */
    public static void search(final View anchor, final PopupWindow pop, final Context context){
        anchor.startAnimation(AnimationUtils.loadAnimation(context, R.anim.abc_popup_enter));
        // The first fetch asks for page 1. Every later fetch calls incrementAndGet before it
        // requests, so each one asks for the next page.
        final AtomicInteger page_num = new AtomicInteger(1);

        // Paging gate. It is set true by a fetch that creates the adapter and by the debounce
        // timer, and false right after each page request starts.
        final AtomicBoolean canLoadMore = new AtomicBoolean(false);
        Timer time = new Timer();
        // The Timer's thread lives until it is cancelled, so it ends with the popup.
        pop.setOnDismissListener(time::cancel);

        View view = pop.getContentView();
        AutoCompleteTextView sbox = view.findViewById(R.id.searchBox);
        RecyclerView srv = view.findViewById(R.id.sboxrv);

        Thread firstLoad = new Thread(() -> {

            // Runs off the UI thread because Search blocks on the network. The query is whatever
            // the box holds at the moment the thread runs.
            List<Post> posts = NetworkHelper.Search(sbox.getText().toString(),page_num.get(), CoreKernel.GetBaseURL());

            // A null adapter means these are the list's first results, so one is created.
            // Otherwise a non-null page is appended and the list scrolls near the start of the new
            // rows.
            Search_Adapter adp = (Search_Adapter) srv.getAdapter();
            if(adp==null){
                ((Activity) context).runOnUiThread(() -> {
                    srv.setAdapter(new Search_Adapter(posts,context));
                    srv.setLayoutManager(new LinearLayoutManager(context));
                });
                canLoadMore.set(true);
            }else if(posts!=null) {
                ((Activity) context).runOnUiThread(() -> {
                    // The adapter's list is changed on the UI thread, where the list lays it out.
                    adp.AddToAdapter(posts);
                    srv.setLayoutManager(new LinearLayoutManager(context));
                    // Example: with 20 items after adding 10, this scrolls to position 8. That is
                    // two rows above the first new item when the new items are appended at the
                    // end.
                    srv.scrollToPosition(adp.getItemCount() - posts.size() - 2);
                });
            }
        });
        firstLoad.start();

        srv.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                super.onScrollStateChanged(rv, newState);
                // A fresh thread is built on every scroll state change, but it is started only
                // when the bottom is reached while idle and paging is allowed. incrementAndGet
                // runs inside the thread, so the page number advances only for loads that actually
                // start.
                Thread loadNext = new Thread(() -> {
                    List<Post> posts = NetworkHelper.Search(sbox.getText().toString(),page_num.incrementAndGet(), CoreKernel.GetBaseURL());

                    Search_Adapter adp = (Search_Adapter) srv.getAdapter();
                    if(adp==null){
                        ((Activity) context).runOnUiThread(() -> {
                            srv.setAdapter(new Search_Adapter(posts,context));
                            srv.setLayoutManager(new LinearLayoutManager(context));
                        });
                        canLoadMore.set(true);
                    }else if(posts!=null) {
                        ((Activity) context).runOnUiThread(() -> {
                            adp.AddToAdapter(posts);
                            srv.setLayoutManager(new LinearLayoutManager(context));
                            srv.scrollToPosition(adp.getItemCount() - posts.size() - 2);
                        });
                    }
                });
                // canScrollVertically(1) returning false means the list cannot move further down,
                // so its last row is in view.
                if (!rv.canScrollVertically(1)) {
                    if(newState == RecyclerView.SCROLL_STATE_IDLE){
                        if(!canLoadMore.get()){
                            // From Android 8.1 on, the snackbar anchors on the popup's view. On
                            // older releases it anchors on the activity's root view instead.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                                Snackbar snackbar = Snackbar.make(view, "Cant load..", Snackbar.LENGTH_LONG) // don't forget to show the snackbar
                                        .setDuration(2500);
                                snackbar.show();
                            }else{
                                Snackbar snackbar = Snackbar.make(((Activity) context).getWindow().getDecorView().getRootView(), String.format("Loading page %d",page_num.get()), Snackbar.LENGTH_LONG).setDuration(2500);
                                snackbar.show();
                            }
                        }else{
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                                // The message adds 1 because loadNext has not incremented the
                                // counter yet. With page_num at 3 it says page 4, which is the
                                // page the thread then requests.
                                Snackbar snackbar = Snackbar.make(view, "Loading Page " + (page_num.get() + 1) + "...", Snackbar.LENGTH_LONG) // don't forget to show the snackbar
                                        .setDuration(2000);
                                snackbar.show();
                            }else{
                                Snackbar snackbar = Snackbar.make(((Activity) context).getWindow().getDecorView().getRootView(), String.format("Loading page %d",page_num.get()+1), Snackbar.LENGTH_LONG).setDuration(2000);
                                snackbar.show();
                            }
                            loadNext.start();
                            // Cleared right after the load starts and re-enabled by the timer 2000
                            // ms later. Repeated idle events at the bottom within that window show
                            // the cannot-load message instead of firing duplicate requests.
                            canLoadMore.set(false);
                            TimerTask deb = new TimerTask() {
                                @Override
                                public void run() {
                                    canLoadMore.set(true);
                                }
                            };
                            time.schedule(deb,2000);
                        }
                    }
                }
            }
        });

    }

    /**
     * Fetches page pagenum of the posts matching every checked chip and shows them. Each chip's
     * text is mapped back to an id through the kernel's suggestion pairs: as a category when the
     * chip's tag is "cat", as a tag otherwise. The method blocks on the network, so callers run it
     * on worker threads. A null result changes nothing, and an empty one shows a No more articles
     * snackbar.
     */
    private static void TagChipChanged(Context context, ChipGroup chipGroup, RecyclerView rv, int pagenum){
        List<Integer> cats = new ArrayList<Integer>();
        List<Integer> tags = new ArrayList<Integer>();
        for (int i = 0; i < chipGroup.getChildCount(); i++) {
            Chip chip = (Chip) chipGroup.getChildAt(i);
            if (chip.isChecked()) {
                if(chip.getTag().toString().equalsIgnoreCase("cat")){
                    // The id is the first value of the first suggested pair, so when a chip text
                    // matches several entries, the first one wins.
                    cats.add((int) kernel.GetSuggestedPairCats(chip.getText().toString()).get(0).first);
                }else{
                    tags.add((int) kernel.GetSuggestedPairTags(chip.getText().toString()).get(0).first);
                }
            }
        }
        List<Post> posts = NetworkHelper.getInstance().GetPostsByCatAndTagId(cats,tags,CoreKernel.GetBaseURL(),pagenum);
        if (posts == null) {
            return;
        } else if (posts.size() == 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                Snackbar snackbar = Snackbar.make((View) rv.getParent(), "No more articles", Snackbar.LENGTH_LONG) // don't forget to show the snackbar
                        .setDuration(3000);
                snackbar.show();
            }else{
                Snackbar snackbar = Snackbar.make(((Activity) context).getWindow().getDecorView().getRootView(), "No more articles", Snackbar.LENGTH_LONG).setDuration(3000);
                snackbar.show();
            }
            return;
        }

        // The thread only posts work to the UI thread, where the adapter is replaced or extended.
        Thread showPosts = new Thread(() -> {
            ((Activity) context).runOnUiThread(() -> {
                // Page 1 follows a chip change, so it replaces the list; later pages append.
                if (pagenum == 1) {
                    rv.setAdapter(new CatTagSearchAdapter(new ArrayList<>(), context));
                }
                CatTagSearchAdapter adapter = (CatTagSearchAdapter) rv.getAdapter();
                adapter.AddToAdapter(posts);
                rv.setLayoutManager(new LinearLayoutManager(context));
                // Example: page 1 adds 10 posts to an empty adapter and scrolls to position 0.
                // Page 2 adds 10 more and scrolls to position 10, which is the first new row when
                // posts are appended.
                rv.scrollToPosition(adapter.getItemCount() - posts.size());
            });
        });
        try {
            showPosts.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets up a category/tag browsing popup opened for one category or tag id. That id becomes the
     * first checked chip, and its first page is loaded by that id alone. Typing suggests category
     * or tag names according to the radio buttons, and picking a suggestion adds another checked
     * chip. Any chip change reloads page 1 for all checked chips via TagChipChanged. Scrolling to
     * the bottom loads the next page of that combined query, gated by canLoadMore and a 2-second
     * timer as in search.
     */
    @SuppressLint("SetTextI18n")
    public static void categoryTagSearch(final View anchor, PopupWindow pop, final Context context,int catOrTagId,boolean is_category) {
        anchor.startAnimation(AnimationUtils.loadAnimation(context, R.anim.abc_popup_enter));
        kernel.AppClickUp();
        final AtomicInteger page_num = new AtomicInteger(1);
        final AtomicBoolean canLoadMore = new AtomicBoolean(false);
        Timer time = new Timer();
        // The Timer's thread lives until it is cancelled, so it ends with the popup.
        pop.setOnDismissListener(time::cancel);

        View view_pw = pop.getContentView();

        RadioButton radio_tag = view_pw.findViewById(R.id.radio_tag);
        RadioButton radio_cat = view_pw.findViewById(R.id.radio_cat);
        Button tag_close = view_pw.findViewById(R.id.tag_close);
        tag_close.setOnClickListener(v -> pop.dismiss());

        // Preselects the radio button matching the kind of id passed in, so the first suggestions
        // come from the same kind of list.
        if(is_category){
            radio_cat.setChecked(true);
        }else{
            radio_tag.setChecked(true);
        }

        AutoCompleteTextView sbox = view_pw.findViewById(R.id.TCsearchBox);
        ChipGroup chipGroup = view_pw.findViewById(R.id.tc_chip_group);
        RecyclerView srv = view_pw.findViewById(R.id.stcboxrv);
        ShimmerFrameLayout shimmer = view_pw.findViewById(R.id.shimmer_stcboxrv);

        RecyclerView.OnScrollListener loadMoreListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                super.onScrollStateChanged(rv, newState);

                Thread loadNext = new Thread(()->{
                    // Later pages use the combined query over all checked chips, not the single-id
                    // fetch used for page 1.
                    TagChipChanged(context,chipGroup,srv,page_num.incrementAndGet());
                });

                if (!rv.canScrollVertically(1)) {
                    if(newState == RecyclerView.SCROLL_STATE_IDLE){
                        if(!canLoadMore.get()){
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                                Snackbar snackbar = Snackbar.make(view_pw, "Cant load...", Snackbar.LENGTH_LONG) // don't forget to show the snackbar
                                        .setDuration(2500);
                                snackbar.show();
                            }else{
                                Snackbar snackbar = Snackbar.make(((Activity) context).getWindow().getDecorView().getRootView(), "Cant Load...", Snackbar.LENGTH_LONG).setDuration(2500);
                                snackbar.show();
                            }
                        }else{
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                                Snackbar snackbar = Snackbar.make(view_pw, "Loading Page " + (page_num.get() + 1) + "...", Snackbar.LENGTH_LONG) // don't forget to show the snackbar
                                        .setDuration(2000);
                                snackbar.show();
                            }else{
                                Snackbar snackbar = Snackbar.make(((Activity) context).getWindow().getDecorView().getRootView(), "Loading Page " + (page_num.get() + 1) + "...", Snackbar.LENGTH_LONG).setDuration(2000);
                                snackbar.show();
                            }
                            // Same debounce as in search: the flag stays off for 2000 ms after
                            // each started load.
                            loadNext.start();
                            canLoadMore.set(false);
                            TimerTask deb = new TimerTask() {
                                @Override
                                public void run() {
                                    canLoadMore.set(true);
                                }
                            };
                            time.schedule(deb,2000);
                        }
                    }
                }
            }
        };
        srv.addOnScrollListener(loadMoreListener);

        sbox.addTextChangedListener(new TextWatcher() {
            // Latest suggestion list, replaced on every edit.
            List<String> temp;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // The radio buttons are read on each edit, so switching them changes where the
                // next suggestions come from.
                if (radio_cat.isChecked()) {
                    temp = kernel.GetSuggestedCats(s.toString());
                } else {
                    temp = kernel.GetSuggestedCTags(s.toString());
                }

                try {
                    String[] words = new String[temp.size()];
                    temp.toArray(words);
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.select_dialog_item, words);
                    ((Activity) context).runOnUiThread(() -> {
                        // A threshold of 1 lets the dropdown appear after a single typed
                        // character. A new adapter is set on every edit, so the dropdown always
                        // shows the latest suggestions.
                        sbox.setThreshold(1);
                        sbox.setAdapter(adapter);
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        sbox.setOnItemClickListener((parent, view, position, id) -> {

            Chip chip = new Chip(context);

            // The picked suggestion, now in the box, becomes a checked chip. It is tagged cat or
            // tag according to the radio state when it was picked, and TagChipChanged later uses
            // that tag to choose which id lookup applies.
            try {
                chip.setText(sbox.getText());
                chip.setCheckable(true);
                // The chip is checked before its listener is attached, so adding it does not
                // trigger a reload by itself; the explicit reload below does that once.
                chip.setChecked(true);
                if (radio_cat.isChecked()) {
                    chip.setTag("cat");
                } else {
                    chip.setTag("tag");
                }
                // Checking or unchecking any chip restarts paging at 1 and reloads from the full
                // set of checked chips, on a worker thread since TagChipChanged fetches.
                chip.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    page_num.set(1);
                    new Thread(() -> TagChipChanged(context,chipGroup,view_pw.findViewById(R.id.stcboxrv),page_num.get())).start();
                });
                chip.setChipBackgroundColor(ColorStateList.valueOf(Color.parseColor("#32afa9")));
                chipGroup.addView(chip);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Restarts paging at 1 and reloads with the new chip included. This runs even if
            // building the chip failed.
            page_num.set(1);
            new Thread(() -> TagChipChanged(context,chipGroup,view_pw.findViewById(R.id.stcboxrv),page_num.get())).start();
        });

        // Seed chip for the id this popup was opened with, named from the kernel's cache. It is
        // checked before its listener is set, so it does not start a reload of its own.
        Chip chip = new Chip(context);
        try {
            if (is_category) {
                chip.setText(kernel.GetCachedCategorySTRByID(catOrTagId));
            } else {
                chip.setText(kernel.GetCachedTagSTRByID(catOrTagId));
            }
            chip.setCheckable(true);
            chip.setChecked(true);
            if (is_category) {
                chip.setTag("cat");
            } else {
                chip.setTag("tag");
            }
            chip.setOnCheckedChangeListener((buttonView, isChecked) -> {
                page_num.set(1);
                new Thread(() -> TagChipChanged(context,chipGroup,view_pw.findViewById(R.id.stcboxrv),page_num.get())).start();
            });
            chip.setChipBackgroundColor(ColorStateList.valueOf(Color.parseColor("#32afa9")));
            chipGroup.addView(chip);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Page 1 is fetched by the single id. Only after the results are shown, on the UI thread,
        // is paging enabled and the shimmer placeholder swapped for the list.
        Thread firstLoad = new Thread(() -> {

            List<Post> posts;
            if(is_category){
                posts = NetworkHelper.getInstance().GetPostsByCatId(catOrTagId, CoreKernel.GetBaseURL());
            }else{
                posts = NetworkHelper.getInstance().GetPostsByTagId(catOrTagId, CoreKernel.GetBaseURL());

            }
            ((Activity) context).runOnUiThread(() -> {
                shimmer.setVisibility(View.GONE);

                srv.setVisibility(View.VISIBLE);
                srv.setLayoutManager(new LinearLayoutManager(context));
                srv.setAdapter(new CatTagSearchAdapter(posts, context));

                canLoadMore.set(true);
            });
        });

        try {
            firstLoad.start();
        } catch (Exception ignored) {

        }

    }

    /**
     * Wraps article HTML in a page with a dark background, white verdana text, 24 px line height,
     * orange links and a device-width viewport. content is inserted as is, without escaping.
     */
    private static String GetDecorHTML(String content) throws UnsupportedEncodingException {
        return "<html>" +
                "<head>" +
                "<style>" +
                "a{" +
                        "color:#ff9933;" +
                "}" +
                "</style>" +
                "<meta name='viewport' content='width=device-width, initial-scale=1.0'>"+
                "</head>" +
                "<body style='color:white;background:#1f1f1f;font-family:verdana;line-height:24px;'>"
                +content +
                "</body>" +
                "</html>";
    }

    /**
     * Client for the article body WebView that stops link taps from navigating in place. Site
     * links are parsed for a slug and opened as a native article page in Hindi or English. Any
     * other link, or a site link the pattern cannot match, opens in a type 5 web popup over the
     * activity.
     */
    private static WebViewClient GetModifiedWebviewClient(Context context,LayoutInflater inflater){
        return new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Matching runs on the lowercased URL, so the slug passed on is lowercase too.
                if (url.toLowerCase().contains("newsportal.example")) {
                    if(url.toLowerCase().contains("hindi")){
                        Matcher m = oPH.matcher(url.toLowerCase());
                        if(m.find()){
                            String slug = m.group(2);
                            // The trailing slash is dropped before lookup: for /hindi/some-story/,
                            // group 2 is some-story/ and the slug becomes some-story.
                            if (slug.endsWith("/")) {
                                slug = slug.substring(0, slug.length() - 1);
                            }
                            ArticleClick(context,inflater,-1,slug, NetworkHelper.base_URL.HI);
                        }else{
                            ShowWeb(url,((Activity) context).getWindow().getDecorView().getRootView(),context,5);
                        }
                    }else {
                        Matcher m = oP.matcher(url.toLowerCase());
                        if (m.find()) {
                            // For /12/34/some-story/, the two numeric segments are skipped, giving
                            // the slug some-story.
                            String slug = m.group(2);
                            if (slug.endsWith("/")) {
                                slug = slug.substring(0, slug.length() - 1);
                            }
                            ArticleClick(context,inflater, -1, slug, NetworkHelper.base_URL.EN);
                        } else {
                            ShowWeb(url, ((Activity) context).getWindow().getDecorView().getRootView(), context, 5);
                        }
                    }
                } else {
                    ShowWeb(url,((Activity) context).getWindow().getDecorView().getRootView(),context,5);
                }

                // Returning true tells the WebView the link was handled, so it never loads the
                // page itself.
                return true;
            }
        };
    }
    /**
     * Fetches one post in language lang, by id, or by slug when id is -1, then shows it with the
     * Post overload. A null result ends silently, with no popup.
     */
    private static void ArticleClick(Context context, LayoutInflater inflater, int id, String slug, NetworkHelper.base_URL lang) {
        // Callers run on the UI thread, so the blocking fetch runs on its own thread and only the
        // popup is built back on the UI thread.
        new Thread(() -> {
            Post post = null;

            if(id!=-1){
                post = NetworkHelper.getInstance().GetPostById(id,lang);
            }else{
                post = NetworkHelper.getInstance().GetPostBySlug(slug,lang);
            }

            if (post==null) {
                return;
            }

            // A lambda can capture only effectively final locals, hence this final copy of post.
            final Post found = post;
            ((Activity) context).runOnUiThread(() -> ArticleClick(context,inflater,found));
        }).start();
    }
    /**
     * Builds a full-screen article popup for post. It shows the title, decoded excerpt, featured
     * image and body, in a WebView whose links route back through this class. It also adds
     * category and tag chips that open category/tag search popups, a related articles list, and
     * buttons for browser, share, copy, favourite and close. A null post shows nothing.
     */
    private static void ArticleClick(Context context, LayoutInflater inflater, Post post){
        kernel.AppClickUp();
        if(post==null){
            return;
        }

        DBHelper db = DBHelper.GetInstance(); //To Add Favs

        View view = inflater.inflate(R.layout.article_page, null);
        final Activity a = (Activity) context;
        final PopupWindow pw = handlePopup(a.getWindow().getDecorView().getRootView(), LayoutInflater.from(context).inflate(R.layout.article_page,null), 8,context);

        View view_pw = pw.getContentView();

        TextView title = view_pw.findViewById(R.id.article_title);
        WebView wv = view_pw.findViewById(R.id.article_content);
        TextView expt = view_pw.findViewById(R.id.article_expt);
        ImageView img = view_pw.findViewById(R.id.art_img);
        Button clos = view_pw.findViewById(R.id.pclose);
        Button fav = view_pw.findViewById(R.id.popheart);

        wv.setWebViewClient(ViewsHelper.GetModifiedWebviewClient(context,inflater));
        wv.getSettings().setJavaScriptEnabled(true);

        // If the post is already a favourite, the heart button starts with the same glyph a tap on
        // it sets.
        if (kernel.IsFav(post.id)) {
            a.runOnUiThread(() -> fav.setText("\ue113"));
        }

        Button browsr = view_pw.findViewById(R.id.popbrowser);
        Button share = view_pw.findViewById(R.id.popshare);
        Button copy = view_pw.findViewById(R.id.popcopy);

        browsr.setOnClickListener(view1 -> {
            view1.startAnimation(AnimationUtils.loadAnimation(context,R.anim.abc_popup_enter));

            OpenInBrowser(context,post.link);
        });
        share.setOnClickListener(view1 -> {
            view1.startAnimation(AnimationUtils.loadAnimation(context,R.anim.abc_popup_enter));

            ShareTextUrl(context,post.link,post.getTitle());
        });
        copy.setOnClickListener(view1 -> {
            view1.startAnimation(AnimationUtils.loadAnimation(context,R.anim.abc_popup_enter));

            try {
                Snackbar snackbar = Snackbar.make(view1, "Link copied to Clipboard~", Snackbar.LENGTH_LONG) // don't forget to show the snackbar
                        .setDuration(1500);
                snackbar.show();
            } catch (Exception e) {
            }

            CopyTextUrl(context,post.link);
        });

        ChipGroup cg = view_pw.findViewById(R.id.top_cats);
        // The language comes from the post's link: any HINDI in it, ignoring case, selects the
        // Hindi caches, otherwise English. The category and tag names below are looked up in that
        // language.
        NetworkHelper.base_URL postLang = (post.link.toUpperCase().contains("HINDI")) ? NetworkHelper.base_URL.HI: NetworkHelper.base_URL.EN;
        for(final Integer catid : post.categories){
            String catstr = kernel.GetCachedCategorySTRByID(catid,postLang);
            try {
                Chip topc = new Chip(context);
                try {
                    // A category with no cached name gets no chip added to the group.
                    if(catstr!=null){
                        topc.setText(catstr);
                        topc.setChipBackgroundColor(ColorStateList.valueOf(Color.parseColor("#32afa9")));
                        cg.addView(topc);
                    }
                }catch (Exception e){
                }
                // Tapping opens a 75% height category search popup seeded with this category id.
                topc.setOnClickListener(v -> {
                    PopupWindow pw2 = handlePopup(((Activity) context).getWindow().getDecorView().getRootView(),LayoutInflater.from(context).inflate(R.layout.tag_cat_midpage,null),7,context);
                    View thisview = pw2.getContentView();
                    categoryTagSearch(thisview,pw2,context,catid,true);
                });
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        try {
            Picasso.get().load(post.jetpack_featured_media_url).into(img);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            title.setText(Html.fromHtml(post.getTitle()).toString());
            // The excerpt is URL-decoded as UTF-8 before HTML rendering. A malformed percent
            // sequence makes decode throw, and the catch then also skips loading the body, because
            // that step follows in the same block.
            expt.setText(HtmlCompat.fromHtml(URLDecoder.decode(post.getExpt(), "UTF-8"), HtmlCompat.FROM_HTML_MODE_LEGACY));
            // With a null base URL, the decorated body renders as a local document. Link taps
            // inside it go to the client set above.
            wv.loadDataWithBaseURL(null, ViewsHelper.GetDecorHTML(post.getContent()), "text/html; charset=utf-8", "UTF-8", null);
        } catch (Exception e) {
           e.printStackTrace();
        }

        ChipGroup cg2 = view_pw.findViewById(R.id.entry_chip_group);
        for (final Integer tagid : post.tags) {
            try {
                Chip Tagchip = new Chip(context);
                String tagid_str = kernel.GetCachedTagSTRByID(tagid,postLang);
                try {
                    if(tagid_str!=null){
                        Tagchip.setText(tagid_str);
                        Tagchip.setChipBackgroundColor(ColorStateList.valueOf(Color.parseColor("#ff8080")));
                        cg2.addView(Tagchip);
                    }else{
                        // An uncached tag gets no chip this time. Its name is fetched in the
                        // background and added to the tag cache, so a later article with that tag
                        // can show the chip.
                        Thread temp = new Thread(()->{

                            Tag tag_ = NetworkHelper.getInstance().GetTagById(tagid,CoreKernel.GetBaseURL());
                            if(tag_!=null){
                                kernel.AddToTagCache(tag_);
                            }
                        });
                        temp.start();
                    }
                }catch (Exception ignored){
                }
                Tagchip.setOnClickListener(v -> {
                    PopupWindow pw2 = handlePopup(((Activity) context).getWindow().getDecorView().getRootView(),LayoutInflater.from(context).inflate(R.layout.tag_cat_midpage,null),7,context);
                    View thisview = pw2.getContentView();

                    ViewsHelper.categoryTagSearch(thisview,pw2,context, tagid,false);
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        fav.setOnClickListener(view1 -> {
            view1.startAnimation(AnimationUtils.loadAnimation(context,R.anim.abc_popup_enter));

            // Stores the id, title, image and the current base URL's language number, then posts
            // the glyph change to the UI thread.
            db.addFav(post.id,post.getTitle(),post.jetpack_featured_media_url, CoreKernel.GetBaseURL().getLangInt());
            try {
                a.runOnUiThread(() -> fav.setText("\ue113"));
            } catch (Exception ignored) {
            }

            try {
                Snackbar snackbar = Snackbar.make(view1, "Added to Favourites", Snackbar.LENGTH_LONG) // don't forget to show the snackbar
                        .setDuration(1500);
                snackbar.show();
            } catch (Exception ignored) {
            }
        });

        RecyclerView rv = view_pw.findViewById(R.id.rv);
        // Related articles scroll horizontally.
        rv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        rv.setAdapter(new RelatedRV(post.getRelatedArticles(), context));

        clos.setOnClickListener(v -> pw.dismiss());

        // With outside touches enabled and focus kept, a tap outside dismisses the popup.
        pw.setOutsideTouchable(true);
        pw.setFocusable(true);
        view.setOnTouchListener((v, event) -> true);

        pw.setOnDismissListener(pw::dismiss);
    }

    /**
     * Click listener that animates the tapped view and opens article id, in English when hindi is
     * false.
     */
    public static View.OnClickListener ArticleClickListener(final Context context, LayoutInflater inflater, int id, boolean hindi){
        return view -> {
            view.startAnimation(AnimationUtils.loadAnimation(context, android.R.anim.slide_out_right));

            if(!hindi){
                ArticleClick(context, inflater, id,null, NetworkHelper.base_URL.EN);
            }else{
                ArticleClick(context, inflater,id,null, NetworkHelper.base_URL.HI);
            }
        };
    }
    /**
     * Same as above, but only hindi equal to 1 selects Hindi; 0 or any other value gives English.
     */
    public static View.OnClickListener ArticleClickListener(final Context context, LayoutInflater inflater, int id, int hindi){
        return view -> {
            view.startAnimation(AnimationUtils.loadAnimation(context, android.R.anim.slide_out_right));

            if(hindi!=1){
                ArticleClick(context, inflater, id,null, NetworkHelper.base_URL.EN);
            }else{
                ArticleClick(context, inflater,id,null, NetworkHelper.base_URL.HI);
            }
        };
    }
    /**
     * Opens an already loaded post directly, with no fetch.
     */
    public static View.OnClickListener ArticleClickListener(final Context context, LayoutInflater inflater, Post post) {
        return view -> {
            view.startAnimation(AnimationUtils.loadAnimation(context, android.R.anim.slide_out_right));

            ArticleClick(context, inflater, post);
        };
    }

    /**
     * Shows the settings popup: a slider for the click count read by GetINTESDELAY, and a language
     * choice stored under LANG in the PREFERENCE preferences. A missing LANG is written as EN
     * without checking either radio button. Any exception while building the popup sets the delay
     * to 8 instead.
     */
    @SuppressLint("SetTextI18n")
    public static void QueryIntesAds(Context context) {
        try {
            final Activity a = (Activity) context;

            PopupWindow pw = handlePopup(a.getWindow().getDecorView().getRootView(), LayoutInflater.from(context).inflate(R.layout.settings_popup, null), 4, context);
            View view_pw = pw.getContentView();

            SeekBar slider = view_pw.findViewById(R.id.adslider);
            TextView clicks_text = view_pw.findViewById(R.id.clicktext);
            TextView tick_green = view_pw.findViewById(R.id.tickgreen);
            RadioButton radio_eng = view_pw.findViewById(R.id.radio_eng);
            RadioButton radio_hindi = view_pw.findViewById(R.id.radio_hindi);
            SharedPreferences sharedPreferences = context.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE);
            RadioGroup langrg = view_pw.findViewById(R.id.lang_group);
            Button sett_clos = view_pw.findViewById(R.id.settings_close);
            sett_clos.setOnClickListener(v -> pw.dismiss());

            clicks_text.setText("After " + kernel.GetINTESDELAY() + " clicks");
            // Slider progress is ten times the delay, so a delay of 8 shows as progress 80.
            slider.setProgress((int)(kernel.GetINTESDELAY()/0.1));

            if (sharedPreferences.contains("LANG")) {
                String lang = sharedPreferences.getString("LANG", "EN");
                if (lang.equalsIgnoreCase("HI")) {
                    radio_hindi.setChecked(true);
                } else {
                    radio_eng.setChecked(true);
                }
            } else {
                sharedPreferences.edit().putString("LANG", "EN").apply();
            }

            slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    tick_green.startAnimation(AnimationUtils.loadAnimation(context, R.anim.abc_popup_exit));
                    tick_green.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // Converts back to clicks by taking a tenth, truncating, and raising anything
                    // below 2 to 2. Progress 80 gives 8, progress 57 gives 5, and progress 15
                    // gives 1, which is raised to 2.
                    int val = (int) (seekBar.getProgress() * 0.1);
                    if (val < 2) {
                        val = 2;
                    }
                    clicks_text.setText("After " + val + " clicks");
                    SharedPreferences.Editor spe = sharedPreferences.edit();
                    // The value is saved under INTESADS1 and also set on the kernel, so it takes
                    // effect immediately and persists in preferences.
                    spe.putInt("INTESADS1", val);
                    spe.apply();
                    kernel.SetINTESDELAY(val);
                    tick_green.setVisibility(View.VISIBLE);
                    tick_green.startAnimation(AnimationUtils.loadAnimation(context, R.anim.abc_popup_enter));
                }
            });

            // Writes HI or EN depending on which radio button is checked after the change.
            langrg.setOnCheckedChangeListener((radioGroup, id) -> {
                if (radio_hindi.isChecked()) {
                    sharedPreferences.edit().putString("LANG", "HI").apply();
                } else {
                    sharedPreferences.edit().putString("LANG", "EN").apply();
                }
            });
        } catch (Exception e) {
            kernel.SetINTESDELAY(8);
        }
    }

    /**
     * Shows the support popup, with a button that opens the site's support page in the browser and
     * an amount field. A non-blank amount in rupees is passed to startPayment as paise.
     */
    public static void Donate(Context context){
        try {
            final Activity a = (Activity) context;
            PopupWindow pw = handlePopup(a.getWindow().getDecorView().getRootView(), LayoutInflater.from(context).inflate(R.layout.payment_pw, null), 4, context);
            View view_pw = pw.getContentView();

            Button close = view_pw.findViewById(R.id.pay_close);
            close.setOnClickListener(v -> pw.dismiss());

            EditText amount_et = view_pw.findViewById(R.id.pay_amount);
            Button razorpaybutton = view_pw.findViewById(R.id.pay_razor);

            Button onlinepaybutton = view_pw.findViewById(R.id.pay_online);
            onlinepaybutton.setOnClickListener(v -> OpenInBrowser(context,"https://www.newsportal.example/support/?utm_source=app&utm_medium=app&utm_campaign=support"));

            razorpaybutton.setOnClickListener( v -> {
                if(amount_et.getText().toString().trim().isEmpty()){
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                        Snackbar snackbar = Snackbar.make(v, "Amount can't be empty (っ °Д °;)っ", Snackbar.LENGTH_LONG) // don't forget to show the snackbar
                                .setDuration(2500);
                        snackbar.show();
                    }else{
                        Snackbar snackbar = Snackbar.make(((Activity) context).getWindow().getDecorView().getRootView(), "Amount can't be empty (っ °Д °;)っ", Snackbar.LENGTH_LONG).setDuration(2500);
                        snackbar.show();
                    }
                }else{
                    // Rupees to paise: entering 50 passes 5000.
                    startPayment(context,Integer.parseInt(String.valueOf(Integer.parseInt(amount_et.getText().toString())*100)));
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Opens the Razorpay checkout over the activity with a fixed name, description, image and INR
     * currency, plus the amount as a string of paise. A failure while building the options or
     * opening the checkout shows an error toast.
     */
    private static void startPayment(Context context, final int paise) {
        /*
          You need to pass current activity in order to let Razorpay create CheckoutActivity
         */
        final Activity activity = (Activity) context;
        Log.println(1,"paise",""+paise);
        final Checkout co = new Checkout();

        co.setKeyID("YOUR_RAZORPAY_KEY_ID");

        try {
            JSONObject options = new JSONObject();
            options.put("name", "NewsPortal");
            options.put("description", "Voluntary Contribution");
            options.put("image", "https://pbs.twimg.com/profile_images/1053913042176495616/zz0ZWkjl_400x400.jpg");
            options.put("currency", "INR");
            options.put("amount", String.valueOf(paise)); //pass amount in currency subunits
            co.open(activity, options);
        } catch(Exception e) {
            Toast.makeText(activity, "Error in payment: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Shows the kernel's favourites as posts in a single-column grid inside a type 4 popup. Errors
     * are printed, and no popup content is set.
     */
    public static void ShowFavs(Context context){
        try {
            List<Post> favs = CoreKernel.GetInstance().GetFavsAsList();
            PopupWindow pw = handlePopup(((Activity) context).getWindow().getDecorView().getRootView(), LayoutInflater.from(context).inflate(R.layout.fav_pw, null), 4, context);
            View view_pw = pw.getContentView();

            Button close = view_pw.findViewById(R.id.fav_close);
            close.setOnClickListener(v -> pw.dismiss());

            RecyclerView rv = view_pw.findViewById(R.id.fav_rv);

            ((Activity) context).runOnUiThread(() -> {

                rv.setLayoutManager(new GridLayoutManager(context, 1));
                rv.setAdapter(new FavAdapter(favs, context));

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Maps a category/tag id to the HTML entity of its icon glyph
    public static String GetIconSTR(int ID){
        // The result is HTML entity text, so it appears as a glyph only where it is rendered as
        // HTML. Some ids share an entity (58 and 9492, 10572 and 10573, 10578 and 10579). Any id
        // not listed, including 0 or a negative one, gets the default entity.
        String iconstr = null;
        switch (ID) {
            case 1:
                iconstr = "&#xED15;"; break;
            case 57:
                iconstr = "&#xEA4A;"; break;
            case 58:
                iconstr = "&#xED58;"; break;
            case 59:
                iconstr = "&#xE125;"; break;
            case 61:
                iconstr = "&#xEA91;"; break;
            case 9474:
                iconstr = "&#xEC61;"; break;
            case 9475:
                iconstr = "&#xEB8C;"; break;
            case 9476:
                iconstr = "&#xE8B8;"; break;
            case 9477:
                iconstr = "&#xECA7;"; break;
            case 9478:
                iconstr = "&#xF1AD;"; break;
            case 9479:
                iconstr = "&#xED53;"; break;
            case 9480:
                iconstr = "&#xF78D;"; break;
            case 9482:
                iconstr = "&#xF739;"; break;
            case 9483:
                iconstr = "&#xE82D;"; break;
            case 9484:
                iconstr = "&#xF17F;"; break;
            case 9485:
                iconstr = "&#xF161;"; break;
            case 9486:
                iconstr = "&#xE11D;"; break;
            case 9487:
                iconstr = "&#xF540;"; break;
            case 9488:
                iconstr = "&#xF584;"; break;
            case 9489:
                iconstr = "&#xE1DE;"; break;
            case 9491:
                iconstr = "&#xE1CE;"; break;
            case 9492:
                iconstr = "&#xED58;"; break;
            case 9495:
                iconstr = "&#xEADF;"; break;
            case 9813:
                iconstr = "&#xE00A;"; break;
            case 9814:
                iconstr = "&#xEDFB;"; break;
            case 10571:
                iconstr = "&#xEC19;"; break;
            case 10572:
            case 10573:
                iconstr = "&#xE877;"; break;
            case 10574:
                iconstr = "&#xE7FC;"; break;
            case 10578:
            case 10579:
                iconstr = "&#xF71E;"; break;
            case 10626:
                iconstr = "&#xF592;"; break;
            default:
                iconstr = "&#xED0C;";
        }
        return iconstr;
    }
}
