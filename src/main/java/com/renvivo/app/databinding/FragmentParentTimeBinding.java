/*
 * Binds the fragment_parent_time layout to a TeacherCampusViewModel held in the bindable mVm
 * field. Callers get an instance through one of the static inflate or bind methods. Each of these
 * ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with the layout id fixed to
 * R.layout.fragment_parent_time, and the concrete binding found for that layout is returned as
 * this type. The view model is handed over through setVm, which subclasses implement, and read
 * back through getVm.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvivo.app.R;
import com.renvivo.app.ui.home.teacher.campus.viewmodel.TeacherCampusViewModel;

public abstract class FragmentParentTimeBinding extends ViewDataBinding {
  @Bindable
  protected TeacherCampusViewModel mVm;

  protected FragmentParentTimeBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setVm(@Nullable TeacherCampusViewModel vm);

  @Nullable
  public TeacherCampusViewModel getVm() {
    // Returns the current mVm, which is null until a subclass stores a view model in it.
    return mVm;
  }

  @NonNull
  public static FragmentParentTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The non-deprecated overloads pass DataBindingUtil.getDefaultComponent(), so callers of them
    // never supply a binding component of their own.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentParentTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentParentTimeBinding>inflateInternal(inflater, R.layout.fragment_parent_time, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentParentTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentParentTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentParentTimeBinding>inflateInternal(inflater, R.layout.fragment_parent_time, null, false, component);
  }

  public static FragmentParentTimeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentParentTimeBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentParentTimeBinding)bind(component, view, R.layout.fragment_parent_time);
  }
}
