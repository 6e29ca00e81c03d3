/*
 * Holds final, non-null references to the seven views of the activity_openim_chat_setting layout
 * and offers the static entry points that create them. Every inflate and bind overload ends in
 * ViewDataBinding, which builds the concrete subclass registered for that layout id, and callers
 * then read the public fields directly. The title bar is exposed as a nested IncludeToolbarBinding
 * rather than a raw view, so its own child views are reached through that object.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvivo.app.R;
import com.flyjingfish.perfecttextviewlib.PerfectTextView;
import com.hjq.shape.view.ShapeTextView;
import com.kyleduo.switchbutton.SwitchButton;
import com.netease.yunxin.kit.common.ui.widgets.ContactAvatarView;

public abstract class ActivityOpenimChatSettingBinding extends ViewDataBinding {
  @NonNull
  public final ContactAvatarView avatarView;

  @NonNull
  public final LinearLayout rowHistory;

  @NonNull
  public final SwitchButton sbRemind;

  @NonNull
  public final SwitchButton sbStickTop;

  /**
   * Binding of the included toolbar layout, so the toolbar's inner views are reached through this
   * object's own fields instead of by looking them up on a View.
   */
  @NonNull
  public final IncludeToolbarBinding titleBar;

  @NonNull
  public final ShapeTextView tvDelete;

  @NonNull
  public final PerfectTextView tvName;

  /**
   * Receives every view already resolved by the subclass and stores each one once;
   * _localFieldCount is passed up unchanged and tells ViewDataBinding how many observable fields
   * to track.
   */
  protected ActivityOpenimChatSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ContactAvatarView avatarView, LinearLayout rowHistory, SwitchButton sbRemind,
      SwitchButton sbStickTop, IncludeToolbarBinding titleBar, ShapeTextView tvDelete,
      PerfectTextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarView = avatarView;
    this.rowHistory = rowHistory;
    this.sbRemind = sbRemind;
    this.sbStickTop = sbStickTop;
    this.titleBar = titleBar;
    this.tvDelete = tvDelete;
    this.tvName = tvName;
  }

  @NonNull
  public static ActivityOpenimChatSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOpenimChatSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout by id and lets ViewDataBinding construct the matching binding; with
    // attachToRoot false, root only supplies layout parameters and the tree is not added to it.
    return ViewDataBinding.<ActivityOpenimChatSettingBinding>inflateInternal(inflater, R.layout.activity_openim_chat_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityOpenimChatSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOpenimChatSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root view is detached and gets no parent
    // layout parameters; the caller must add it or set it as content.
    return ViewDataBinding.<ActivityOpenimChatSettingBinding>inflateInternal(inflater, R.layout.activity_openim_chat_setting, null, false, component);
  }

  public static ActivityOpenimChatSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityOpenimChatSettingBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityOpenimChatSettingBinding)bind(component, view, R.layout.activity_openim_chat_setting);
  }
}
