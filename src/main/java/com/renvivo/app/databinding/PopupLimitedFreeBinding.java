/*
 * Binds the popup_limited_free layout, whose root is a ShapeLinearLayout from com.hjq.shape, to
 * five public child view fields. Callers get an instance from an inflate overload, or by handing
 * an already inflated view to bind. Both paths end in bind, which looks up each child, throws if
 * any is absent and otherwise builds the binding.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvivo.app.R;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeButton;

public final class PopupLimitedFreeBinding implements ViewBinding {

  /**
   * The layout root. Unlike the child views it is private and is reached through getRoot.
   */
  @NonNull
  private final ShapeLinearLayout rootView;

  @NonNull
  public final ShapeButton btnContinueWatch;

  @NonNull
  public final ShapeButton btnOpenVip;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvThinkAgain;

  @NonNull
  public final TextView tvTipMessage;

  private PopupLimitedFreeBinding(@NonNull ShapeLinearLayout rootView,
      @NonNull ShapeButton btnContinueWatch, @NonNull ShapeButton btnOpenVip,
      @NonNull ImageView ivClose, @NonNull TextView tvThinkAgain, @NonNull TextView tvTipMessage) {
    this.rootView = rootView;
    this.btnContinueWatch = btnContinueWatch;
    this.btnOpenVip = btnOpenVip;
    this.ivClose = ivClose;
    this.tvThinkAgain = tvThinkAgain;
    this.tvTipMessage = tvTipMessage;
  }

  @Override
  @NonNull
  public ShapeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupLimitedFreeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupLimitedFreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only for the root's layout params. Attaching is done by
    // addView below, so the returned view is always the inflated root.
    View root = inflater.inflate(R.layout.popup_limited_free, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupLimitedFreeBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing one is reported by its ID.
    int id;
    // Lookups run in a fixed order and stop at the first absent view. If both iv_close and
    // tv_tip_message are missing, the message names only iv_close.
    missingId: {
      id = R.id.btn_continue_watch;
      ShapeButton btnContinueWatch = ViewBindings.findChildViewById(rootView, id);
      if (btnContinueWatch == null) {
        break missingId;
      }

      id = R.id.btn_open_vip;
      ShapeButton btnOpenVip = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenVip == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_think_again;
      TextView tvThinkAgain = ViewBindings.findChildViewById(rootView, id);
      if (tvThinkAgain == null) {
        break missingId;
      }

      id = R.id.tv_tip_message;
      TextView tvTipMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvTipMessage == null) {
        break missingId;
      }

      // The root is cast only after all five children are found. A root of another type therefore
      // throws ClassCastException instead of the missing-view error.
      return new PopupLimitedFreeBinding((ShapeLinearLayout) rootView, btnContinueWatch, btnOpenVip,
          ivClose, tvThinkAgain, tvTipMessage);
    }
    // id still holds the value assigned just before the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
