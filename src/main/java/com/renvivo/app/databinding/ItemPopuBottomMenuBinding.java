/*
 * Wraps the item_popu_bottom_menu layout, which is a single ShapeTextView. That one view is both
 * the root and tvContent, so bind performs no child lookups and only casts the view it receives.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.allen.library.shape.ShapeTextView;
import com.renvivo.app.R;

public final class ItemPopuBottomMenuBinding implements ViewBinding {
  /**
   * Holds the same object as tvContent.
   */
  private final ShapeTextView rootView;

  public final ShapeTextView tvContent;

  private ItemPopuBottomMenuBinding(ShapeTextView rootView, ShapeTextView tvContent) {
    this.rootView = rootView;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public ShapeTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPopuBottomMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPopuBottomMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added to parent only when attachToParent is true, in which
    // case parent must be non-null.
    View root = inflater.inflate(R.layout.item_popu_bottom_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPopuBottomMenuBinding bind(@NonNull View rootView) {
    // With no child lookups to fail, this explicit check is the only guard against a null view. It
    // throws with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view itself is the content text. Any view that is not a ShapeTextView throws
    // ClassCastException here.
    ShapeTextView tvContent = (ShapeTextView) rootView;

    return new ItemPopuBottomMenuBinding((ShapeTextView) rootView, tvContent);
  }
}
