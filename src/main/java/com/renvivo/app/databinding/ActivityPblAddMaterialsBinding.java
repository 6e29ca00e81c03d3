/*
 * Abstract binding type for the activity_pbl_add_materials layout; it exposes no view fields, only
 * factory methods. Each inflate overload inflates that layout through
 * ViewDataBinding.inflateInternal, and each bind overload attaches to a view that was already
 * inflated. Overloads without a component argument fill in DataBindingUtil.getDefaultComponent()
 * and then delegate to the deprecated component overloads.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvivo.app.R;

public abstract class ActivityPblAddMaterialsBinding extends ViewDataBinding {
  /**
   * The local field count goes up to ViewDataBinding, which sizes its table of observed-field
   * listeners from it.
   */
  protected ActivityPblAddMaterialsBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityPblAddMaterialsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPblAddMaterialsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null; with attachToRoot false the new tree only takes its layout params from
    // root and is not added to it.
    return ViewDataBinding.<ActivityPblAddMaterialsBinding>inflateInternal(inflater, R.layout.activity_pbl_add_materials, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPblAddMaterialsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPblAddMaterialsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is null, so the layout_* attributes on the layout's root are not applied until
    // the caller adds the view to a container.
    return ViewDataBinding.<ActivityPblAddMaterialsBinding>inflateInternal(inflater, R.layout.activity_pbl_add_materials, null, false, component);
  }

  public static ActivityPblAddMaterialsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPblAddMaterialsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view's tree was inflated from activity_pbl_add_materials, so
    // that the mapper builds this subclass.
    return (ActivityPblAddMaterialsBinding)bind(component, view, R.layout.activity_pbl_add_materials);
  }
}
