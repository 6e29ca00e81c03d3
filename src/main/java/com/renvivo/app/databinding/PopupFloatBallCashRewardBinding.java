/*
 * Binds the popup_float_ball_cash_reward layout: its root ConstraintLayout, ten child views, and a
 * second field that refers to the root itself. inflate loads the layout, optionally adds it to a
 * parent, and passes it to bind. bind checks each child id in turn and creates the instance only
 * when all are present. Otherwise it throws NullPointerException naming the first id it could not
 * find. Because the rootView field is filled from the same view as root, the two fields always
 * point to one ConstraintLayout.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvivo.app.R;
import com.hjq.shape.view.ShapeButton;

public final class PopupFloatBallCashRewardBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object that the public rootView field holds.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final FrameLayout adLayout;

  @NonNull
  public final ImageView bg;

  @NonNull
  public final ShapeButton btn;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final LinearLayout llInfo;

  @NonNull
  public final ProgressBar pbDownload;

  /**
   * Not looked up by id: bind fills it with the root view itself, so it always equals root.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDownloadProgress;

  @NonNull
  public final TextView tvDownloadTips;

  /**
   * Private, so only bind builds instances, after all its null checks have passed.
   */
  private PopupFloatBallCashRewardBinding(@NonNull ConstraintLayout root,
      @NonNull FrameLayout adLayout, @NonNull ImageView bg, @NonNull ShapeButton btn,
      @NonNull ConstraintLayout contentContainer, @NonNull ImageView ivCancel,
      @NonNull LinearLayout llInfo, @NonNull ProgressBar pbDownload,
      @NonNull ConstraintLayout rootView, @NonNull TextView tvContent,
      @NonNull TextView tvDownloadProgress, @NonNull TextView tvDownloadTips) {
    this.root = root;
    this.adLayout = adLayout;
    this.bg = bg;
    this.btn = btn;
    this.contentContainer = contentContainer;
    this.ivCancel = ivCancel;
    this.llInfo = llInfo;
    this.pbDownload = pbDownload;
    this.rootView = rootView;
    this.tvContent = tvContent;
    this.tvDownloadProgress = tvDownloadProgress;
    this.tvDownloadTips = tvDownloadTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static PopupFloatBallCashRewardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the view detached with its XML layout params unapplied
    // until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupFloatBallCashRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that LayoutInflater returns the layout's own root rather than
    // the parent. The parent, when given, still supplies layout params.
    View root = inflater.inflate(R.layout.popup_float_ball_cash_reward, parent, false);
    // A null parent with attachToParent true makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupFloatBallCashRewardBinding bind(@NonNull View rootView) {
    // id always holds the id currently being looked up, so after a break it identifies the missing
    // view.
    int id;
    // Each null result breaks out of this block, and only a complete set of views reaches the
    // return. For example, if adLayout is found but bg is not, the break happens with id equal to
    // R.id.bg, and that name ends up in the message.
    missingId: {
      id = R.id.adLayout;
      FrameLayout adLayout = ViewBindings.findChildViewById(rootView, id);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.bg;
      ImageView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.btn;
      ShapeButton btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.ivCancel;
      ImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.llInfo;
      LinearLayout llInfo = ViewBindings.findChildViewById(rootView, id);
      if (llInfo == null) {
        break missingId;
      }

      id = R.id.pbDownload;
      ProgressBar pbDownload = ViewBindings.findChildViewById(rootView, id);
      if (pbDownload == null) {
        break missingId;
      }

      // The root needs no lookup. It is cast here and later passed twice, as root and as rootView.
      // The cast throws ClassCastException if the top view is not a ConstraintLayout.
      ConstraintLayout rootView1 = (ConstraintLayout) rootView;

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvDownloadProgress;
      TextView tvDownloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadProgress == null) {
        break missingId;
      }

      id = R.id.tvDownloadTips;
      TextView tvDownloadTips = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadTips == null) {
        break missingId;
      }

      // rootView and rootView1 are the same object, so the root and rootView fields end up
      // identical.
      return new PopupFloatBallCashRewardBinding((ConstraintLayout) rootView, adLayout, bg, btn,
          contentContainer, ivCancel, llInfo, pbDownload, rootView1, tvContent, tvDownloadProgress,
          tvDownloadTips);
    }
    // Converts the numeric id into its full resource name for a readable exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
