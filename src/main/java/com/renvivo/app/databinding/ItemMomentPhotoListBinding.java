/*
 * Abstract data-binding type for item_moment_photo_list that exposes no views, only factory
 * methods. Every inflate overload ends in ViewDataBinding.inflateInternal with this layout id, and
 * both bind overloads go through the library's lookup by layout id. The overloads without a
 * component argument fill it in from DataBindingUtil.getDefaultComponent().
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

public abstract class ItemMomentPhotoListBinding extends ViewDataBinding {
  protected ItemMomentPhotoListBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemMomentPhotoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component, which stays null unless one was set through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMomentPhotoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMomentPhotoListBinding>inflateInternal(inflater, R.layout.item_moment_photo_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMomentPhotoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMomentPhotoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the root gets no layout params from a parent and is left
    // unattached.
    return ViewDataBinding.<ItemMomentPhotoListBinding>inflateInternal(inflater, R.layout.item_moment_photo_list, null, false, component);
  }

  public static ItemMomentPhotoListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMomentPhotoListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding the library builds for this layout id is of this type;
    // otherwise it throws ClassCastException.
    return (ItemMomentPhotoListBinding)bind(component, view, R.layout.item_moment_photo_list);
  }
}
