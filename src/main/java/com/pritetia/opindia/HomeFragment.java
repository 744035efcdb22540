/*
 * Builds the main screen: a bottom navigation bar swaps tab fragments into homeFragmentHolder, a
 * floating button opens a language sheet, and bannerContainer holds an IronSource banner. All
 * setup happens in onViewCreated and leans on statics in MainActivity: mainActivity must be set
 * and its ISbanner created before this view exists, and this fragment writes back both ISbanner
 * and bottomNavigationView. The chat tab is rebuilt whenever MainActivity's ChatInitialised value
 * changes. Back presses go to Home first and only reach the activity's own back handling from the
 * Home tab.
 */
package com.pritetia.opindia;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cc.crosstalk.sdk.livechat.fragments.ChatFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;

public class HomeFragment extends Fragment {
    public HomeFragment() {
    }

    /**
     * Takes no arguments, so it is the same as calling the constructor.
     */
    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // A banner left over from an earlier view of this fragment is destroyed before the try
        // block below makes a new one. ISbanner must already be non-null here; MainActivity
        // creates it during its ad setup.
        if (!MainActivity.mainActivity.ISbanner.isDestroyed()) {
            IronSource.destroyBanner(MainActivity.mainActivity.ISbanner);
        }

        // Built up front, but used only on a first creation.
        Fragment childFragment = NewsHomeFragment.newInstance();
        // Goes through the activity's fragment manager, so the child is owned by the activity, not
        // by this fragment. A restored one is kept rather than another added over it.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.homeFragmentHolder, childFragment);
            transaction.commit();
        }

        FloatingActionButton fab = view.findViewById(R.id.language_fab);

        // The sheet goes through the child fragment manager, so it belongs to this fragment,
        // unlike the tab fragments.
        fab.setOnClickListener(v -> {
            LanguageDialogFragment languageSheet = LanguageDialogFragment.newInstance();
            languageSheet.show(getChildFragmentManager(), "languagedialog");
        });

        FrameLayout bannerLayout = view.findViewById(R.id.bannerContainer);

        BottomNavigationView bnv = view.findViewById(R.id.bottomAppBar);

        // Each branch puts a fresh instance into homeFragmentHolder, so a tab's state is not kept
        // across switches. Only chat hides the language button, and the other tabs show it again.
        // Returning true for every item lets the bar mark it selected, even for an id no branch
        // matches.
        bnv.setOnItemSelectedListener(item -> {
            if (item.getItemId() == R.id._home) {
                Fragment tabFragment = NewsHomeFragment.newInstance();
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.homeFragmentHolder, tabFragment);
                transaction.commit();
                if (fab.getVisibility() != View.VISIBLE) {
                    fab.setVisibility(View.VISIBLE);
                }
            }

            if (item.getItemId() == R.id._search) {
                Fragment tabFragment = SearchHolderFragment.newInstance();
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.homeFragmentHolder, tabFragment);
                transaction.commit();
                if (fab.getVisibility() != View.VISIBLE) {
                    fab.setVisibility(View.VISIBLE);
                }
            }

            if (item.getItemId() == R.id._chat) {
                ChatFragment chatFragment = ChatFragment.newInstance("opindia", true);

                getActivity().getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.homeFragmentHolder, chatFragment)
                        .commit();

                fab.setVisibility(View.GONE);
            }

            if (item.getItemId() == R.id._bookmarks) {
                Fragment tabFragment = new BookmarksFragment();
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.homeFragmentHolder, tabFragment);
                transaction.commit();
                if (fab.getVisibility() != View.VISIBLE) {
                    fab.setVisibility(View.VISIBLE);
                }
            }

            if (item.getItemId() == R.id._settings) {
                Fragment tabFragment = SettingsFragment.newInstance();
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.homeFragmentHolder, tabFragment);
                transaction.commit();
                if (fab.getVisibility() != View.VISIBLE) {
                    fab.setVisibility(View.VISIBLE);
                }
            }

            return true;
        });

        // When the chat setup finishes, MainActivity posts true and an open chat tab is rebuilt.
        // LiveData also delivers its current value once observing starts, so this runs on every
        // new view too, even while the value is false.
        MainActivity.ChatInitialised.observe(this.getViewLifecycleOwner(), initialised -> {
            if (bnv.getSelectedItemId() == R.id._chat) {
                ChatFragment chatFragment = ChatFragment.newInstance("opindia", true);

                getActivity().getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.homeFragmentHolder, chatFragment)
                        .commit();
            }
        });

        // Overwritten by each new view, so the static always refers to the latest bar.
        MainActivity.bottomNavigationView = bnv;

        // A view can have only one parent, so the old banner is detached before a new SMART banner
        // fills the container at index 0 and loads. Any exception is swallowed and leaves the slot
        // empty.
        try {
            ViewParent parent = MainActivity.mainActivity.ISbanner.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(MainActivity.mainActivity.ISbanner);
            }
            MainActivity.mainActivity.ISbanner = IronSource.createBanner(MainActivity.mainActivity, ISBannerSize.SMART);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            bannerLayout.addView(MainActivity.mainActivity.ISbanner, 0, layoutParams);
            IronSource.loadBanner(MainActivity.mainActivity.ISbanner);
        } catch (Exception ignored) {
        }

        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // On Home, the callback disables itself and re-dispatches the press so the next
                // handler or the activity default acts, then re-enables. On any other tab,
                // selecting Home fires the item listener above, which loads the news tab.
                if (bnv.getSelectedItemId() == R.id._home) {
                    this.setEnabled(false);
                    MainActivity.mainActivity.getOnBackPressedDispatcher().onBackPressed();
                    this.setEnabled(true);
                } else {
                    bnv.setSelectedItemId(R.id._home);
                }
            }
        };

        // Tied to this view's lifecycle, so it is removed when the view is destroyed.
        MainActivity.mainActivity.getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), callback);
    }

}
