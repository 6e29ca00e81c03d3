/*
 * Declares the main screen binding. Its DrawerLayout root holds a bottom navigation bar, a
 * draggable floating layout, ad views, a coin-return guide and an included
 * FragmentTeacherMyBinding reachable as myLayout. The HomePageViewModel variable sits in mVm,
 * which getVm reads and the subclass's setVm writes. Static factories either inflate
 * R.layout.activity_main or attach to an existing view inflated from it.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.renvivo.app.R;
import com.renvivo.app.app.weight.customview.FloatingDraggableLayout;
import com.renvivo.app.ui.home.HomePageViewModel;

public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout adLayout;

  @NonNull
  public final View adLayoutMasker;

  @NonNull
  public final View bgLayout;

  @NonNull
  public final BottomNavigationView bnv;

  @NonNull
  public final View coinReturnGuide;

  @NonNull
  public final View coinReturnGuidePointer;

  @NonNull
  public final FloatingDraggableLayout dragView;

  /**
   * The subclass passes the layout root (slot 0) here, so drawerLayout is the same object as the
   * root view.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ImageView ivAi;

  @NonNull
  public final ImageView ivPublish;

  @NonNull
  public final ImageView ivSchoolSeason;

  /**
   * This is a nested binding rather than a View, and the included views are reached through its
   * own fields. The subclass forwards refreshes, pending checks and the lifecycle owner to it.
   */
  @NonNull
  public final FragmentTeacherMyBinding myLayout;

  @NonNull
  public final View stAi;

  @NonNull
  public final TextView stvNew3;

  @NonNull
  public final View svRedDod2;

  @NonNull
  public final View svRedDod3;

  @NonNull
  public final TextView tvCoinReturnGuideClose;

  @NonNull
  public final TextView tvCoinReturnGuideDescription;

  @NonNull
  public final TextView tvCoinReturnGuideTitle;

  @NonNull
  public final TextView tvLeftSpeak;

  @NonNull
  public final TextView tvRightSpeak;

  /**
   * The subclass reads this field during its binding pass to fill the bottom navigation menu.
   */
  @Bindable
  protected HomePageViewModel mVm;

  /**
   * The 21 views arrive in this parameter order, which differs from their slot order in the
   * subclass. A caller must keep the two aligned, because a mismatch either fails a cast or stores
   * the wrong view.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout adLayout, View adLayoutMasker, View bgLayout, BottomNavigationView bnv, View coinReturnGuide, View coinReturnGuidePointer, FloatingDraggableLayout dragView, DrawerLayout drawerLayout, ImageView ivAi, ImageView ivPublish, ImageView ivSchoolSeason, FragmentTeacherMyBinding myLayout, View stAi, TextView stvNew3, View svRedDod2, View svRedDod3, TextView tvCoinReturnGuideClose, TextView tvCoinReturnGuideDescription, TextView tvCoinReturnGuideTitle, TextView tvLeftSpeak, TextView tvRightSpeak) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adLayout = adLayout;
    this.adLayoutMasker = adLayoutMasker;
    this.bgLayout = bgLayout;
    this.bnv = bnv;
    this.coinReturnGuide = coinReturnGuide;
    this.coinReturnGuidePointer = coinReturnGuidePointer;
    this.dragView = dragView;
    this.drawerLayout = drawerLayout;
    this.ivAi = ivAi;
    this.ivPublish = ivPublish;
    this.ivSchoolSeason = ivSchoolSeason;
    this.myLayout = myLayout;
    this.stAi = stAi;
    this.stvNew3 = stvNew3;
    this.svRedDod2 = svRedDod2;
    this.svRedDod3 = svRedDod3;
    this.tvCoinReturnGuideClose = tvCoinReturnGuideClose;
    this.tvCoinReturnGuideDescription = tvCoinReturnGuideDescription;
    this.tvCoinReturnGuideTitle = tvCoinReturnGuideTitle;
    this.tvLeftSpeak = tvLeftSpeak;
    this.tvRightSpeak = tvRightSpeak;
  }

  public abstract void setVm(@Nullable HomePageViewModel vm);

  @Nullable
  public HomePageViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This form uses DataBindingUtil's default component, which is null when none has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates activity_main and builds its binding, adding the tree to root only
    // when attachToRoot is true.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root's layout parameters are not resolved against any container.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, component);
  }

  public static ActivityMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an activity_main tree, and the returned binding is cast to this
    // type.
    return (ActivityMainBinding)bind(component, view, R.layout.activity_main);
  }
}
