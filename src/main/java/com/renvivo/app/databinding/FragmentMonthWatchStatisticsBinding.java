/*
 * Gives typed access to the fragment_month_watch_statistics layout: a LinearLayout, a
 * RecyclerView, five TextViews and a SmartRefreshLayout. Unlike the other fields, refreshLayout is
 * not a constructor parameter. The constructor finds it with findViewById on _root, so subclasses
 * supply only the seven other views. The inflate and bind overloads all resolve to
 * R.layout.fragment_month_watch_statistics, and those without a component argument pass
 * DataBindingUtil.getDefaultComponent().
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

public abstract class FragmentMonthWatchStatisticsBinding extends ViewDataBinding {
  /** Looked up by id when the binding is made; the screens added it after the binding was generated. */
  @NonNull
  public final com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView space;

  @NonNull
  public final TextView tvBaby;

  @NonNull
  public final TextView tvParent;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvTime;

  /**
   * Seven views arrive as parameters; the eighth is looked up in the body.
   */
  protected FragmentMonthWatchStatisticsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout layout, RecyclerView recyclerView, TextView space,
      TextView tvBaby, TextView tvParent, TextView tvStartTime, TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    // findViewById searches _root itself and its descendants for R.id.refreshLayout and returns
    // the first view with that id. If that view is of another type, the cast throws
    // ClassCastException.
    this.refreshLayout = (com.scwang.smart.refresh.layout.SmartRefreshLayout) _root.findViewById(R.id.refreshLayout);
    this.layout = layout;
    this.recyclerView = recyclerView;
    this.space = space;
    this.tvBaby = tvBaby;
    this.tvParent = tvParent;
    this.tvStartTime = tvStartTime;
    this.tvTime = tvTime;
  }

  @NonNull
  public static FragmentMonthWatchStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMonthWatchStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMonthWatchStatisticsBinding>inflateInternal(inflater, R.layout.fragment_month_watch_statistics, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMonthWatchStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and attachToRoot false: the returned binding's root is detached and must be added
    // by the caller.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMonthWatchStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMonthWatchStatisticsBinding>inflateInternal(inflater, R.layout.fragment_month_watch_statistics, null, false, component);
  }

  public static FragmentMonthWatchStatisticsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMonthWatchStatisticsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes view is the root of a fragment_month_watch_statistics tree; refreshLayout
    // is then found inside that same tree.
    return (FragmentMonthWatchStatisticsBinding)bind(component, view, R.layout.fragment_month_watch_statistics);
  }
}
