/*
 * Keeps typed references to the eleven views with ids in the hc_ad_feed_bottom_pic layout, and
 * offers static ways to get them. The inflate overloads build that layout through
 * ViewDataBinding.inflateInternal, while bind wraps a view tree that already exists. The concrete
 * subclass HcAdFeedBottomPicBindingImpl locates the views and fills these final fields once, in
 * its constructor. After that, callers read the fields directly, with no lookup by id.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvivo.app.R;

public abstract class HcAdFeedBottomPicBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivMask;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final ImageView ivPic1;

  @NonNull
  public final ImageView ivPic2;

  @NonNull
  public final ImageView ivPic3;

  @NonNull
  public final LinearLayout llLogo;

  @NonNull
  public final TextView textureView;

  @NonNull
  public final TextView tvDsp;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores each view the subclass hands in. The parameter order is fixed, so the subclass must
   * pass its casts in exactly this order; swapping two ImageView arguments would compile but
   * leave, for example, ivClose holding the avatar view.
   */
  protected HcAdFeedBottomPicBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivAvatar, ImageView ivClose, ImageView ivMask, ImageView ivPic, ImageView ivPic1, ImageView ivPic2, ImageView ivPic3, LinearLayout llLogo, TextView textureView, TextView tvDsp, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAvatar = ivAvatar;
    this.ivClose = ivClose;
    this.ivMask = ivMask;
    this.ivPic = ivPic;
    this.ivPic1 = ivPic1;
    this.ivPic2 = ivPic2;
    this.ivPic3 = ivPic3;
    this.llLogo = llLogo;
    this.textureView = textureView;
    this.tvDsp = tvDsp;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static HcAdFeedBottomPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's process-wide default component, which is null unless one was set
    // through DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HcAdFeedBottomPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.hc_ad_feed_bottom_pic against root and returns the binding
    // for its top view. When attachToRoot is false, root only supplies layout params.
    return ViewDataBinding.<HcAdFeedBottomPicBinding>inflateInternal(inflater, R.layout.hc_ad_feed_bottom_pic, root, attachToRoot, component);
  }

  @NonNull
  public static HcAdFeedBottomPicBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the returned root has no container layout
    // params until the caller adds it somewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HcAdFeedBottomPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<HcAdFeedBottomPicBinding>inflateInternal(inflater, R.layout.hc_ad_feed_bottom_pic, null, false, component);
  }

  public static HcAdFeedBottomPicBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HcAdFeedBottomPicBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the top of an hc_ad_feed_bottom_pic tree, so that the binding found
    // for it is of this type.
    return (HcAdFeedBottomPicBinding)bind(component, view, R.layout.hc_ad_feed_bottom_pic);
  }
}
