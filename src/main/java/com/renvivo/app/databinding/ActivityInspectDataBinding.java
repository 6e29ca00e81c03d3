/*
 * Declares the binding for the inspect-data layout, which holds a list and an included toolbar
 * exposed as its own binding. With no variables, the type only keeps these references. Its static
 * inflate and bind factories go through the base class with the activity_inspect_data layout id.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renvivo.app.R;

public abstract class ActivityInspectDataBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final IncludeToolbarBinding titleBar;

  protected ActivityInspectDataBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, IncludeToolbarBinding titleBar) {
    // The subclass passes zero for _localFieldCount, since nothing on this layout is observed.
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
  }

  @NonNull
  public static ActivityInspectDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The short forms add the default component and forward to the fuller overloads, so every path
    // ends in inflateInternal.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityInspectDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityInspectDataBinding>inflateInternal(inflater, R.layout.activity_inspect_data, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityInspectDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityInspectDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflating with no parent attaches nothing, and the root gets no parent layout params.
    return ViewDataBinding.<ActivityInspectDataBinding>inflateInternal(inflater, R.layout.activity_inspect_data, null, false, component);
  }

  public static ActivityInspectDataBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityInspectDataBinding bind(@NonNull View view, @Nullable Object component) {
    // The base class picks the binding by layout id, and the cast expects the view to be this
    // layout's root.
    return (ActivityInspectDataBinding)bind(component, view, R.layout.activity_inspect_data);
  }
}
