/*
 * Binds the bookmarks fragment layout: a RelativeLayout root holding one RecyclerView for the
 * bookmark list. inflate builds the tree and passes it to bind. bind resolves the list by id and
 * throws, naming that id, when the list is absent.
 */
package com.pritetia.opindia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritetia.opindia.R;

public final class FragmentBookmarksBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView bookmarkRecycler;

  private FragmentBookmarksBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView bookmarkRecycler) {
    this.rootView = rootView;
    this.bookmarkRecycler = bookmarkRecycler;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBookmarksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBookmarksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and then calling addView keeps root as the fragment layout
    // rather than the parent.
    View root = inflater.inflate(R.layout.fragment_bookmarks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBookmarksBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.bookmark_recycler;
      RecyclerView bookmarkRecycler = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkRecycler == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, even after the list
      // was found.
      return new FragmentBookmarksBinding((RelativeLayout) rootView, bookmarkRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
