/*
 * Binds the popup_no_free_number_of_times layout, whose root is a com.hjq.shape ShapeLinearLayout,
 * to three public child views. Both inflate overloads inflate the layout detached and pass it to
 * bind. bind checks the three children in order, throws on the first missing one and otherwise
 * builds the binding.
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

public final class PopupNoFreeNumberOfTimesBinding implements ViewBinding {

  /**
   * The inflated root. It is private and reached through getRoot.
   */
  @NonNull
  private final ShapeLinearLayout rootView;

  @NonNull
  public final ShapeButton btnOpenVip;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvNoFreeMessage;

  private PopupNoFreeNumberOfTimesBinding(@NonNull ShapeLinearLayout rootView,
      @NonNull ShapeButton btnOpenVip, @NonNull ImageView ivClose,
      @NonNull TextView tvNoFreeMessage) {
    this.rootView = rootView;
    this.btnOpenVip = btnOpenVip;
    this.ivClose = ivClose;
    this.tvNoFreeMessage = tvNoFreeMessage;
  }

  @Override
  @NonNull
  public ShapeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupNoFreeNumberOfTimesBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the caller is responsible for adding getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupNoFreeNumberOfTimesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so the returned view is the layout root. Attaching, when
    // requested, happens through addView below.
    View root = inflater.inflate(R.layout.popup_no_free_number_of_times, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws NullPointerException on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupNoFreeNumberOfTimesBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing one is reported by its ID.
    int id;
    // Only the first absent child is reported. If ivClose is missing, id is R.id.iv_close and
    // tv_no_free_message is never looked up.
    missingId: {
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

      id = R.id.tv_no_free_message;
      TextView tvNoFreeMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvNoFreeMessage == null) {
        break missingId;
      }

      // The root is cast only after all three children are found, so a root of another type throws
      // ClassCastException.
      return new PopupNoFreeNumberOfTimesBinding((ShapeLinearLayout) rootView, btnOpenVip, ivClose,
          tvNoFreeMessage);
    }
    // id holds the ID assigned just before the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
