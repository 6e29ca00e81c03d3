/*
 * Typed view holder for the activity_account_logout layout, exposing each view with an id as a
 * final field and the included toolbar as its own binding. The static inflate methods create the
 * view tree through ViewDataBinding.inflateInternal, and bind attaches to an existing view. The
 * no-component overloads pass DataBindingUtil.getDefaultComponent() to the deprecated ones. The
 * concrete subclass supplies the located views to the constructor.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvivo.app.R;

public abstract class ActivityAccountLogoutBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final ImageView ivAgree;

  /**
   * A binding for the included toolbar layout rather than a plain View, so its children are
   * reached through it.
   */
  @NonNull
  public final IncludeToolbarBinding titleBar;

  @NonNull
  public final TextView tvAgree;

  @NonNull
  public final AppCompatButton tvLogout;

  @NonNull
  public final TextView tvTips;

  /**
   * Each field is set once here from views the subclass has already located; _localFieldCount is
   * the number of observable fields the subclass tracks.
   */
  protected ActivityAccountLogoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clBottom, FrameLayout flContainer, ImageView ivAgree,
      IncludeToolbarBinding titleBar, TextView tvAgree, AppCompatButton tvLogout, TextView tvTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clBottom = clBottom;
    this.flContainer = flContainer;
    this.ivAgree = ivAgree;
    this.titleBar = titleBar;
    this.tvAgree = tvAgree;
    this.tvLogout = tvLogout;
    this.tvTips = tvTips;
  }

  /**
   * When attachToRoot is false, root only supplies layout parameters, and the caller must add the
   * returned root view itself.
   */
  @NonNull
  public static ActivityAccountLogoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAccountLogoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAccountLogoutBinding>inflateInternal(inflater, R.layout.activity_account_logout, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the result is detached and parent-based layout parameters are not
   * applied.
   */
  @NonNull
  public static ActivityAccountLogoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAccountLogoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAccountLogoutBinding>inflateInternal(inflater, R.layout.activity_account_logout, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from activity_account_logout; the result is cast to
   * this type.
   */
  public static ActivityAccountLogoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAccountLogoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityAccountLogoutBinding)bind(component, view, R.layout.activity_account_logout);
  }
}
