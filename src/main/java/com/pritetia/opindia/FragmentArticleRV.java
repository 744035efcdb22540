/*
 * Shows a list chosen by catID: -1 gives a YouTube video list with the page buttons and ad hidden,
 * -2 gives the newest posts, and any other value gives the posts of that category. FirstLaunch
 * fetches the first page on a worker thread, then installs an RVAdapter on the UI thread and
 * starts PreFetch, which appends a larger batch and moves page to 5. When the list is scrolled to
 * its end and stops, the next page is loaded, gated by canLoadMore, which Timer tasks reopen after
 * 2 s or 5 s. The up and down buttons change page and call loadByPage on a new thread. Network
 * calls run off the UI thread; view changes are posted with runOnUiThread.
 */
package com.pritetia.opindia;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pritetia.opindia.Models.Post;
import com.pritetia.opindia.Models.YouTubeVidList;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class FragmentArticleRV extends Fragment {

    /**
     * Each instance keeps its own counter. As a short, it wraps past 32767.
     */
    private short page = 1;
    private ShimmerFrameLayout shimmer_rv;

    /**
     * Stays closed until PreFetch has appended its posts and 2 s have passed. It is read on the UI
     * thread and set to true by the Timer's thread.
     */
    private boolean canLoadMore = false;

    /**
     * One Timer per fragment runs every task that reopens the gate.
     */
    private Timer timer = new Timer();

    /**
     * The no-argument constructor leaves -1, so a fragment that Android recreates through it shows
     * the video list.
     */
    private int catID = -1;

    private RecyclerView rv;

    public FragmentArticleRV() {
    }

    FragmentArticleRV(int catID) {
        this.catID = catID;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment, container, false);
        rv = v.findViewById(R.id.rv);
        shimmer_rv = v.findViewById(R.id.shimmer_rv);
        AdView adView = v.findViewById(R.id.adView);
        // The video list has no page buttons and no ad; the other lists get both.
        if (catID == -1) {
            v.findViewById(R.id.fabs_layout).setVisibility(View.GONE);
            adView.setVisibility(View.GONE);
        } else {
            FloatingActionButton b1 = v.findViewById(R.id.b1);
            FloatingActionButton b2 = v.findViewById(R.id.b2);
            b1.setOnClickListener(this::UpPage);
            b2.setOnClickListener(this::DownPage);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
        FirstLaunch();
        return v;
    }

    /**
     * Runs off the UI thread, started once the adapter is set. It appends prefetched posts, then
     * opens the gate after 2 s.
     */
    private void PreFetch() {
        List<Post> posts;
        if (catID == -2)
            posts = NetworkHelper.getInstance().GetNewPosts(1, 40, 10, CoreKernel.GetBaseURL());
        else
            posts = NetworkHelper.getInstance().GetPostsByCatId(catID, 1, 10, 40, CoreKernel.GetBaseURL());
        try {
            ((RVAdapter) rv.getAdapter()).AddToAdapter(posts);
            TimerTask tt = new TimerTask() {
                @Override
                public void run() {
                    canLoadMore = true;
                }
            };
            timer.schedule(tt, 2000);
        } catch (Exception ignored) {
        }
        // Set to 5 whether or not the append succeeded, so the next scroll load asks for page 6.
        page = (short) (1 + 4);
    }

    private void FirstLaunch() {
        final Context context = getContext();
        CoreKernel.GetInstance().AppClickUp();
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // A new thread is built on every scroll-state change but started only when the
                // gate below is open.
                Thread loadNext = new Thread(() -> {
                    if (catID == -1)
                        return;
                    List<Post> posts;
                    // Incremented on the worker thread before the fetch: with page at 5 after
                    // PreFetch, this call requests page 6.
                    page++;
                    if (catID == -2)
                        posts = NetworkHelper.getInstance().GetNewPosts(page, CoreKernel.GetBaseURL());
                    else
                        posts = NetworkHelper.getInstance().GetPostsByCatId(catID, page, CoreKernel.GetBaseURL());
                    try {
                        RVAdapter a = (RVAdapter) rv.getAdapter();
                        a.AddToAdapter(posts);
                        ((Activity) getContext()).runOnUiThread(() -> {
                            rv.setLayoutManager(new GridLayoutManager(context, 1));
                            // The layout manager is replaced, then the list jumps 8 items short of
                            // its new end; with 50 items it lands on position 42.
                            rv.scrollToPosition(a.getItemCount() - 8);
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
                View rootView = ((Activity) context).getWindow().getDecorView().getRootView();
                //noinspection ConstantConditions
                if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE && catID != -1) {
                    if (!canLoadMore) {
                        Snackbar.make(rootView, "Still loading page " + (page - 1) + "'s articles..", Snackbar.LENGTH_LONG).setDuration(2500).show();
                    } else {
                        Snackbar.make(rootView, "Going to page " + page, Snackbar.LENGTH_LONG).setDuration(2000).show();
                        loadNext.start();
                        // Closed at once on the UI thread, so more idle events in the next 5 s
                        // show only the "Still loading" message.
                        canLoadMore = false;
                        TimerTask tt = new TimerTask() {
                            @Override
                            public void run() {
                                canLoadMore = true;
                            }
                        };
                        timer.schedule(tt, 5000);
                    }
                }
            }
        });
        Thread firstLoad = new Thread(() -> {
            List<Post> posts = new LinkedList<>();
            if (catID == -2) {
                List<Post> firstposts = NetworkHelper.getInstance().GetFirstPosts(CoreKernel.GetBaseURL());
                // On a null result the shimmer stays visible, but an adapter is still set below
                // with the empty list.
                if (firstposts != null) {
                    posts.addAll(firstposts);
                    ((Activity) getContext()).runOnUiThread(() -> {
                        shimmer_rv.setVisibility(View.GONE);
                        rv.setVisibility(View.VISIBLE);
                    });
                }
            } else if (catID != -1) {
                // page is still 1 here, because PreFetch hasn't run yet.
                List<Post> catPosts = NetworkHelper.getInstance().GetPostsByCatId(catID, page, CoreKernel.GetBaseURL());
                if (catPosts != null) {
                    posts.addAll(catPosts);
                    ((Activity) getContext()).runOnUiThread(() -> {
                        shimmer_rv.setVisibility(View.GONE);
                        rv.setVisibility(View.VISIBLE);
                    });
                }
            } else {
                // The video list installs its own YTAdapter, passing the fragment's lifecycle, and
                // gets no prefetch or scroll paging.
                YouTubeVidList vids = NetworkHelper.GetYoutubeVids(50);
                if (vids != null)
                    ((Activity) getContext()).runOnUiThread(() -> {
                        rv.setLayoutManager(new GridLayoutManager(context, 1));
                        rv.setAdapter(new YTAdapter(vids, context, getLifecycle()));
                        shimmer_rv.setVisibility(View.GONE);
                        rv.setVisibility(View.VISIBLE);
                    });
            }
            // For post lists, the prefetch starts after the UI-thread setAdapter, so it has an
            // adapter to add to. posts is empty if the first fetch returned null.
            if (catID != -1) {
                ((Activity) context).runOnUiThread(() -> {
                    rv.setLayoutManager(new GridLayoutManager(context, 1));
                    rv.setAdapter(new RVAdapter(posts, context));
                    new Thread(this::PreFetch).start();
                });
            }
        });
        try {
            firstLoad.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes network calls directly, so callers run it on a worker thread. extend true appends the
     * current page to the existing adapter; extend false builds a new adapter holding only that
     * page. Every caller here passes changepage true.
     */
    private void loadByPage(boolean extend, boolean changepage) {
        CoreKernel.GetInstance().AppClickUp();
        if (extend)
            try {
                // A null or non-RVAdapter adapter throws here; the error is printed and the list
                // is left as it was.
                RVAdapter a = (RVAdapter) rv.getAdapter();
                if (catID == -2)
                    a.AddToAdapter(NetworkHelper.getInstance().GetNewPosts(page, CoreKernel.GetBaseURL()));
                else
                    a.AddToAdapter(NetworkHelper.getInstance().GetPostsByCatId(catID, page, CoreKernel.GetBaseURL()));
                ((Activity) getContext()).runOnUiThread(() -> {
                    rv.setLayoutManager(new GridLayoutManager(getContext(), 1));
                    if (changepage)
                        rv.scrollToPosition(a.getItemCount() - 8);
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        else {
            // The fetch runs here, off the UI thread; only the adapter change is posted to it.
            RVAdapter a;
            if (catID == -2)
                a = new RVAdapter(NetworkHelper.getInstance().GetNewPosts(page, CoreKernel.GetBaseURL()), getContext());
            else
                a = new RVAdapter(NetworkHelper.getInstance().GetPostsByCatId(catID, page, CoreKernel.GetBaseURL()), getContext());
            ((Activity) getContext()).runOnUiThread(() -> {
                rv.setAdapter(a);
                if (changepage)
                    try {
                        // After a replacement the list jumps 5 items short of the end, compared
                        // with 8 on the append path.
                        rv.scrollToPosition(a.getItemCount() - 5);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
            });
        }
    }

    /**
     * Above page 1 it steps back and replaces the list with that page, so page 3 shows page 2
     * alone. On page 1 it reloads instead. Any lower value resets page to 1.
     */
    public void UpPage(View v) {
        CoreKernel.GetInstance().AppClickUp();
        View rootView = ((Activity) getContext()).getWindow().getDecorView().getRootView();
        if (page > 1)
            page--;
        else if (page == 1) {
            Snackbar.make(rootView, "Already on page 1... Reloading", Snackbar.LENGTH_LONG).setDuration(3000).show();
            ReloadPage(v);
            return;
        } else
            page = 1;
        Snackbar.make(rootView, "Going to page " + page, Snackbar.LENGTH_LONG).setDuration(3000).show();
        new Thread(() -> loadByPage(false, true)).start();
    }

    /**
     * Appends the next page to the current list instead of replacing it, and leaves canLoadMore
     * unchanged.
     */
    public void DownPage(View v) {
        CoreKernel.GetInstance().AppClickUp();
        View rootView = ((Activity) getContext()).getWindow().getDecorView().getRootView();
        page++;
        Snackbar.make(rootView, "Going to page " + page, Snackbar.LENGTH_LONG).setDuration(3000).show();
        new Thread(() -> loadByPage(true, true)).start();

    }

    /**
     * Fetches the current page again and replaces the adapter with it.
     */
    public void ReloadPage(View v) {
        View rootView = ((Activity) getContext()).getWindow().getDecorView().getRootView();
        CoreKernel.GetInstance().AppClickUp();
        Snackbar.make(rootView, "Refreshing~", Snackbar.LENGTH_LONG).setDuration(3000).show();
        new Thread(() -> loadByPage(false, true)).start();
    }
}
