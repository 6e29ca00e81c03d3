/*
 * Declares the category module list fragment's binding: a LinearLayout container and a
 * RecyclerView, both handed in by a subclass constructor and kept final. Static inflate and bind
 * overloads route to ViewDataBinding with the fragment_cate_module_list layout. They fill in
 * DataBindingUtil's default component where none is given.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renvivo.app.R;

public abstract class FragmentCateModuleListBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final RecyclerView rv;

  protected FragmentCateModuleListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout llContainer, RecyclerView rv) {
    // _localFieldCount tells the base class how many observed fields to track.
    super(_bindingComponent, _root, _localFieldCount);
    this.llContainer = llContainer;
    this.rv = rv;
  }

  @NonNull
  public static FragmentCateModuleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCateModuleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root, when non-null, supplies layout params for the inflated root; attachToRoot decides
    // whether the view is also added to root.
    return ViewDataBinding.<FragmentCateModuleListBinding>inflateInternal(inflater, R.layout.fragment_cate_module_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCateModuleListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCateModuleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentCateModuleListBinding>inflateInternal(inflater, R.layout.fragment_cate_module_list, null, false, component);
  }

  public static FragmentCateModuleListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCateModuleListBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of fragment_cate_module_list for the returned binding to be of
    // this type.
    return (FragmentCateModuleListBinding)bind(component, view, R.layout.fragment_cate_module_list);
  }
}
