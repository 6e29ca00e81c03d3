/*
 * Declares the chat settings screen's views: a back icon, an avatar view, name and history texts
 * and two SwitchCompat toggles. It has no bindable variable, so the subclass only needs to hand
 * these views to the constructor. The static inflate overloads build the tree from
 * R.layout.activity_chat_setting, and bind wraps one that was already inflated, each defaulting to
 * DataBindingUtil's component.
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

public abstract class ActivityChatSettingBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivBack;

  /**
   * Typed as the UI kit's ContactAvatarView rather than a plain ImageView.
   */
  @NonNull
  public final com.netease.yunxin.kit.common.ui.widgets.ContactAvatarView ivIcon;

  @NonNull
  public final android.widget.TextView tvName;

  @NonNull
  public final android.widget.TextView tvHistory;

  @NonNull
  public final androidx.appcompat.widget.SwitchCompat swStickTop;

  @NonNull
  public final androidx.appcompat.widget.SwitchCompat swMessageTip;

  /**
   * Stores the six views in parameter order; the base class keeps the field count.
   */
  protected ActivityChatSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView ivBack,
      com.netease.yunxin.kit.common.ui.widgets.ContactAvatarView ivIcon,
      android.widget.TextView tvName,
      android.widget.TextView tvHistory,
      androidx.appcompat.widget.SwitchCompat swStickTop,
      androidx.appcompat.widget.SwitchCompat swMessageTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.ivIcon = ivIcon;
    this.tvName = tvName;
    this.tvHistory = tvHistory;
    this.swStickTop = swStickTop;
    this.swMessageTip = swMessageTip;
  }

  @NonNull
  public static ActivityChatSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the deprecated overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChatSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the chat setting layout; with attachToRoot true the result is added to root at
    // once.
    return ViewDataBinding.<ActivityChatSettingBinding>inflateInternal(inflater, R.layout.activity_chat_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityChatSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChatSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned root is not attached anywhere.
    return ViewDataBinding.<ActivityChatSettingBinding>inflateInternal(inflater, R.layout.activity_chat_setting, null, false, component);
  }

  public static ActivityChatSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityChatSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an already inflated view; the layout id tells the base class which binding to build.
    return (ActivityChatSettingBinding)bind(component, view, R.layout.activity_chat_setting);
  }
}
