/*
 * Exposes typed references to the six views of the video trim layout: a bottom ConstraintLayout, a
 * play icon, cancel and enter labels, a frame list view and a VideoView. Construction is left to a
 * subclass, which hands the views to the protected constructor once; the public fields are final,
 * so the view references cannot be replaced later. The static inflate and bind overloads differ
 * only in whether a binding component is given, and those without one substitute DataBindingUtil's
 * default before forwarding. Every path uses R.layout.activity_video_trim.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvivo.app.R;
import com.renvivo.app.app.weight.video.VideoFrameListView;

public abstract class ActivityVideoTrimBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvEnter;

  @NonNull
  public final VideoFrameListView videoFrameListView;

  @NonNull
  public final VideoView videoView;

  protected ActivityVideoTrimBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clBottom, ImageView ivPlay, TextView tvCancel, TextView tvEnter,
      VideoFrameListView videoFrameListView, VideoView videoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clBottom = clBottom;
    this.ivPlay = ivPlay;
    this.tvCancel = tvCancel;
    this.tvEnter = tvEnter;
    this.videoFrameListView = videoFrameListView;
    this.videoView = videoView;
  }

  /**
   * When root is null, attachToRoot has no effect and the layout is returned unattached.
   */
  @NonNull
  public static ActivityVideoTrimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVideoTrimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityVideoTrimBinding>inflateInternal(inflater, R.layout.activity_video_trim, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityVideoTrimBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVideoTrimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes null as the parent and false for attaching, leaving placement of the inflated views
    // to the caller.
    return ViewDataBinding.<ActivityVideoTrimBinding>inflateInternal(inflater, R.layout.activity_video_trim, null, false, component);
  }

  public static ActivityVideoTrimBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityVideoTrimBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an activity_video_trim layout, because the value from
    // ViewDataBinding.bind is cast to this class.
    return (ActivityVideoTrimBinding)bind(component, view, R.layout.activity_video_trim);
  }
}
