/*
 * Holds typed references to the six views of the video recording layout, including the capture
 * controls, a section progress bar, a GL preview surface and the duration label, and offers static
 * factories that create the binding. Each overload without a component argument fetches
 * DataBindingUtil's default component and forwards to the overload that takes one. Those overloads
 * inflate through ViewDataBinding.inflateInternal or attach through ViewDataBinding.bind, always
 * with R.layout.activity_video_record. A concrete subclass passes in the views through the
 * protected constructor, so the public fields never change after construction.
 */
package com.renvivo.app.databinding;

import android.opengl.GLSurfaceView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvivo.app.R;
import com.renvivo.app.app.weight.video.SectionProgressBar;
import com.luck.lib.camerax.widget.CaptureLayout;

public abstract class ActivityVideoRecordBinding extends ViewDataBinding {
  @NonNull
  public final CaptureLayout captureLayout;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivSwitchCamera;

  @NonNull
  public final SectionProgressBar pbProgress;

  @NonNull
  public final GLSurfaceView previewView;

  @NonNull
  public final TextView tvDuration;

  /**
   * The base class receives the binding component, root view and local field count first; each
   * view argument is then stored in its final field, and callers are expected to pass views
   * already found in the layout.
   */
  protected ActivityVideoRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CaptureLayout captureLayout, ImageView ivBack, ImageView ivSwitchCamera,
      SectionProgressBar pbProgress, GLSurfaceView previewView, TextView tvDuration) {
    super(_bindingComponent, _root, _localFieldCount);
    this.captureLayout = captureLayout;
    this.ivBack = ivBack;
    this.ivSwitchCamera = ivSwitchCamera;
    this.pbProgress = pbProgress;
    this.previewView = previewView;
    this.tvDuration = tvDuration;
  }

  /**
   * Follows LayoutInflater semantics: with attachToRoot true and a non-null root, the inflated
   * layout is added to root; with a null root, nothing is attached.
   */
  @NonNull
  public static ActivityVideoRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVideoRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityVideoRecordBinding>inflateInternal(inflater, R.layout.activity_video_record, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityVideoRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVideoRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must add the returned
    // binding's root view to a hierarchy itself.
    return ViewDataBinding.<ActivityVideoRecordBinding>inflateInternal(inflater, R.layout.activity_video_record, null, false, component);
  }

  public static ActivityVideoRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityVideoRecordBinding bind(@NonNull View view, @Nullable Object component) {
    // The result of ViewDataBinding.bind is cast to this type, so view should be the root of an
    // activity_video_record layout or the cast can fail.
    return (ActivityVideoRecordBinding)bind(component, view, R.layout.activity_video_record);
  }
}
