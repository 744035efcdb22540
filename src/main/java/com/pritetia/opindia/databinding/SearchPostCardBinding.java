/*
 * Wraps the search_post_card layout in typed fields: its MaterialCardView root and a TextView with
 * id title. Callers reach bind either through the inflate overloads or directly on an existing
 * view, and the card field is the very same object that getRoot returns.
 */
package com.pritetia.opindia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritetia.opindia.R;
import com.google.android.material.card.MaterialCardView;

public final class SearchPostCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final TextView title;

  private SearchPostCardBinding(@NonNull MaterialCardView rootView, @NonNull MaterialCardView card,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.card = card;
    this.title = title;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchPostCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchPostCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached so it still gets the parent's layout parameters. It is then
    // added by hand, which needs a parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.search_post_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchPostCardBinding bind(@NonNull View rootView) {
    // No lookup is done for card because it is the root; a root of any other type throws
    // ClassCastException.
    MaterialCardView card = (MaterialCardView) rootView;

    int id = R.id.title;
    TextView title = ViewBindings.findChildViewById(rootView, id);
    // Fails fast with the missing id's resource name rather than leaving title null.
    if (title == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new SearchPostCardBinding((MaterialCardView) rootView, card, title);
  }
}
