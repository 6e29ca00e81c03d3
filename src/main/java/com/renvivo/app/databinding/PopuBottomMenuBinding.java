/*
 * Wraps the bottom menu layout: a ShapeLinearLayout root with a ShapeRecyclerView and a
 * ShapeTextView named tvCancel. inflate creates the views and bind resolves the two children,
 * recyclerView first and then tvCancel, returning a holder only when both exist.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allen.library.shape.ShapeLinearLayout;
import com.allen.library.shape.ShapeTextView;
import com.renvivo.app.R;
import com.renvivo.app.app.weight.shape.ShapeRecyclerView;

public final class PopuBottomMenuBinding implements ViewBinding {
  @NonNull
  private final ShapeLinearLayout rootView;

  @NonNull
  public final ShapeRecyclerView recyclerView;

  @NonNull
  public final ShapeTextView tvCancel;

  /**
   * Private so that instances come only from bind, which has already checked every reference for
   * null.
   */
  private PopuBottomMenuBinding(@NonNull ShapeLinearLayout rootView,
      @NonNull ShapeRecyclerView recyclerView, @NonNull ShapeTextView tvCancel) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public ShapeLinearLayout getRoot() {
    return rootView;
  }

  /**
   * Detached inflation: with no parent, the root gets no parent-derived layout params, and the
   * caller must attach it elsewhere.
   */
  @NonNull
  public static PopuBottomMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopuBottomMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popu_bottom_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopuBottomMenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recyclerView;
      ShapeRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      ShapeTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      return new PopuBottomMenuBinding((ShapeLinearLayout) rootView, recyclerView, tvCancel);
    }
    // Reached only through a break, when a required child is absent; the message carries that id's
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
