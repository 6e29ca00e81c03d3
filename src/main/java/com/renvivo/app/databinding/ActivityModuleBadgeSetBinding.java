/*
 * Declares the typed view holder for the module badge screen: a RecyclerView and the included
 * toolbar binding, filled once by a subclass constructor and then read directly. The static
 * inflate overloads all end in ViewDataBinding.inflateInternal with the activity_module_badge_set
 * layout, while the bind overloads attach to a view that is already inflated. Overloads without a
 * component argument supply DataBindingUtil's default component.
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

public abstract class ActivityModuleBadgeSetBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rv;

  /**
   * Holds the binding object of the included toolbar layout rather than a plain view, so the
   * toolbar's child views are reached through it.
   */
  @NonNull
  public final IncludeToolbarBinding titleBar;

  /**
   * The local field count is passed on to ViewDataBinding, which uses it to size its tracking of
   * observed fields.
   */
  protected ActivityModuleBadgeSetBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView rv, IncludeToolbarBinding titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rv = rv;
    this.titleBar = titleBar;
  }

  @NonNull
  public static ActivityModuleBadgeSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies whatever component the app registered through DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityModuleBadgeSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The parent here is used for layout parameters and, when attachToRoot is true, receives the
    // inflated root.
    return ViewDataBinding.<ActivityModuleBadgeSetBinding>inflateInternal(inflater, R.layout.activity_module_badge_set, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityModuleBadgeSetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is not attached
    // anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityModuleBadgeSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the caller must add the returned root view to a hierarchy
    // itself.
    return ViewDataBinding.<ActivityModuleBadgeSetBinding>inflateInternal(inflater, R.layout.activity_module_badge_set, null, false, component);
  }

  public static ActivityModuleBadgeSetBinding bind(@NonNull View view) {
    // Meant for a view already inflated from activity_module_badge_set, for example by
    // setContentView.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityModuleBadgeSetBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the layout id passed in names this binding's layout.
    return (ActivityModuleBadgeSetBinding)bind(component, view, R.layout.activity_module_badge_set);
  }
}
