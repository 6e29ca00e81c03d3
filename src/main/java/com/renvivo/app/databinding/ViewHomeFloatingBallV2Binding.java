/*
 * Binds the second floating-ball layout. It has the same child ids and types as the first one but
 * inflates R.layout.view_home_floating_ball_v2. bind finds arrow, circularProgressBar, redPacket
 * and tvTips beneath a ShapeConstraintLayout root, reuses that root for the public rootView field,
 * and throws a NullPointerException naming the first child it cannot find.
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

public final class ViewHomeFloatingBallV2Binding implements ViewBinding {
  /**
   * Returned by getRoot. The name differs from the public rootView field so both can exist in the
   * class.
   */
  @NonNull
  private final ShapeConstraintLayout rootView_;

  @NonNull
  public final View arrow;

  /**
   * Typed as CircularProgressBar, so the view with R.id.circularProgressBar in this layout must be
   * that class, or the assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final CircularProgressBar circularProgressBar;

  @NonNull
  public final ImageView redPacket;

  /**
   * Holds the root itself and not a descendant, so callers get the same object from this field and
   * from getRoot.
   */
  @NonNull
  public final ShapeConstraintLayout rootView;

  @NonNull
  public final ShapeTextView tvTips;

  private ViewHomeFloatingBallV2Binding(@NonNull ShapeConstraintLayout rootView_,
      @NonNull View arrow, @NonNull CircularProgressBar circularProgressBar,
      @NonNull ImageView redPacket, @NonNull ShapeConstraintLayout rootView,
      @NonNull ShapeTextView tvTips) {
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
  public static ViewHomeFloatingBallV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHomeFloatingBallV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_home_floating_ball_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Uses the same search order as the first floating-ball binding: arrow, circularProgressBar,
   * redPacket, then tvTips. If arrow and tvTips are both absent, the error names arrow.
   */
  @NonNull
  public static ViewHomeFloatingBallV2Binding bind(@NonNull View rootView) {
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

      // The root is not looked up by id but cast directly. A root of another type fails here with
      // a ClassCastException, before the tvTips lookup runs.
      ShapeConstraintLayout rootView1 = (ShapeConstraintLayout) rootView;

      id = R.id.tvTips;
      ShapeTextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed. The same root object goes in twice, once for
      // the private getRoot field and once as rootView1.
      return new ViewHomeFloatingBallV2Binding((ShapeConstraintLayout) rootView, arrow,
          circularProgressBar, redPacket, rootView1, tvTips);
    }
    // getResourceName turns the stored id into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
