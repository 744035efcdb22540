/*
 * Binds the bookmarked post card layout to typed fields for its title, image, time rows, bookmark
 * icon and category chips. inflate creates the view tree and hands its root to bind. bind looks up
 * each required child by id and either returns a binding holding all of them or throws, naming the
 * first id it could not find. Callers then use these fields instead of repeated view lookups.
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

public final class BookmarkedPostCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView bookmarktime;

  /**
   * This is the same object as rootView, cast to MaterialCardView and exposed to callers under the
   * name card.
   */
  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final HorizontalScrollView categoryChipView;

  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final ImageView icbookmark;

  @NonNull
  public final ImageView ictime;

  @NonNull
  public final ImageView img;

  @NonNull
  public final TextView time;

  @NonNull
  public final RelativeLayout timeHolder;

  @NonNull
  public final TextView title;

  private BookmarkedPostCardBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView bookmarktime, @NonNull MaterialCardView card,
      @NonNull HorizontalScrollView categoryChipView, @NonNull ChipGroup chipGroup,
      @NonNull ImageView icbookmark, @NonNull ImageView ictime, @NonNull ImageView img,
      @NonNull TextView time, @NonNull RelativeLayout timeHolder, @NonNull TextView title) {
    this.rootView = rootView;
    this.bookmarktime = bookmarktime;
    this.card = card;
    this.categoryChipView = categoryChipView;
    this.chipGroup = chipGroup;
    this.icbookmark = icbookmark;
    this.ictime = ictime;
    this.img = img;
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
  public static BookmarkedPostCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookmarkedPostCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and then calling addView keeps root as the card itself, not the
    // parent, so bind receives the right view.
    View root = inflater.inflate(R.layout.bookmarked_post_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookmarkedPostCardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the id currently being looked up. When a lookup returns null, the break
    // leaves id set to that value, so the message below names the exact missing view.
    missingId: {
      id = R.id.bookmarktime;
      TextView bookmarktime = ViewBindings.findChildViewById(rootView, id);
      if (bookmarktime == null) {
        break missingId;
      }

      // The card is the root itself, so it needs no lookup and can never be reported missing.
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

      id = R.id.icbookmark;
      ImageView icbookmark = ViewBindings.findChildViewById(rootView, id);
      if (icbookmark == null) {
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

      // Reached only when all nine child lookups returned non-null views.
      return new BookmarkedPostCardBinding((MaterialCardView) rootView, bookmarktime, card,
          categoryChipView, chipGroup, icbookmark, ictime, img, time, timeHolder, title);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so a missing img
    // would be reported as com.pritetia.opindia:id/img.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
