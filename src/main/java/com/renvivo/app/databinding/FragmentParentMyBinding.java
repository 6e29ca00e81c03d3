/*
 * Exposes each view with an id in the fragment_parent_my layout as a final, non-null field, so
 * callers reach views without findViewById. Callers get an instance from the static inflate or
 * bind methods. Each of these goes through ViewDataBinding, which inflates the layout or walks an
 * existing one and builds the concrete subclass. That subclass fills the fields once, through the
 * constructor, so they stay fixed for the life of the binding. The overloads without a component
 * argument pass DataBindingUtil.getDefaultComponent() to the deprecated overloads, so both kinds
 * of call share one path.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.CircleImageView;
import com.allen.library.shape.ShapeConstraintLayout;
import com.renvivo.app.R;
import com.renvivo.app.app.weight.scroll.NonScrollableScrollView;
import com.flyjingfish.perfecttextviewlib.PerfectTextView;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.lihang.ShadowLayout;

/**
 * Holds view references only. It declares no bindable variable, so there is no setter for layout
 * data here.
 */
public abstract class FragmentParentMyBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout adLayout;

  @NonNull
  public final TextView btnVipCenter;

  @NonNull
  public final TextView btnVipOpen;

  @NonNull
  public final CircleImageView civAvatar;

  @NonNull
  public final CircleImageView civStudentAvatar;

  @NonNull
  public final ShapeConstraintLayout clBabyInfo;

  @NonNull
  public final ShapeConstraintLayout clFlower;

  @NonNull
  public final ShapeConstraintLayout clHelp;

  @NonNull
  public final ConstraintLayout clInfo;

  @NonNull
  public final ShapeConstraintLayout clInvite;

  @NonNull
  public final ShapeConstraintLayout clOrder;

  @NonNull
  public final ShapeConstraintLayout clSetup;

  /**
   * Fully qualified because the imported ShapeConstraintLayout is a separate class with the same
   * simple name. This view uses the com.hjq.shape one, so the two field types are not the same.
   */
  @NonNull
  public final com.hjq.shape.layout.ShapeConstraintLayout clVipEntrance;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivBabyInfo;

  @NonNull
  public final ImageView ivBabyInfoArrow;

  @NonNull
  public final ImageView ivFlower;

  @NonNull
  public final ImageView ivFlowerArrow;

  @NonNull
  public final ImageView ivHelp;

  @NonNull
  public final ImageView ivHot;

  @NonNull
  public final ImageView ivOrder;

  @NonNull
  public final ImageView ivOrderArrow;

  @NonNull
  public final ImageView ivSetup;

  @NonNull
  public final ImageView ivUpdateInfo;

  @NonNull
  public final ImageView ivVipBadge;

  @NonNull
  public final LinearLayout llVipRights;

  @NonNull
  public final ShadowLayout mShadowLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ShapeLinearLayout starLayout;

  @NonNull
  public final NonScrollableScrollView svVip;

  @NonNull
  public final TextView tvFlowerCount;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRecommend;

  @NonNull
  public final PerfectTextView tvVipRecommend;

  @NonNull
  public final PerfectTextView tvVipTitle;

  @NonNull
  public final TextView tvVipValidPeriod;

  @NonNull
  public final View viewLine;

  /**
   * _localFieldCount is the number of observable fields the binding watches, and _root is the root
   * of the layout. The view arguments come in alphabetical order of field name, not layout order.
   * A subclass must therefore pass each view in its exact slot. Swapping two arguments of the same
   * type, such as btnVipCenter and btnVipOpen, still compiles but wires the wrong view.
   */
  protected FragmentParentMyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout adLayout, TextView btnVipCenter, TextView btnVipOpen, CircleImageView civAvatar,
      CircleImageView civStudentAvatar, ShapeConstraintLayout clBabyInfo,
      ShapeConstraintLayout clFlower, ShapeConstraintLayout clHelp, ConstraintLayout clInfo,
      ShapeConstraintLayout clInvite, ShapeConstraintLayout clOrder, ShapeConstraintLayout clSetup,
      com.hjq.shape.layout.ShapeConstraintLayout clVipEntrance, ImageView ivArrow, ImageView ivBabyInfo,
      ImageView ivBabyInfoArrow, ImageView ivFlower, ImageView ivFlowerArrow, ImageView ivHelp,
      ImageView ivHot, ImageView ivOrder, ImageView ivOrderArrow, ImageView ivSetup,
      ImageView ivUpdateInfo, ImageView ivVipBadge, LinearLayout llVipRights, ShadowLayout mShadowLayout,
      RecyclerView recyclerView, ShapeLinearLayout starLayout, NonScrollableScrollView svVip,
      TextView tvFlowerCount, TextView tvName, TextView tvRecommend,
      PerfectTextView tvVipRecommend, PerfectTextView tvVipTitle, TextView tvVipValidPeriod,
      View viewLine) {
    // The superclass records the component, root and field count before any view field is
    // assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.adLayout = adLayout;
    this.btnVipCenter = btnVipCenter;
    this.btnVipOpen = btnVipOpen;
    this.civAvatar = civAvatar;
    this.civStudentAvatar = civStudentAvatar;
    this.clBabyInfo = clBabyInfo;
    this.clFlower = clFlower;
    this.clHelp = clHelp;
    this.clInfo = clInfo;
    this.clInvite = clInvite;
    this.clOrder = clOrder;
    this.clSetup = clSetup;
    this.clVipEntrance = clVipEntrance;
    this.ivArrow = ivArrow;
    this.ivBabyInfo = ivBabyInfo;
    this.ivBabyInfoArrow = ivBabyInfoArrow;
    this.ivFlower = ivFlower;
    this.ivFlowerArrow = ivFlowerArrow;
    this.ivHelp = ivHelp;
    this.ivHot = ivHot;
    this.ivOrder = ivOrder;
    this.ivOrderArrow = ivOrderArrow;
    this.ivSetup = ivSetup;
    this.ivUpdateInfo = ivUpdateInfo;
    this.ivVipBadge = ivVipBadge;
    this.llVipRights = llVipRights;
    this.mShadowLayout = mShadowLayout;
    this.recyclerView = recyclerView;
    this.starLayout = starLayout;
    this.svVip = svVip;
    this.tvFlowerCount = tvFlowerCount;
    this.tvName = tvName;
    this.tvRecommend = tvRecommend;
    this.tvVipRecommend = tvVipRecommend;
    this.tvVipTitle = tvVipTitle;
    this.tvVipValidPeriod = tvVipValidPeriod;
    this.viewLine = viewLine;
  }

  /**
   * When attachToRoot is false, root only supplies layout parameters for the inflated root. A null
   * root leaves it without parent-derived parameters.
   */
  @NonNull
  public static FragmentParentMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentParentMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_parent_my through DataBindingUtil, which builds
    // the binding class registered for that layout. The type argument fixes the return type as
    // this class.
    return ViewDataBinding.<FragmentParentMyBinding>inflateInternal(inflater, R.layout.fragment_parent_my, root, attachToRoot, component);
  }

  /**
   * Same as the four-argument form with a null parent and attachToRoot false.
   */
  @NonNull
  public static FragmentParentMyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentParentMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentParentMyBinding>inflateInternal(inflater, R.layout.fragment_parent_my, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from fragment_parent_my. The view must be the root of
   * that layout for the lookup by layout id to match.
   */
  public static FragmentParentMyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentParentMyBinding bind(@NonNull View view, @Nullable Object component) {
    // The static ViewDataBinding.bind resolves the binding for this layout id from the view's
    // tags. The cast assumes that binding is this type.
    return (FragmentParentMyBinding)bind(component, view, R.layout.fragment_parent_my);
  }
}
