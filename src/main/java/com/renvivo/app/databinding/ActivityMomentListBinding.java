/*
 * Declares the typed view fields of the activity_moment_list layout, plus static ways to get a
 * binding for it: either by inflating the layout or by binding a view already inflated from it.
 * Every inflate and bind overload ends in a ViewDataBinding call with
 * R.layout.activity_moment_list. The overloads that take no component pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.shape.ShapeTextView;
import com.renvivo.app.R;
import com.hjq.bar.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * The fields are final and set once in the constructor; a subclass supplies them from its own view
 * lookup.
 */
@SuppressWarnings("unchecked")
public abstract class ActivityMomentListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivFilter;

  @NonNull
  public final ImageView ivPublishMoment;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final ShapeTextView tvSearch;

  /**
   * Holds the binding of an included layout rather than a View, so the included views are reached
   * through that binding.
   */
  @NonNull
  public final LayoutUploadMomentStateBinding uploadMomentStateView;

  @NonNull
  public final android.view.View viewBg;

  /**
   * Only subclasses call this. It passes the component, root and observable-field count up first,
   * then stores each view. The argument order must match the order in which the subclass passes
   * its casts.
   */
  protected ActivityMomentListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivFilter, ImageView ivPublishMoment, LinearLayout llSearch,
      SmartRefreshLayout refreshLayout, RecyclerView rv, TitleBar titleBar, ShapeTextView tvSearch,
      LayoutUploadMomentStateBinding uploadMomentStateView, android.view.View viewBg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewBg = viewBg;
    this.ivFilter = ivFilter;
    this.ivPublishMoment = ivPublishMoment;
    this.llSearch = llSearch;
    this.refreshLayout = refreshLayout;
    this.rv = rv;
    this.titleBar = titleBar;
    this.tvSearch = tvSearch;
    this.uploadMomentStateView = uploadMomentStateView;
  }

  @NonNull
  public static ActivityMomentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMomentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_moment_list; when attachToRoot is true, the new tree is added to
    // root.
    return ViewDataBinding.<ActivityMomentListBinding>inflateInternal(inflater, R.layout.activity_moment_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMomentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMomentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false for attachToRoot, so the tree is inflated detached and gets
    // no layout params from a parent.
    return ViewDataBinding.<ActivityMomentListBinding>inflateInternal(inflater, R.layout.activity_moment_list, null, false, component);
  }

  public static ActivityMomentListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMomentListBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view; the result is cast to this type, so the view must come from an
    // activity_moment_list layout.
    return (ActivityMomentListBinding)bind(component, view, R.layout.activity_moment_list);
  }
}
