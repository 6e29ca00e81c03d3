/*
 * Declares a binding for the message-list layout: a FrameLayout container, a SmartRefreshLayout, a
 * RecyclerView named rv and a nested toolbar binding. Static factories inflate
 * R.layout.activity_message_list or attach to an existing view inflated from it. A concrete
 * subclass supplies the views through the constructor, and no variables are declared.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renvivo.app.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class ActivityMessageListBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rv;

  /**
   * This is a nested binding for the included toolbar rather than a View, and the toolbar's views
   * are reached through its fields.
   */
  @NonNull
  public final IncludeToolbarBinding titleBar;

  /**
   * The views arrive in field-name order, and a subclass must follow that order when passing its
   * slots.
   */
  protected ActivityMessageListBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout flContainer, SmartRefreshLayout refreshLayout, RecyclerView rv, IncludeToolbarBinding titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flContainer = flContainer;
    this.refreshLayout = refreshLayout;
    this.rv = rv;
    this.titleBar = titleBar;
  }

  @NonNull
  public static ActivityMessageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component, which is null when none has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMessageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and builds its binding, adding the tree to root only
    // when attachToRoot is true.
    return ViewDataBinding.<ActivityMessageListBinding>inflateInternal(inflater, R.layout.activity_message_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMessageListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMessageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the tree is returned detached and its root layout parameters are not
    // resolved.
    return ViewDataBinding.<ActivityMessageListBinding>inflateInternal(inflater, R.layout.activity_message_list, null, false, component);
  }

  public static ActivityMessageListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMessageListBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an activity_message_list tree, and the result is cast to this type.
    return (ActivityMessageListBinding)bind(component, view, R.layout.activity_message_list);
  }
}
