/*
 * Gives direct, typed access to the nine child views of the item_parent_campus_baby_star layout,
 * whose root is a ConstraintLayout. The children are a CircleImageView avatar, four numbered
 * icons, a background image, an avatar border image, a ShadowLayout and a content text view. Each
 * inflate overload ends in bind, which resolves every child once by id. Afterwards the fields are
 * read without further view lookups.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allen.library.CircleImageView;
import com.renvivo.app.R;
import com.lihang.ShadowLayout;

public final class ItemParentCampusBabyStarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView civAvatar;

  @NonNull
  public final ImageView icon1;

  @NonNull
  public final ImageView icon2;

  @NonNull
  public final ImageView icon3;

  @NonNull
  public final ImageView icon4;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivBorderAvatar;

  /**
   * Its type comes from the com.lihang library, so the layout must declare a ShadowLayout under
   * this id for bind to succeed.
   */
  @NonNull
  public final ShadowLayout mShadowLayout;

  @NonNull
  public final TextView tvContent;

  private ItemParentCampusBabyStarBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView civAvatar, @NonNull ImageView icon1, @NonNull ImageView icon2,
      @NonNull ImageView icon3, @NonNull ImageView icon4, @NonNull ImageView ivBg,
      @NonNull ImageView ivBorderAvatar, @NonNull ShadowLayout mShadowLayout,
      @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.civAvatar = civAvatar;
    this.icon1 = icon1;
    this.icon2 = icon2;
    this.icon3 = icon3;
    this.icon4 = icon4;
    this.ivBg = ivBg;
    this.ivBorderAvatar = ivBorderAvatar;
    this.mShadowLayout = mShadowLayout;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemParentCampusBabyStarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemParentCampusBabyStarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so root is always the inflated layout and never the
    // parent. Attaching is done afterwards by addView. If attachToParent is true while parent is
    // null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_parent_campus_baby_star, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemParentCampusBabyStarBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.civAvatar;
      CircleImageView civAvatar = ViewBindings.findChildViewById(rootView, id);
      if (civAvatar == null) {
        break missingId;
      }

      id = R.id.icon1;
      ImageView icon1 = ViewBindings.findChildViewById(rootView, id);
      if (icon1 == null) {
        break missingId;
      }

      id = R.id.icon2;
      ImageView icon2 = ViewBindings.findChildViewById(rootView, id);
      if (icon2 == null) {
        break missingId;
      }

      id = R.id.icon3;
      ImageView icon3 = ViewBindings.findChildViewById(rootView, id);
      if (icon3 == null) {
        break missingId;
      }

      id = R.id.icon4;
      ImageView icon4 = ViewBindings.findChildViewById(rootView, id);
      if (icon4 == null) {
        break missingId;
      }

      id = R.id.ivBg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ivBorderAvatar;
      ImageView ivBorderAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivBorderAvatar == null) {
        break missingId;
      }

      id = R.id.mShadowLayout;
      ShadowLayout mShadowLayout = ViewBindings.findChildViewById(rootView, id);
      if (mShadowLayout == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      return new ItemParentCampusBabyStarBinding((ConstraintLayout) rootView, civAvatar, icon1,
          icon2, icon3, icon4, ivBg, ivBorderAvatar, mShadowLayout, tvContent);
    }
    // Only a break reaches here, and id then holds the id of the view that was not found; its
    // resource name makes the message point at the layout entry to check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
