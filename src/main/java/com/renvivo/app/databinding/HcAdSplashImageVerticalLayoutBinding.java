/*
 * Exposes the six views of the hc_ad_splash_image_vertical_layout resource as public final fields,
 * set once by a subclass constructor. The static inflate and bind methods all route to
 * ViewDataBinding. The shorter overloads supply DataBindingUtil.getDefaultComponent() and forward
 * to the deprecated overloads that take an explicit component. Those overloads call
 * inflateInternal or bind with this layout's resource id and cast the result to this type.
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

public abstract class HcAdSplashImageVerticalLayoutBinding extends ViewDataBinding {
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

  protected HcAdSplashImageVerticalLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, View hotView, ImageView ivPic, ImageView ivPlay, ImageView ivSound, TextView textureView, TextView tvSkip) {
    // _localFieldCount tells ViewDataBinding how many observed fields to track. The subclass in
    // this package passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.hotView = hotView;
    this.ivPic = ivPic;
    this.ivPlay = ivPlay;
    this.ivSound = ivSound;
    this.textureView = textureView;
    this.tvSkip = tvSkip;
  }

  @NonNull
  public static HcAdSplashImageVerticalLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component may be null when none has been set through DataBindingUtil. It is
    // forwarded unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HcAdSplashImageVerticalLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout under root, attaches it only when attachToRoot is true,
    // and returns the binding made for the new view.
    return ViewDataBinding.<HcAdSplashImageVerticalLayoutBinding>inflateInternal(inflater, R.layout.hc_ad_splash_image_vertical_layout, root, attachToRoot, component);
  }

  @NonNull
  public static HcAdSplashImageVerticalLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HcAdSplashImageVerticalLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the new view stays detached, and no parent supplies
    // its layout params.
    return ViewDataBinding.<HcAdSplashImageVerticalLayoutBinding>inflateInternal(inflater, R.layout.hc_ad_splash_image_vertical_layout, null, false, component);
  }

  public static HcAdSplashImageVerticalLayoutBinding bind(@NonNull View view) {
    // Delegates with the default component, so it behaves like the deprecated overload below.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HcAdSplashImageVerticalLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only when view belongs to this layout, since bind looks up the binding by
    // this layout's id.
    return (HcAdSplashImageVerticalLayoutBinding)bind(component, view, R.layout.hc_ad_splash_image_vertical_layout);
  }
}
