/*
 * Binds the view_tag_textview_select layout: a ConstraintLayout root with a required ImageView,
 * ivDel, and a ShapeTextView, tvTag. bind checks them in that order and stops at the first one
 * missing.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allen.library.shape.ShapeTextView;
import com.renvivo.app.R;

public final class ViewTagTextviewSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDel;

  @NonNull
  public final ShapeTextView tvTag;

  private ViewTagTextviewSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivDel, @NonNull ShapeTextView tvTag) {
    this.rootView = rootView;
    this.ivDel = ivDel;
    this.tvTag = tvTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTagTextviewSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTagTextviewSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_tag_textview_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTagTextviewSelectBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the constructor. id keeps whichever lookup failed, for the
    // message below.
    missingId: {
      id = R.id.ivDel;
      ImageView ivDel = ViewBindings.findChildViewById(rootView, id);
      if (ivDel == null) {
        break missingId;
      }

      id = R.id.tvTag;
      ShapeTextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      // The root is cast only once both children are found. A wrong root type then fails with
      // ClassCastException.
      return new ViewTagTextviewSelectBinding((ConstraintLayout) rootView, ivDel, tvTag);
    }
    // Example: if ivDel is missing, id is R.id.ivDel, tvTag is never searched, and the message
    // names ivDel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
