/*
 * Wraps the item_parent_campus_recipe layout, whose root ConstraintLayout also serves as
 * clCampusFood, along with a picture, shadow container, nested RecyclerView and type label.
 * inflate produces the view and passes it to bind. bind casts the root and then requires the four
 * remaining children by id, throwing with the name of the first one that is missing.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allen.library.shape.ShapeTextView;
import com.renvivo.app.R;
import com.lihang.ShadowLayout;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemParentCampusRecipeBinding implements ViewBinding {
  /**
   * Holds the same object as clCampusFood, since bind passes the root for both.
   */
  private final ConstraintLayout rootView;

  public final ConstraintLayout clCampusFood;

  public final RoundedImageView ivPic;

  public final ShadowLayout mShadowLayout;

  public final RecyclerView recyclerView;

  public final ShapeTextView tvType;

  private ItemParentCampusRecipeBinding(ConstraintLayout rootView,
      ConstraintLayout clCampusFood, RoundedImageView ivPic, ShadowLayout mShadowLayout,
      RecyclerView recyclerView, ShapeTextView tvType) {
    this.rootView = rootView;
    this.clCampusFood = clCampusFood;
    this.ivPic = ivPic;
    this.mShadowLayout = mShadowLayout;
    this.recyclerView = recyclerView;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemParentCampusRecipeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemParentCampusRecipeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, and attachment depends only on the flag below. The parent is
    // used just for the root's layout params.
    View root = inflater.inflate(R.layout.item_parent_campus_recipe, parent, false);
    // attachToParent set to true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemParentCampusRecipeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is clCampusFood itself, so it is cast directly. A root that is not a
      // ConstraintLayout throws ClassCastException before any child is searched.
      ConstraintLayout clCampusFood = (ConstraintLayout) rootView;

      id = R.id.ivPic;
      RoundedImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.mShadowLayout;
      ShadowLayout mShadowLayout = ViewBindings.findChildViewById(rootView, id);
      if (mShadowLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // The RecyclerView is only located here. No adapter or layout manager is set, so the caller
      // must configure it before it shows rows.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvType;
      ShapeTextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // The same root object fills both the root and the clCampusFood slot.
      return new ItemParentCampusRecipeBinding((ConstraintLayout) rootView, clCampusFood, ivPic,
          mShadowLayout, recyclerView, tvType);
    }
    // id still holds the lookup that failed, so the resource name in the message identifies that
    // child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
