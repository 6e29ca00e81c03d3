/*
 * Exposes the views of the fragment_moment_list layout as public final fields: filter and publish
 * icons, a search row with its text, a SmartRefreshLayout, a RecyclerView, a TitleBar, and the
 * binding of an included upload-state layout. Callers get an instance from an inflate overload,
 * which builds the tree from R.layout.fragment_moment_list, or from bind, which wraps an existing
 * tree. Overloads without a component pass DataBindingUtil.getDefaultComponent() and forward to
 * the one that takes it. Subclasses do the view lookup and hand the results to the protected
 * constructor.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.shape.ShapeTextView;
import com.renvivo.app.R;
import com.hjq.bar.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class FragmentMomentListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivFilter;

  @NonNull
  public final ImageView ivPublishMoment;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final ShapeTextView tvSearch;

  /**
   * Not a plain view: the included layout has its own binding object, so its views are reached
   * through this field's members.
   */
  @NonNull
  public final LayoutUploadMomentStateBinding uploadMomentStateView;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the Impl for this
   * layout passes 0.
   */
  protected FragmentMomentListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivFilter, ImageView ivPublishMoment, LinearLayout llSearch,
      SmartRefreshLayout refreshLayout, RecyclerView rv, TitleBar titleBar, ShapeTextView tvSearch,
      LayoutUploadMomentStateBinding uploadMomentStateView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivFilter = ivFilter;
    this.ivPublishMoment = ivPublishMoment;
    this.llSearch = llSearch;
    this.refreshLayout = refreshLayout;
    this.rv = rv;
    this.titleBar = titleBar;
    this.tvSearch = tvSearch;
    this.uploadMomentStateView = uploadMomentStateView;
  }

  @NonNull
  public static FragmentMomentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMomentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMomentListBinding>inflateInternal(inflater, R.layout.fragment_moment_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMomentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMomentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the attaching overload with no parent and attachToRoot false, so the root's layout
    // parameters are not resolved against any parent.
    return ViewDataBinding.<FragmentMomentListBinding>inflateInternal(inflater, R.layout.fragment_moment_list, null, false, component);
  }

  public static FragmentMomentListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMomentListBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentMomentListBinding)bind(component, view, R.layout.fragment_moment_list);
  }
}
