/*
 * Declares the data-binding base for popup_time_wheel_view. It exposes a TimeWheelLayout and three
 * TextViews that a concrete subclass passes to the protected constructor. The public inflate and
 * bind factories add DataBindingUtil's default component. They then forward to deprecated
 * overloads that take an explicit component. Those overloads call ViewDataBinding's
 * inflateInternal or bind with the layout id and return this type.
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

import com.github.gzuliyujiang.wheelpicker.widget.TimeWheelLayout;
import com.renvivo.app.R;

/**
 * Abstract, so instances come only from the static factories, which return an instance of a
 * concrete subclass.
 */
public abstract class PopupTimeWheelViewBinding extends ViewDataBinding {
  @NonNull
  public final TimeWheelLayout timePicker;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final TextView tvTitle;

  /**
   * The four views are stored in constructor order, so a subclass must pass the time picker first
   * and then cancel, OK and title.
   */
  protected PopupTimeWheelViewBinding(Object _bindingComponent, View _root, int _localFieldCount, TimeWheelLayout timePicker, TextView tvCancel, TextView tvOk, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.timePicker = timePicker;
    this.tvCancel = tvCancel;
    this.tvOk = tvOk;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static PopupTimeWheelViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupTimeWheelViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes the component straight to inflateInternal, so a caller can supply a specific
    // DataBindingComponent instead of the default one.
    return ViewDataBinding.<PopupTimeWheelViewBinding>inflateInternal(inflater, R.layout.popup_time_wheel_view, root, attachToRoot, component);
  }

  @NonNull
  public static PopupTimeWheelViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupTimeWheelViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attach false, leaving getRoot() for the caller to add to a
    // container.
    return ViewDataBinding.<PopupTimeWheelViewBinding>inflateInternal(inflater, R.layout.popup_time_wheel_view, null, false, component);
  }

  public static PopupTimeWheelViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupTimeWheelViewBinding bind(@NonNull View view, @Nullable Object component) {
    // bind looks up the binding for this layout id over the given view, and the cast narrows the
    // general ViewDataBinding result to this type.
    return (PopupTimeWheelViewBinding)bind(component, view, R.layout.popup_time_wheel_view);
  }
}
