/*
 * Declares the data-binding holder for the step-two guide layout, exposing one ImageView. All
 * inflate overloads go through ViewDataBinding.inflateInternal with this layout's resource id. The
 * bind overloads go through ViewDataBinding.bind. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(). The class is abstract, so the object returned is a
 * concrete subclass that the data-binding runtime resolves for this layout.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvivo.app.R;

public abstract class ViewGuideFirstOpenTeacherCampusStep2Binding extends ViewDataBinding {
  @NonNull
  public final ImageView iv1;

  /**
   * Passes the binding component, root and local field count to ViewDataBinding, then keeps the
   * ImageView found for R.id.iv1.
   */
  protected ViewGuideFirstOpenTeacherCampusStep2Binding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView iv1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iv1 = iv1;
  }

  /**
   * Uses the default binding component. root and attachToRoot go straight to inflateInternal.
   */
  @NonNull
  public static ViewGuideFirstOpenTeacherCampusStep2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewGuideFirstOpenTeacherCampusStep2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewGuideFirstOpenTeacherCampusStep2Binding>inflateInternal(inflater, R.layout.view_guide_first_open_teacher_campus_step2, root, attachToRoot, component);
  }

  @NonNull
  public static ViewGuideFirstOpenTeacherCampusStep2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Always inflates with no parent and no attachment, so the root starts out detached.
   */
  @NonNull
  @Deprecated
  public static ViewGuideFirstOpenTeacherCampusStep2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewGuideFirstOpenTeacherCampusStep2Binding>inflateInternal(inflater, R.layout.view_guide_first_open_teacher_campus_step2, null, false, component);
  }

  public static ViewGuideFirstOpenTeacherCampusStep2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewGuideFirstOpenTeacherCampusStep2Binding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the result of ViewDataBinding.bind to this type. The view must belong to this layout
    // for the runtime to return a matching binding.
    return (ViewGuideFirstOpenTeacherCampusStep2Binding)bind(component, view, R.layout.view_guide_first_open_teacher_campus_step2);
  }
}
