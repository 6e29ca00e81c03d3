/*
 * Exposes the two views of activity_error as plain View fields and offers inflate and bind
 * factories. The overloads without a component argument forward to deprecated ones that take it,
 * passing DataBindingUtil's default. Those three deprecated methods are the only ones naming this
 * layout's id. A subclass supplies the two views through the protected constructor.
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

/**
 * Base binding for activity_error: the restart and details buttons.
 */
public abstract class ActivityErrorBinding extends ViewDataBinding {
  @NonNull
  public final View errorDetails;

  @NonNull
  public final View errorRestart;

  /**
   * Details comes before restart here, and the subclass passes bindings[2] then bindings[1] to
   * match. Both are plain Views, so a swap would compile silently.
   */
  protected ActivityErrorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View errorDetails, View errorRestart) {
    super(_bindingComponent, _root, _localFieldCount);
    this.errorDetails = errorDetails;
    this.errorRestart = errorRestart;
  }

  @NonNull
  public static ActivityErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityErrorBinding>inflateInternal(inflater, R.layout.activity_error, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityErrorBinding>inflateInternal(inflater, R.layout.activity_error, null, false, component);
  }

  /**
   * Wraps a view already inflated from activity_error, using DataBindingUtil's default component.
   */
  public static ActivityErrorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityErrorBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityErrorBinding)bind(component, view, R.layout.activity_error);
  }
}
