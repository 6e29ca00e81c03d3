/*
 * Exposes five views of the item_im_search layout, including a ContactAvatarView and a
 * ConstraintLayout, as public final fields. A subclass fills these once through the protected
 * constructor. Each static inflate or bind overload without a component adds
 * DataBindingUtil.getDefaultComponent() and forwards to the deprecated overload. That overload
 * calls ViewDataBinding.inflateInternal or bind with R.layout.item_im_search and casts the result.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.yunxin.kit.common.ui.widgets.ContactAvatarView;
import com.renvivo.app.R;

public abstract class ItemImSearchBinding extends ViewDataBinding {
  @NonNull
  public final View cancelBtn;

  @NonNull
  public final ContactAvatarView cavUserIcon;

  @NonNull
  public final ConstraintLayout clearIv;

  @NonNull
  public final TextView tvIdentify;

  @NonNull
  public final TextView tvUserName;

  protected ItemImSearchBinding(Object _bindingComponent, View _root, int _localFieldCount, View cancelBtn, ContactAvatarView cavUserIcon, ConstraintLayout clearIv, TextView tvIdentify, TextView tvUserName) {
    // ViewDataBinding is set up with the root and the observed-field count before the view fields
    // are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelBtn = cancelBtn;
    this.cavUserIcon = cavUserIcon;
    this.clearIv = clearIv;
    this.tvIdentify = tvIdentify;
    this.tvUserName = tvUserName;
  }

  @NonNull
  public static ItemImSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component may be null and is forwarded unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemImSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout with root as parent and adds the view only when
    // attachToRoot is true.
    return ViewDataBinding.<ItemImSearchBinding>inflateInternal(inflater, R.layout.item_im_search, root, attachToRoot, component);
  }

  @NonNull
  public static ItemImSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemImSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated view is detached and has no parent layout params.
    return ViewDataBinding.<ItemImSearchBinding>inflateInternal(inflater, R.layout.item_im_search, null, false, component);
  }

  public static ItemImSearchBinding bind(@NonNull View view) {
    // Same result as the deprecated overload, with the default component filled in.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemImSearchBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view was inflated from item_im_search, since bind finds the binding
    // by that layout id.
    return (ItemImSearchBinding)bind(component, view, R.layout.item_im_search);
  }
}
