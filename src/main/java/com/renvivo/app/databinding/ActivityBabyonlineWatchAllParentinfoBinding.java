/*
 * Gives typed access to the views of the activity_babyonline_watch_all_parentinfo layout: a list,
 * three text views, the included toolbar as a nested binding, and a SmartRefreshLayout. Every
 * field except refreshLayout is passed in by the concrete subclass that ViewDataBinding creates
 * from the inflate or bind factories. refreshLayout is instead found under the root view while the
 * constructor runs. Factory overloads with no component use DataBindingUtil's default component.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renvivo.app.R;

public abstract class ActivityBabyonlineWatchAllParentinfoBinding extends ViewDataBinding {
  /** Looked up by id when the binding is made; the screens added it after the binding was generated. */
  @NonNull
  public final com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final IncludeToolbarBinding titleBar;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvTime;

  protected ActivityBabyonlineWatchAllParentinfoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerView, IncludeToolbarBinding titleBar,
      TextView tvName, TextView tvStartTime, TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    // The result of findViewById for this id is cast to SmartRefreshLayout, so the view under that
    // id in the inflated tree must be of that type or a subclass.
    this.refreshLayout = (com.scwang.smart.refresh.layout.SmartRefreshLayout) _root.findViewById(R.id.refreshLayout);
    // The remaining views arrive already resolved and are stored as they are.
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
    this.tvName = tvName;
    this.tvStartTime = tvStartTime;
    this.tvTime = tvTime;
  }

  @NonNull
  public static ActivityBabyonlineWatchAllParentinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This fills in the default binding component and then delegates.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBabyonlineWatchAllParentinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root gives layout params when present, and attachToRoot decides whether the tree is added to
    // it.
    return ViewDataBinding.<ActivityBabyonlineWatchAllParentinfoBinding>inflateInternal(inflater, R.layout.activity_babyonline_watch_all_parentinfo, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBabyonlineWatchAllParentinfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBabyonlineWatchAllParentinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false yield a detached root, which the caller must attach.
    return ViewDataBinding.<ActivityBabyonlineWatchAllParentinfoBinding>inflateInternal(inflater, R.layout.activity_babyonline_watch_all_parentinfo, null, false, component);
  }

  public static ActivityBabyonlineWatchAllParentinfoBinding bind(@NonNull View view) {
    // This binds an existing view with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBabyonlineWatchAllParentinfoBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when view is the root of activity_babyonline_watch_all_parentinfo.
    return (ActivityBabyonlineWatchAllParentinfoBinding)bind(component, view, R.layout.activity_babyonline_watch_all_parentinfo);
  }
}
