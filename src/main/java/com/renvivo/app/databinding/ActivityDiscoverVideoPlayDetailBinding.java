/*
 * Exposes the views of activity_discover_video_play_detail: a back image, a RecyclerView, a
 * SwipeRefreshLayout, and the binding of an included empty-state layout. Callers obtain it through
 * inflate or bind. Each plain overload forwards to a deprecated twin with DataBindingUtil's
 * default component, and only the twins call ViewDataBinding with this layout's id. The fields are
 * final and are set once by the protected constructor, which a subclass calls with the views it
 * has found.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renvivo.app.R;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class ActivityDiscoverVideoPlayDetailBinding extends ViewDataBinding {
  /**
   * This is the included layout's own binding, not a view, so its inner views are reached through
   * it.
   */
  @NonNull
  public final LayoutEmptyBinding emptyLayout;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  /**
   * The subclass passes slots 4, 2, 1 and 3 in that order, so this parameter order does not follow
   * the slot numbers and must be matched by type and name.
   */
  protected ActivityDiscoverVideoPlayDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, LayoutEmptyBinding emptyLayout, ImageView ivBack, RecyclerView recycler, SwipeRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyLayout = emptyLayout;
    this.ivBack = ivBack;
    this.recycler = recycler;
    this.refreshLayout = refreshLayout;
  }

  @NonNull
  public static ActivityDiscoverVideoPlayDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDiscoverVideoPlayDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDiscoverVideoPlayDetailBinding>inflateInternal(inflater, R.layout.activity_discover_video_play_detail, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment; the caller places the returned root.
   */
  @NonNull
  public static ActivityDiscoverVideoPlayDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDiscoverVideoPlayDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityDiscoverVideoPlayDetailBinding>inflateInternal(inflater, R.layout.activity_discover_video_play_detail, null, false, component);
  }

  public static ActivityDiscoverVideoPlayDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDiscoverVideoPlayDetailBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityDiscoverVideoPlayDetailBinding)bind(component, view, R.layout.activity_discover_video_play_detail);
  }
}
