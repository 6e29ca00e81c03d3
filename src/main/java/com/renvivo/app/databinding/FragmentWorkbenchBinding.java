/*
 * Exposes six views of fragment_workbench: a plain View named actvHot, a TitleBar, a
 * BannerViewPager, two LinearLayouts and a RecyclerView. Callers get a binding from inflate, which
 * creates the view tree, or from bind, which wraps one already inflated. The overloads that take
 * only views add the default binding component. They delegate to deprecated overloads that take
 * the component explicitly and call ViewDataBinding with this layout id.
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

import com.hjq.bar.TitleBar;
import com.renvivo.app.R;
import com.zhpan.bannerview.BannerViewPager;

public abstract class FragmentWorkbenchBinding extends ViewDataBinding {
  @NonNull
  public final View actvHot;

  @NonNull
  public final TitleBar bar;

  @NonNull
  public final BannerViewPager bvpBanner;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final LinearLayout llOtherModules;

  @NonNull
  public final RecyclerView rvHot;

  /**
   * Both LinearLayout parameters share a type, so passing llContainer and llOtherModules in the
   * wrong order would compile yet expose the wrong container.
   */
  protected FragmentWorkbenchBinding(Object _bindingComponent, View _root, int _localFieldCount, View actvHot, TitleBar bar, BannerViewPager bvpBanner, LinearLayout llContainer, LinearLayout llOtherModules, RecyclerView rvHot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actvHot = actvHot;
    this.bar = bar;
    this.bvpBanner = bvpBanner;
    this.llContainer = llContainer;
    this.llOtherModules = llOtherModules;
    this.rvHot = rvHot;
  }

  @NonNull
  public static FragmentWorkbenchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Hands on the default binding component, so callers of this overload need none of their own.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWorkbenchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentWorkbenchBinding>inflateInternal(inflater, R.layout.fragment_workbench, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentWorkbenchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWorkbenchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentWorkbenchBinding>inflateInternal(inflater, R.layout.fragment_workbench, null, false, component);
  }

  public static FragmentWorkbenchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWorkbenchBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentWorkbenchBinding)bind(component, view, R.layout.fragment_workbench);
  }
}
