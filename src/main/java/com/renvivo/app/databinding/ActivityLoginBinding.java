/*
 * Declares the login screen's view fields and its vm variable, plus static factories that either
 * inflate R.layout.activity_login or attach to a view already inflated from it. A concrete
 * subclass supplies the views through the constructor and implements setVm, while getVm reads the
 * shared mVm field.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvivo.app.R;
import com.renvivo.app.ui.login.LoginViewModel;

public abstract class ActivityLoginBinding extends ViewDataBinding {
  @NonNull
  public final Button btnWechatLogin;

  @NonNull
  public final CheckBox cbAgree;

  @NonNull
  public final View dragView;

  @NonNull
  public final ImageView ivCreateSchool;

  @NonNull
  public final ImageView ivLoginPass;

  @NonNull
  public final ImageView ivLoginPhone;

  @NonNull
  public final TextView tvAgree;

  @Bindable
  protected LoginViewModel mVm;

  /**
   * _localFieldCount is how many observable fields the subclass tracks. The views arrive already
   * cast and are stored once as final fields.
   */
  protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnWechatLogin, CheckBox cbAgree, View dragView, ImageView ivCreateSchool, ImageView ivLoginPass, ImageView ivLoginPhone, TextView tvAgree) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnWechatLogin = btnWechatLogin;
    this.cbAgree = cbAgree;
    this.dragView = dragView;
    this.ivCreateSchool = ivCreateSchool;
    this.ivLoginPass = ivLoginPass;
    this.ivLoginPhone = ivLoginPhone;
    this.tvAgree = tvAgree;
  }

  public abstract void setVm(@Nullable LoginViewModel vm);

  @Nullable
  public LoginViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Both short factory forms delegate with DataBindingUtil's default component, so a component
    // set there reaches every binding made this way.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and builds the binding for it. When attachToRoot is
    // true, the inflated tree is also added to root.
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false means the root's layout parameters are not resolved
    // against any container.
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, null, false, component);
  }

  public static ActivityLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an activity_login tree, and the result is cast to this type.
    return (ActivityLoginBinding)bind(component, view, R.layout.activity_login);
  }
}
