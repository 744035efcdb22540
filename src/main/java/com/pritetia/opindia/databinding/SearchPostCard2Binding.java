/*
 * Binds the search_post_card2 layout to typed fields: a MaterialCardView root and the TextView
 * with id title. Both inflate overloads end in bind, which can also wrap an already inflated view,
 * and getRoot and card return the same root object.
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

public final class SearchPostCard2Binding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final TextView title;

  private SearchPostCard2Binding(@NonNull MaterialCardView rootView, @NonNull MaterialCardView card,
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
  public static SearchPostCard2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchPostCard2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent supply layout parameters without attaching. Attaching is then
    // done by addView, so attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.search_post_card2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchPostCard2Binding bind(@NonNull View rootView) {
    // The root doubles as card, so a root that is not a MaterialCardView fails with a
    // ClassCastException here.
    MaterialCardView card = (MaterialCardView) rootView;

    int id = R.id.title;
    TextView title = ViewBindings.findChildViewById(rootView, id);
    // A missing title view throws at once, naming the resource id, instead of returning a binding
    // with a null field.
    if (title == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new SearchPostCard2Binding((MaterialCardView) rootView, card, title);
  }
}
