/*
 * Holds typed references to the nine views of the activity_cloud_collection layout and offers
 * static factories that either inflate that layout or attach to a view already inflated from it.
 * Every inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.activity_cloud_collection, and both bind overloads end in the base bind with the same
 * layout id, so the library picks the concrete subclass that fills the fields. Callers keep the
 * returned object and read views from its final fields instead of looking them up by id.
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

import com.allen.library.shape.ShapeTextView;
import com.renvivo.app.R;
import com.renvivo.app.app.weight.shape.ShapeRecyclerView;
import com.hjq.bar.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class ActivityCloudCollectionBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivDescription;

  @NonNull
  public final ImageView ivTransportList;

  @NonNull
  public final ShapeRecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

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
   * Subclasses pass the views in this parameter order, which is alphabetical by field name and not
   * the order the views appear in the layout; _localFieldCount is the number of observable fields
   * the binding watches.
   */
  protected ActivityCloudCollectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivDescription, ImageView ivTransportList, ShapeRecyclerView recyclerView,
      SmartRefreshLayout refreshLayout, ShapeTextView stvExpire, TitleBar titleBar,
      ShapeTextView tvCount, TextView tvRootPath, com.hjq.shape.view.ShapeTextView tvSearch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDescription = ivDescription;
    this.ivTransportList = ivTransportList;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.stvExpire = stvExpire;
    this.titleBar = titleBar;
    this.tvCount = tvCount;
    this.tvRootPath = tvRootPath;
    this.tvSearch = tvSearch;
  }

  @NonNull
  public static ActivityCloudCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form, using the component registered through DataBindingUtil
    // as the default.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCloudCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // LayoutInflater semantics apply: with attachToRoot false the new tree is not added to root,
    // and root, which may be null, only supplies layout params.
    return ViewDataBinding.<ActivityCloudCollectionBinding>inflateInternal(inflater, R.layout.activity_cloud_collection, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCloudCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCloudCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the layout's root params are not resolved against any container
    // and the caller must add the view itself.
    return ViewDataBinding.<ActivityCloudCollectionBinding>inflateInternal(inflater, R.layout.activity_cloud_collection, null, false, component);
  }

  public static ActivityCloudCollectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCloudCollectionBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated activity_cloud_collection layout, since the layout
    // id passed here selects the binding class the result is cast to.
    return (ActivityCloudCollectionBinding)bind(component, view, R.layout.activity_cloud_collection);
  }
}
