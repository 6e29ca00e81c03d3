/*
 * Wraps the activity_switch_school layout in one object that exposes its add button, list,
 * included toolbar and divider, plus the SwitchSchoolViewModel bound to it. Inflation goes through
 * ViewDataBinding.inflateInternal and attaching to an existing view goes through
 * ViewDataBinding.bind, both keyed by the same layout id. The shorter overloads fill in
 * DataBindingUtil.getDefaultComponent() and delegate to the longer ones. A concrete subclass
 * implements setVm, and getVm returns what was stored.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renvivo.app.R;
import com.renvivo.app.ui.my.viewmodel.SwitchSchoolViewModel;

public abstract class ActivitySwitchSchoolBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnAdd;

  @NonNull
  public final RecyclerView rv;

  /**
   * Holds the included toolbar's binding, giving access to the views inside that toolbar layout.
   */
  @NonNull
  public final IncludeToolbarBinding titleBar;

  @NonNull
  public final View viewDivider;

  /**
   * Null until setVm assigns a model; getVm returns whatever is stored here.
   */
  @Bindable
  protected SwitchSchoolViewModel mVm;

  /**
   * Only assigns the final view references after the superclass records the root view and the
   * count of observed local fields.
   */
  protected ActivitySwitchSchoolBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btnAdd, RecyclerView rv, IncludeToolbarBinding titleBar, View viewDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAdd = btnAdd;
    this.rv = rv;
    this.titleBar = titleBar;
    this.viewDivider = viewDivider;
  }

  public abstract void setVm(@Nullable SwitchSchoolViewModel vm);

  @Nullable
  public SwitchSchoolViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivitySwitchSchoolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySwitchSchoolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the new view becomes a child of root; otherwise root only
    // contributes layout parameters.
    return ViewDataBinding.<ActivitySwitchSchoolBinding>inflateInternal(inflater, R.layout.activity_switch_school, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySwitchSchoolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySwitchSchoolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the returned root view is detached and receives no container
    // layout parameters.
    return ViewDataBinding.<ActivitySwitchSchoolBinding>inflateInternal(inflater, R.layout.activity_switch_school, null, false, component);
  }

  public static ActivitySwitchSchoolBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySwitchSchoolBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the given view is the root of activity_switch_school.
    return (ActivitySwitchSchoolBinding)bind(component, view, R.layout.activity_switch_school);
  }
}
