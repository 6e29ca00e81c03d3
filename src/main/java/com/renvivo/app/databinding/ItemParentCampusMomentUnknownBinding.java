/*
 * Wraps the item_parent_campus_moment_unknown layout in an object with one final field per child
 * view: a multi-image block, a video block with horizontal and vertical variants and their start
 * icons and labels, an expandable content text, an image-count label and a shadow container.
 * Callers can use either inflate overload, which inflates the layout and passes its root to bind.
 * Callers can also call bind on a view that is already inflated. bind looks up all fifteen
 * children by id in a fixed order and builds the object only when every one is found. The first id
 * that is absent ends the lookup with an exception that names it, and the fields never change
 * after construction.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allen.library.shape.ShapeTextView;
import com.renvivo.app.R;
import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.lihang.ShadowLayout;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemParentCampusMomentUnknownBinding implements ViewBinding {
  /**
   * bind casts the incoming view to LinearLayout, so the layout's top element must be a
   * LinearLayout. Any other type throws ClassCastException instead of producing a binding.
   */
  private final LinearLayout rootView;

  public final ConstraintLayout clMultiImage;

  public final ConstraintLayout clVideo;

  public final RoundedImageView ivBigImage;

  public final RoundedImageView ivFirstImage;

  public final RoundedImageView ivHorizontalVideo;

  public final ImageView ivHorizontalVideoStart;

  public final RoundedImageView ivSecondImage;

  public final RoundedImageView ivThirdImage;

  public final RoundedImageView ivVerticalVideo;

  public final ImageView ivVerticalVideoStart;

  public final ShadowLayout mShadowLayout;

  public final ExpandableTextView tvContent;

  public final ShapeTextView tvHorizontalVideo;

  public final ShapeTextView tvImageCount;

  public final ShapeTextView tvVerticalVideo;

  /**
   * The constructor is private, so every instance comes from bind, which has already checked that
   * none of these arguments is null.
   */
  private ItemParentCampusMomentUnknownBinding(LinearLayout rootView,
      ConstraintLayout clMultiImage, ConstraintLayout clVideo, RoundedImageView ivBigImage,
      RoundedImageView ivFirstImage, RoundedImageView ivHorizontalVideo,
      ImageView ivHorizontalVideoStart, RoundedImageView ivSecondImage,
      RoundedImageView ivThirdImage, RoundedImageView ivVerticalVideo,
      ImageView ivVerticalVideoStart, ShadowLayout mShadowLayout, ExpandableTextView tvContent,
      ShapeTextView tvHorizontalVideo, ShapeTextView tvImageCount, ShapeTextView tvVerticalVideo) {
    this.rootView = rootView;
    this.clMultiImage = clMultiImage;
    this.clVideo = clVideo;
    this.ivBigImage = ivBigImage;
    this.ivFirstImage = ivFirstImage;
    this.ivHorizontalVideo = ivHorizontalVideo;
    this.ivHorizontalVideoStart = ivHorizontalVideoStart;
    this.ivSecondImage = ivSecondImage;
    this.ivThirdImage = ivThirdImage;
    this.ivVerticalVideo = ivVerticalVideo;
    this.ivVerticalVideoStart = ivVerticalVideoStart;
    this.mShadowLayout = mShadowLayout;
    this.tvContent = tvContent;
    this.tvHorizontalVideo = tvHorizontalVideo;
    this.tvImageCount = tvImageCount;
    this.tvVerticalVideo = tvVerticalVideo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the exact view handed to bind, so it stays in whatever parent the caller attached it
    // to.
    return rootView;
  }

  @NonNull
  public static ItemParentCampusMomentUnknownBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with a null parent means the root's layout_ attributes from the XML have no
    // container to be resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemParentCampusMomentUnknownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching layout params. Attachment is always
    // false here, so the returned view is the layout root and not the parent.
    View root = inflater.inflate(R.layout.item_parent_campus_moment_unknown, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is then called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemParentCampusMomentUnknownBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup being attempted. After a break it names exactly the
    // child that was not found.
    int id;
    // Any failed lookup breaks out of this labeled block to the error path below and skips
    // construction. Falling through to the return means all fifteen lookups succeeded.
    missingId: {
      id = R.id.clMultiImage;
      // Only a missing id gives null here. A view with this id but a different type fails with
      // ClassCastException at the assignment and does not reach the break.
      ConstraintLayout clMultiImage = ViewBindings.findChildViewById(rootView, id);
      if (clMultiImage == null) {
        break missingId;
      }

      id = R.id.clVideo;
      ConstraintLayout clVideo = ViewBindings.findChildViewById(rootView, id);
      if (clVideo == null) {
        break missingId;
      }

      id = R.id.ivBigImage;
      RoundedImageView ivBigImage = ViewBindings.findChildViewById(rootView, id);
      if (ivBigImage == null) {
        break missingId;
      }

      id = R.id.ivFirstImage;
      RoundedImageView ivFirstImage = ViewBindings.findChildViewById(rootView, id);
      if (ivFirstImage == null) {
        break missingId;
      }

      id = R.id.ivHorizontalVideo;
      RoundedImageView ivHorizontalVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivHorizontalVideo == null) {
        break missingId;
      }

      id = R.id.ivHorizontalVideoStart;
      ImageView ivHorizontalVideoStart = ViewBindings.findChildViewById(rootView, id);
      if (ivHorizontalVideoStart == null) {
        break missingId;
      }

      id = R.id.ivSecondImage;
      RoundedImageView ivSecondImage = ViewBindings.findChildViewById(rootView, id);
      if (ivSecondImage == null) {
        break missingId;
      }

      id = R.id.ivThirdImage;
      RoundedImageView ivThirdImage = ViewBindings.findChildViewById(rootView, id);
      if (ivThirdImage == null) {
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

      id = R.id.tvImageCount;
      ShapeTextView tvImageCount = ViewBindings.findChildViewById(rootView, id);
      if (tvImageCount == null) {
        break missingId;
      }

      id = R.id.tvVerticalVideo;
      ShapeTextView tvVerticalVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvVerticalVideo == null) {
        break missingId;
      }

      // The root is cast, not looked up, because it is the view passed in and not one of its
      // descendants.
      return new ItemParentCampusMomentUnknownBinding((LinearLayout) rootView, clMultiImage,
          clVideo, ivBigImage, ivFirstImage, ivHorizontalVideo, ivHorizontalVideoStart,
          ivSecondImage, ivThirdImage, ivVerticalVideo, ivVerticalVideoStart, mShadowLayout,
          tvContent, tvHorizontalVideo, tvImageCount, tvVerticalVideo);
    }
    // getResourceName turns the numeric id into its full resource name for the message. For
    // example, if ivThirdImage is absent, id still equals R.id.ivThirdImage here, so that name
    // appears in the text.
    String missingId = rootView.getResources().getResourceName(id);
    // bind throws instead of returning null, so every caller either gets a complete binding or an
    // exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
