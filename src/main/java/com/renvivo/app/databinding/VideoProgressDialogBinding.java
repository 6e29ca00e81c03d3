/*
 * Binds the progress dialog layout, which has a RelativeLayout root and five required children.
 * The inflate overloads produce the root and pass it to bind. bind finds each child by id, stops
 * at the first one that is absent, and reports it by resource name in a NullPointerException.
 * Otherwise it builds an immutable holder whose getRoot returns the RelativeLayout.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvivo.app.R;
import com.hjq.shape.layout.ShapeLinearLayout;

public final class VideoProgressDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as ShapeLinearLayout, so the view with R.id.content in this layout must be that class,
   * or the assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final ShapeLinearLayout content;

  @NonNull
  public final ImageView durationImageTip;

  @NonNull
  public final ProgressBar durationProgressbar;

  @NonNull
  public final TextView tvCurrent;

  @NonNull
  public final TextView tvDuration;

  private VideoProgressDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull ShapeLinearLayout content, @NonNull ImageView durationImageTip,
      @NonNull ProgressBar durationProgressbar, @NonNull TextView tvCurrent,
      @NonNull TextView tvDuration) {
    this.rootView = rootView;
    this.content = content;
    this.durationImageTip = durationImageTip;
    this.durationProgressbar = durationProgressbar;
    this.tvCurrent = tvCurrent;
    this.tvDuration = tvDuration;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoProgressDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and then adds the root by hand, so the method always gets the new root back
   * and not the parent. A true attachToParent needs a non-null parent.
   */
  @NonNull
  public static VideoProgressDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.video_progress_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id is overwritten before each lookup. After a break it names the child that was not found. For
   * example, if tv_current is missing, the lookups for content, duration_image_tip and
   * duration_progressbar succeed, and the error reports tv_current.
   */
  @NonNull
  public static VideoProgressDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content;
      ShapeLinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.duration_image_tip;
      ImageView durationImageTip = ViewBindings.findChildViewById(rootView, id);
      if (durationImageTip == null) {
        break missingId;
      }

      id = R.id.duration_progressbar;
      ProgressBar durationProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (durationProgressbar == null) {
        break missingId;
      }

      id = R.id.tv_current;
      TextView tvCurrent = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrent == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      // The root cast happens only after all five children are found, so a wrong root type shows
      // up as a ClassCastException and not as a missing-id error.
      return new VideoProgressDialogBinding((RelativeLayout) rootView, content, durationImageTip,
          durationProgressbar, tvCurrent, tvDuration);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
