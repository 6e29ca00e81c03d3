/*
 * Keeps typed references to the eight views with ids in the hc_ad_interstitial_video layout: a
 * ConstraintLayout, a plain View hotView, four ImageViews including ivPlay and ivSound, and two
 * TextViews. The inflate overloads create the layout through ViewDataBinding.inflateInternal, and
 * bind wraps an existing tree. HcAdInterstitialVideoBindingImpl passes the views in once, and they
 * are stored in final fields.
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

public abstract class HcAdInterstitialVideoBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final View hotView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivSound;

  @NonNull
  public final TextView textureView;

  @NonNull
  public final TextView tvFeedback;

  /**
   * Stores views in the order the subclass passes them. Several parameters share the ImageView
   * type, so a reordering would still compile but mix up ivClose, ivPic, ivPlay and ivSound.
   */
  protected HcAdInterstitialVideoBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout clContainer, View hotView, ImageView ivClose, ImageView ivPic, ImageView ivPlay, ImageView ivSound, TextView textureView, TextView tvFeedback) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clContainer = clContainer;
    this.hotView = hotView;
    this.ivClose = ivClose;
    this.ivPic = ivPic;
    this.ivPlay = ivPlay;
    this.ivSound = ivSound;
    this.textureView = textureView;
    this.tvFeedback = tvFeedback;
  }

  @NonNull
  public static HcAdInterstitialVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default component, which is null until one is set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HcAdInterstitialVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.hc_ad_interstitial_video, attaching it to root only when attachToRoot is
    // true.
    return ViewDataBinding.<HcAdInterstitialVideoBinding>inflateInternal(inflater, R.layout.hc_ad_interstitial_video, root, attachToRoot, component);
  }

  @NonNull
  public static HcAdInterstitialVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the tree with no parent, so it has no container layout params yet.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HcAdInterstitialVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached: null parent, attachToRoot false.
    return ViewDataBinding.<HcAdInterstitialVideoBinding>inflateInternal(inflater, R.layout.hc_ad_interstitial_video, null, false, component);
  }

  public static HcAdInterstitialVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HcAdInterstitialVideoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast requires view to be the top of an hc_ad_interstitial_video tree.
    return (HcAdInterstitialVideoBinding)bind(component, view, R.layout.hc_ad_interstitial_video);
  }
}
