/*
 * Typed view holder for the activity_add_hot_module layout, exposing a MagicIndicator, the root
 * LinearLayout, a RecyclerView, a ViewPager2 and the included toolbar binding as final fields. The
 * static inflate overloads create the view tree through ViewDataBinding.inflateInternal, and bind
 * wraps an already-inflated view. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() on to the deprecated ones.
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
import androidx.viewpager2.widget.ViewPager2;

import com.renvivo.app.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class ActivityAddHotModuleBinding extends ViewDataBinding {
  @NonNull
  public final MagicIndicator indicator;

  /**
   * This is the layout's root view, so it is the same object as the binding's root.
   */
  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final IncludeToolbarBinding titleBar;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * The subclass supplies views already cast to these types; a mismatch between layout and class
   * fails there with a ClassCastException.
   */
  protected ActivityAddHotModuleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MagicIndicator indicator, LinearLayout llContainer, RecyclerView rv,
      IncludeToolbarBinding titleBar, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.indicator = indicator;
    this.llContainer = llContainer;
    this.rv = rv;
    this.titleBar = titleBar;
    this.viewPager = viewPager;
  }

  /**
   * attachToRoot decides whether the inflated root is added to root immediately or only takes
   * layout parameters from it.
   */
  @NonNull
  public static ActivityAddHotModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddHotModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAddHotModuleBinding>inflateInternal(inflater, R.layout.activity_add_hot_module, root, attachToRoot, component);
  }

  /**
   * Inflates detached from any parent, so the caller must add the returned root view to a
   * container.
   */
  @NonNull
  public static ActivityAddHotModuleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddHotModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAddHotModuleBinding>inflateInternal(inflater, R.layout.activity_add_hot_module, null, false, component);
  }

  /**
   * Expects a view inflated from activity_add_hot_module and casts the binding found for it to
   * this type.
   */
  public static ActivityAddHotModuleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAddHotModuleBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityAddHotModuleBinding)bind(component, view, R.layout.activity_add_hot_module);
  }
}
