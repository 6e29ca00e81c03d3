/*
 * Gives typed access to the two views of the activity_baby_online_parents_watch_list layout: a
 * RecyclerView and the included toolbar, which is held as its own IncludeToolbarBinding. inflate
 * creates the view tree and bind wraps one that already exists. Both go through ViewDataBinding
 * with this layout's id, and the concrete subclass it creates supplies the views to the protected
 * constructor. The forms without a component pass DataBindingUtil's default component.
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

public abstract class ActivityBabyOnlineParentsWatchListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Through this nested binding, the toolbar's widgets are reached via its fields.
   */
  @NonNull
  public final IncludeToolbarBinding titleBar;

  /**
   * The subclass resolves both views before calling this. The constructor only stores them in
   * final fields.
   */
  protected ActivityBabyOnlineParentsWatchListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerView, IncludeToolbarBinding titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
  }

  @NonNull
  public static ActivityBabyOnlineParentsWatchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This delegates with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBabyOnlineParentsWatchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root, if given, supplies layout params, and attachToRoot decides whether the tree is added
    // to it.
    return ViewDataBinding.<ActivityBabyOnlineParentsWatchListBinding>inflateInternal(inflater, R.layout.activity_baby_online_parents_watch_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBabyOnlineParentsWatchListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBabyOnlineParentsWatchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The inflated root comes back detached because the parent is null and attachToRoot is false.
    return ViewDataBinding.<ActivityBabyOnlineParentsWatchListBinding>inflateInternal(inflater, R.layout.activity_baby_online_parents_watch_list, null, false, component);
  }

  public static ActivityBabyOnlineParentsWatchListBinding bind(@NonNull View view) {
    // This binds an existing root view with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBabyOnlineParentsWatchListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // view must be this layout's root for the cast to hold.
    return (ActivityBabyOnlineParentsWatchListBinding)bind(component, view, R.layout.activity_baby_online_parents_watch_list);
  }
}
