/*
 * Gives typed access to three views of activity_conversation: a frame view held only as a plain
 * View, and two image views. The inflate overloads and bind call ViewDataBinding directly with
 * this layout's id and the default binding component. The subclass supplies the views through the
 * protected constructor.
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
 * Data binding for the layout activity_conversation (no variables).
 */
public abstract class ActivityConversationBinding extends ViewDataBinding {
  @NonNull
  public final android.view.View frameLayout;

  @NonNull
  public final android.widget.ImageView ivSearch;

  @NonNull
  public final android.widget.ImageView ivAdd;

  /**
   * frameLayout is typed as View, so callers needing container methods must cast it themselves.
   * The two ImageViews must be passed in this order to keep ivSearch and ivAdd apart.
   */
  protected ActivityConversationBinding(Object _bindingComponent, View _root, int _localFieldCount, android.view.View frameLayout, android.widget.ImageView ivSearch, android.widget.ImageView ivAdd) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameLayout = frameLayout;
    this.ivSearch = ivSearch;
    this.ivAdd = ivAdd;
  }

  @NonNull
  public static ActivityConversationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateInternal(inflater, R.layout.activity_conversation, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityConversationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateInternal(inflater, R.layout.activity_conversation, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityConversationBinding bind(@NonNull View view) {
    return (ActivityConversationBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_conversation);
  }
}
