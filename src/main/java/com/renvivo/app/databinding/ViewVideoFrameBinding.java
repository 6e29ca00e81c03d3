/*
 * Binds the view_video_frame layout: a RelativeLayout root with a required RangeSlider and
 * RecyclerView. The tree is inflated, attached when asked, and passed to bind. bind looks up
 * range_slider, then recycler_view, and throws naming the first one missing.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvivo.app.R;
import com.renvivo.app.app.weight.video.RangeSlider;

public final class ViewVideoFrameBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RangeSlider rangeSlider;

  @NonNull
  public final RecyclerView recyclerView;

  private ViewVideoFrameBinding(@NonNull RelativeLayout rootView,
      @NonNull RangeSlider rangeSlider, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.rangeSlider = rangeSlider;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVideoFrameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVideoFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. When attachToParent is true the root is added by addView, so a
    // null parent with true throws.
    View root = inflater.inflate(R.layout.view_video_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVideoFrameBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block to the error path, and id keeps the id that was not
    // found.
    missingId: {
      id = R.id.range_slider;
      RangeSlider rangeSlider = ViewBindings.findChildViewById(rootView, id);
      if (rangeSlider == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast only after both children are found. A root of another type throws
      // ClassCastException.
      return new ViewVideoFrameBinding((RelativeLayout) rootView, rangeSlider, recyclerView);
    }
    // Example: if range_slider is present but recycler_view is not, id is R.id.recycler_view and
    // the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
