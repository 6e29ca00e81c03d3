/*
 * Declares a binding for fragment_moment_read_user that exposes no views, only the binding itself,
 * plus static factories to obtain one. The inflate and bind overloads without a component forward
 * to their deprecated twins with the default component. Those twins call inflateInternal or the
 * base bind with the fragment_moment_read_user layout id.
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

public abstract class FragmentMomentReadUserBinding extends ViewDataBinding {
  /**
   * Carries no view fields, so a subclass passes only the component, root and local field count.
   */
  protected FragmentMomentReadUserBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentMomentReadUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The result is added to root only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMomentReadUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Whatever component is given reaches inflateInternal as it stands.
    return ViewDataBinding.<FragmentMomentReadUserBinding>inflateInternal(inflater, R.layout.fragment_moment_read_user, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMomentReadUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMomentReadUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned tree is unattached.
    return ViewDataBinding.<FragmentMomentReadUserBinding>inflateInternal(inflater, R.layout.fragment_moment_read_user, null, false, component);
  }

  public static FragmentMomentReadUserBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMomentReadUserBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast requires the view to be bound with fragment_moment_read_user.
    return (FragmentMomentReadUserBinding)bind(component, view, R.layout.fragment_moment_read_user);
  }
}
