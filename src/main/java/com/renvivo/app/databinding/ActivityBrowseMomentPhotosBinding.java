/*
 * Declares the moment photo browsing screen's single ViewPager and the factories for its binding.
 * Each non-deprecated inflate or bind overload forwards to the matching deprecated one with the
 * default DataBindingComponent. Those call the base class with
 * R.layout.activity_browse_moment_photos, which decides which concrete binding is built.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.renvivo.app.R;

public abstract class ActivityBrowseMomentPhotosBinding extends ViewDataBinding {
  @NonNull
  public final ViewPager vp;

  /**
   * The concrete subclass passes in the ViewPager it found; the base class receives the field
   * count.
   */
  protected ActivityBrowseMomentPhotosBinding(Object _bindingComponent, View _root, int _localFieldCount, ViewPager vp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.vp = vp;
  }

  @NonNull
  public static ActivityBrowseMomentPhotosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBrowseMomentPhotosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new tree is added to root; with false, root only supplies layout
    // params.
    return ViewDataBinding.<ActivityBrowseMomentPhotosBinding>inflateInternal(inflater, R.layout.activity_browse_moment_photos, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBrowseMomentPhotosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBrowseMomentPhotosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, leaving the returned root view unattached.
    return ViewDataBinding.<ActivityBrowseMomentPhotosBinding>inflateInternal(inflater, R.layout.activity_browse_moment_photos, null, false, component);
  }

  public static ActivityBrowseMomentPhotosBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBrowseMomentPhotosBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing view; the cast narrows the base class result to this binding type.
    return (ActivityBrowseMomentPhotosBinding)bind(component, view, R.layout.activity_browse_moment_photos);
  }
}
