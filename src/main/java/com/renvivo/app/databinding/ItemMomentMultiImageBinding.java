/*
 * Holds typed references to the views of the item_moment_multi_image layout, whose root is a
 * LinearLayout. The children are three rounded image views, a shadow layout, an expandable text
 * view and an image-count label. inflate builds the layout and passes the root to bind. bind looks
 * up all six children by id in declaration order and builds the holder only when every one is
 * present. Otherwise it throws an exception naming the first id that was absent.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class ItemMomentMultiImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundedImageView ivFirstImage;

  @NonNull
  public final RoundedImageView ivSecondImage;

  @NonNull
  public final RoundedImageView ivThirdImage;

  @NonNull
  public final ShadowLayout mShadowLayout;

  /**
   * Unlike tvContent in the comment and like items, this one is a looked-up ExpandableTextView
   * child, not the root.
   */
  @NonNull
  public final ExpandableTextView tvContent;

  @NonNull
  public final ShapeTextView tvImageCount;

  private ItemMomentMultiImageBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedImageView ivFirstImage, @NonNull RoundedImageView ivSecondImage,
      @NonNull RoundedImageView ivThirdImage, @NonNull ShadowLayout mShadowLayout,
      @NonNull ExpandableTextView tvContent, @NonNull ShapeTextView tvImageCount) {
    this.rootView = rootView;
    this.ivFirstImage = ivFirstImage;
    this.ivSecondImage = ivSecondImage;
    this.ivThirdImage = ivThirdImage;
    this.mShadowLayout = mShadowLayout;
    this.tvContent = tvContent;
    this.tvImageCount = tvImageCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout_ attributes are not applied.
   */
  @NonNull
  public static ItemMomentMultiImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMomentMultiImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; the view is attached at most once, by the addView
    // below.
    View root = inflater.inflate(R.layout.item_moment_multi_image, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMomentMultiImageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // The images are checked first, then mShadowLayout, tvContent and tvImageCount. If the three
      // images are found but mShadowLayout is not, id holds R.id.mShadowLayout and the message
      // names it, even when later views are also missing.
      id = R.id.ivFirstImage;
      RoundedImageView ivFirstImage = ViewBindings.findChildViewById(rootView, id);
      if (ivFirstImage == null) {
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

      id = R.id.tvImageCount;
      ShapeTextView tvImageCount = ViewBindings.findChildViewById(rootView, id);
      if (tvImageCount == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ItemMomentMultiImageBinding((LinearLayout) rootView, ivFirstImage, ivSecondImage,
          ivThirdImage, mShadowLayout, tvContent, tvImageCount);
    }
    // Converts the failed numeric id into its package:type/entry resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
