/*
 * Holds typed references to sixteen views of the fragment_news_page layout, whose root is a
 * LinearLayout rather than the RelativeLayout used by the other bindings in this package. inflate
 * builds the tree and passes its root to bind. bind looks up each view by id in a fixed order and
 * stops at the first absent one with a NullPointerException naming it. Only when all sixteen are
 * found does bind call the private constructor, so every public field of a returned holder is
 * non-null. The fields cover author views, category and tag chip rows, an image, title, excerpt
 * and time views, a carousel list and a web view.
 */
package com.pritetia.opindia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritetia.opindia.R;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

public final class FragmentNewsPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeableImageView authorImg;

  @NonNull
  public final LinearLayout authorLayout;

  @NonNull
  public final MaterialTextView authorName;

  @NonNull
  public final RecyclerView carouselRecyclerView;

  /**
   * catChipLayout and catsChipGroup are bound as two separate fields, so code can reach the
   * scroller and the chip group independently.
   */
  @NonNull
  public final HorizontalScrollView catChipLayout;

  @NonNull
  public final ChipGroup catsChipGroup;

  @NonNull
  public final RelativeLayout containerRL;

  @NonNull
  public final WebView contentWebView;

  @NonNull
  public final MaterialTextView excerpt;

  @NonNull
  public final LinearLayout excerptHolder;

  @NonNull
  public final ImageView newsImage;

  @NonNull
  public final MaterialTextView newsTitle;

  @NonNull
  public final HorizontalScrollView tagChipLayout;

  @NonNull
  public final ChipGroup tagsChipGroup;

  @NonNull
  public final LinearLayout timeHolder;

  @NonNull
  public final TextView timeTV;

  /**
   * Takes the root plus one argument per view, in the same order bind finds them. Only bind calls
   * it, after every lookup has succeeded.
   */
  private FragmentNewsPageBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeableImageView authorImg, @NonNull LinearLayout authorLayout,
      @NonNull MaterialTextView authorName, @NonNull RecyclerView carouselRecyclerView,
      @NonNull HorizontalScrollView catChipLayout, @NonNull ChipGroup catsChipGroup,
      @NonNull RelativeLayout containerRL, @NonNull WebView contentWebView,
      @NonNull MaterialTextView excerpt, @NonNull LinearLayout excerptHolder,
      @NonNull ImageView newsImage, @NonNull MaterialTextView newsTitle,
      @NonNull HorizontalScrollView tagChipLayout, @NonNull ChipGroup tagsChipGroup,
      @NonNull LinearLayout timeHolder, @NonNull TextView timeTV) {
    this.rootView = rootView;
    this.authorImg = authorImg;
    this.authorLayout = authorLayout;
    this.authorName = authorName;
    this.carouselRecyclerView = carouselRecyclerView;
    this.catChipLayout = catChipLayout;
    this.catsChipGroup = catsChipGroup;
    this.containerRL = containerRL;
    this.contentWebView = contentWebView;
    this.excerpt = excerpt;
    this.excerptHolder = excerptHolder;
    this.newsImage = newsImage;
    this.newsTitle = newsTitle;
    this.tagChipLayout = tagChipLayout;
    this.tagsChipGroup = tagsChipGroup;
    this.timeHolder = timeHolder;
    this.timeTV = timeTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Narrows ViewBinding's View return type to LinearLayout, so callers get layout methods
    // without a cast.
    return rootView;
  }

  @NonNull
  public static FragmentNewsPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewsPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params without attaching. Attachment is done below, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_news_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewsPageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.authorImg;
      ShapeableImageView authorImg = ViewBindings.findChildViewById(rootView, id);
      if (authorImg == null) {
        break missingId;
      }

      id = R.id.authorLayout;
      LinearLayout authorLayout = ViewBindings.findChildViewById(rootView, id);
      if (authorLayout == null) {
        break missingId;
      }

      id = R.id.authorName;
      MaterialTextView authorName = ViewBindings.findChildViewById(rootView, id);
      if (authorName == null) {
        break missingId;
      }

      // The id carousel_recycler_view is snake case while most ids here are camel case; the lookup
      // needs the exact resource id.
      id = R.id.carousel_recycler_view;
      RecyclerView carouselRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (carouselRecyclerView == null) {
        break missingId;
      }

      id = R.id.catChipLayout;
      HorizontalScrollView catChipLayout = ViewBindings.findChildViewById(rootView, id);
      if (catChipLayout == null) {
        break missingId;
      }

      id = R.id.catsChipGroup;
      ChipGroup catsChipGroup = ViewBindings.findChildViewById(rootView, id);
      if (catsChipGroup == null) {
        break missingId;
      }

      // containerRL is a RelativeLayout found by id under the LinearLayout root like any other
      // view, not taken from the root itself.
      id = R.id.containerRL;
      RelativeLayout containerRL = ViewBindings.findChildViewById(rootView, id);
      if (containerRL == null) {
        break missingId;
      }

      // Lookups follow the same order as the constructor arguments. Adding a view means adding a
      // check here plus a matching argument and field.
      id = R.id.contentWebView;
      WebView contentWebView = ViewBindings.findChildViewById(rootView, id);
      if (contentWebView == null) {
        break missingId;
      }

      id = R.id.excerpt;
      MaterialTextView excerpt = ViewBindings.findChildViewById(rootView, id);
      if (excerpt == null) {
        break missingId;
      }

      id = R.id.excerptHolder;
      LinearLayout excerptHolder = ViewBindings.findChildViewById(rootView, id);
      if (excerptHolder == null) {
        break missingId;
      }

      id = R.id.newsImage;
      ImageView newsImage = ViewBindings.findChildViewById(rootView, id);
      if (newsImage == null) {
        break missingId;
      }

      id = R.id.newsTitle;
      MaterialTextView newsTitle = ViewBindings.findChildViewById(rootView, id);
      if (newsTitle == null) {
        break missingId;
      }

      id = R.id.tagChipLayout;
      HorizontalScrollView tagChipLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagChipLayout == null) {
        break missingId;
      }

      id = R.id.tagsChipGroup;
      ChipGroup tagsChipGroup = ViewBindings.findChildViewById(rootView, id);
      if (tagsChipGroup == null) {
        break missingId;
      }

      id = R.id.timeHolder;
      LinearLayout timeHolder = ViewBindings.findChildViewById(rootView, id);
      if (timeHolder == null) {
        break missingId;
      }

      id = R.id.timeTV;
      TextView timeTV = ViewBindings.findChildViewById(rootView, id);
      if (timeTV == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, unlike the other bindings here. A different root type
      // throws ClassCastException even when all sixteen children exist.
      return new FragmentNewsPageBinding((LinearLayout) rootView, authorImg, authorLayout,
          authorName, carouselRecyclerView, catChipLayout, catsChipGroup, containerRL, contentWebView,
          excerpt, excerptHolder, newsImage, newsTitle, tagChipLayout, tagsChipGroup, timeHolder,
          timeTV);
    }
    // Example: if only excerpt is missing, the eight earlier lookups pass, id holds R.id.excerpt
    // and the seven later views are never checked. The message ends with excerpt's resource name,
    // and a second missing view is reported only once the first is present.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
