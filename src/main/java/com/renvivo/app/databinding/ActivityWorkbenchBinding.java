/*
 * Binding base for activity_workbench that exposes five views, a banner pager, a hot list, two
 * containers and a plain view, as public fields set once in the constructor. The inflate and bind
 * overloads without a component argument forward to the deprecated ones, passing DataBindingUtil's
 * default component. Those overloads call the data binding library with the activity_workbench
 * layout id, and the library yields the concrete binding.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renvivo.app.R;
import com.zhpan.bannerview.BannerViewPager;

public abstract class ActivityWorkbenchBinding extends ViewDataBinding {
  @NonNull
  public final View actvHot;

  @NonNull
  public final BannerViewPager bvpBanner;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final LinearLayout llOtherModules;

  @NonNull
  public final RecyclerView rvHot;

  /**
   * The concrete binding supplies the views in this parameter order; the first three arguments go
   * to ViewDataBinding unchanged.
   */
  protected ActivityWorkbenchBinding(Object _bindingComponent, View _root, int _localFieldCount, View actvHot, BannerViewPager bvpBanner, LinearLayout llContainer, LinearLayout llOtherModules, RecyclerView rvHot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actvHot = actvHot;
    this.bvpBanner = bvpBanner;
    this.llContainer = llContainer;
    this.llOtherModules = llOtherModules;
    this.rvHot = rvHot;
  }

  @NonNull
  public static ActivityWorkbenchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing the default component keeps the deprecated overload as the one place that calls
    // inflateInternal with a parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWorkbenchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityWorkbenchBinding>inflateInternal(inflater, R.layout.activity_workbench, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWorkbenchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWorkbenchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attachment, the layout is inflated detached and without layout params
    // from a parent.
    return ViewDataBinding.<ActivityWorkbenchBinding>inflateInternal(inflater, R.layout.activity_workbench, null, false, component);
  }

  public static ActivityWorkbenchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWorkbenchBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the library's result for a view inflated from activity_workbench; a null component is
    // passed through as given.
    return (ActivityWorkbenchBinding)bind(component, view, R.layout.activity_workbench);
  }
}
