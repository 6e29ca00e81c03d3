/*
 * Exposes 25 views of a layout as public final fields and binds no variables. They are two
 * RecyclerViews, two Buttons, nine TextViews, four LinearLayouts, a ConstraintLayout, three
 * ImageViews, a Lottie animation view, a custom nested scroll view, a plain View and a ShapeView.
 * A concrete subclass finds the views and hands them to the protected constructor, which only
 * stores them. The static inflate and bind overloads load R.layout.activity_smart_meeting or
 * attach to an already inflated view. They use the default DataBindingUtil component unless one is
 * passed.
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
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.hjq.shape.view.ShapeView;
import com.renvivo.app.R;
import com.renvivo.app.app.weight.scroll.CustomNestedScrollView;

public abstract class ActivitySmartMeetingBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView attachmentRecyclerView;

  @NonNull
  public final Button btStartMeeting;

  /**
   * Declared as a TextView, unlike btStartMeeting and btStopMeeting, which are Buttons. The
   * subclass must pass a TextView here.
   */
  @NonNull
  public final TextView btStartOrPauseRecord;

  @NonNull
  public final Button btStopMeeting;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ImageView ivEditSponsor;

  @NonNull
  public final ImageView ivExpandAttachment;

  @NonNull
  public final ImageView ivFocus;

  @NonNull
  public final LinearLayout llAttachment;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llHead;

  @NonNull
  public final LinearLayout llRecording;

  /**
   * Lottie animation view; nothing in this class starts or stops its playback.
   */
  @NonNull
  public final LottieAnimationView lottieAnimationView;

  @NonNull
  public final RecyclerView memberRecyclerView;

  /**
   * App-specific scroll container, passed in with its own type so its extra methods are reachable
   * without a cast.
   */
  @NonNull
  public final CustomNestedScrollView scrollView;

  @NonNull
  public final TextView tvAllMember;

  @NonNull
  public final TextView tvRecordingDuration;

  @NonNull
  public final TextView tvRecordingTips;

  @NonNull
  public final TextView tvSponsor;

  @NonNull
  public final TextView tvStarRecordingTips;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  /**
   * Plain View, so only View-level calls such as visibility changes are available without a cast.
   */
  @NonNull
  public final View viewBottom;

  /**
   * ShapeView from the shape library rather than a standard widget.
   */
  @NonNull
  public final ShapeView viewStatus;

  /**
   * The arguments are positional. Nine of them are TextViews and four are LinearLayouts, so a
   * swapped pair of the same type still compiles but silently binds the wrong view. The subclass
   * shown passes 0 for _localFieldCount, meaning no observable fields.
   */
  protected ActivitySmartMeetingBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView attachmentRecyclerView, Button btStartMeeting, TextView btStartOrPauseRecord, Button btStopMeeting, ConstraintLayout clContent, ImageView ivEditSponsor, ImageView ivExpandAttachment, ImageView ivFocus, LinearLayout llAttachment, LinearLayout llContent, LinearLayout llHead, LinearLayout llRecording, LottieAnimationView lottieAnimationView, RecyclerView memberRecyclerView, CustomNestedScrollView scrollView, TextView tvAllMember, TextView tvRecordingDuration, TextView tvRecordingTips, TextView tvSponsor, TextView tvStarRecordingTips, TextView tvStatus, TextView tvTime, TextView tvTitle, View viewBottom, ShapeView viewStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.attachmentRecyclerView = attachmentRecyclerView;
    this.btStartMeeting = btStartMeeting;
    this.btStartOrPauseRecord = btStartOrPauseRecord;
    this.btStopMeeting = btStopMeeting;
    this.clContent = clContent;
    this.ivEditSponsor = ivEditSponsor;
    this.ivExpandAttachment = ivExpandAttachment;
    this.ivFocus = ivFocus;
    this.llAttachment = llAttachment;
    this.llContent = llContent;
    this.llHead = llHead;
    this.llRecording = llRecording;
    this.lottieAnimationView = lottieAnimationView;
    this.memberRecyclerView = memberRecyclerView;
    this.scrollView = scrollView;
    this.tvAllMember = tvAllMember;
    this.tvRecordingDuration = tvRecordingDuration;
    this.tvRecordingTips = tvRecordingTips;
    this.tvSponsor = tvSponsor;
    this.tvStarRecordingTips = tvStarRecordingTips;
    this.tvStatus = tvStatus;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.viewBottom = viewBottom;
    this.viewStatus = viewStatus;
  }

  @NonNull
  public static ActivitySmartMeetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySmartMeetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout is added to root only when attachToRoot is true; otherwise root just supplies
    // layout params.
    return ViewDataBinding.<ActivitySmartMeetingBinding>inflateInternal(inflater, R.layout.activity_smart_meeting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySmartMeetingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySmartMeetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root view gets no layout params from a container and is not attached.
    return ViewDataBinding.<ActivitySmartMeetingBinding>inflateInternal(inflater, R.layout.activity_smart_meeting, null, false, component);
  }

  public static ActivitySmartMeetingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySmartMeetingBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for an already inflated view of activity_smart_meeting, cast to this
    // type.
    return (ActivitySmartMeetingBinding)bind(component, view, R.layout.activity_smart_meeting);
  }
}
