/*
 * Declares the data-binding base for popup_linkage_wheel_view, which exposes no view fields, so
 * only the root is reachable, through getRoot. Each non-deprecated factory supplies
 * DataBindingUtil's default component. It then delegates to a deprecated overload that takes the
 * component explicitly. That overload calls ViewDataBinding's inflateInternal or bind with the
 * layout id.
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
 * Abstract, so instances come only from the static factories, which return a concrete subclass.
 */
public abstract class PopupLinkageWheelViewBinding extends ViewDataBinding {
  protected PopupLinkageWheelViewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static PopupLinkageWheelViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and forwards to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupLinkageWheelViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PopupLinkageWheelViewBinding>inflateInternal(inflater, R.layout.popup_linkage_wheel_view, root, attachToRoot, component);
  }

  @NonNull
  public static PopupLinkageWheelViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupLinkageWheelViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the returned root carries no container
    // layout params.
    return ViewDataBinding.<PopupLinkageWheelViewBinding>inflateInternal(inflater, R.layout.popup_linkage_wheel_view, null, false, component);
  }

  public static PopupLinkageWheelViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupLinkageWheelViewBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view of this layout with the given component, then narrows the general
    // ViewDataBinding result by cast.
    return (PopupLinkageWheelViewBinding)bind(component, view, R.layout.popup_linkage_wheel_view);
  }
}
