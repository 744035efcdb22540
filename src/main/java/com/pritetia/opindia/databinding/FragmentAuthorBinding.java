/*
 * Binds the author fragment layout: the author's name, description and image, a close button, a
 * search area, and social rows with their text views. inflate creates the tree and passes its root
 * to bind. bind resolves eleven children by id in a fixed order and either returns a binding
 * holding them or throws, naming the first missing one.
 */
package com.pritetia.opindia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritetia.opindia.R;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

public final class FragmentAuthorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Looked up by the id author_desc; the field name drops the underscore.
   */
  @NonNull
  public final MaterialTextView authorDesc;

  @NonNull
  public final ShapeableImageView authorImg;

  @NonNull
  public final RelativeLayout authorLayout;

  @NonNull
  public final MaterialTextView authorName;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final TextView fb;

  @NonNull
  public final LinearLayout fbLayout;

  @NonNull
  public final LinearLayout searchLayout;

  @NonNull
  public final LinearLayout socialsLayout;

  @NonNull
  public final TextView twitter;

  @NonNull
  public final LinearLayout twitterLayout;

  private FragmentAuthorBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialTextView authorDesc, @NonNull ShapeableImageView authorImg,
      @NonNull RelativeLayout authorLayout, @NonNull MaterialTextView authorName,
      @NonNull Button closeButton, @NonNull TextView fb, @NonNull LinearLayout fbLayout,
      @NonNull LinearLayout searchLayout, @NonNull LinearLayout socialsLayout,
      @NonNull TextView twitter, @NonNull LinearLayout twitterLayout) {
    this.rootView = rootView;
    this.authorDesc = authorDesc;
    this.authorImg = authorImg;
    this.authorLayout = authorLayout;
    this.authorName = authorName;
    this.closeButton = closeButton;
    this.fb = fb;
    this.fbLayout = fbLayout;
    this.searchLayout = searchLayout;
    this.socialsLayout = socialsLayout;
    this.twitter = twitter;
    this.twitterLayout = twitterLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and then calling addView keeps root as the fragment's
    // RelativeLayout rather than the parent.
    View root = inflater.inflate(R.layout.fragment_author, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in field order, and the first null lookup ends the block with id still set
    // to that view's id. Example: if author_desc exists but authorImg is missing, id is
    // R.id.authorImg when the break fires, so the exception names authorImg.
    missingId: {
      id = R.id.author_desc;
      MaterialTextView authorDesc = ViewBindings.findChildViewById(rootView, id);
      if (authorDesc == null) {
        break missingId;
      }

      id = R.id.authorImg;
      ShapeableImageView authorImg = ViewBindings.findChildViewById(rootView, id);
      if (authorImg == null) {
        break missingId;
      }

      id = R.id.authorLayout;
      RelativeLayout authorLayout = ViewBindings.findChildViewById(rootView, id);
      if (authorLayout == null) {
        break missingId;
      }

      id = R.id.authorName;
      MaterialTextView authorName = ViewBindings.findChildViewById(rootView, id);
      if (authorName == null) {
        break missingId;
      }

      id = R.id.closeButton;
      Button closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.fb;
      TextView fb = ViewBindings.findChildViewById(rootView, id);
      if (fb == null) {
        break missingId;
      }

      id = R.id.fbLayout;
      LinearLayout fbLayout = ViewBindings.findChildViewById(rootView, id);
      if (fbLayout == null) {
        break missingId;
      }

      id = R.id.searchLayout;
      LinearLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.socialsLayout;
      LinearLayout socialsLayout = ViewBindings.findChildViewById(rootView, id);
      if (socialsLayout == null) {
        break missingId;
      }

      id = R.id.twitter;
      TextView twitter = ViewBindings.findChildViewById(rootView, id);
      if (twitter == null) {
        break missingId;
      }

      id = R.id.twitterLayout;
      LinearLayout twitterLayout = ViewBindings.findChildViewById(rootView, id);
      if (twitterLayout == null) {
        break missingId;
      }

      // Reached only after all eleven lookups returned non-null views. The root, cast to
      // RelativeLayout, becomes rootView.
      return new FragmentAuthorBinding((RelativeLayout) rootView, authorDesc, authorImg,
          authorLayout, authorName, closeButton, fb, fbLayout, searchLayout, socialsLayout, twitter,
          twitterLayout);
    }
    // Converts the numeric id into its full resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
