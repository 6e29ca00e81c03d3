/*
 * Abstract data-binding type for openim_team_manager_activity that exposes sixteen views: a back
 * ImageView, thirteen TextViews and two plain Views. A subclass collects them and passes them
 * through the protected constructor, which only stores them in final fields. The static inflate
 * methods call inflateInternal with this layout id and DataBindingUtil's default component. bind
 * casts whatever the library builds for an existing view.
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
 * Data binding for the layout openim_team_manager_activity (no variables).
 */
public abstract class OpenimTeamManagerActivityBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivBack;

  @NonNull
  public final android.widget.TextView tvEditManager;

  @NonNull
  public final android.widget.TextView tvTransfer;

  @NonNull
  public final android.widget.TextView tvMute;

  @NonNull
  public final android.widget.TextView tvUpdateInfoPermission;

  @NonNull
  public final android.widget.TextView tvInviteOtherPermission;

  @NonNull
  public final android.widget.TextView tvNotifyAllMembersPermission;

  @NonNull
  public final android.widget.TextView tvTopStickyPermission;

  @NonNull
  public final android.widget.TextView tvManagerCount;

  @NonNull
  public final android.widget.TextView tvMuteValue;

  @NonNull
  public final android.widget.TextView tvUpdateInfoValue;

  @NonNull
  public final android.widget.TextView tvInviteOtherValue;

  @NonNull
  public final android.widget.TextView tvNotifyAllMembersValue;

  @NonNull
  public final android.widget.TextView tvTopStickyValue;

  /**
   * Typed as a plain View, so the layout can put any view class under this id; the same holds for
   * inviteGroup.
   */
  @NonNull
  public final android.view.View updateGroup;

  @NonNull
  public final android.view.View inviteGroup;

  /**
   * Parameters come in the same order as the fields, and a subclass must pass them in that order.
   * All but three share the TextView type, so swapping two of them still compiles and hands the
   * wrong views to those fields.
   */
  protected OpenimTeamManagerActivityBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivBack, android.widget.TextView tvEditManager, android.widget.TextView tvTransfer, android.widget.TextView tvMute, android.widget.TextView tvUpdateInfoPermission, android.widget.TextView tvInviteOtherPermission, android.widget.TextView tvNotifyAllMembersPermission, android.widget.TextView tvTopStickyPermission, android.widget.TextView tvManagerCount, android.widget.TextView tvMuteValue, android.widget.TextView tvUpdateInfoValue, android.widget.TextView tvInviteOtherValue, android.widget.TextView tvNotifyAllMembersValue, android.widget.TextView tvTopStickyValue, android.view.View updateGroup, android.view.View inviteGroup) {
    // _localFieldCount tells the superclass how many observable fields to track; a subclass that
    // passes 0 observes none.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.tvEditManager = tvEditManager;
    this.tvTransfer = tvTransfer;
    this.tvMute = tvMute;
    this.tvUpdateInfoPermission = tvUpdateInfoPermission;
    this.tvInviteOtherPermission = tvInviteOtherPermission;
    this.tvNotifyAllMembersPermission = tvNotifyAllMembersPermission;
    this.tvTopStickyPermission = tvTopStickyPermission;
    this.tvManagerCount = tvManagerCount;
    this.tvMuteValue = tvMuteValue;
    this.tvUpdateInfoValue = tvUpdateInfoValue;
    this.tvInviteOtherValue = tvInviteOtherValue;
    this.tvNotifyAllMembersValue = tvNotifyAllMembersValue;
    this.tvTopStickyValue = tvTopStickyValue;
    this.updateGroup = updateGroup;
    this.inviteGroup = inviteGroup;
  }

  @NonNull
  public static OpenimTeamManagerActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Java infers inflateInternal's type parameter from the return type. A null root with
    // attachToRoot true attaches nothing.
    return inflateInternal(inflater, R.layout.openim_team_manager_activity, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static OpenimTeamManagerActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated without a parent, so the root carries no layout params from one and is not
    // attached.
    return inflateInternal(inflater, R.layout.openim_team_manager_activity, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static OpenimTeamManagerActivityBinding bind(@NonNull View view) {
    // Throws ClassCastException if the binding built for this layout id is not of this type.
    return (OpenimTeamManagerActivityBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.openim_team_manager_activity);
  }
}
