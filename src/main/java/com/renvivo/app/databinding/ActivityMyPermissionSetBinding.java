/*
 * Holds typed references to the views of the activity_my_permission_set layout. The layout has
 * three matching rows, each with a ShapeConstraintLayout container, a state TextView and an arrow
 * ImageView, for camera, picture and record. It also has the included toolbar's binding. The
 * static inflate overloads without a component pass DataBindingUtil's default component to
 * ViewDataBinding.inflateInternal with this layout's id. bind takes the same route through
 * ViewDataBinding.bind. The protected constructor only keeps the views a subclass passes in.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.allen.library.shape.ShapeConstraintLayout;
import com.renvivo.app.R;

/**
 * Abstract, so the subclass does the lookup; instances come only from inflate or bind.
 */
public abstract class ActivityMyPermissionSetBinding extends ViewDataBinding {
  @NonNull
  public final ShapeConstraintLayout clCameraPermission;

  @NonNull
  public final ShapeConstraintLayout clPicturePermission;

  @NonNull
  public final ShapeConstraintLayout clRecordPermission;

  @NonNull
  public final ImageView ivCameraArrow;

  @NonNull
  public final ImageView ivPictureArrow;

  @NonNull
  public final ImageView ivRecordArrow;

  /**
   * The toolbar's own binding, through which its inner views are reached.
   */
  @NonNull
  public final IncludeToolbarBinding titleBar;

  @NonNull
  public final TextView tvCameraState;

  @NonNull
  public final TextView tvPictureState;

  @NonNull
  public final TextView tvRecordState;

  /**
   * The constructor takes the three rows grouped by kind: containers, then arrows, then state
   * texts, each in camera, picture, record order.
   */
  protected ActivityMyPermissionSetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ShapeConstraintLayout clCameraPermission,
      ShapeConstraintLayout clPicturePermission, ShapeConstraintLayout clRecordPermission,
      ImageView ivCameraArrow, ImageView ivPictureArrow, ImageView ivRecordArrow,
      IncludeToolbarBinding titleBar, TextView tvCameraState, TextView tvPictureState,
      TextView tvRecordState) {
    // The base class is set up before any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.clCameraPermission = clCameraPermission;
    this.clPicturePermission = clPicturePermission;
    this.clRecordPermission = clRecordPermission;
    this.ivCameraArrow = ivCameraArrow;
    this.ivPictureArrow = ivPictureArrow;
    this.ivRecordArrow = ivRecordArrow;
    this.titleBar = titleBar;
    this.tvCameraState = tvCameraState;
    this.tvPictureState = tvPictureState;
    this.tvRecordState = tvRecordState;
  }

  @NonNull
  public static ActivityMyPermissionSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the layout joins root; otherwise root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMyPermissionSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMyPermissionSetBinding>inflateInternal(inflater, R.layout.activity_my_permission_set, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMyPermissionSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMyPermissionSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, leaving placement of the root view to the caller.
    return ViewDataBinding.<ActivityMyPermissionSetBinding>inflateInternal(inflater, R.layout.activity_my_permission_set, null, false, component);
  }

  public static ActivityMyPermissionSetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMyPermissionSetBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when view was inflated from activity_my_permission_set.
    return (ActivityMyPermissionSetBinding)bind(component, view, R.layout.activity_my_permission_set);
  }
}
