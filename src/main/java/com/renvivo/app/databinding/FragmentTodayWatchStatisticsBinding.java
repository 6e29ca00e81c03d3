/*
 * Holds the eight views of fragment_today_watch_statistics that screens work with: a search field,
 * a refresh icon, two SmartRefreshLayout containers, a list and three text views. A binding is
 * created by inflating the layout, with or without a parent, or by binding an already inflated
 * root. All three routes hand the default binding component and this layout id to ViewDataBinding
 * and cast the result. The constructor just stores each view in a final field.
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

/** Views of fragment_today_watch_statistics that the screens look up; a nested class stands for a group of views (an included part). */
public abstract class FragmentTodayWatchStatisticsBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.EditText etSearch;

  @NonNull
  public final android.widget.ImageView ivRefresh;

  /**
   * Distinct from refreshLayout below: the two SmartRefreshLayout fields come from different ids,
   * layoutRefresh and refreshLayout, and must not be swapped.
   */
  @NonNull
  public final com.scwang.smart.refresh.layout.SmartRefreshLayout layoutRefresh;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;

  @NonNull
  public final android.widget.TextView tvRefreshTime;

  @NonNull
  public final android.widget.TextView tvWatchCount;

  @NonNull
  public final android.widget.TextView tvWatchTotalCount;

  /**
   * Parameter order must match the order in which the concrete subclass passes its looked-up
   * views. Several parameters share a type, so a swap would still compile but wire the wrong view.
   */
  protected FragmentTodayWatchStatisticsBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.EditText etSearch, android.widget.ImageView ivRefresh, com.scwang.smart.refresh.layout.SmartRefreshLayout layoutRefresh, androidx.recyclerview.widget.RecyclerView recyclerView, com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout, android.widget.TextView tvRefreshTime, android.widget.TextView tvWatchCount, android.widget.TextView tvWatchTotalCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etSearch = etSearch;
    this.ivRefresh = ivRefresh;
    this.layoutRefresh = layoutRefresh;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.tvRefreshTime = tvRefreshTime;
    this.tvWatchCount = tvWatchCount;
    this.tvWatchTotalCount = tvWatchTotalCount;
  }

  @NonNull
  public static FragmentTodayWatchStatisticsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<FragmentTodayWatchStatisticsBinding>inflateInternal(inflater, R.layout.fragment_today_watch_statistics, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentTodayWatchStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<FragmentTodayWatchStatisticsBinding>inflateInternal(inflater, R.layout.fragment_today_watch_statistics, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentTodayWatchStatisticsBinding bind(@NonNull View view) {
    return (FragmentTodayWatchStatisticsBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_today_watch_statistics);
  }
}
