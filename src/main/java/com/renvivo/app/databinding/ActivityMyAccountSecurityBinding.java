/*
 * Holds ten typed handles for the account security layout, five of them ShapeConstraintLayout
 * rows, and the static ways to obtain them. The inflate and bind overloads without a component
 * pass DataBindingUtil's default component to deprecated overloads that take it as Object. Those
 * inflate or bind R.layout.activity_my_account_security through ViewDataBinding. The protected
 * constructor stores the views a subclass resolved.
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
 * Abstract, so a subclass maps the layout's views and passes them to the constructor.
 */
public abstract class ActivityMyAccountSecurityBinding extends ViewDataBinding {
  @NonNull
  public final ShapeConstraintLayout clAccountBind;

  @NonNull
  public final ShapeConstraintLayout clChangePhone;

  @NonNull
  public final ShapeConstraintLayout clChangePwd;

  @NonNull
  public final ShapeConstraintLayout clDelAccount;

  @NonNull
  public final ShapeConstraintLayout clPrivacySet;

  @NonNull
  public final ImageView ivAccountBind;

  @NonNull
  public final ImageView ivUpdatePhone;

  /**
   * Binding of the included toolbar, through which the toolbar's own views are reached.
   */
  @NonNull
  public final IncludeToolbarBinding titleBar;

  @NonNull
  public final TextView tvAccountBind;

  @NonNull
  public final TextView tvPhone;

  /**
   * The parameters are in field name order, so a subclass must pass each view in its matching
   * position. For example, ivUpdatePhone is seventh, after ivAccountBind.
   */
  protected ActivityMyAccountSecurityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ShapeConstraintLayout clAccountBind, ShapeConstraintLayout clChangePhone,
      ShapeConstraintLayout clChangePwd, ShapeConstraintLayout clDelAccount,
      ShapeConstraintLayout clPrivacySet, ImageView ivAccountBind, ImageView ivUpdatePhone,
      IncludeToolbarBinding titleBar, TextView tvAccountBind, TextView tvPhone) {
    // Superclass setup for _localFieldCount observable fields runs before these fields are
    // assigned, so it cannot read them.
    super(_bindingComponent, _root, _localFieldCount);
    this.clAccountBind = clAccountBind;
    this.clChangePhone = clChangePhone;
    this.clChangePwd = clChangePwd;
    this.clDelAccount = clDelAccount;
    this.clPrivacySet = clPrivacySet;
    this.ivAccountBind = ivAccountBind;
    this.ivUpdatePhone = ivUpdatePhone;
    this.titleBar = titleBar;
    this.tvAccountBind = tvAccountBind;
    this.tvPhone = tvPhone;
  }

  @NonNull
  public static ActivityMyAccountSecurityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; attachToRoot decides whether root becomes the parent or only
    // supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_my_account_security, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityMyAccountSecurityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMyAccountSecurityBinding>inflateInternal(inflater, R.layout.activity_my_account_security, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMyAccountSecurityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the returned root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_my_account_security, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityMyAccountSecurityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMyAccountSecurityBinding>inflateInternal(inflater, R.layout.activity_my_account_security, null, false, component);
  }

  public static ActivityMyAccountSecurityBinding bind(@NonNull View view) {
    // Binds a view already inflated from this layout instead of inflating a new tree.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityMyAccountSecurityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view belonging to activity_my_account_security.
    return (ActivityMyAccountSecurityBinding)bind(component, view, R.layout.activity_my_account_security);
  }
}
