/*
 * Abstract binding for activity_school_bus_statistics that exposes six views: a MagicIndicator, a
 * LinearLayout, a SmartRefreshLayout, two TextViews and a ViewPager2. The subclass finds each view
 * by id and passes it to the protected constructor, which keeps it in a final field for the life
 * of the binding. The static inflate and bind methods create or attach the binding with the
 * default component.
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

/** Views of activity_school_bus_statistics that the screens look up; a nested class stands for a group of views (an included part). */
public abstract class ActivitySchoolBusStatisticsBinding extends ViewDataBinding {
  /**
   * Nothing in this type links indicator to viewPager; any pairing between them is left to code
   * that uses the binding.
   */
  @NonNull
  public final net.lucode.hackware.magicindicator.MagicIndicator indicator;

  @NonNull
  public final android.widget.LinearLayout layoutContent;

  @NonNull
  public final com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;

  @NonNull
  public final android.widget.TextView tvScenes;

  @NonNull
  public final android.widget.TextView tvTotal;

  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 viewPager;

  /**
   * tvScenes and tvTotal share a type, so their argument order must match the subclass call; a
   * swap still compiles and would point each field at the wrong view.
   */
  protected ActivitySchoolBusStatisticsBinding(Object _bindingComponent, View _root, int _localFieldCount, net.lucode.hackware.magicindicator.MagicIndicator indicator, android.widget.LinearLayout layoutContent, com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout, android.widget.TextView tvScenes, android.widget.TextView tvTotal, androidx.viewpager2.widget.ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.indicator = indicator;
    this.layoutContent = layoutContent;
    this.refreshLayout = refreshLayout;
    this.tvScenes = tvScenes;
    this.tvTotal = tvTotal;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivitySchoolBusStatisticsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null; with attachToRoot false, root only supplies layout params to the new tree.
    return ViewDataBinding.<ActivitySchoolBusStatisticsBinding>inflateInternal(inflater, R.layout.activity_school_bus_statistics, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySchoolBusStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ActivitySchoolBusStatisticsBinding>inflateInternal(inflater, R.layout.activity_school_bus_statistics, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ActivitySchoolBusStatisticsBinding bind(@NonNull View view) {
    // The view must come from activity_school_bus_statistics for the mapper to produce a binding
    // of this type.
    return (ActivitySchoolBusStatisticsBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_school_bus_statistics);
  }
}
