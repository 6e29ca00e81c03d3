/*
 * Holds typed references to the views of the activity_my_setup layout, with a bindable
 * SetupViewModel slot for the layout to read from. Static factories either inflate the layout or
 * attach to an inflated view. Each overload without a component passes DataBindingUtil's default
 * component on to ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout's id.
 * The constructor stores the views a subclass has found. Setting the view model is left abstract,
 * while reading it back is implemented here from the protected field.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.allen.library.shape.ShapeConstraintLayout;
import com.renvivo.app.R;
import com.renvivo.app.ui.my.viewmodel.SetupViewModel;

public abstract class ActivityMySetupBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivClearCache;

  @NonNull
  public final ShapeConstraintLayout llAboutUs;

  @NonNull
  public final ShapeConstraintLayout llAccountSecurity;

  @NonNull
  public final ShapeConstraintLayout llClearCache;

  @NonNull
  public final ShapeConstraintLayout llFontSize;

  @NonNull
  public final ShapeConstraintLayout llMsgSubscribe;

  @NonNull
  public final IncludeToolbarBinding titleBar;

  @NonNull
  public final TextView tvCacheSize;

  @NonNull
  public final AppCompatButton tvLogout;

  @Bindable
  protected SetupViewModel mVm;

  protected ActivityMySetupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivClearCache, ShapeConstraintLayout llAboutUs,
      ShapeConstraintLayout llAccountSecurity, ShapeConstraintLayout llClearCache,
      ShapeConstraintLayout llFontSize, ShapeConstraintLayout llMsgSubscribe,
      IncludeToolbarBinding titleBar, TextView tvCacheSize, AppCompatButton tvLogout) {
    // The base class is initialised before any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClearCache = ivClearCache;
    this.llAboutUs = llAboutUs;
    this.llAccountSecurity = llAccountSecurity;
    this.llClearCache = llClearCache;
    this.llFontSize = llFontSize;
    this.llMsgSubscribe = llMsgSubscribe;
    this.titleBar = titleBar;
    this.tvCacheSize = tvCacheSize;
    this.tvLogout = tvLogout;
  }

  /**
   * Abstract, so the concrete subclass decides how a new view model is stored and applied to the
   * views; null is accepted.
   */
  public abstract void setVm(@Nullable SetupViewModel vm);

  @Nullable
  public SetupViewModel getVm() {
    // Returns whatever setVm last stored, or null before any call.
    return mVm;
  }

  @NonNull
  public static ActivityMySetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the layout is added to root; with false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMySetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMySetupBinding>inflateInternal(inflater, R.layout.activity_my_setup, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMySetupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMySetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment, so the caller must add the root view to a hierarchy.
    return ViewDataBinding.<ActivityMySetupBinding>inflateInternal(inflater, R.layout.activity_my_setup, null, false, component);
  }

  public static ActivityMySetupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMySetupBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view having been inflated from activity_my_setup.
    return (ActivityMySetupBinding)bind(component, view, R.layout.activity_my_setup);
  }
}
