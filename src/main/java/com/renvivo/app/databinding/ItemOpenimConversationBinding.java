package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvivo.app.R;
import com.netease.yunxin.kit.common.ui.widgets.ContactAvatarView;

@SuppressWarnings("unchecked")
public abstract class ItemOpenimConversationBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout avatarLayout;

  @NonNull
  public final ContactAvatarView avatarView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final TextView messageTv;

  @NonNull
  public final ImageView muteIv;

  @NonNull
  public final View muteRedDot;

  @NonNull
  public final TextView nameTv;

  /**
   * This is the layout's root view, not a child, so it doubles as the binding root.
   */
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final TextView teamTypeTv;

  @NonNull
  public final TextView timeTv;

  @NonNull
  public final TextView unreadTv;

  /**
   * Parameters are in alphabetical order of field name. The subclass must pass views in exactly
   * this order, or the casts put views in the wrong fields.
   */
  protected ItemOpenimConversationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout avatarLayout, ContactAvatarView avatarView,
      View bottomLine, TextView messageTv, ImageView muteIv, View muteRedDot, TextView nameTv,
      FrameLayout rootLayout, TextView teamTypeTv, TextView timeTv, TextView unreadTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarLayout = avatarLayout;
    this.avatarView = avatarView;
    this.bottomLine = bottomLine;
    this.messageTv = messageTv;
    this.muteIv = muteIv;
    this.muteRedDot = muteRedDot;
    this.nameTv = nameTv;
    this.rootLayout = rootLayout;
    this.teamTypeTv = teamTypeTv;
    this.timeTv = timeTv;
    this.unreadTv = unreadTv;
  }

  @NonNull
  public static ItemOpenimConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @param inflater The LayoutInflater used to inflate the binding.
   * @param root The root view for the binding.
   * @param attachToRoot whether to attach the `root` to the parent.
   * @param component The DataBindingComponent or null.
   * @return The binding.
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static ItemOpenimConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Attaches to root only when attachToRoot is true. Otherwise root only supplies layout params.
    return inflateInternal(inflater, R.layout.item_openim_conversation, root, attachToRoot, component);
  }

  @NonNull
  public static ItemOpenimConversationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @param inflater The LayoutInflater used to inflate the binding.
   * @param component The DataBindingComponent or null.
   * @return The binding.
   * @deprecated Use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static ItemOpenimConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root's layout_ attributes are ignored until the view is added somewhere.
    return inflateInternal(inflater, R.layout.item_openim_conversation, null, false, component);
  }

  @NonNull
  public static ItemOpenimConversationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @param view The root view to bind.
   * @param component The DataBindingComponent or null.
   * @return The binding.
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static ItemOpenimConversationBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of item_openim_conversation.
    return (ItemOpenimConversationBinding)bind(component, view, R.layout.item_openim_conversation);
  }
}
