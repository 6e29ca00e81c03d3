/*
 * Exposes typed references to the views of the activity_baby_online_video_manager layout: a
 * RecyclerView and an included toolbar wrapped in IncludeToolbarBinding. The static inflate
 * factories create the tree, and the bind factories attach to one already inflated. Either path
 * hands the layout id to ViewDataBinding, whose concrete subclass calls the protected constructor
 * with the resolved views. Overloads lacking a component use DataBindingUtil's default one.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renvivo.app.R;

public abstract class ActivityBabyOnlineVideoManagerBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Because this is a nested binding, the toolbar's views are accessed through its fields, not
   * found again from this root.
   */
  @NonNull
  public final IncludeToolbarBinding titleBar;

  /**
   * Both views are resolved beforehand by the subclass, and the constructor just keeps them in
   * final fields.
   */
  protected ActivityBabyOnlineVideoManagerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerView, IncludeToolbarBinding titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
  }

  @NonNull
  public static ActivityBabyOnlineVideoManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This supplies the default component, then inflates via the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBabyOnlineVideoManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot set to true adds the tree under root; set to false, root only provides layout
    // params.
    return ViewDataBinding.<ActivityBabyOnlineVideoManagerBinding>inflateInternal(inflater, R.layout.activity_baby_online_video_manager, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBabyOnlineVideoManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBabyOnlineVideoManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing no parent means the returned root view is not attached anywhere yet.
    return ViewDataBinding.<ActivityBabyOnlineVideoManagerBinding>inflateInternal(inflater, R.layout.activity_baby_online_video_manager, null, false, component);
  }

  public static ActivityBabyOnlineVideoManagerBinding bind(@NonNull View view) {
    // This wraps an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBabyOnlineVideoManagerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view passed in must be the root of activity_baby_online_video_manager.
    return (ActivityBabyOnlineVideoManagerBinding)bind(component, view, R.layout.activity_baby_online_video_manager);
  }
}
