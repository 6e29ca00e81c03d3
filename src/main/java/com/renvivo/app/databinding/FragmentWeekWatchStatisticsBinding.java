/*
 * Holds the six views of fragment_week_watch_statistics used by screens: a search field, a
 * LinearLayout, a RecyclerView, a SmartRefreshLayout and two text views. Static inflate and bind
 * methods create the binding through ViewDataBinding with the default component and this layout
 * id. The protected constructor stores each view in a final field, so the references never change
 * after creation.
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

/** Views of fragment_week_watch_statistics that the screens look up; a nested class stands for a group of views (an included part). */
public abstract class FragmentWeekWatchStatisticsBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.EditText etSearch;

  @NonNull
  public final android.widget.LinearLayout layout;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;

  @NonNull
  public final android.widget.TextView tvBaby;

  @NonNull
  public final android.widget.TextView tvParent;

  /**
   * Views arrive by position, so etSearch through tvParent must be passed in this order. tvBaby
   * and tvParent are both TextViews, so a swap of those two would compile but wire the wrong view.
   */
  protected FragmentWeekWatchStatisticsBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.EditText etSearch, android.widget.LinearLayout layout, androidx.recyclerview.widget.RecyclerView recyclerView, com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout, android.widget.TextView tvBaby, android.widget.TextView tvParent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etSearch = etSearch;
    this.layout = layout;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.tvBaby = tvBaby;
    this.tvParent = tvParent;
  }

  @NonNull
  public static FragmentWeekWatchStatisticsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<FragmentWeekWatchStatisticsBinding>inflateInternal(inflater, R.layout.fragment_week_watch_statistics, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentWeekWatchStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller must add the returned root view to a
    // container.
    return ViewDataBinding.<FragmentWeekWatchStatisticsBinding>inflateInternal(inflater, R.layout.fragment_week_watch_statistics, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentWeekWatchStatisticsBinding bind(@NonNull View view) {
    return (FragmentWeekWatchStatisticsBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_week_watch_statistics);
  }
}
