/*
 * Wraps the item_parent_campus_moment_video layout: horizontal and vertical video thumbnails with
 * their start icons and labels, an expandable content text and a shadow container. The flow is the
 * same as the other item bindings. inflate creates the view and calls bind, and bind finds all
 * eight children by id before the private constructor stores them. The first child that is missing
 * raises an exception naming its id.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allen.library.shape.ShapeTextView;
import com.renvivo.app.R;
import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.lihang.ShadowLayout;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemParentCampusMomentVideoBinding implements ViewBinding {
  /**
   * The top element of the layout must be a LinearLayout, because bind casts the root to that
   * type.
   */
  private final LinearLayout rootView;

  public final RoundedImageView ivHorizontalVideo;

  public final ImageView ivHorizontalVideoStart;

  public final RoundedImageView ivVerticalVideo;

  public final ImageView ivVerticalVideoStart;

  public final ShadowLayout mShadowLayout;

  public final ExpandableTextView tvContent;

  public final ShapeTextView tvHorizontalVideo;

  public final ShapeTextView tvVerticalVideo;

  /**
   * The constructor is reached only from bind, after each of the eight views has been found
   * non-null.
   */
  private ItemParentCampusMomentVideoBinding(LinearLayout rootView,
      RoundedImageView ivHorizontalVideo, ImageView ivHorizontalVideoStart,
      RoundedImageView ivVerticalVideo, ImageView ivVerticalVideoStart,
      ShadowLayout mShadowLayout, ExpandableTextView tvContent, ShapeTextView tvHorizontalVideo,
      ShapeTextView tvVerticalVideo) {
    this.rootView = rootView;
    this.ivHorizontalVideo = ivHorizontalVideo;
    this.ivHorizontalVideoStart = ivHorizontalVideoStart;
    this.ivVerticalVideo = ivVerticalVideo;
    this.ivVerticalVideoStart = ivVerticalVideoStart;
    this.mShadowLayout = mShadowLayout;
    this.tvContent = tvContent;
    this.tvHorizontalVideo = tvHorizontalVideo;
    this.tvVerticalVideo = tvVerticalVideo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemParentCampusMomentVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemParentCampusMomentVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the caller's flag below. The parent argument here only supplies layout
    // params for the root.
    View root = inflater.inflate(R.layout.item_parent_campus_moment_video, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemParentCampusMomentVideoBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, so after a break the error message can name the missing
    // child.
    int id;
    // A break from this block skips construction and drops to the throw. Completing the block
    // returns a fully populated binding.
    missingId: {
      id = R.id.ivHorizontalVideo;
      // Children are checked in this fixed order, so when several are missing, only the first one
      // in this sequence is reported.
      RoundedImageView ivHorizontalVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivHorizontalVideo == null) {
        break missingId;
      }

      id = R.id.ivHorizontalVideoStart;
      ImageView ivHorizontalVideoStart = ViewBindings.findChildViewById(rootView, id);
      if (ivHorizontalVideoStart == null) {
        break missingId;
      }

      id = R.id.ivVerticalVideo;
      RoundedImageView ivVerticalVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivVerticalVideo == null) {
        break missingId;
      }

      id = R.id.ivVerticalVideoStart;
      ImageView ivVerticalVideoStart = ViewBindings.findChildViewById(rootView, id);
      if (ivVerticalVideoStart == null) {
        break missingId;
      }

      id = R.id.mShadowLayout;
      ShadowLayout mShadowLayout = ViewBindings.findChildViewById(rootView, id);
      if (mShadowLayout == null) {
        break missingId;
      }

      id = R.id.tvContent;
      ExpandableTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvHorizontalVideo;
      ShapeTextView tvHorizontalVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvHorizontalVideo == null) {
        break missingId;
      }

      id = R.id.tvVerticalVideo;
      ShapeTextView tvVerticalVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvVerticalVideo == null) {
        break missingId;
      }

      // The root cast happens only after all lookups pass, so a missing child is reported before a
      // wrong root type.
      return new ItemParentCampusMomentVideoBinding((LinearLayout) rootView, ivHorizontalVideo,
          ivHorizontalVideoStart, ivVerticalVideo, ivVerticalVideoStart, mShadowLayout, tvContent,
          tvHorizontalVideo, tvVerticalVideo);
    }
    // Converts the failing id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports a missing view as a NullPointerException, so bind never returns a partial or null
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
