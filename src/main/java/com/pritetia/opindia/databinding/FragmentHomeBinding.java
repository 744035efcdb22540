/*
 * Gives typed access to the root and five child views of the fragment_home layout. inflate builds
 * the tree and passes it to bind, which checks the children in a fixed order. bind either returns
 * a holder with all of them set or throws a NullPointerException naming the first id it could not
 * find. The root view must be a RelativeLayout for the final cast to succeed.
 */
package com.pritetia.opindia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritetia.opindia.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout bannerContainer;

  @NonNull
  public final BottomNavigationView bottomAppBar;

  @NonNull
  public final CoordinatorLayout bottomMenu;

  @NonNull
  public final FrameLayout homeFragmentHolder;

  @NonNull
  public final FloatingActionButton languageFab;

  private FragmentHomeBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout bannerContainer, @NonNull BottomNavigationView bottomAppBar,
      @NonNull CoordinatorLayout bottomMenu, @NonNull FrameLayout homeFragmentHolder,
      @NonNull FloatingActionButton languageFab) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.bottomAppBar = bottomAppBar;
    this.bottomMenu = bottomMenu;
    this.homeFragmentHolder = homeFragmentHolder;
    this.languageFab = languageFab;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params, and attaching is done by hand below. That
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bannerContainer;
      FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.bottomAppBar;
      BottomNavigationView bottomAppBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomAppBar == null) {
        break missingId;
      }

      // The resource id here is bottom_menu while the field is bottomMenu; the lookup depends only
      // on the resource id, not on the field name.
      id = R.id.bottom_menu;
      CoordinatorLayout bottomMenu = ViewBindings.findChildViewById(rootView, id);
      if (bottomMenu == null) {
        break missingId;
      }

      id = R.id.homeFragmentHolder;
      FrameLayout homeFragmentHolder = ViewBindings.findChildViewById(rootView, id);
      if (homeFragmentHolder == null) {
        break missingId;
      }

      id = R.id.language_fab;
      FloatingActionButton languageFab = ViewBindings.findChildViewById(rootView, id);
      if (languageFab == null) {
        break missingId;
      }

      // Reached only after all five lookups returned a view, so every field of the new holder is
      // non-null. A root that is not a RelativeLayout fails here with ClassCastException.
      return new FragmentHomeBinding((RelativeLayout) rootView, bannerContainer, bottomAppBar,
          bottomMenu, homeFragmentHolder, languageFab);
    }
    // Example: with bannerContainer present but bottomAppBar absent, id holds R.id.bottomAppBar
    // and that id's resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
