/*
 * Binds the fragment_moment_photos layout, which holds a PhotoView from the app's photoview
 * package and a ProgressBar, to typed final fields. The inflate and bind overloads all resolve to
 * R.layout.fragment_moment_photos. Those without a component argument supply
 * DataBindingUtil.getDefaultComponent() and delegate to the one that takes it.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvivo.app.R;
import com.renvivo.app.app.weight.photoview.PhotoView;

public abstract class FragmentMomentPhotosBinding extends ViewDataBinding {
  @NonNull
  public final PhotoView photoView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Views arrive already found by the subclass; _localFieldCount goes straight to ViewDataBinding.
   */
  protected FragmentMomentPhotosBinding(Object _bindingComponent, View _root, int _localFieldCount, PhotoView photoView, ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.photoView = photoView;
    this.progressBar = progressBar;
  }

  @NonNull
  public static FragmentMomentPhotosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMomentPhotosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated tree is added to root, and the returned binding still
    // refers to the inflated layout's own views.
    return ViewDataBinding.<FragmentMomentPhotosBinding>inflateInternal(inflater, R.layout.fragment_moment_photos, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMomentPhotosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMomentPhotosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMomentPhotosBinding>inflateInternal(inflater, R.layout.fragment_moment_photos, null, false, component);
  }

  public static FragmentMomentPhotosBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMomentPhotosBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a fragment_moment_photos tree for the cast to hold.
    return (FragmentMomentPhotosBinding)bind(component, view, R.layout.fragment_moment_photos);
  }
}
