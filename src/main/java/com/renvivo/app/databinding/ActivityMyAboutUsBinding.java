/*
 * Exposes twelve typed handles for the about-us layout, eleven views and the toolbar binding, plus
 * the static ways to obtain them. The inflate and bind overloads without a component pass
 * DataBindingUtil's default component to deprecated overloads that take it as Object. Those
 * inflate or bind R.layout.activity_my_about_us through ViewDataBinding. The protected constructor
 * only stores the views a subclass resolved.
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

import com.allen.library.shape.ShapeConstraintLayout;
import com.renvivo.app.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Abstract because ActivityMyAboutUsBindingImpl maps the layout and passes the views in.
 */
public abstract class ActivityMyAboutUsBinding extends ViewDataBinding {
  @NonNull
  public final ShapeConstraintLayout clRating;

  @NonNull
  public final ConstraintLayout clService;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final RoundedImageView ivIcon;

  /**
   * Holds the included toolbar's binding, not a view, so the toolbar's children are reached
   * through it.
   */
  @NonNull
  public final IncludeToolbarBinding titleBar;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvHotline;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvReserved;

  @NonNull
  public final TextView tvUpdate;

  @NonNull
  public final TextView tvVersionName;

  @NonNull
  public final TextView tvVersionType;

  /**
   * The parameters follow field name order, not layout order, so a subclass must match each
   * position. For example, tvUpdate comes tenth, right after tvReserved.
   */
  protected ActivityMyAboutUsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeConstraintLayout clRating, ConstraintLayout clService, ImageView ivArrow,
      RoundedImageView ivIcon, IncludeToolbarBinding titleBar, TextView tvAppName,
      TextView tvHotline, TextView tvPrivacy, TextView tvReserved, TextView tvUpdate,
      TextView tvVersionName, TextView tvVersionType) {
    // ViewDataBinding sets up tracking for _localFieldCount observable fields before any view is
    // stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.clRating = clRating;
    this.clService = clService;
    this.ivArrow = ivArrow;
    this.ivIcon = ivIcon;
    this.titleBar = titleBar;
    this.tvAppName = tvAppName;
    this.tvHotline = tvHotline;
    this.tvPrivacy = tvPrivacy;
    this.tvReserved = tvReserved;
    this.tvUpdate = tvUpdate;
    this.tvVersionName = tvVersionName;
    this.tvVersionType = tvVersionType;
  }

  @NonNull
  public static ActivityMyAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With the default component, attachToRoot decides whether root becomes the parent or only
    // lends layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_my_about_us, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityMyAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMyAboutUsBinding>inflateInternal(inflater, R.layout.activity_my_about_us, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMyAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller places the returned root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_my_about_us, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityMyAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMyAboutUsBinding>inflateInternal(inflater, R.layout.activity_my_about_us, null, false, component);
  }

  public static ActivityMyAboutUsBinding bind(@NonNull View view) {
    // Binds a view already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityMyAboutUsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view belonging to activity_my_about_us.
    return (ActivityMyAboutUsBinding)bind(component, view, R.layout.activity_my_about_us);
  }
}
