/*
 * Gives typed access to R.layout.fragment_teacher_resources through inflate and bind factories but
 * declares no view fields, so callers get only the root and the library's binding behaviour. Every
 * factory routes to the data binding library, which creates the concrete subclass.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvivo.app.R;

public abstract class FragmentTeacherResourcesBinding extends ViewDataBinding {
  /**
   * Passes the local field count straight to ViewDataBinding; there are no view references to
   * store.
   */
  protected FragmentTeacherResourcesBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentTeacherResourcesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTeacherResourcesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates into root, attaching only when attachToRoot is true.
    return ViewDataBinding.<FragmentTeacherResourcesBinding>inflateInternal(inflater, R.layout.fragment_teacher_resources, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTeacherResourcesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTeacherResourcesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and leaves the new view unattached.
    return ViewDataBinding.<FragmentTeacherResourcesBinding>inflateInternal(inflater, R.layout.fragment_teacher_resources, null, false, component);
  }

  public static FragmentTeacherResourcesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTeacherResourcesBinding bind(@NonNull View view, @Nullable Object component) {
    // Builds the binding for a view inflated from this layout and casts it to this type.
    return (FragmentTeacherResourcesBinding)bind(component, view, R.layout.fragment_teacher_resources);
  }
}
