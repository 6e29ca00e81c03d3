/*
 * Binds the item_baby_online_parent_watch layout through the data-binding runtime and exposes its
 * avatar and name views as fields. Every inflate and bind overload ends in a ViewDataBinding
 * helper keyed by this layout ID. The overloads without a component argument take one from
 * DataBindingUtil.getDefaultComponent(), which is null unless a default was registered.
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

import com.allen.library.CircleImageView;
import com.renvivo.app.R;

public abstract class ItemBabyOnlineParentWatchBinding extends ViewDataBinding {
  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final TextView tvName;

  /**
   * Protected, so only a subclass can build it. _localFieldCount tells the base class how many
   * observable variables it must track. The two views are stored after the base constructor has
   * taken the root.
   */
  protected ItemBabyOnlineParentWatchBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CircleImageView ivAvatar, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAvatar = ivAvatar;
    this.tvName = tvName;
  }

  @NonNull
  public static ItemBabyOnlineParentWatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload, with the process-wide default component filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemBabyOnlineParentWatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout through DataBindingUtil with the given component and
    // returns the binding it creates. The view is attached to root only when attachToRoot is true.
    return ViewDataBinding.<ItemBabyOnlineParentWatchBinding>inflateInternal(inflater, R.layout.item_baby_online_parent_watch, root, attachToRoot, component);
  }

  @NonNull
  public static ItemBabyOnlineParentWatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemBabyOnlineParentWatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false give the inflated view no layout params from a container, so the
    // caller must add it somewhere.
    return ViewDataBinding.<ItemBabyOnlineParentWatchBinding>inflateInternal(inflater, R.layout.item_baby_online_parent_watch, null, false, component);
  }

  public static ItemBabyOnlineParentWatchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemBabyOnlineParentWatchBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base helper returns the general ViewDataBinding type, so the result is cast back to this
    // class for the given layout ID.
    return (ItemBabyOnlineParentWatchBinding)bind(component, view, R.layout.item_baby_online_parent_watch);
  }
}
