/*
 * Exposes the views of the popup_cloud_folder_menu layout, including a FlexboxLayout, as final
 * fields, and offers static factories that inflate that layout or attach to a copy already
 * inflated. Each factory ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with this
 * one layout resource. The overloads without a component argument supply
 * DataBindingUtil.getDefaultComponent(). The abstract class only keeps references: a concrete
 * subclass finds the views and passes them to the protected constructor, and callers use them
 * through the returned binding.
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

import com.renvivo.app.R;
import com.flyjingfish.perfecttextviewlib.PerfectTextView;
import com.google.android.flexbox.FlexboxLayout;

public abstract class PopupCloudFolderMenuBinding extends ViewDataBinding {
  @NonNull
  public final FlexboxLayout flexTags;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final PerfectTextView ptvCollection;

  @NonNull
  public final PerfectTextView ptvDel;

  @NonNull
  public final PerfectTextView ptvReName;

  @NonNull
  public final PerfectTextView ptvVisible;

  @NonNull
  public final TextView tvAuthor;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final View vLine;

  /**
   * Keeps each view as passed in. The subclass's argument order must match this parameter order,
   * or fields would hold the wrong views, or casts would fail earlier.
   */
  protected PopupCloudFolderMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FlexboxLayout flexTags, ImageView ivCancel, ImageView ivIcon, PerfectTextView ptvCollection,
      PerfectTextView ptvDel, PerfectTextView ptvReName, PerfectTextView ptvVisible,
      TextView tvAuthor, TextView tvName, View vLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flexTags = flexTags;
    this.ivCancel = ivCancel;
    this.ivIcon = ivIcon;
    this.ptvCollection = ptvCollection;
    this.ptvDel = ptvDel;
    this.ptvReName = ptvReName;
    this.ptvVisible = ptvVisible;
    this.tvAuthor = tvAuthor;
    this.tvName = tvName;
    this.vLine = vLine;
  }

  @NonNull
  public static PopupCloudFolderMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload, using the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupCloudFolderMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.popup_cloud_folder_menu, adding it to root only when attachToRoot is true.
    return ViewDataBinding.<PopupCloudFolderMenuBinding>inflateInternal(inflater, R.layout.popup_cloud_folder_menu, root, attachToRoot, component);
  }

  @NonNull
  public static PopupCloudFolderMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupCloudFolderMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The view comes back with no parent. LayoutInflater therefore has nothing to build layout
    // params from, and the root's XML layout attributes take effect only once it is added to a
    // parent.
    return ViewDataBinding.<PopupCloudFolderMenuBinding>inflateInternal(inflater, R.layout.popup_cloud_folder_menu, null, false, component);
  }

  public static PopupCloudFolderMenuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupCloudFolderMenuBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the result, so view is expected to be the root of a popup_cloud_folder_menu inflation.
    return (PopupCloudFolderMenuBinding)bind(component, view, R.layout.popup_cloud_folder_menu);
  }
}
