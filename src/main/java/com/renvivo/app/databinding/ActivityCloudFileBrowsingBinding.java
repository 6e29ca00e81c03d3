/*
 * Holds typed references to the eleven views of the activity_cloud_file_browsing layout, among
 * them two lists (recyclerView and rvPath), a refresh container and a title bar, and offers static
 * factories that create or attach the binding. The inflate overloads end in
 * ViewDataBinding.inflateInternal and the bind overloads in the base bind, both keyed by
 * R.layout.activity_cloud_file_browsing, so the library supplies the concrete subclass that fills
 * the fields. Screens use the final fields directly instead of looking views up by id.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.shape.ShapeTextView;
import com.renvivo.app.R;
import com.renvivo.app.app.weight.shape.ShapeRecyclerView;
import com.hjq.bar.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class ActivityCloudFileBrowsingBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivDescription;

  @NonNull
  public final ImageView ivTransportList;

  @NonNull
  public final ShapeRecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvPath;

  @NonNull
  public final ShapeTextView stvExpire;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final ShapeTextView tvCount;

  @NonNull
  public final TextView tvRootPath;

  @NonNull
  public final com.hjq.shape.view.ShapeTextView tvSearch;

  /**
   * Subclasses pass the views in this parameter order, which is alphabetical by field name;
   * _localFieldCount is how many observable fields the binding watches.
   */
  protected ActivityCloudFileBrowsingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivAdd, ImageView ivDescription, ImageView ivTransportList,
      ShapeRecyclerView recyclerView, SmartRefreshLayout refreshLayout, RecyclerView rvPath,
      ShapeTextView stvExpire, TitleBar titleBar, ShapeTextView tvCount, TextView tvRootPath,
      com.hjq.shape.view.ShapeTextView tvSearch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAdd = ivAdd;
    this.ivDescription = ivDescription;
    this.ivTransportList = ivTransportList;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.rvPath = rvPath;
    this.stvExpire = stvExpire;
    this.titleBar = titleBar;
    this.tvCount = tvCount;
    this.tvRootPath = tvRootPath;
    this.tvSearch = tvSearch;
  }

  @NonNull
  public static ActivityCloudFileBrowsingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default component registered through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCloudFileBrowsingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false the inflated tree is not added to root; root, which may be null,
    // then only supplies layout params for the new root view.
    return ViewDataBinding.<ActivityCloudFileBrowsingBinding>inflateInternal(inflater, R.layout.activity_cloud_file_browsing, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCloudFileBrowsingBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the parentless inflate below, but with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCloudFileBrowsingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller must attach the returned root view.
    return ViewDataBinding.<ActivityCloudFileBrowsingBinding>inflateInternal(inflater, R.layout.activity_cloud_file_browsing, null, false, component);
  }

  public static ActivityCloudFileBrowsingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCloudFileBrowsingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of an inflated activity_cloud_file_browsing layout, because this
    // layout id selects the binding class the result is cast to.
    return (ActivityCloudFileBrowsingBinding)bind(component, view, R.layout.activity_cloud_file_browsing);
  }
}
