/*
 * Wraps an inflated item_babyonline_watch_stats row, holding its LinearLayout root and five typed
 * children so callers reach them without their own lookups. Both inflate overloads lead into bind,
 * which finds each child under the root by ID. bind builds the holder only when all five exist;
 * otherwise it throws a NullPointerException naming the first absent ID. The constructor is
 * private, so an instance comes only from bind.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allen.library.shape.ShapeTextView;
import com.renvivo.app.R;

public final class ItemBabyonlineWatchStatsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPlayback;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final ShapeTextView tvState;

  private ItemBabyonlineWatchStatsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivPlayback, @NonNull TextView tv1, @NonNull TextView tv2,
      @NonNull TextView tv3, @NonNull ShapeTextView tvState) {
    this.rootView = rootView;
    this.ivPlayback = ivPlayback;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tvState = tvState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBabyonlineWatchStatsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBabyonlineWatchStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still uses parent to compute layout params. The view is
    // added by hand below, so parent must be non-null when attachToParent is true, or addView
    // throws.
    View root = inflater.inflate(R.layout.item_babyonline_watch_stats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBabyonlineWatchStatsBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by its ID.
    int id;
    // The label has the same name as the string declared after the block, which Java allows
    // because labels have their own namespace. Breaking out skips the constructor and lands on the
    // error path, with id still holding the lookup that failed.
    missingId: {
      id = R.id.ivPlayback;
      ImageView ivPlayback = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayback == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv3;
      TextView tv3 = ViewBindings.findChildViewById(rootView, id);
      if (tv3 == null) {
        break missingId;
      }

      id = R.id.tvState;
      ShapeTextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout. Any other root type throws
      // ClassCastException here rather than a missing-view error.
      return new ItemBabyonlineWatchStatsBinding((LinearLayout) rootView, ivPlayback, tv1, tv2, tv3,
          tvState);
    }
    // For example, if ivPlayback and tv1 are found but tv2 is absent, id is R.id.tv2 and the
    // message reads Missing required view with ID: com.renvivo.app:id/tv2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
