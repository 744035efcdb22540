/*
 * Holds typed references to the views of the fragment_bottom_tag layout so callers avoid repeated
 * lookups. Either inflate overload creates the view tree and hands its root to bind. bind looks up
 * each required child by id and builds the holder only when all five are found; otherwise it
 * throws a NullPointerException naming the first absent id. The root must be a RelativeLayout, and
 * bottomContainer is that same root object rather than a separate child.
 */
package com.pritetia.opindia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritetia.opindia.R;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.progressindicator.LinearProgressIndicator;

public final class FragmentBottomTagBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bottomContainer;

  @NonNull
  public final ChipGroup bottomTagChipGroup;

  @NonNull
  public final Button openSearch;

  @NonNull
  public final LinearProgressIndicator progressBar;

  @NonNull
  public final RecyclerView sheetPostRecycler;

  @NonNull
  public final RelativeLayout tagLayout;

  /**
   * Private so every instance comes through bind, which has already checked that each argument is
   * non-null.
   */
  private FragmentBottomTagBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bottomContainer, @NonNull ChipGroup bottomTagChipGroup,
      @NonNull Button openSearch, @NonNull LinearProgressIndicator progressBar,
      @NonNull RecyclerView sheetPostRecycler, @NonNull RelativeLayout tagLayout) {
    this.rootView = rootView;
    this.bottomContainer = bottomContainer;
    this.bottomTagChipGroup = bottomTagChipGroup;
    this.openSearch = openSearch;
    this.progressBar = progressBar;
    this.sheetPostRecycler = sheetPostRecycler;
    this.tagLayout = tagLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBottomTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBottomTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from parent
    // without adding the view. The view is added below only when asked, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_bottom_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBottomTagBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The root itself serves as bottomContainer, so no lookup is needed. The cast throws
      // ClassCastException if the layout root is not a RelativeLayout.
      RelativeLayout bottomContainer = (RelativeLayout) rootView;

      id = R.id.bottomTagChipGroup;
      ChipGroup bottomTagChipGroup = ViewBindings.findChildViewById(rootView, id);
      if (bottomTagChipGroup == null) {
        break missingId;
      }

      id = R.id.openSearch;
      Button openSearch = ViewBindings.findChildViewById(rootView, id);
      if (openSearch == null) {
        break missingId;
      }

      id = R.id.progressBar;
      LinearProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.sheetPostRecycler;
      RecyclerView sheetPostRecycler = ViewBindings.findChildViewById(rootView, id);
      if (sheetPostRecycler == null) {
        break missingId;
      }

      id = R.id.tagLayout;
      RelativeLayout tagLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagLayout == null) {
        break missingId;
      }

      return new FragmentBottomTagBinding((RelativeLayout) rootView, bottomContainer,
          bottomTagChipGroup, openSearch, progressBar, sheetPostRecycler, tagLayout);
    }
    // Example: if openSearch is absent, id still holds R.id.openSearch and the later views are
    // never checked. The message then ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
