/*
 * Declares the binding type for activity_temperature_device_model_select, a layout with no id'd
 * views or variables. Its only role is inflating or binding that layout through ViewDataBinding.
 * Each public overload passes DataBindingUtil's default component to a deprecated overload that
 * takes a component explicitly. That overload calls inflateInternal or bind with this layout id,
 * and the library returns the registered concrete subclass.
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

public abstract class ActivityTemperatureDeviceModelSelectBinding extends ViewDataBinding {
  /**
   * No view fields are declared, so only the binding component, root and local field count reach
   * ViewDataBinding.
   */
  protected ActivityTemperatureDeviceModelSelectBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityTemperatureDeviceModelSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Routes through the component-taking overload with the default component, so both paths share
    // one inflateInternal call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTemperatureDeviceModelSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // component may be null, and it goes to inflateInternal unchanged.
    return ViewDataBinding.<ActivityTemperatureDeviceModelSelectBinding>inflateInternal(inflater, R.layout.activity_temperature_device_model_select, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTemperatureDeviceModelSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTemperatureDeviceModelSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityTemperatureDeviceModelSelectBinding>inflateInternal(inflater, R.layout.activity_temperature_device_model_select, null, false, component);
  }

  /**
   * Uses the default component. The view must have been inflated from this layout for the cast in
   * the overload below to succeed.
   */
  public static ActivityTemperatureDeviceModelSelectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTemperatureDeviceModelSelectBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityTemperatureDeviceModelSelectBinding)bind(component, view, R.layout.activity_temperature_device_model_select);
  }
}
