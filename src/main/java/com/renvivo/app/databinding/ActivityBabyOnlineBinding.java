/*
 * Gives typed access to the views of the activity_baby_online layout. A concrete subclass receives
 * every view already looked up and stores each one in a final field. The static inflate and bind
 * methods build that subclass through ViewDataBinding, so callers never look views up by id
 * themselves. Both inflate routes end in inflateInternal with this layout's resource id, and both
 * bind routes end in ViewDataBinding.bind. The overloads without a component argument pass
 * DataBindingUtil's default component.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.renvivo.app.R;
import com.renvivo.app.app.weight.customview.FloatingDraggableLayout;
import com.renvivo.app.app.weight.player.BabyOnlineVideoPlayer;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Abstract, so that only the subclass that knows the view slots can create instances; inflate and
 * bind return that subclass typed as this class.
 */
@SuppressWarnings("unchecked")
public abstract class ActivityBabyOnlineBinding extends ViewDataBinding {

  @NonNull
  public final FrameLayout adBannerLayout;

  @NonNull
  public final View adBannerLayoutMasker;

  @NonNull
  public final FrameLayout adBottomLayout;

  @NonNull
  public final FrameLayout adLayout;

  @NonNull
  public final AppCompatButton btOpen;

  @NonNull
  public final AppCompatButton btPendingReview;

  @NonNull
  public final AppCompatButton btRenewal;

  @NonNull
  public final ConstraintLayout clPlay;

  @NonNull
  public final FloatingDraggableLayout dragView;

  @NonNull
  public final MagicIndicator indicator;

  @NonNull
  public final ImageView ivBanner;

  @NonNull
  public final ImageView ivDragViewClose;

  @NonNull
  public final ImageView ivMonitorDailyReport;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llNotOpened;

  @NonNull
  public final MagicIndicator miNotOpened;

  @NonNull
  public final BabyOnlineVideoPlayer player;

  /**
   * The only nullable field: it wraps the included toolbar layout and is null when no view with
   * the titleBar id was found in the inflated tree.
   */
  @Nullable
  public final IncludeToolbarBinding titleBar;

  @NonNull
  public final TextView tvUnauthorized;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final ViewPager2 vpNotOpened;

  /**
   * Each view argument is stored as given; _localFieldCount, the number of observable locals the
   * subclass tracks, goes to the base class.
   */
  protected ActivityBabyOnlineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout adBannerLayout, View adBannerLayoutMasker, FrameLayout adBottomLayout,
      FrameLayout adLayout, AppCompatButton btOpen, AppCompatButton btPendingReview,
      AppCompatButton btRenewal, ConstraintLayout clPlay, FloatingDraggableLayout dragView,
      MagicIndicator indicator, ImageView ivBanner, ImageView ivDragViewClose,
      ImageView ivMonitorDailyReport, LinearLayout llBottom, LinearLayout llNotOpened,
      MagicIndicator miNotOpened, BabyOnlineVideoPlayer player, IncludeToolbarBinding titleBar,
      TextView tvUnauthorized, ViewPager2 viewPager, ViewPager2 vpNotOpened) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adBannerLayout = adBannerLayout;
    this.adBannerLayoutMasker = adBannerLayoutMasker;
    this.adBottomLayout = adBottomLayout;
    this.adLayout = adLayout;
    this.btOpen = btOpen;
    this.btPendingReview = btPendingReview;
    this.btRenewal = btRenewal;
    this.clPlay = clPlay;
    this.dragView = dragView;
    this.indicator = indicator;
    this.ivBanner = ivBanner;
    this.ivDragViewClose = ivDragViewClose;
    this.ivMonitorDailyReport = ivMonitorDailyReport;
    this.llBottom = llBottom;
    this.llNotOpened = llNotOpened;
    this.miNotOpened = miNotOpened;
    this.player = player;
    this.titleBar = titleBar;
    this.tvUnauthorized = tvUnauthorized;
    this.viewPager = viewPager;
    this.vpNotOpened = vpNotOpened;
  }

  /**
   * Inflates under the given parent: with attachToRoot true the new root is added to root, with
   * false root only supplies layout parameters.
   */
  public static ActivityBabyOnlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityBabyOnlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout resource id fixes which XML is inflated, so the object returned is always the
    // binding for activity_baby_online.
    return ViewDataBinding.<ActivityBabyOnlineBinding>inflateInternal(inflater, R.layout.activity_baby_online, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBabyOnlineBinding inflate(@NonNull LayoutInflater inflater) {
    // Has the same effect as inflate(inflater, null, false) with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityBabyOnlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the root is created detached, so the caller must
    // add getRoot() to a window or container itself.
    return ViewDataBinding.<ActivityBabyOnlineBinding>inflateInternal(inflater, R.layout.activity_baby_online, null, false, component);
  }

  /**
   * Binds a view that is already inflated, such as an activity's content root, using the default
   * component.
   */
  public static ActivityBabyOnlineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityBabyOnlineBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an activity_baby_online layout; the cast relies on
    // ViewDataBinding.bind producing this layout's binding type.
    return (ActivityBabyOnlineBinding)bind(component, view, R.layout.activity_baby_online);
  }
}
