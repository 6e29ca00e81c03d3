/*
 * Exposes the MagicIndicator and ViewPager2 of fragment_welfare_main. The two inflate overloads
 * and the bind overload that take only views supply DataBindingUtil.getDefaultComponent(). Each
 * forwards to a deprecated overload that accepts an explicit component and calls ViewDataBinding
 * with the fixed layout id.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.renvivo.app.R;
import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class FragmentWelfareMainBinding extends ViewDataBinding {
  @NonNull
  public final MagicIndicator indicator;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * The indicator comes before the pager here, while the concrete subclass holds them in the
   * reverse slot order, so it has to map its slots to these parameters by name.
   */
  protected FragmentWelfareMainBinding(Object _bindingComponent, View _root, int _localFieldCount, MagicIndicator indicator, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.indicator = indicator;
    this.viewPager = viewPager;
  }

  @NonNull
  public static FragmentWelfareMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWelfareMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentWelfareMainBinding>inflateInternal(inflater, R.layout.fragment_welfare_main, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentWelfareMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWelfareMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null as the parent and false for attaching returns an unattached root, which the
    // caller then places.
    return ViewDataBinding.<FragmentWelfareMainBinding>inflateInternal(inflater, R.layout.fragment_welfare_main, null, false, component);
  }

  public static FragmentWelfareMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWelfareMainBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for this layout id on the given view and casts it to this class.
    return (FragmentWelfareMainBinding)bind(component, view, R.layout.fragment_welfare_main);
  }
}
