/*
 * Holds typed references to the views of the activity_my_msg_subscribe layout, including a
 * RecyclerView and the included toolbar's binding. Static factories create or attach the binding.
 * Each inflate overload without a component passes DataBindingUtil's default component on, ending
 * in ViewDataBinding.inflateInternal with this layout's id. bind takes the same path through
 * ViewDataBinding.bind. The constructor only stores views that a subclass has already looked up.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.shape.ShapeConstraintLayout;
import com.renvivo.app.R;

/**
 * Abstract, so a subclass supplies the view lookup; callers obtain instances only through inflate
 * or bind.
 */
public abstract class ActivityMyMsgSubscribeBinding extends ViewDataBinding {
  @NonNull
  public final ShapeConstraintLayout clMsgStatus;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final RecyclerView rv;

  /**
   * The included toolbar's binding, not a view, so its inner views are reached through it.
   */
  @NonNull
  public final IncludeToolbarBinding titleBar;

  @NonNull
  public final TextView tvMsgStatus;

  @NonNull
  public final TextView tvTips;

  protected ActivityMyMsgSubscribeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeConstraintLayout clMsgStatus, ImageView ivArrow, RecyclerView rv,
      IncludeToolbarBinding titleBar, TextView tvMsgStatus, TextView tvTips) {
    // The base class is initialised before the view fields are set.
    super(_bindingComponent, _root, _localFieldCount);
    this.clMsgStatus = clMsgStatus;
    this.ivArrow = ivArrow;
    this.rv = rv;
    this.titleBar = titleBar;
    this.tvMsgStatus = tvMsgStatus;
    this.tvTips = tvTips;
  }

  @NonNull
  public static ActivityMyMsgSubscribeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Leaves the attach decision to the caller: with true the layout is added to root, otherwise
    // root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMyMsgSubscribeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMyMsgSubscribeBinding>inflateInternal(inflater, R.layout.activity_my_msg_subscribe, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMyMsgSubscribeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMyMsgSubscribeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment, so the caller must place the returned root view itself.
    return ViewDataBinding.<ActivityMyMsgSubscribeBinding>inflateInternal(inflater, R.layout.activity_my_msg_subscribe, null, false, component);
  }

  public static ActivityMyMsgSubscribeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMyMsgSubscribeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on view having been inflated from activity_my_msg_subscribe.
    return (ActivityMyMsgSubscribeBinding)bind(component, view, R.layout.activity_my_msg_subscribe);
  }
}
