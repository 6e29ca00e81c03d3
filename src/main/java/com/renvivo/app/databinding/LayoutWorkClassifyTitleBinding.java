/*
 * Inflates or wraps the title layout and holds typed references to its root ConstraintLayout, its
 * title TextView and its ShapeTextView divider. Both inflate methods funnel into bind, which looks
 * up each child by id and either builds the holder or throws, naming the first id it could not
 * find.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allen.library.shape.ShapeTextView;
import com.renvivo.app.R;

public final class LayoutWorkClassifyTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ShapeTextView viewDivider;

  private LayoutWorkClassifyTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvTitle, @NonNull ShapeTextView viewDivider) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent, so the returned root is detached and gets no
   * parent-derived layout params.
   */
  @NonNull
  public static LayoutWorkClassifyTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWorkClassifyTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here while still handing over parent lets the inflater build layout params
    // from the parent without adding the view; the add happens below, only on request.
    View root = inflater.inflate(R.layout.layout_work_classify_title, parent, false);
    // A true flag needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWorkClassifyTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      ShapeTextView viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      return new LayoutWorkClassifyTitleBinding((ConstraintLayout) rootView, tvTitle, viewDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
