/*
 * Keeps typed references to the twenty views with ids in hc_ad_reward_video. These include two
 * nested bindings, two ConstraintLayout Groups, a TextureView, and views from the shape and
 * rounded-image libraries. A concrete subclass supplies every view once, through the protected
 * constructor. Unlike the other ad bindings here, this class has only three factory methods, and
 * none of them accepts a binding component: each uses DataBindingUtil's default. inflate builds
 * the layout through ViewDataBinding.inflateInternal, and bind wraps a tree that already exists.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hjq.shape.view.ShapeImageView;
import com.hjq.shape.view.ShapeTextView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.renvivo.app.R;

/**
 * Base binding for R.layout.hc_ad_reward_video (HuiChuan reward video page). Fields are the views with
 * ids, in the order HcAdRewardVideoBindingImpl passes them; llBottom and llLogo are included layouts.
 */
public abstract class HcAdRewardVideoBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final RoundedImageView ivAvatar;

  @NonNull
  public final ShapeImageView ivClose;

  @NonNull
  public final ImageView ivMask;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivShake;

  @NonNull
  public final ShapeImageView ivSound;

  /**
   * A nested binding object, not a view, so its inner views are reached through its own fields.
   */
  @NonNull
  public final HcAdBottomViewBinding llBottom;

  /**
   * HcAdLogoBgViewBinding is a plain ViewBinding; its LinearLayout is reached as llLogo.llLogo or
   * through llLogo.getRoot().
   */
  @NonNull
  public final HcAdLogoBgViewBinding llLogo;

  /**
   * A ConstraintLayout Group: setting its visibility applies to every view it references, so one
   * call shows or hides the whole set.
   */
  @NonNull
  public final Group playCompleteGroup;

  /**
   * Also a Group, so its visibility likewise applies to the views it references.
   */
  @NonNull
  public final Group playStartGroup;

  /**
   * Here this is a real TextureView, unlike the TextView fields of the same name in the other ad
   * bindings.
   */
  @NonNull
  public final TextureView textureView;

  @NonNull
  public final ShapeTextView tvBtn;

  @NonNull
  public final ShapeTextView tvFeedback;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final ShapeTextView tvRemainingTime;

  @NonNull
  public final TextView tvShake;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vMask;

  /**
   * The subclass passes the twenty values in exactly this order. Many share a type, such as
   * ImageView, ShapeImageView or ShapeTextView, so a reordered argument would compile and bind the
   * wrong view.
   */
  protected HcAdRewardVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clContainer, RoundedImageView ivAvatar, ShapeImageView ivClose, ImageView ivMask, ImageView ivPic, ImageView ivPlay, ImageView ivShake, ShapeImageView ivSound, HcAdBottomViewBinding llBottom, HcAdLogoBgViewBinding llLogo, Group playCompleteGroup, Group playStartGroup, TextureView textureView, ShapeTextView tvBtn, ShapeTextView tvFeedback, TextView tvName, ShapeTextView tvRemainingTime, TextView tvShake, TextView tvTitle, View vMask) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clContainer = clContainer;
    this.ivAvatar = ivAvatar;
    this.ivClose = ivClose;
    this.ivMask = ivMask;
    this.ivPic = ivPic;
    this.ivPlay = ivPlay;
    this.ivShake = ivShake;
    this.ivSound = ivSound;
    this.llBottom = llBottom;
    this.llLogo = llLogo;
    this.playCompleteGroup = playCompleteGroup;
    this.playStartGroup = playStartGroup;
    this.textureView = textureView;
    this.tvBtn = tvBtn;
    this.tvFeedback = tvFeedback;
    this.tvName = tvName;
    this.tvRemainingTime = tvRemainingTime;
    this.tvShake = tvShake;
    this.tvTitle = tvTitle;
    this.vMask = vMask;
  }

  @NonNull
  public static HcAdRewardVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component straight to inflateInternal, since no overload here takes a
    // component.
    return ViewDataBinding.<HcAdRewardVideoBinding>inflateInternal(inflater, R.layout.hc_ad_reward_video, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HcAdRewardVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the tree is created detached.
    return inflate(inflater, null, false);
  }

  public static HcAdRewardVideoBinding bind(@NonNull View view) {
    // The cast requires view to be the top of an hc_ad_reward_video tree.
    return (HcAdRewardVideoBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.hc_ad_reward_video);
  }
}
