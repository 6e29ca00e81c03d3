/*
 * Gives typed access to the activity_common_web layout: three containers, a plain view field and a
 * nested binding for the included menu toolbar. The static factories inflate
 * R.layout.activity_common_web through ViewDataBinding.inflateInternal or attach to an existing
 * root through the base bind, and the library supplies the subclass that fills the fields.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvivo.app.R;

public abstract class ActivityCommonWebBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout adLayout;

  @NonNull
  public final View adLayoutMasker;

  @NonNull
  public final LinearLayout llContainer;

  /**
   * This field holds the nested binding for the included toolbar, not a view; its own fields reach
   * the toolbar's children.
   */
  @NonNull
  public final IncludeMenuToolbarBinding titleBar;

  @NonNull
  public final LinearLayout webviewLayout;

  /**
   * The parameters follow alphabetical field order, and _localFieldCount is how many observable
   * fields the binding watches.
   */
  protected ActivityCommonWebBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout adLayout, View adLayoutMasker, LinearLayout llContainer,
      IncludeMenuToolbarBinding titleBar, LinearLayout webviewLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adLayout = adLayout;
    this.adLayoutMasker = adLayoutMasker;
    this.llContainer = llContainer;
    this.titleBar = titleBar;
    this.webviewLayout = webviewLayout;
  }

  @NonNull
  public static ActivityCommonWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default component registered through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCommonWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the tree is not added to root; root, which may be null, then only
    // supplies layout params.
    return ViewDataBinding.<ActivityCommonWebBinding>inflateInternal(inflater, R.layout.activity_common_web, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCommonWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCommonWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent, so the caller must add the returned root view to a container.
    return ViewDataBinding.<ActivityCommonWebBinding>inflateInternal(inflater, R.layout.activity_common_web, null, false, component);
  }

  public static ActivityCommonWebBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCommonWebBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated activity_common_web layout, since this layout id
    // selects the binding class the result is cast to.
    return (ActivityCommonWebBinding)bind(component, view, R.layout.activity_common_web);
  }
}
