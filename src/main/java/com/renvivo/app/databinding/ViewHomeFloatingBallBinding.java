/*
 * Binds the home floating-ball layout, whose root is a ShapeConstraintLayout. inflate produces
 * that root, and bind finds the arrow, circular progress bar, red packet image and tips text by
 * id. It also stores the root a second time in a public field. A missing child stops bind with a
 * NullPointerException that names its id. Otherwise the private constructor stores all references
 * in final fields.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvivo.app.R;
import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.view.ShapeTextView;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

public final class ViewHomeFloatingBallBinding implements ViewBinding {
  /**
   * Backing field for getRoot. It carries a trailing underscore because the public field rootView
   * is also present.
   */
  @NonNull
  private final ShapeConstraintLayout rootView_;

  /**
   * Typed as plain View, so any widget class with R.id.arrow satisfies bind.
   */
  @NonNull
  public final View arrow;

  @NonNull
  public final CircularProgressBar circularProgressBar;

  @NonNull
  public final ImageView redPacket;

  /**
   * Filled in bind from the root view itself, not from a lookup. It always refers to the same
   * object as rootView_.
   */
  @NonNull
  public final ShapeConstraintLayout rootView;

  @NonNull
  public final ShapeTextView tvTips;

  private ViewHomeFloatingBallBinding(@NonNull ShapeConstraintLayout rootView_, @NonNull View arrow,
      @NonNull CircularProgressBar circularProgressBar, @NonNull ImageView redPacket,
      @NonNull ShapeConstraintLayout rootView, @NonNull ShapeTextView tvTips) {
    this.rootView_ = rootView_;
    this.arrow = arrow;
    this.circularProgressBar = circularProgressBar;
    this.redPacket = redPacket;
    this.rootView = rootView;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ViewHomeFloatingBallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHomeFloatingBallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_home_floating_ball, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHomeFloatingBallBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.arrow;
      View arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.circularProgressBar;
      CircularProgressBar circularProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (circularProgressBar == null) {
        break missingId;
      }

      id = R.id.redPacket;
      ImageView redPacket = ViewBindings.findChildViewById(rootView, id);
      if (redPacket == null) {
        break missingId;
      }

      // Cast instead of searched. findChildViewById looks among the root's descendants, and this
      // reference is the root itself. The cast sits between the redPacket and tvTips lookups, so a
      // root of the wrong type throws a ClassCastException before tvTips is checked.
      ShapeConstraintLayout rootView1 = (ShapeConstraintLayout) rootView;

      id = R.id.tvTips;
      ShapeTextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // The root is cast again for the private field. Both constructor arguments end up as the
      // same instance.
      return new ViewHomeFloatingBallBinding((ShapeConstraintLayout) rootView, arrow,
          circularProgressBar, redPacket, rootView1, tvTips);
    }
    // After a break, id holds the first child not found. For example, if only tvTips is missing,
    // the message names tvTips.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
