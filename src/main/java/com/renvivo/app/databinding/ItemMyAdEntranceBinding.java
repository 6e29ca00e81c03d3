/*
 * Abstract data-binding type for item_my_ad_entrance that exposes eleven views: eight
 * ConstraintLayout blocks, one ImageView, one plain View and one TextView. A subclass passes the
 * views it looked up to the protected constructor, which stores them in final fields. The static
 * inflate and bind methods build instances through ViewDataBinding by this layout id. Overloads
 * without a component argument use DataBindingUtil.getDefaultComponent(), and the overloads that
 * take a component are deprecated.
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

public abstract class ItemMyAdEntranceBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clBabyInfo;

  @NonNull
  public final ConstraintLayout clFlower;

  @NonNull
  public final ConstraintLayout clHelp;

  @NonNull
  public final ConstraintLayout clInfo;

  @NonNull
  public final ConstraintLayout clInvite;

  @NonNull
  public final ConstraintLayout clOrder;

  @NonNull
  public final ConstraintLayout clSetup;

  @NonNull
  public final ConstraintLayout clVipEntrance;

  @NonNull
  public final ImageView ivItem;

  /**
   * Typed as a plain View, so any view class under this id can fill it.
   */
  @NonNull
  public final View starLayout;

  @NonNull
  public final TextView tvVipRecommend;

  /**
   * Arguments follow the field order, not the slot order a subclass uses when it collects the
   * views, so callers must match parameters by type and position. _localFieldCount is the number
   * of observable fields the superclass tracks.
   */
  protected ItemMyAdEntranceBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout clBabyInfo, ConstraintLayout clFlower, ConstraintLayout clHelp, ConstraintLayout clInfo, ConstraintLayout clInvite, ConstraintLayout clOrder, ConstraintLayout clSetup, ConstraintLayout clVipEntrance, ImageView ivItem, View starLayout, TextView tvVipRecommend) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clBabyInfo = clBabyInfo;
    this.clFlower = clFlower;
    this.clHelp = clHelp;
    this.clInfo = clInfo;
    this.clInvite = clInvite;
    this.clOrder = clOrder;
    this.clSetup = clSetup;
    this.clVipEntrance = clVipEntrance;
    this.ivItem = ivItem;
    this.starLayout = starLayout;
    this.tvVipRecommend = tvVipRecommend;
  }

  @NonNull
  public static ItemMyAdEntranceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component, which is null unless one was set through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMyAdEntranceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A null root gives the inflated view no parent layout params, and attachToRoot only has an
    // effect when root is non-null.
    return ViewDataBinding.<ItemMyAdEntranceBinding>inflateInternal(inflater, R.layout.item_my_ad_entrance, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMyAdEntranceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMyAdEntranceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent, so the root is neither attached nor given layout params by one.
    return ViewDataBinding.<ItemMyAdEntranceBinding>inflateInternal(inflater, R.layout.item_my_ad_entrance, null, false, component);
  }

  public static ItemMyAdEntranceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMyAdEntranceBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the library's binding for this layout id being of this type; otherwise it
    // throws ClassCastException.
    return (ItemMyAdEntranceBinding)bind(component, view, R.layout.item_my_ad_entrance);
  }
}
