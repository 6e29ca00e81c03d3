/*
 * Declares the typed view handles for the moment text template list layout and the static ways to
 * create them. Each overload without a component passes DataBindingUtil's default component to its
 * deprecated counterpart. That counterpart inflates R.layout.activity_moment_text_template_list
 * through inflateInternal, or binds an existing view. The constructor only stores views that a
 * subclass has already resolved.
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
import androidx.viewpager2.widget.ViewPager2;

import com.renvivo.app.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Abstract because ActivityMomentTextTemplateListBindingImpl resolves the views and passes them to
 * the constructor.
 */
public abstract class ActivityMomentTextTemplateListBinding extends ViewDataBinding {
  @NonNull
  public final MagicIndicator indicator;

  @NonNull
  public final LinearLayout llContainer;

  /**
   * Holds the binding of the included toolbar layout rather than a view, so the toolbar's own
   * children are reached through it.
   */
  @NonNull
  public final IncludeToolbarBinding titleBar;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields to track; the subclass
   * passes 0.
   */
  protected ActivityMomentTextTemplateListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MagicIndicator indicator, LinearLayout llContainer,
      IncludeToolbarBinding titleBar, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.indicator = indicator;
    this.llContainer = llContainer;
    this.titleBar = titleBar;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivityMomentTextTemplateListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated tree is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_moment_text_template_list, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityMomentTextTemplateListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMomentTextTemplateListBinding>inflateInternal(inflater, R.layout.activity_moment_text_template_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMomentTextTemplateListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must place the returned root
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_moment_text_template_list, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityMomentTextTemplateListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMomentTextTemplateListBinding>inflateInternal(inflater, R.layout.activity_moment_text_template_list, null, false, component);
  }

  public static ActivityMomentTextTemplateListBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityMomentTextTemplateListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast depends on the layout id selecting this class's concrete binding.
    return (ActivityMomentTextTemplateListBinding)bind(component, view, R.layout.activity_moment_text_template_list);
  }
}
