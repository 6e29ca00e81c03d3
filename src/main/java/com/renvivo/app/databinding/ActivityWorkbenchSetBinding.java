/*
 * Declares the workbench settings screen's binding: three views held as final fields, each set
 * once by a subclass constructor, plus static factories. Every inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or bind with the activity_workbench_set layout. The forms
 * without a component argument supply DataBindingUtil's default component.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvivo.app.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public abstract class ActivityWorkbenchSetBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clBadge;

  @NonNull
  public final SwipeRecyclerView srv;

  /**
   * This is the binding of an included toolbar layout rather than a plain view, so the toolbar's
   * own views are reached through it.
   */
  @NonNull
  public final IncludeToolbarBinding titleBar;

  protected ActivityWorkbenchSetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clBadge, SwipeRecyclerView srv, IncludeToolbarBinding titleBar) {
    // _localFieldCount is the count of observed fields; the subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.clBadge = clBadge;
    this.srv = srv;
    this.titleBar = titleBar;
  }

  @NonNull
  public static ActivityWorkbenchSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWorkbenchSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates under root, which may be null, and returns the binding made for the layout.
    return ViewDataBinding.<ActivityWorkbenchSetBinding>inflateInternal(inflater, R.layout.activity_workbench_set, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWorkbenchSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWorkbenchSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root's layout params from the XML are not applied and the view is left
    // unattached.
    return ViewDataBinding.<ActivityWorkbenchSetBinding>inflateInternal(inflater, R.layout.activity_workbench_set, null, false, component);
  }

  public static ActivityWorkbenchSetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWorkbenchSetBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding found for an existing view, which must come from activity_workbench_set.
    return (ActivityWorkbenchSetBinding)bind(component, view, R.layout.activity_workbench_set);
  }
}
