/*
 * Binds the view_tag_textview_dash_style layout to its ConstraintLayout root and one required
 * ShapeTextView, tvAddTag. Both inflate overloads end in bind, which looks the child up by id and
 * throws NullPointerException naming it when absent.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allen.library.shape.ShapeTextView;
import com.renvivo.app.R;

public final class ViewTagTextviewDashStyleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeTextView tvAddTag;

  private ViewTagTextviewDashStyleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeTextView tvAddTag) {
    this.rootView = rootView;
    this.tvAddTag = tvAddTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTagTextviewDashStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTagTextviewDashStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach off and calling addView afterwards gives the same result as attaching
    // directly. The view is still passed through bind in either case.
    View root = inflater.inflate(R.layout.view_tag_textview_dash_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTagTextviewDashStyleBinding bind(@NonNull View rootView) {
    ShapeTextView tvAddTag = ViewBindings.findChildViewById(rootView, R.id.tvAddTag);
    if (tvAddTag == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.tvAddTag)));
    }

    // The root cast comes after the lookup, so a missing tvAddTag is reported before a wrong root
    // type could raise ClassCastException.
    return new ViewTagTextviewDashStyleBinding((ConstraintLayout) rootView, tvAddTag);
  }
}
