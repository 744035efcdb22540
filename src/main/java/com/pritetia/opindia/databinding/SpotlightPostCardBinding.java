/*
 * Maps the spotlight_post_card layout onto typed fields for its MaterialCardView root and ten
 * child views: author image and name, category chip scroller and chip group, time icon, two
 * images, time text, time holder and title. The inflate overloads inflate the layout and hand the
 * view to bind. Bind looks each child up by id in a fixed order and either builds the binding with
 * all of them or throws naming the first id it could not find. The card field and getRoot refer to
 * the same root view.
 */
package com.pritetia.opindia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritetia.opindia.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

public final class SpotlightPostCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ShapeableImageView authorImg;

  @NonNull
  public final MaterialTextView authorName;

  /**
   * Filled from the root view itself rather than from a child lookup, so it is always identical to
   * rootView.
   */
  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final HorizontalScrollView categoryChipView;

  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final ImageView ictime;

  @NonNull
  public final ImageView img;

  @NonNull
  public final ImageView spotlightImg;

  @NonNull
  public final TextView time;

  @NonNull
  public final RelativeLayout timeHolder;

  @NonNull
  public final TextView title;

  private SpotlightPostCardBinding(@NonNull MaterialCardView rootView,
      @NonNull ShapeableImageView authorImg, @NonNull MaterialTextView authorName,
      @NonNull MaterialCardView card, @NonNull HorizontalScrollView categoryChipView,
      @NonNull ChipGroup chipGroup, @NonNull ImageView ictime, @NonNull ImageView img,
      @NonNull ImageView spotlightImg, @NonNull TextView time, @NonNull RelativeLayout timeHolder,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.authorImg = authorImg;
    this.authorName = authorName;
    this.card = card;
    this.categoryChipView = categoryChipView;
    this.chipGroup = chipGroup;
    this.ictime = ictime;
    this.img = img;
    this.spotlightImg = spotlightImg;
    this.time = time;
    this.timeHolder = timeHolder;
    this.title = title;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SpotlightPostCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpotlightPostCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still applies the parent's layout parameters. The
    // explicit addView that follows requires a non-null parent when attaching is requested.
    View root = inflater.inflate(R.layout.spotlight_post_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpotlightPostCardBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so that after a break it names exactly the view that
    // was missing.
    int id;
    // Each failed lookup breaks out of this labeled block to the shared throw below. A successful
    // run returns from inside the block, so code after it runs only on failure. For example, if
    // ictime is absent, id is R.id.ictime at the break, the views found before it are discarded,
    // and the exception message carries the resource name of ictime.
    missingId: {
      id = R.id.authorImg;
      ShapeableImageView authorImg = ViewBindings.findChildViewById(rootView, id);
      if (authorImg == null) {
        break missingId;
      }

      id = R.id.authorName;
      MaterialTextView authorName = ViewBindings.findChildViewById(rootView, id);
      if (authorName == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a MaterialCardView throws
      // ClassCastException before the remaining lookups run.
      MaterialCardView card = (MaterialCardView) rootView;

      id = R.id.categoryChipView;
      HorizontalScrollView categoryChipView = ViewBindings.findChildViewById(rootView, id);
      if (categoryChipView == null) {
        break missingId;
      }

      id = R.id.chipGroup;
      ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, id);
      if (chipGroup == null) {
        break missingId;
      }

      id = R.id.ictime;
      ImageView ictime = ViewBindings.findChildViewById(rootView, id);
      if (ictime == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.spotlight_img;
      ImageView spotlightImg = ViewBindings.findChildViewById(rootView, id);
      if (spotlightImg == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.timeHolder;
      RelativeLayout timeHolder = ViewBindings.findChildViewById(rootView, id);
      if (timeHolder == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // All eleven child references are non-null at this point, matching the @NonNull fields.
      return new SpotlightPostCardBinding((MaterialCardView) rootView, authorImg, authorName, card,
          categoryChipView, chipGroup, ictime, img, spotlightImg, time, timeHolder, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
