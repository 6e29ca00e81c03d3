/*
 * Holds final, non-null references to the views of the activity_openim_chat_team_setting layout,
 * including ConstraintLayout Groups that show or hide sets of views together, and the static
 * factories that produce the binding. Every factory delegates to ViewDataBinding with that layout
 * id, and the concrete subclass it creates supplies each view through the protected constructor.
 * Callers work with the screen only through these fields, setting visibility on the Group fields
 * and reading the switches and text views directly.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renvivo.app.R;
import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.view.ShapeTextView;
import com.hjq.shape.view.ShapeView;
import com.kyleduo.switchbutton.SwitchButton;
import com.netease.yunxin.kit.common.ui.widgets.ContactAvatarView;

public abstract class ActivityOpenimChatTeamSettingBinding extends ViewDataBinding {
  /**
   * bg1 and bg3 are typed as plain View, so only View methods are available on them without a
   * cast, while bg2 is a ShapeView.
   */
  @NonNull
  public final View bg1;

  @NonNull
  public final ShapeView bg2;

  @NonNull
  public final View bg3;

  /**
   * A ConstraintLayout Group applies its visibility to every view it references, so changing this
   * one field toggles a whole set of views; the same holds for the other Group fields.
   */
  @NonNull
  public final Group historyGroup;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivDel;

  /**
   * A ContactAvatarView widget, unlike the plain ImageViews ivAdd, ivBack and ivDel.
   */
  @NonNull
  public final ContactAvatarView ivIcon;

  @NonNull
  public final Group markGroup;

  @NonNull
  public final Group messageStickTopGroup;

  @NonNull
  public final Group messageTipGroup;

  @NonNull
  public final Group nicknameGroup;

  /**
   * Member list; the caller must supply an adapter and a layout manager before it shows any items.
   */
  @NonNull
  public final RecyclerView rvMemberList;

  @NonNull
  public final ShapeConstraintLayout sclGroup;

  @NonNull
  public final SwitchButton swMessageTip;

  @NonNull
  public final SwitchButton swStickTop;

  @NonNull
  public final SwitchButton swTeamMute;

  @NonNull
  public final Group teamMuteGroup;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvHistory;

  @NonNull
  public final TextView tvManager;

  @NonNull
  public final TextView tvMark;

  @NonNull
  public final TextView tvMember;

  @NonNull
  public final TextView tvMessageTip;

  @NonNull
  public final TextView tvName;

  /**
   * Only this text field is a ShapeTextView; the other text fields are plain TextViews.
   */
  @NonNull
  public final ShapeTextView tvQuit;

  @NonNull
  public final TextView tvStickTop;

  @NonNull
  public final TextView tvTeamMute;

  @NonNull
  public final TextView tvTeamNickname;

  @NonNull
  public final TextView tvTitle;

  /**
   * Argument order follows the alphabetical field order; many neighbours share a type (Group,
   * SwitchButton, TextView), so a swapped argument compiles and silently binds the wrong view.
   */
  protected ActivityOpenimChatTeamSettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View bg1, ShapeView bg2, View bg3, Group historyGroup, ImageView ivAdd,
      ImageView ivBack, ImageView ivDel, ContactAvatarView ivIcon, Group markGroup,
      Group messageStickTopGroup, Group messageTipGroup, Group nicknameGroup,
      RecyclerView rvMemberList, ShapeConstraintLayout sclGroup, SwitchButton swMessageTip,
      SwitchButton swStickTop, SwitchButton swTeamMute, Group teamMuteGroup, TextView tvCount,
      TextView tvHistory, TextView tvManager, TextView tvMark, TextView tvMember,
      TextView tvMessageTip, TextView tvName, ShapeTextView tvQuit, TextView tvStickTop,
      TextView tvTeamMute, TextView tvTeamNickname, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bg1 = bg1;
    this.bg2 = bg2;
    this.bg3 = bg3;
    this.historyGroup = historyGroup;
    this.ivAdd = ivAdd;
    this.ivBack = ivBack;
    this.ivDel = ivDel;
    this.ivIcon = ivIcon;
    this.markGroup = markGroup;
    this.messageStickTopGroup = messageStickTopGroup;
    this.messageTipGroup = messageTipGroup;
    this.nicknameGroup = nicknameGroup;
    this.rvMemberList = rvMemberList;
    this.sclGroup = sclGroup;
    this.swMessageTip = swMessageTip;
    this.swStickTop = swStickTop;
    this.swTeamMute = swTeamMute;
    this.teamMuteGroup = teamMuteGroup;
    this.tvCount = tvCount;
    this.tvHistory = tvHistory;
    this.tvManager = tvManager;
    this.tvMark = tvMark;
    this.tvMember = tvMember;
    this.tvMessageTip = tvMessageTip;
    this.tvName = tvName;
    this.tvQuit = tvQuit;
    this.tvStickTop = tvStickTop;
    this.tvTeamMute = tvTeamMute;
    this.tvTeamNickname = tvTeamNickname;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ActivityOpenimChatTeamSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOpenimChatTeamSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Resolves the concrete binding for this layout id; attachToRoot true adds the tree to root,
    // false uses root only for layout parameters.
    return ViewDataBinding.<ActivityOpenimChatTeamSettingBinding>inflateInternal(inflater, R.layout.activity_openim_chat_team_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityOpenimChatTeamSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOpenimChatTeamSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the caller must add the returned root.
    return ViewDataBinding.<ActivityOpenimChatTeamSettingBinding>inflateInternal(inflater, R.layout.activity_openim_chat_team_setting, null, false, component);
  }

  public static ActivityOpenimChatTeamSettingBinding bind(@NonNull View view) {
    // Uses the default component, which is null unless the app has set one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityOpenimChatTeamSettingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an already inflated view of this layout; the cast relies on ViewDataBinding building
    // the subclass registered for this layout id.
    return (ActivityOpenimChatTeamSettingBinding)bind(component, view, R.layout.activity_openim_chat_team_setting);
  }
}
