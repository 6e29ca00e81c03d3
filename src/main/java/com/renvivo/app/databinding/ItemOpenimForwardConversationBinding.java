package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvivo.app.R;

@SuppressWarnings("unchecked")
public abstract class ItemOpenimForwardConversationBinding extends ViewDataBinding {
  @NonNull
  public final TextView arrowTv;

  @NonNull
  public final ImageView avatarIv;

  @NonNull
  public final TextView avatarText;

  @NonNull
  public final TextView nameTv;

  /**
   * This is the layout root itself, the LinearLayout in slot 0.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final CheckBox selectCb;

  /**
   * Views must arrive in alphabetical parameter order, with arrowTv first and selectCb last.
   */
  protected ItemOpenimForwardConversationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView arrowTv, ImageView avatarIv, TextView avatarText,
      TextView nameTv, LinearLayout rootLayout, CheckBox selectCb) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowTv = arrowTv;
    this.avatarIv = avatarIv;
    this.avatarText = avatarText;
    this.nameTv = nameTv;
    this.rootLayout = rootLayout;
    this.selectCb = selectCb;
  }

  @NonNull
  public static ItemOpenimForwardConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which can be null.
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
  public static ItemOpenimForwardConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout params, and the new view is added to it only when attachToRoot is true.
    return inflateInternal(inflater, R.layout.item_openim_forward_conversation, root, attachToRoot, component);
  }

  @NonNull
  public static ItemOpenimForwardConversationBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static ItemOpenimForwardConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, layout_ attributes on the root are not applied.
    return inflateInternal(inflater, R.layout.item_openim_forward_conversation, null, false, component);
  }

  @NonNull
  public static ItemOpenimForwardConversationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @param view The root view to bind.
   * @param component The DataBindingComponent or null.
   * @return The binding.
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static ItemOpenimForwardConversationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view inflated from item_openim_forward_conversation.
    return (ItemOpenimForwardConversationBinding)bind(component, view, R.layout.item_openim_forward_conversation);
  }
}
