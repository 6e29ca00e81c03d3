/*
 * Declares the typed holder for the feedback-detail screen: the included toolbar binding and three
 * TextViews for content, time and title. A subclass constructor assigns each field once, and
 * callers then read them directly. The inflate overloads build the activity_my_feedback_detail
 * layout through ViewDataBinding.inflateInternal, and the bind overloads wrap an existing view.
 * Variants without a component argument pass DataBindingUtil's default component to the deprecated
 * ones.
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

public abstract class ActivityMyFeedbackDetailBinding extends ViewDataBinding {
  /**
   * Holds the binding of the included toolbar layout, not a plain view, so the toolbar's children
   * are reached through its fields.
   */
  @NonNull
  public final IncludeToolbarBinding titleBar;

  /**
   * Three fields share the TextView type, so the subclass must pass each the view with the
   * matching id; a swap would still cast without error.
   */
  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  /**
   * Parameter order fixes which view fills which field. _localFieldCount is handed to
   * ViewDataBinding for its observer tracking.
   */
  protected ActivityMyFeedbackDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, IncludeToolbarBinding titleBar, TextView tvContent, TextView tvTime, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBar = titleBar;
    this.tvContent = tvContent;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ActivityMyFeedbackDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the component registered with DataBindingUtil, if one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMyFeedbackDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The parent gives layout parameters, and it receives the root only when attachToRoot is true.
    return ViewDataBinding.<ActivityMyFeedbackDetailBinding>inflateInternal(inflater, R.layout.activity_my_feedback_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMyFeedbackDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is neither attached nor given parent layout parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMyFeedbackDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Produces a detached root that the caller must add to a view hierarchy.
    return ViewDataBinding.<ActivityMyFeedbackDetailBinding>inflateInternal(inflater, R.layout.activity_my_feedback_detail, null, false, component);
  }

  public static ActivityMyFeedbackDetailBinding bind(@NonNull View view) {
    // Expects a view tree inflated from activity_my_feedback_detail.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMyFeedbackDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // Passing the layout id ensures the matching binding class is built, so the cast holds.
    return (ActivityMyFeedbackDetailBinding)bind(component, view, R.layout.activity_my_feedback_detail);
  }
}
