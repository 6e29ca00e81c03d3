/*
 * Binds a layout with only a FrameLayout root and no id'd children, so bind performs no lookups
 * and just wraps the view.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renvivo.app.R;

public final class DialogPictureSelectorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private DialogPictureSelectorBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPictureSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPictureSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, then added to parent only when asked; a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_picture_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPictureSelectorBinding bind(@NonNull View rootView) {
    // Null input is reported as a NullPointerException named rootView; a root that is not a
    // FrameLayout fails at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DialogPictureSelectorBinding((FrameLayout) rootView);
  }
}
