/*
 * Gives typed access to the views of fragment_openim_conversation: the empty-state layout and its
 * text, the refresh container and the list. It declares no bound variables. Every factory resolves
 * to ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.fragment_openim_conversation; the overloads without a component argument add
 * DataBindingUtil's default component first. Choosing whether emptyLayout or recyclerView is shown
 * is left to callers, since this class only stores references.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renvivo.app.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class FragmentOpenimConversationBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Comes from the scwang SmartRefreshLayout library and is held apart from recyclerView, so
   * refresh callbacks and list content are set on different fields.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView tvEmpty;

  /**
   * Only assigns fields; the super call receives _localFieldCount, the number of observable fields
   * the base class must watch for this layout.
   */
  protected FragmentOpenimConversationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout emptyLayout, RecyclerView recyclerView,
      SmartRefreshLayout refreshLayout, TextView tvEmpty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyLayout = emptyLayout;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.tvEmpty = tvEmpty;
  }

  @NonNull
  public static FragmentOpenimConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOpenimConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentOpenimConversationBinding>inflateInternal(inflater, R.layout.fragment_openim_conversation, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOpenimConversationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOpenimConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentOpenimConversationBinding>inflateInternal(inflater, R.layout.fragment_openim_conversation, null, false, component);
  }

  /**
   * The view passed in must be the root of fragment_openim_conversation, because that layout ID is
   * used to look up the binding.
   */
  public static FragmentOpenimConversationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentOpenimConversationBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentOpenimConversationBinding)bind(component, view, R.layout.fragment_openim_conversation);
  }
}
