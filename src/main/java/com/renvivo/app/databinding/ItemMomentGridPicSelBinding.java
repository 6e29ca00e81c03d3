/*
 * Holds typed references to the picture and number views of the item_moment_grid_pic_sel layout,
 * whose root is a SquareConstraintLayout. inflate builds the layout and passes the root to bind.
 * bind needs both children, checks ivPic first, and throws an exception naming the first one that
 * is missing.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvivo.app.R;
import com.renvivo.app.app.weight.shape.ShapeImageView;
import com.renvivo.app.app.weight.shape.SquareConstraintLayout;

public final class ItemMomentGridPicSelBinding implements ViewBinding {
  @NonNull
  private final SquareConstraintLayout rootView;

  @NonNull
  public final ShapeImageView ivPic;

  @NonNull
  public final TextView tvNumber;

  private ItemMomentGridPicSelBinding(@NonNull SquareConstraintLayout rootView,
      @NonNull ShapeImageView ivPic, @NonNull TextView tvNumber) {
    this.rootView = rootView;
    this.ivPic = ivPic;
    this.tvNumber = tvNumber;
  }

  @Override
  @NonNull
  public SquareConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the inflater drops the root's layout_ attributes, so sizing falls to
   * whatever container the caller later adds the view to.
   */
  @NonNull
  public static ItemMomentGridPicSelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMomentGridPicSelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params; attachment happens solely through the
    // addView below.
    View root = inflater.inflate(R.layout.item_moment_grid_pic_sel, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMomentGridPicSelBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // If ivPic is present but tvNumber is not, id is left holding R.id.tvNumber, which the
      // message then names.
      id = R.id.ivPic;
      ShapeImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.tvNumber;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      // The root must be a SquareConstraintLayout, or this cast throws ClassCastException.
      return new ItemMomentGridPicSelBinding((SquareConstraintLayout) rootView, ivPic, tvNumber);
    }
    // Resolves the failed id to its package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
