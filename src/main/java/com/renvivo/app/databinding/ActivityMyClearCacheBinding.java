/*
 * Declares typed handles for the clear-cache layout's views: the rows, arrows, size texts, a
 * progress bar and the included toolbar. It also provides static factories that inflate
 * R.layout.activity_my_clear_cache or bind an existing view to it. The layout carries no
 * variables, so the binding holds only view references, which the returned subclass sets once
 * through the protected constructor.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.allen.library.shape.ShapeConstraintLayout;
import com.renvivo.app.R;

public abstract class ActivityMyClearCacheBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivImageArrow;

  @NonNull
  public final ImageView ivTotalArrow;

  @NonNull
  public final ImageView ivVideoArrow;

  @NonNull
  public final ShapeConstraintLayout llImageCache;

  @NonNull
  public final ShapeConstraintLayout llTotalCache;

  @NonNull
  public final ShapeConstraintLayout llVideoCache;

  @NonNull
  public final ProgressBar pbCache;

  /**
   * A nested binding for the included toolbar, not a View; reach the toolbar's views through it.
   */
  @NonNull
  public final IncludeToolbarBinding titleBar;

  @NonNull
  public final TextView tvImageCache;

  @NonNull
  public final TextView tvTotalCache;

  @NonNull
  public final TextView tvVideoCache;

  /**
   * _localFieldCount sizes the observable slot table. The clear-cache implementation passes 0
   * because nothing is observed.
   */
  protected ActivityMyClearCacheBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivImageArrow, ImageView ivTotalArrow, ImageView ivVideoArrow,
      ShapeConstraintLayout llImageCache, ShapeConstraintLayout llTotalCache,
      ShapeConstraintLayout llVideoCache, ProgressBar pbCache, IncludeToolbarBinding titleBar,
      TextView tvImageCache, TextView tvTotalCache, TextView tvVideoCache) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivImageArrow = ivImageArrow;
    this.ivTotalArrow = ivTotalArrow;
    this.ivVideoArrow = ivVideoArrow;
    this.llImageCache = llImageCache;
    this.llTotalCache = llTotalCache;
    this.llVideoCache = llVideoCache;
    this.pbCache = pbCache;
    this.titleBar = titleBar;
    this.tvImageCache = tvImageCache;
    this.tvTotalCache = tvTotalCache;
    this.tvVideoCache = tvVideoCache;
  }

  @NonNull
  public static ActivityMyClearCacheBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component set through DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMyClearCacheBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only lends layout parameters, and the caller adds the view
    // itself.
    return ViewDataBinding.<ActivityMyClearCacheBinding>inflateInternal(inflater, R.layout.activity_my_clear_cache, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMyClearCacheBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMyClearCacheBinding inflate(LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root's layout_ attributes are not turned into layout
    // parameters.
    return ViewDataBinding.<ActivityMyClearCacheBinding>inflateInternal(inflater, R.layout.activity_my_clear_cache, null, false, component);
  }

  public static ActivityMyClearCacheBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMyClearCacheBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root inflated from activity_my_clear_cache, since the lookup is keyed on
    // that layout id.
    return (ActivityMyClearCacheBinding)bind(component, view, R.layout.activity_my_clear_cache);
  }
}
