/*
 * Abstract data-binding type for the view_guide_first_open_teacher_campus_step1 layout. Each
 * undeprecated entry point takes the default component from DataBindingUtil and forwards to its
 * deprecated counterpart. The deprecated overloads call ViewDataBinding.inflateInternal, or the
 * base bind, with the step1 layout id. The class holds no view fields of its own.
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

public abstract class ViewGuideFirstOpenTeacherCampusStep1Binding extends ViewDataBinding {
  /**
   * _localFieldCount is passed straight to ViewDataBinding; the Impl subclass passes 0.
   */
  protected ViewGuideFirstOpenTeacherCampusStep1Binding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ViewGuideFirstOpenTeacherCampusStep1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component only; root and attachToRoot are forwarded unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewGuideFirstOpenTeacherCampusStep1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The explicit type argument makes inflateInternal return this binding type for the step1
    // layout id.
    return ViewDataBinding.<ViewGuideFirstOpenTeacherCampusStep1Binding>inflateInternal(inflater, R.layout.view_guide_first_open_teacher_campus_step1, root, attachToRoot, component);
  }

  @NonNull
  public static ViewGuideFirstOpenTeacherCampusStep1Binding inflate(@NonNull LayoutInflater inflater) {
    // Forwards to the deprecated overload, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewGuideFirstOpenTeacherCampusStep1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller places the view.
    return ViewDataBinding.<ViewGuideFirstOpenTeacherCampusStep1Binding>inflateInternal(inflater, R.layout.view_guide_first_open_teacher_campus_step1, null, false, component);
  }

  public static ViewGuideFirstOpenTeacherCampusStep1Binding bind(@NonNull View view) {
    // Uses the default component when the caller has none to pass.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewGuideFirstOpenTeacherCampusStep1Binding bind(@NonNull View view, @Nullable Object component) {
    return (ViewGuideFirstOpenTeacherCampusStep1Binding)bind(component, view, R.layout.view_guide_first_open_teacher_campus_step1);
  }
}
