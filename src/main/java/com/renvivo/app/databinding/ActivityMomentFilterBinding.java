/*
 * Holds typed references to the views of the activity_moment_filter layout, obtained through
 * static inflate and bind methods that pass that resource to ViewDataBinding. The four
 * FlexboxLayouts, the time text views, and the Ok and Reset text views are exposed as final fields
 * that the protected constructor sets once. The toolbar is exposed as a nested binding.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvivo.app.R;
import com.flyjingfish.perfecttextviewlib.PerfectTextView;
import com.google.android.flexbox.FlexboxLayout;

/**
 * Abstract; a subclass finds the views and passes them to the constructor in the declared order.
 */
public abstract class ActivityMomentFilterBinding extends ViewDataBinding {
  @NonNull
  public final FlexboxLayout flClasses;

  @NonNull
  public final FlexboxLayout flPublishTeacher;

  @NonNull
  public final FlexboxLayout flPublisher;

  @NonNull
  public final FlexboxLayout flTag;

  @NonNull
  public final IncludeToolbarBinding titleBar;

  @NonNull
  public final TextView tvClasses;

  @NonNull
  public final PerfectTextView tvEndTime;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final TextView tvPublishTeacher;

  @NonNull
  public final TextView tvReset;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvTimeTitle;

  /**
   * The argument order must match the subclass call. Several parameters share the FlexboxLayout or
   * TextView type, so a swap would compile but bind the wrong view.
   */
  protected ActivityMomentFilterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FlexboxLayout flClasses, FlexboxLayout flPublishTeacher, FlexboxLayout flPublisher,
      FlexboxLayout flTag, IncludeToolbarBinding titleBar, TextView tvClasses,
      PerfectTextView tvEndTime, TextView tvOk, TextView tvPublishTeacher, TextView tvReset,
      TextView tvStartTime, TextView tvTimeTitle) {
    // _localFieldCount is the number of observable fields the base class tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.flClasses = flClasses;
    this.flPublishTeacher = flPublishTeacher;
    this.flPublisher = flPublisher;
    this.flTag = flTag;
    this.titleBar = titleBar;
    this.tvClasses = tvClasses;
    this.tvEndTime = tvEndTime;
    this.tvOk = tvOk;
    this.tvPublishTeacher = tvPublishTeacher;
    this.tvReset = tvReset;
    this.tvStartTime = tvStartTime;
    this.tvTimeTitle = tvTimeTitle;
  }

  @NonNull
  public static ActivityMomentFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default DataBindingComponent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMomentFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller adds the returned root itself,
    // for example with setContentView.
    return ViewDataBinding.<ActivityMomentFilterBinding>inflateInternal(inflater, R.layout.activity_moment_filter, null, false, component);
  }

  @NonNull
  public static ActivityMomentFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes root through so layout parameters resolve against it; attachToRoot decides whether
    // the view is also added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMomentFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMomentFilterBinding>inflateInternal(inflater, R.layout.activity_moment_filter, root, attachToRoot, component);
  }

  public static ActivityMomentFilterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMomentFilterBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds existing views of this layout; the layout id picks the binding type, and the cast
    // narrows the result to this type.
    return (ActivityMomentFilterBinding)bind(component, view, R.layout.activity_moment_filter);
  }
}
