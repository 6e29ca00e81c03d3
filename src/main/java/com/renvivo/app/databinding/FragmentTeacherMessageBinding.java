package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvivo.app.R;

/**
 * Binding for R.layout.fragment_teacher_message. It exposes no view fields and no variables, so
 * the root view is the only handle.
 */
public abstract class FragmentTeacherMessageBinding extends ViewDataBinding {
  protected FragmentTeacherMessageBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentTeacherMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This uses the default component from DataBindingUtil. The root parameter only supplies
    // layout params unless attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTeacherMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTeacherMessageBinding>inflateInternal(inflater, R.layout.fragment_teacher_message, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTeacherMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTeacherMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is null and attachToRoot is false, so the view comes back detached and without
    // parent layout params.
    return ViewDataBinding.<FragmentTeacherMessageBinding>inflateInternal(inflater, R.layout.fragment_teacher_message, null, false, component);
  }

  public static FragmentTeacherMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTeacherMessageBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a fragment_teacher_message inflation.
    return (FragmentTeacherMessageBinding)bind(component, view, R.layout.fragment_teacher_message);
  }
}
