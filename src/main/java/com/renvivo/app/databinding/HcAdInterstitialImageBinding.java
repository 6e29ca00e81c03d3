/*
 * Keeps typed references to the five views with ids in the hc_ad_interstitial_image layout: a
 * ConstraintLayout container, a plain View hotView, two ImageViews and a feedback TextView.
 * inflate builds the layout with ViewDataBinding.inflateInternal, and bind wraps an already
 * inflated tree. HcAdInterstitialImageBindingImpl supplies the views to the constructor, which
 * stores each in a final field.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvivo.app.R;

public abstract class HcAdInterstitialImageBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final View hotView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final TextView tvFeedback;

  /**
   * hotView is typed only as View, so any view class in the layout fits it. The parameter order
   * must match the order in which the subclass passes its slots.
   */
  protected HcAdInterstitialImageBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout clContainer, View hotView, ImageView ivClose, ImageView ivPic, TextView tvFeedback) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clContainer = clContainer;
    this.hotView = hotView;
    this.ivClose = ivClose;
    this.ivPic = ivPic;
    this.tvFeedback = tvFeedback;
  }

  @NonNull
  public static HcAdInterstitialImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component, which is null unless one has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HcAdInterstitialImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.hc_ad_interstitial_image. With attachToRoot false, root only shapes the
    // layout params.
    return ViewDataBinding.<HcAdInterstitialImageBinding>inflateInternal(inflater, R.layout.hc_ad_interstitial_image, root, attachToRoot, component);
  }

  @NonNull
  public static HcAdInterstitialImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent; the caller adds getRoot() to a container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HcAdInterstitialImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and no attachment, so the tree is created detached.
    return ViewDataBinding.<HcAdInterstitialImageBinding>inflateInternal(inflater, R.layout.hc_ad_interstitial_image, null, false, component);
  }

  public static HcAdInterstitialImageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HcAdInterstitialImageBinding bind(@NonNull View view, @Nullable Object component) {
    // Valid only when view is the top of an hc_ad_interstitial_image tree; the result is cast to
    // this type.
    return (HcAdInterstitialImageBinding)bind(component, view, R.layout.hc_ad_interstitial_image);
  }
}
