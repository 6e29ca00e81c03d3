/*
 * Declares the typed holder for the add-tag screen: a confirm Button, two FlexboxLayout
 * containers, a recommendation title TextView and the included toolbar binding. A subclass
 * constructor assigns each field once. Callers obtain an instance through inflate, which creates
 * the activity_moment_add_tag layout, or through bind, which wraps an existing view. The overloads
 * without a component argument forward DataBindingUtil's default component to the deprecated ones.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.renvivo.app.R;

public abstract class ActivityMomentAddTagBinding extends ViewDataBinding {
  @NonNull
  public final Button btnConfirm;

  /**
   * Both FlexboxLayout fields are final and set once, so callers add or remove child views inside
   * them rather than replacing the containers.
   */
  @NonNull
  public final FlexboxLayout flRecommend;

  @NonNull
  public final FlexboxLayout flSchool;

  /**
   * A nested binding for the included toolbar layout, not a view. Its own fields give access to
   * the toolbar's children.
   */
  @NonNull
  public final IncludeToolbarBinding titleBar;

  @NonNull
  public final TextView tvRecommendTitle;

  /**
   * The arguments arrive already cast by the subclass. _localFieldCount tells ViewDataBinding how
   * many observed fields to track.
   */
  protected ActivityMomentAddTagBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnConfirm, FlexboxLayout flRecommend, FlexboxLayout flSchool, IncludeToolbarBinding titleBar, TextView tvRecommendTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirm = btnConfirm;
    this.flRecommend = flRecommend;
    this.flSchool = flSchool;
    this.titleBar = titleBar;
    this.tvRecommendTitle = tvRecommendTitle;
  }

  @NonNull
  public static ActivityMomentAddTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component registered with DataBindingUtil, if any.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMomentAddTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated root is added to the given parent. When false the
    // parent only supplies layout parameters.
    return ViewDataBinding.<ActivityMomentAddTagBinding>inflateInternal(inflater, R.layout.activity_moment_add_tag, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMomentAddTagBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so nothing is attached and no parent layout parameters apply.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMomentAddTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false yields a detached root that the caller must place
    // itself.
    return ViewDataBinding.<ActivityMomentAddTagBinding>inflateInternal(inflater, R.layout.activity_moment_add_tag, null, false, component);
  }

  public static ActivityMomentAddTagBinding bind(@NonNull View view) {
    // For a view tree already built from activity_moment_add_tag, such as an activity content
    // view.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMomentAddTagBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding class to build, so the downcast matches
    // it.
    return (ActivityMomentAddTagBinding)bind(component, view, R.layout.activity_moment_add_tag);
  }
}
