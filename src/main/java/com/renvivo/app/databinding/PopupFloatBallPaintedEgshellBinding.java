/*
 * Keeps direct references to the views of the popup_float_ball_painted_egshell layout so callers
 * can use them without repeated lookups. Both inflate overloads end in bind. bind finds every
 * required child by ID, casts the root to ConstraintLayout and passes everything to the private
 * constructor. The root ConstraintLayout is stored twice: as the private root returned by getRoot,
 * and as the public rootView field. All fields are final, so a binding stays tied to the one view
 * tree it was built from.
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

public final class PopupFloatBallPaintedEgshellBinding implements ViewBinding {

  /**
   * Returned by getRoot. It is the same object as the public rootView field, because bind passes
   * the one root view into both constructor parameters.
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
  public final FrameLayout flBottom;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final LinearLayout llCenter;

  @NonNull
  public final ProgressBar pbDownload;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDownloadProgress;

  @NonNull
  public final TextView tvDownloadTips;

  /**
   * Private, so bind is the only way to get an instance, and every argument is a child view that
   * bind has already found.
   */
  private PopupFloatBallPaintedEgshellBinding(@NonNull ConstraintLayout root,
      @NonNull FrameLayout adLayout, @NonNull ImageView bg, @NonNull ShapeButton btn,
      @NonNull FrameLayout flBottom, @NonNull ImageView ivCancel, @NonNull LinearLayout llCenter,
      @NonNull ProgressBar pbDownload, @NonNull ConstraintLayout rootView,
      @NonNull TextView tvContent, @NonNull TextView tvDownloadProgress,
      @NonNull TextView tvDownloadTips) {
    this.root = root;
    this.adLayout = adLayout;
    this.bg = bg;
    this.btn = btn;
    this.flBottom = flBottom;
    this.ivCancel = ivCancel;
    this.llCenter = llCenter;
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
  public static PopupFloatBallPaintedEgshellBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the layout is inflated detached and the caller must add getRoot()
    // to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupFloatBallPaintedEgshellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so that the inflater returns the layout's own root
    // rather than the parent. A non-null parent still supplies layout params for that root.
    View root = inflater.inflate(R.layout.popup_float_ball_painted_egshell, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; with a null parent this call
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupFloatBallPaintedEgshellBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing one is reported by its ID.
    int id;
    // Each step sets id before searching, so a break out of this labelled block leaves id naming
    // the view that was not found. For example, if adLayout exists but bg does not, id equals
    // R.id.bg when the throw below runs.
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

      id = R.id.flBottom;
      FrameLayout flBottom = ViewBindings.findChildViewById(rootView, id);
      if (flBottom == null) {
        break missingId;
      }

      id = R.id.ivCancel;
      ImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.llCenter;
      LinearLayout llCenter = ViewBindings.findChildViewById(rootView, id);
      if (llCenter == null) {
        break missingId;
      }

      id = R.id.pbDownload;
      ProgressBar pbDownload = ViewBindings.findChildViewById(rootView, id);
      if (pbDownload == null) {
        break missingId;
      }

      // The root cast sits between the lookups. A root that is not a ConstraintLayout throws
      // ClassCastException here, before tvContent is checked.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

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

      return new PopupFloatBallPaintedEgshellBinding((ConstraintLayout) rootView, adLayout, bg, btn,
          flBottom, ivCancel, llCenter, pbDownload, rootView_, tvContent, tvDownloadProgress,
          tvDownloadTips);
    }
    // Reached only through a break. getResourceName turns the numeric id into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
