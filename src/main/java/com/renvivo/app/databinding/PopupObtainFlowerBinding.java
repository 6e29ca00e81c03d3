/*
 * Inflates the obtain-flower popup layout and keeps direct references to its nine required child
 * views and its ConstraintLayout root. Callers either use an inflate overload, which builds the
 * view tree and hands it to bind, or call bind on a view they already inflated. bind looks up each
 * child by id in a fixed order and stops at the first one that is absent, so a returned instance
 * never holds a null field.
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

public final class PopupObtainFlowerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeTextView btnRewardVideo;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final ImageView ivFlower;

  @NonNull
  public final FrameLayout layoutAd;

  @NonNull
  public final LinearLayout layoutCount;

  @NonNull
  public final TextView tvAutoCloseTip;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvFlowerCount;

  @NonNull
  public final TextView tvTitle;

  private PopupObtainFlowerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeTextView btnRewardVideo, @NonNull ImageView ivCancel,
      @NonNull ImageView ivFlower, @NonNull FrameLayout layoutAd,
      @NonNull LinearLayout layoutCount, @NonNull TextView tvAutoCloseTip,
      @NonNull TextView tvContent, @NonNull TextView tvFlowerCount, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnRewardVideo = btnRewardVideo;
    this.ivCancel = ivCancel;
    this.ivFlower = ivFlower;
    this.layoutAd = layoutAd;
    this.layoutCount = layoutCount;
    this.tvAutoCloseTip = tvAutoCloseTip;
    this.tvContent = tvContent;
    this.tvFlowerCount = tvFlowerCount;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupObtainFlowerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no parent-derived layout params and stays detached; the
    // caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupObtainFlowerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attachToParent is true, so the parent only
    // supplies layout params for the root, and attaching is done below by addView.
    View root = inflater.inflate(R.layout.popup_obtain_flower, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupObtainFlowerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out of this block and skips the constructor call, leaving id set to
    // the id that was not found.
    missingId: {
      // The lookups run in this order, so if several views are missing, the exception names only
      // the first one, btnRewardVideo before ivCancel, and so on.
      id = R.id.btnRewardVideo;
      ShapeTextView btnRewardVideo = ViewBindings.findChildViewById(rootView, id);
      if (btnRewardVideo == null) {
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

      id = R.id.tvAutoCloseTip;
      TextView tvAutoCloseTip = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoCloseTip == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvFlowerCount;
      TextView tvFlowerCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFlowerCount == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast needs the layout's top element to be a ConstraintLayout; any other root type
      // throws ClassCastException here instead of the missing-view error.
      return new PopupObtainFlowerBinding((ConstraintLayout) rootView, btnRewardVideo, ivCancel,
          ivFlower, layoutAd, layoutCount, tvAutoCloseTip, tvContent, tvFlowerCount, tvTitle);
    }
    // id is the last value set before the break. For example, if btnRewardVideo and ivCancel are
    // found but ivFlower is not, it is R.id.ivFlower, and the message carries that id's full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
