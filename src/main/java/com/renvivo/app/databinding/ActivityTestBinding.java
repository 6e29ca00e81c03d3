/*
 * Holds typed references to each view with an ID in the activity_test layout, plus the bindable
 * click handler, and offers static factories that create or attach the binding. Every inflate
 * overload ends in ViewDataBinding.inflateInternal with R.layout.activity_test, and every bind
 * overload ends in ViewDataBinding.bind for the same layout, so each entry point yields the same
 * binding type. Callers inflate or bind first, then pass a TestActivity.OnClick through setClick
 * before the layout's expressions can use it. getClick returns whatever handler was last stored,
 * or null before any was set.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvivo.app.R;
import com.renvivo.app.app.weight.player.BabyOnlineVideoPlayer;
import com.renvivo.app.app.weight.player.SampleCoverVideo;
import com.renvivo.app.ui.test.TestActivity;
import com.hjq.shape.view.ShapeButton;
import com.hjq.shape.view.ShapeEditText;

/**
 * Abstract because the constructor only stores view references; setClick and the binding logic
 * come from a concrete subclass that DataBindingUtil creates when the factories below run.
 */
public abstract class ActivityTestBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnBgWhite;

  @NonNull
  public final ShapeButton btnBlueWhite;

  @NonNull
  public final AppCompatButton btnClick;

  @NonNull
  public final AppCompatButton btnDeviceManager;

  @NonNull
  public final AppCompatButton btnDialog1;

  @NonNull
  public final AppCompatButton btnDialog2;

  @NonNull
  public final AppCompatButton btnDialog3;

  @NonNull
  public final AppCompatButton btnDialog4;

  @NonNull
  public final AppCompatButton btnFaceEnter;

  @NonNull
  public final AppCompatButton btnJump1;

  @NonNull
  public final AppCompatButton btnJump2;

  @NonNull
  public final AppCompatButton btnSchoolCloud;

  @NonNull
  public final AppCompatButton btnShowErrorDialog;

  @NonNull
  public final AppCompatButton btnShowErrorToast;

  @NonNull
  public final AppCompatButton btnShowLoadingDialog;

  @NonNull
  public final AppCompatButton btnShowLoadingDialogNoText;

  @NonNull
  public final AppCompatButton btnShowSuccessDialog;

  @NonNull
  public final AppCompatButton btnShowSuccessToast;

  @NonNull
  public final AppCompatButton btnShowToast;

  @NonNull
  public final AppCompatButton btnShowWarnDialog;

  @NonNull
  public final AppCompatButton btnShowWarnToast;

  @NonNull
  public final AppCompatButton btnUnClick;

  @NonNull
  public final ConstraintLayout clVideo;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final ShapeEditText etUrl;

  @NonNull
  public final ShapeEditText etVideoUrl;

  @NonNull
  public final FrameLayout layoutAd;

  @NonNull
  public final BabyOnlineVideoPlayer player;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * A nested binding for an included toolbar layout rather than a View, so the toolbar's own views
   * are reached through its fields.
   */
  @NonNull
  public final IncludeToolbarBinding titleBar;

  @NonNull
  public final SampleCoverVideo videoPlayer;

  @NonNull
  public final VideoView videoView;

  @Bindable
  protected TestActivity.OnClick mClick;

  /**
   * Receives views the subclass has already located and stores each one as given; _localFieldCount
   * tells the base class how many observable fields this binding tracks. The parameter order must
   * match the subclass call exactly, because many neighbouring parameters share the type
   * AppCompatButton and a swap would still compile.
   */
  protected ActivityTestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btnBgWhite, ShapeButton btnBlueWhite, AppCompatButton btnClick,
      AppCompatButton btnDeviceManager, AppCompatButton btnDialog1, AppCompatButton btnDialog2,
      AppCompatButton btnDialog3, AppCompatButton btnDialog4, AppCompatButton btnFaceEnter,
      AppCompatButton btnJump1, AppCompatButton btnJump2, AppCompatButton btnSchoolCloud,
      AppCompatButton btnShowErrorDialog, AppCompatButton btnShowErrorToast,
      AppCompatButton btnShowLoadingDialog, AppCompatButton btnShowLoadingDialogNoText,
      AppCompatButton btnShowSuccessDialog, AppCompatButton btnShowSuccessToast,
      AppCompatButton btnShowToast, AppCompatButton btnShowWarnDialog,
      AppCompatButton btnShowWarnToast, AppCompatButton btnUnClick, ConstraintLayout clVideo,
      ComposeView composeView, ShapeEditText etUrl, ShapeEditText etVideoUrl, FrameLayout layoutAd,
      BabyOnlineVideoPlayer player, NestedScrollView scrollView, IncludeToolbarBinding titleBar,
      SampleCoverVideo videoPlayer, VideoView videoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBgWhite = btnBgWhite;
    this.btnBlueWhite = btnBlueWhite;
    this.btnClick = btnClick;
    this.btnDeviceManager = btnDeviceManager;
    this.btnDialog1 = btnDialog1;
    this.btnDialog2 = btnDialog2;
    this.btnDialog3 = btnDialog3;
    this.btnDialog4 = btnDialog4;
    this.btnFaceEnter = btnFaceEnter;
    this.btnJump1 = btnJump1;
    this.btnJump2 = btnJump2;
    this.btnSchoolCloud = btnSchoolCloud;
    this.btnShowErrorDialog = btnShowErrorDialog;
    this.btnShowErrorToast = btnShowErrorToast;
    this.btnShowLoadingDialog = btnShowLoadingDialog;
    this.btnShowLoadingDialogNoText = btnShowLoadingDialogNoText;
    this.btnShowSuccessDialog = btnShowSuccessDialog;
    this.btnShowSuccessToast = btnShowSuccessToast;
    this.btnShowToast = btnShowToast;
    this.btnShowWarnDialog = btnShowWarnDialog;
    this.btnShowWarnToast = btnShowWarnToast;
    this.btnUnClick = btnUnClick;
    this.clVideo = clVideo;
    this.composeView = composeView;
    this.etUrl = etUrl;
    this.etVideoUrl = etVideoUrl;
    this.layoutAd = layoutAd;
    this.player = player;
    this.scrollView = scrollView;
    this.titleBar = titleBar;
    this.videoPlayer = videoPlayer;
    this.videoView = videoView;
  }

  /**
   * Left to the subclass; the annotation allows null.
   */
  public abstract void setClick(@Nullable TestActivity.OnClick click);

  @Nullable
  public TestActivity.OnClick getClick() {
    return mClick;
  }

  /**
   * Fills in the app-wide default binding component; when attachToRoot is true, the inflated
   * hierarchy is added to root.
   */
  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityTestBinding>inflateInternal(inflater, R.layout.activity_test, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the root view gets no layout params from a container until it is
   * added to one.
   */
  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityTestBinding>inflateInternal(inflater, R.layout.activity_test, null, false, component);
  }

  /**
   * The binding is looked up for R.layout.activity_test, so the view passed in should be the root
   * of that layout.
   */
  public static ActivityTestBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTestBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityTestBinding)bind(component, view, R.layout.activity_test);
  }
}
