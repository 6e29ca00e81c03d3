/*
 * Keeps typed references to the six views with ids in the hc_ad_splash_image_horizontal_layout
 * layout: a plain View hotView, three ImageViews and two TextViews, one of them textureView.
 * inflate creates the layout through ViewDataBinding.inflateInternal, and bind wraps an existing
 * tree. A concrete subclass passes the views to the constructor, which stores each in a final
 * field.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvivo.app.R;

public abstract class HcAdSplashImageHorizontalLayoutBinding extends ViewDataBinding {
  @NonNull
  public final View hotView;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivSound;

  @NonNull
  public final TextView textureView;

  @NonNull
  public final TextView tvSkip;

  /**
   * hotView accepts any View subclass. The three ImageView parameters must keep their order, or
   * ivPic, ivPlay and ivSound would be swapped without a compile error.
   */
  protected HcAdSplashImageHorizontalLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, View hotView, ImageView ivPic, ImageView ivPlay, ImageView ivSound, TextView textureView, TextView tvSkip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.hotView = hotView;
    this.ivPic = ivPic;
    this.ivPlay = ivPlay;
    this.ivSound = ivSound;
    this.textureView = textureView;
    this.tvSkip = tvSkip;
  }

  @NonNull
  public static HcAdSplashImageHorizontalLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which is null unless one has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HcAdSplashImageHorizontalLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.hc_ad_splash_image_horizontal_layout, adding it to root only if
    // attachToRoot is true.
    return ViewDataBinding.<HcAdSplashImageHorizontalLayoutBinding>inflateInternal(inflater, R.layout.hc_ad_splash_image_horizontal_layout, root, attachToRoot, component);
  }

  @NonNull
  public static HcAdSplashImageHorizontalLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the tree comes back detached and without container layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HcAdSplashImageHorizontalLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and no attachment; the caller must add getRoot() to a view itself.
    return ViewDataBinding.<HcAdSplashImageHorizontalLayoutBinding>inflateInternal(inflater, R.layout.hc_ad_splash_image_horizontal_layout, null, false, component);
  }

  public static HcAdSplashImageHorizontalLayoutBinding bind(@NonNull View view) {
    // Binds an already inflated tree using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HcAdSplashImageHorizontalLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the top of an hc_ad_splash_image_horizontal_layout tree.
    return (HcAdSplashImageHorizontalLayoutBinding)bind(component, view, R.layout.hc_ad_splash_image_horizontal_layout);
  }
}
