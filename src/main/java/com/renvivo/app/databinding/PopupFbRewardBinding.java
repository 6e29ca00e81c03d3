/*
 * Wraps the popup_fb_reward layout with direct references to its root ConstraintLayout and ten
 * child views. inflate loads the layout, optionally adds it to a parent, and hands the result to
 * bind. bind looks up each child by id in a fixed order and builds the instance only when all of
 * them are found. If any lookup returns null, bind throws NullPointerException naming the first id
 * that failed. A layout edit that removes or renames one of these ids therefore fails at bind time
 * rather than leaving a field null.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvivo.app.R;
import com.hjq.shape.view.ShapeTextView;

public final class PopupFbRewardBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot. It is the same view that was passed to bind, cast
   * to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final FrameLayout adLayout;

  @NonNull
  public final ShapeTextView btn;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final ImageView ivFlower;

  @NonNull
  public final ImageView ivReward;

  @NonNull
  public final FrameLayout layoutAd;

  @NonNull
  public final LinearLayout layoutCount;

  @NonNull
  public final TextView tvFlowerCount;

  @NonNull
  public final TextView tvSpecialNote;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null.
   */
  private PopupFbRewardBinding(@NonNull ConstraintLayout root, @NonNull FrameLayout adLayout,
      @NonNull ShapeTextView btn, @NonNull ImageView ivCancel, @NonNull ImageView ivFlower,
      @NonNull ImageView ivReward, @NonNull FrameLayout layoutAd, @NonNull LinearLayout layoutCount,
      @NonNull TextView tvFlowerCount, @NonNull TextView tvSpecialNote, @NonNull TextView tvTitle) {
    this.root = root;
    this.adLayout = adLayout;
    this.btn = btn;
    this.ivCancel = ivCancel;
    this.ivFlower = ivFlower;
    this.ivReward = ivReward;
    this.layoutAd = layoutAd;
    this.layoutCount = layoutCount;
    this.tvFlowerCount = tvFlowerCount;
    this.tvSpecialNote = tvSpecialNote;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static PopupFbRewardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the view is detached and its XML layout params are ignored
    // until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupFbRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, because LayoutInflater would otherwise
    // return the parent instead of the layout's own root, and bind needs that root. The parent is
    // still used to build layout params.
    View root = inflater.inflate(R.layout.popup_fb_reward, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupFbRewardBinding bind(@NonNull View rootView) {
    // Before each lookup, id is set to the view being searched for, so after a break it names the
    // view that was not found.
    int id;
    // Any failed lookup leaves this labeled block early, and reaching the return means every view
    // was found. For example, if adLayout and btn are found but ivCancel is not, id is
    // R.id.ivCancel at the break and the error names it.
    missingId: {
      id = R.id.adLayout;
      FrameLayout adLayout = ViewBindings.findChildViewById(rootView, id);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.btn;
      ShapeTextView btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.ivCancel;
      ImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.ivFlower;
      ImageView ivFlower = ViewBindings.findChildViewById(rootView, id);
      if (ivFlower == null) {
        break missingId;
      }

      id = R.id.ivReward;
      ImageView ivReward = ViewBindings.findChildViewById(rootView, id);
      if (ivReward == null) {
        break missingId;
      }

      id = R.id.layoutAd;
      FrameLayout layoutAd = ViewBindings.findChildViewById(rootView, id);
      if (layoutAd == null) {
        break missingId;
      }

      id = R.id.layoutCount;
      LinearLayout layoutCount = ViewBindings.findChildViewById(rootView, id);
      if (layoutCount == null) {
        break missingId;
      }

      id = R.id.tvFlowerCount;
      TextView tvFlowerCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFlowerCount == null) {
        break missingId;
      }

      id = R.id.tvSpecialNote;
      TextView tvSpecialNote = ViewBindings.findChildViewById(rootView, id);
      if (tvSpecialNote == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casting rootView throws ClassCastException if the layout's top view is not a
      // ConstraintLayout.
      return new PopupFbRewardBinding((ConstraintLayout) rootView, adLayout, btn, ivCancel, ivFlower,
          ivReward, layoutAd, layoutCount, tvFlowerCount, tvSpecialNote, tvTitle);
    }
    // Turns the numeric id into its full resource name so the exception message identifies the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
