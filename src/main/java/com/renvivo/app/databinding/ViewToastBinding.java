/*
 * Wraps the view_toast layout, whose root is itself a ShapeTextView with no children to look up,
 * so the binding holds only that root.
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

public final class ViewToastBinding implements ViewBinding {
  @NonNull
  private final ShapeTextView rootView;

  private ViewToastBinding(@NonNull ShapeTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ShapeTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewToastBinding bind(@NonNull View rootView) {
    // With no children to find, this is the only check. A cast of null would succeed and store a
    // null root, so this line stops it first.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A non-null root that is not a ShapeTextView throws ClassCastException here.
    return new ViewToastBinding((ShapeTextView) rootView);
  }
}
