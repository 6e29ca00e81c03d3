/*
 * Holds typed references to the ten views of the activity_cloud_file_search layout: a search field
 * with a delete icon, a radio group choosing between two scopes, two lists and a section with its
 * own delete icon. Static factories either inflate R.layout.activity_cloud_file_search through
 * ViewDataBinding.inflateInternal or attach to an existing root through the base bind. Either way
 * the library constructs the concrete subclass, which supplies each final field.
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

import com.renvivo.app.R;
import com.renvivo.app.app.weight.shape.ShapeEditTextView;
import com.hjq.bar.TitleBar;
import com.hjq.shape.layout.ShapeRadioGroup;
import com.hjq.shape.view.ShapeRadioButton;

public abstract class ActivityCloudFileSearchBinding extends ViewDataBinding {
  @NonNull
  public final ShapeEditTextView etSearch;

  @NonNull
  public final ImageView ivDel;

  @NonNull
  public final ImageView ivDelHistory;

  @NonNull
  public final LinearLayout layoutSearch;

  @NonNull
  public final RecyclerView recyclerSearch;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ShapeRadioButton srbScopeAll;

  @NonNull
  public final ShapeRadioButton srbScopeFolder;

  @NonNull
  public final ShapeRadioGroup srgScope;

  @NonNull
  public final TitleBar titleBar;

  /**
   * The parameters come in alphabetical field order, which is not layout order; for example
   * etSearch comes first although titleBar appears first in the layout.
   */
  protected ActivityCloudFileSearchBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ShapeEditTextView etSearch, ImageView ivDel, ImageView ivDelHistory,
      LinearLayout layoutSearch, RecyclerView recyclerSearch, RecyclerView recyclerView,
      ShapeRadioButton srbScopeAll, ShapeRadioButton srbScopeFolder, ShapeRadioGroup srgScope,
      TitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etSearch = etSearch;
    this.ivDel = ivDel;
    this.ivDelHistory = ivDelHistory;
    this.layoutSearch = layoutSearch;
    this.recyclerSearch = recyclerSearch;
    this.recyclerView = recyclerView;
    this.srbScopeAll = srbScopeAll;
    this.srbScopeFolder = srbScopeFolder;
    this.srgScope = srgScope;
    this.titleBar = titleBar;
  }

  @NonNull
  public static ActivityCloudFileSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default component registered through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCloudFileSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // LayoutInflater rules apply: root may be null, and with attachToRoot false it only supplies
    // layout params and the tree is not added to it.
    return ViewDataBinding.<ActivityCloudFileSearchBinding>inflateInternal(inflater, R.layout.activity_cloud_file_search, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCloudFileSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the parentless overload with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCloudFileSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root view is detached and the caller adds it
    // to a container.
    return ViewDataBinding.<ActivityCloudFileSearchBinding>inflateInternal(inflater, R.layout.activity_cloud_file_search, null, false, component);
  }

  public static ActivityCloudFileSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCloudFileSearchBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of an inflated activity_cloud_file_search layout, since this
    // layout id selects the binding class the result is cast to.
    return (ActivityCloudFileSearchBinding)bind(component, view, R.layout.activity_cloud_file_search);
  }
}
