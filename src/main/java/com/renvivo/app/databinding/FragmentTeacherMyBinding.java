/*
 * Declares the typed view references of R.layout.fragment_teacher_my, set once by the constructor,
 * plus static factories that inflate that layout or bind a view already inflated from it. Each
 * factory hands off to the data binding library, which creates the concrete subclass and returns
 * it cast to this type. No view here is bound to data; the fields only spare callers findViewById
 * lookups.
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

import com.allen.library.CircleImageView;
import com.allen.library.shape.ShapeConstraintLayout;
import com.renvivo.app.R;
import com.lihang.ShadowLayout;

public abstract class FragmentTeacherMyBinding extends ViewDataBinding {
  @NonNull
  public final CircleImageView civAvatar;

  @NonNull
  public final ConstraintLayout clAvatar;

  @NonNull
  public final ConstraintLayout clInfo;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivCode;

  @NonNull
  public final ImageView ivHelp;

  @NonNull
  public final ImageView ivSetup;

  @NonNull
  public final ImageView ivUpdateInfo;

  @NonNull
  public final ShadowLayout mShadowLayout;

  @NonNull
  public final ShapeConstraintLayout sclFlower;

  @NonNull
  public final ShapeConstraintLayout sclHelp;

  @NonNull
  public final ShapeConstraintLayout sclService;

  @NonNull
  public final ShapeConstraintLayout sclSetup;

  @NonNull
  public final ShapeConstraintLayout sclUpdate;

  /**
   * Typed with the com.hjq shape library, unlike the scl fields, which use the com.allen
   * ShapeConstraintLayout, so the two groups expose different shape APIs.
   */
  @NonNull
  public final com.hjq.shape.layout.ShapeLinearLayout starLayout;

  @NonNull
  public final TextView tvFlowerCount;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSchoolName;

  /**
   * Parameters follow the field order declared above, and the subclass passes its casts in exactly
   * this order. Reordering them here without changing that call would put views into the wrong
   * fields or fail on a cast.
   */
  protected FragmentTeacherMyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleImageView civAvatar, ConstraintLayout clAvatar, ConstraintLayout clInfo,
      ImageView ivArrow, ImageView ivCode, ImageView ivHelp, ImageView ivSetup,
      ImageView ivUpdateInfo, ShadowLayout mShadowLayout, ShapeConstraintLayout sclFlower, ShapeConstraintLayout sclHelp, ShapeConstraintLayout sclService,
      ShapeConstraintLayout sclSetup, ShapeConstraintLayout sclUpdate, com.hjq.shape.layout.ShapeLinearLayout starLayout, TextView tvFlowerCount, TextView tvName,
      TextView tvSchoolName) {
    // _localFieldCount sizes the library's table of observed fields; the subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.civAvatar = civAvatar;
    this.clAvatar = clAvatar;
    this.clInfo = clInfo;
    this.ivArrow = ivArrow;
    this.ivCode = ivCode;
    this.ivHelp = ivHelp;
    this.ivSetup = ivSetup;
    this.ivUpdateInfo = ivUpdateInfo;
    this.mShadowLayout = mShadowLayout;
    this.sclFlower = sclFlower;
    this.sclHelp = sclHelp;
    this.sclService = sclService;
    this.sclSetup = sclSetup;
    this.sclUpdate = sclUpdate;
    this.starLayout = starLayout;
    this.tvFlowerCount = tvFlowerCount;
    this.tvName = tvName;
    this.tvSchoolName = tvSchoolName;
  }

  @NonNull
  public static FragmentTeacherMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTeacherMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates into root, attaching only when attachToRoot is true, and returns the binding the
    // library creates for the new view.
    return ViewDataBinding.<FragmentTeacherMyBinding>inflateInternal(inflater, R.layout.fragment_teacher_my, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTeacherMyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent through the two-argument overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTeacherMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the inflated root gets no layout params from a container and is never
    // attached.
    return ViewDataBinding.<FragmentTeacherMyBinding>inflateInternal(inflater, R.layout.fragment_teacher_my, null, false, component);
  }

  public static FragmentTeacherMyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTeacherMyBinding bind(@NonNull View view, @Nullable Object component) {
    // Builds the binding for a view inflated from this layout and casts it to this type.
    return (FragmentTeacherMyBinding)bind(component, view, R.layout.fragment_teacher_my);
  }
}
