package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvivo.app.R;
import com.netease.yunxin.kit.common.ui.widgets.ContactAvatarView;

@SuppressWarnings("unchecked")
public abstract class ItemOpenimChatSearchViewBinding extends ViewDataBinding {
  @NonNull
  public final ContactAvatarView avatarView;

  @NonNull
  public final TextView messageTv;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView timeTv;

  /**
   * Receives views the subclass has already found in the inflated tree. _localFieldCount is how
   * many observable fields the subclass tracks.
   */
  protected ItemOpenimChatSearchViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ContactAvatarView avatarView, TextView messageTv, TextView nameTv,
      TextView timeTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarView = avatarView;
    this.messageTv = messageTv;
    this.nameTv = nameTv;
    this.timeTv = timeTv;
  }

  @NonNull
  public static ItemOpenimChatSearchViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the process-wide default component. That component may be null when none was
    // registered.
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
  public static ItemOpenimChatSearchViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return inflateInternal(inflater, R.layout.item_openim_chat_search_view, root, attachToRoot, component);
  }

  @NonNull
  public static ItemOpenimChatSearchViewBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static ItemOpenimChatSearchViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the layout_ attributes on the item's root are not resolved against any
    // parent.
    return inflateInternal(inflater, R.layout.item_openim_chat_search_view, null, false, component);
  }

  @NonNull
  public static ItemOpenimChatSearchViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @param view The root view to bind.
   * @param component The DataBindingComponent or null.
   * @return The binding.
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static ItemOpenimChatSearchViewBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding by layout id. The cast only holds when the view was inflated from this
    // layout.
    return (ItemOpenimChatSearchViewBinding)bind(component, view, R.layout.item_openim_chat_search_view);
  }
}
