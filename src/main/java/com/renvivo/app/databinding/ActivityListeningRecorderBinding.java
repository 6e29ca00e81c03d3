/*
 * Declares the binding for the listening-recorder layout: three buttons, a ConstraintLayout, three
 * LinearLayouts, a custom nested scroll view, two image views, a Lottie animation view, nine text
 * views, a plain view and a shape view. It has no model variable, so it only keeps view references
 * filled in by its subclass. The static inflate overloads and bind resolve that subclass through
 * the base class using the activity_listening_recorder layout id. Callers then drive every view
 * directly.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.renvivo.app.R;
import com.renvivo.app.app.weight.scroll.CustomNestedScrollView;

public abstract class ActivityListeningRecorderBinding extends ViewDataBinding {
  @NonNull
  public final Button btStart;

  @NonNull
  public final Button btStartOrPauseRecord;

  @NonNull
  public final Button btStop;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ImageView ivFocus;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llHead;

  @NonNull
  public final LinearLayout llRecording;

  /**
   * Only the reference is held here; starting, stopping and choosing the animation is left to the
   * caller.
   */
  @NonNull
  public final LottieAnimationView lottieAnimationView;

  /**
   * Typed as the app's own scroll class, so callers can use its methods without casting.
   */
  @NonNull
  public final CustomNestedScrollView scrollView;

  @NonNull
  public final TextView tvClassName;

  @NonNull
  public final TextView tvPicNum;

  @NonNull
  public final TextView tvRecordingDuration;

  @NonNull
  public final TextView tvRecordingTips;

  @NonNull
  public final TextView tvStarRecordingTips;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvStudentName;

  @NonNull
  public final TextView tvTeacherName;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final View viewBottom;

  @NonNull
  public final com.hjq.shape.view.ShapeView viewStatus;

  /**
   * The parameters arrive in the same order the fields are declared. _localFieldCount is the
   * number of observed slots the base class allocates.
   */
  protected ActivityListeningRecorderBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btStart, Button btStartOrPauseRecord, Button btStop, ConstraintLayout clContent, ImageView ivFocus, ImageView ivPic, LinearLayout llContent, LinearLayout llHead, LinearLayout llRecording, LottieAnimationView lottieAnimationView, CustomNestedScrollView scrollView, TextView tvClassName, TextView tvPicNum, TextView tvRecordingDuration, TextView tvRecordingTips, TextView tvStarRecordingTips, TextView tvStatus, TextView tvStudentName, TextView tvTeacherName, TextView tvTime, View viewBottom, com.hjq.shape.view.ShapeView viewStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btStart = btStart;
    this.btStartOrPauseRecord = btStartOrPauseRecord;
    this.btStop = btStop;
    this.clContent = clContent;
    this.ivFocus = ivFocus;
    this.ivPic = ivPic;
    this.llContent = llContent;
    this.llHead = llHead;
    this.llRecording = llRecording;
    this.lottieAnimationView = lottieAnimationView;
    this.scrollView = scrollView;
    this.tvClassName = tvClassName;
    this.tvPicNum = tvPicNum;
    this.tvRecordingDuration = tvRecordingDuration;
    this.tvRecordingTips = tvRecordingTips;
    this.tvStarRecordingTips = tvStarRecordingTips;
    this.tvStatus = tvStatus;
    this.tvStudentName = tvStudentName;
    this.tvTeacherName = tvTeacherName;
    this.tvTime = tvTime;
    this.viewBottom = viewBottom;
    this.viewStatus = viewStatus;
  }

  @NonNull
  public static ActivityListeningRecorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The three-argument form adds the default component and delegates; the four-argument form
    // does the work through inflateInternal.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityListeningRecorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityListeningRecorderBinding>inflateInternal(inflater, R.layout.activity_listening_recorder, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityListeningRecorderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout is inflated unattached and gets no parent layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityListeningRecorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityListeningRecorderBinding>inflateInternal(inflater, R.layout.activity_listening_recorder, null, false, component);
  }

  public static ActivityListeningRecorderBinding bind(@NonNull View view) {
    // bind supplies the default component. The two-argument form asks the base class for the
    // binding registered for this layout id and casts it, so the view should be this layout's
    // root.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityListeningRecorderBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityListeningRecorderBinding)bind(component, view, R.layout.activity_listening_recorder);
  }
}
