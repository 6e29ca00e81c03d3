/*
 * Holds typed references to the views of the activity_my_face_entry layout and gives static ways
 * to get them. A caller either inflates the layout or binds a view tree that is already inflated.
 * Each overload without a component passes DataBindingUtil's default component to the overload
 * that takes one. From there the layout id goes to ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind. The constructor only stores views that a subclass has already found.
 * Access to the included toolbar goes through its own binding rather than through single views.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.allen.library.shape.ShapeTextView;
import com.renvivo.app.R;
import com.flyjingfish.perfecttextviewlib.PerfectTextView;

/**
 * Abstract, so a concrete subclass does the view lookup and the binding work; callers get
 * instances only through the static inflate and bind methods.
 */
public abstract class ActivityMyFaceEntryBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnStartShooting;

  @NonNull
  public final ImageView ivCameraSwitch;

  @NonNull
  public final com.renvivo.app.app.weight.surface.CircleCameraPreview preView;

  @NonNull
  public final ConstraintLayout rlBottomContainer;

  @NonNull
  public final ShapeTextView stv;

  @NonNull
  public final SurfaceView surfaceView;

  /**
   * The binding of the included toolbar layout, so the toolbar's own views are reached through
   * titleBar.
   */
  @NonNull
  public final IncludeToolbarBinding titleBar;

  @NonNull
  public final PerfectTextView tvInsufficientLight;

  @NonNull
  public final PerfectTextView tvNoFaceDetected;

  @NonNull
  public final PerfectTextView tvStartShooting;

  @NonNull
  public final TextView tvTakeAPicture;

  protected ActivityMyFaceEntryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnStartShooting, ImageView ivCameraSwitch, com.renvivo.app.app.weight.surface.CircleCameraPreview preView, ConstraintLayout rlBottomContainer,
      ShapeTextView stv, SurfaceView surfaceView, IncludeToolbarBinding titleBar,
      PerfectTextView tvInsufficientLight, PerfectTextView tvNoFaceDetected,
      PerfectTextView tvStartShooting, TextView tvTakeAPicture) {
    // The base is set up with the component, root view and count of observed local fields before
    // any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnStartShooting = btnStartShooting;
    this.ivCameraSwitch = ivCameraSwitch;
    this.preView = preView;
    this.rlBottomContainer = rlBottomContainer;
    this.stv = stv;
    this.surfaceView = surfaceView;
    this.titleBar = titleBar;
    this.tvInsufficientLight = tvInsufficientLight;
    this.tvNoFaceDetected = tvNoFaceDetected;
    this.tvStartShooting = tvStartShooting;
    this.tvTakeAPicture = tvTakeAPicture;
  }

  @NonNull
  public static ActivityMyFaceEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated layout is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMyFaceEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMyFaceEntryBinding>inflateInternal(inflater, R.layout.activity_my_face_entry, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMyFaceEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMyFaceEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add the returned root view to
    // a hierarchy itself.
    return ViewDataBinding.<ActivityMyFaceEntryBinding>inflateInternal(inflater, R.layout.activity_my_face_entry, null, false, component);
  }

  public static ActivityMyFaceEntryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMyFaceEntryBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind builds the binding that matches the given layout id, and the cast
    // relies on view coming from activity_my_face_entry.
    return (ActivityMyFaceEntryBinding)bind(component, view, R.layout.activity_my_face_entry);
  }
}
