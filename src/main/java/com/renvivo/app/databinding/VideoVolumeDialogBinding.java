/*
 * Binds the volume dialog layout, whose root is a LinearLayout with two required children. inflate
 * creates the tree, and bind finds the ShapeRelativeLayout with R.id.content and the ProgressBar
 * with R.id.volume_progressbar. If either is absent, bind throws a NullPointerException that names
 * it.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvivo.app.R;
import com.hjq.shape.layout.ShapeRelativeLayout;

public final class VideoVolumeDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Shares the id name content with the progress dialog binding, but here it must be a
   * ShapeRelativeLayout. The lookup is limited to this root's tree, so the two layouts do not
   * clash.
   */
  @NonNull
  public final ShapeRelativeLayout content;

  @NonNull
  public final ProgressBar volumeProgressbar;

  private VideoVolumeDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeRelativeLayout content, @NonNull ProgressBar volumeProgressbar) {
    this.rootView = rootView;
    this.content = content;
    this.volumeProgressbar = volumeProgressbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoVolumeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoVolumeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.video_volume_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * content is searched first. If both children are missing, only content is reported, because the
   * block breaks at the first failure.
   */
  @NonNull
  public static VideoVolumeDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content;
      ShapeRelativeLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.volume_progressbar;
      ProgressBar volumeProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (volumeProgressbar == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, so a view tree with another root type fails here after
      // both children were found.
      return new VideoVolumeDialogBinding((LinearLayout) rootView, content, volumeProgressbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
