/*
 * Gives typed access to the single ComposeView in the activity_base_compose layout. The static
 * inflate and bind methods resolve that layout through ViewDataBinding and return a binding that
 * holds the view. A host can then give the composeView field its Compose content.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvivo.app.R;

@SuppressWarnings("unchecked")
public abstract class ActivityBaseComposeBinding extends ViewDataBinding {

  /**
   * The only view this binding exposes; it is non-null for any binding created from this layout.
   */
  @NonNull
  public final ComposeView composeView;

  /**
   * Stores the ComposeView that the subclass found and passes the component, root and local field
   * count to the base class.
   */
  protected ActivityBaseComposeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ComposeView composeView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.composeView = composeView;
  }

  /**
   * Adds the inflated root to root when attachToRoot is true; otherwise root only supplies layout
   * parameters.
   */
  public static ActivityBaseComposeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityBaseComposeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id ties every inflate overload to activity_base_compose.
    return ViewDataBinding.<ActivityBaseComposeBinding>inflateInternal(inflater, R.layout.activity_base_compose, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBaseComposeBinding inflate(@NonNull LayoutInflater inflater) {
    // Has the same effect as inflate(inflater, null, false) with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityBaseComposeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Creates the view tree detached from any parent, so the caller must attach getRoot() itself.
    return ViewDataBinding.<ActivityBaseComposeBinding>inflateInternal(inflater, R.layout.activity_base_compose, null, false, component);
  }

  /**
   * Wraps an existing activity_base_compose root using the default component.
   */
  public static ActivityBaseComposeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityBaseComposeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on ViewDataBinding.bind producing this layout's binding type for the given
    // view.
    return (ActivityBaseComposeBinding)bind(component, view, R.layout.activity_base_compose);
  }
}
