/*
 * Holds typed references to the views of the activity_switch_baby layout and to its
 * SwitchBabyViewModel, and offers static factories that build such a holder. Every inflate
 * overload ends in ViewDataBinding.inflateInternal with that layout id, and every bind overload
 * ends in ViewDataBinding.bind. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(). A concrete subclass supplies setVm; getVm reads back the
 * stored model.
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
import com.renvivo.app.ui.my.viewmodel.SwitchBabyViewModel;

public abstract class ActivitySwitchBabyBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnAdd;

  @NonNull
  public final RecyclerView rv;

  /**
   * Typed as the toolbar's own binding rather than a plain View, so the toolbar's child views are
   * reached through this object.
   */
  @NonNull
  public final IncludeToolbarBinding titleBar;

  @NonNull
  public final View viewDivider;

  /**
   * Stays null until setVm stores a model, so getVm can return null.
   */
  @Bindable
  protected SwitchBabyViewModel mVm;

  protected ActivitySwitchBabyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btnAdd, RecyclerView rv, IncludeToolbarBinding titleBar, View viewDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAdd = btnAdd;
    this.rv = rv;
    this.titleBar = titleBar;
    this.viewDivider = viewDivider;
  }

  public abstract void setVm(@Nullable SwitchBabyViewModel vm);

  @Nullable
  public SwitchBabyViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivitySwitchBabyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySwitchBabyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, a non-null root only lends its layout parameters and the new view
    // is not added to it.
    return ViewDataBinding.<ActivitySwitchBabyBinding>inflateInternal(inflater, R.layout.activity_switch_baby, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySwitchBabyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySwitchBabyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false leaves the inflated root view without a parent.
    return ViewDataBinding.<ActivitySwitchBabyBinding>inflateInternal(inflater, R.layout.activity_switch_baby, null, false, component);
  }

  public static ActivitySwitchBabyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySwitchBabyBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from activity_switch_baby, whose layout id is passed
    // so the library can resolve the matching binding.
    return (ActivitySwitchBabyBinding)bind(component, view, R.layout.activity_switch_baby);
  }
}
