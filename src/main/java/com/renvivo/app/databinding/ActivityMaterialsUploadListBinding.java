/*
 * Declares a binding for the materials-upload list layout that exposes one RecyclerView. Static
 * factories inflate R.layout.activity_materials_upload_list or attach to an existing view from it.
 * It has no bindable variables, so callers use it only to reach the list.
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

public abstract class ActivityMaterialsUploadListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks, and the subclass
   * passes 0.
   */
  protected ActivityMaterialsUploadListBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static ActivityMaterialsUploadListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component, which is null when none has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMaterialsUploadListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and builds its binding, attaching the tree to root only
    // when attachToRoot is true.
    return ViewDataBinding.<ActivityMaterialsUploadListBinding>inflateInternal(inflater, R.layout.activity_materials_upload_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMaterialsUploadListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMaterialsUploadListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated tree comes back detached, and its root layout parameters
    // are not resolved.
    return ViewDataBinding.<ActivityMaterialsUploadListBinding>inflateInternal(inflater, R.layout.activity_materials_upload_list, null, false, component);
  }

  public static ActivityMaterialsUploadListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMaterialsUploadListBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an activity_materials_upload_list tree, and the result is cast to
    // this type.
    return (ActivityMaterialsUploadListBinding)bind(component, view, R.layout.activity_materials_upload_list);
  }
}
