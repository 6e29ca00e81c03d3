/*
 * Declares the view fields and factory methods for a layout that also binds one LoginViewModel
 * variable. The inflate overloads load R.layout.activity_set_new_password, either under a given
 * parent or with no parent and attachToRoot false. The bind overloads wrap a view that is already
 * inflated. Each uses the default DataBindingUtil component unless one is passed. A concrete
 * subclass fills the final fields through the protected constructor and must implement setVm;
 * getVm only reads the stored field.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvivo.app.R;
import com.renvivo.app.ui.login.LoginViewModel;

public abstract class ActivitySetNewPasswordBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnLogin;

  @NonNull
  public final EditText etPass;

  @NonNull
  public final ImageView ivDelPass;

  @NonNull
  public final ImageView ivLock;

  @NonNull
  public final ImageView ivLook;

  /**
   * Binding of an included toolbar layout rather than a plain view, so its own views are reached
   * through its fields.
   */
  @NonNull
  public final IncludeToolbarBinding titleBar;

  @NonNull
  public final TextView tvDescribe;

  @NonNull
  public final TextView tvTips;

  @Bindable
  protected LoginViewModel mVm;

  /**
   * Only stores the views, in the order given. _localFieldCount is the number of observable fields
   * the subclass registers with ViewDataBinding.
   */
  protected ActivitySetNewPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatButton btnLogin, EditText etPass, ImageView ivDelPass, ImageView ivLock, ImageView ivLook, IncludeToolbarBinding titleBar, TextView tvDescribe, TextView tvTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLogin = btnLogin;
    this.etPass = etPass;
    this.ivDelPass = ivDelPass;
    this.ivLock = ivLock;
    this.ivLook = ivLook;
    this.titleBar = titleBar;
    this.tvDescribe = tvDescribe;
    this.tvTips = tvTips;
  }

  public abstract void setVm(@Nullable LoginViewModel vm);

  @Nullable
  public LoginViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivitySetNewPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the process-wide default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySetNewPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding, typed by the explicit type
    // argument. When attachToRoot is false, root only lends layout params.
    return ViewDataBinding.<ActivitySetNewPasswordBinding>inflateInternal(inflater, R.layout.activity_set_new_password, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySetNewPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySetNewPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflated root gets no layout params from a container and is not
    // attached.
    return ViewDataBinding.<ActivitySetNewPasswordBinding>inflateInternal(inflater, R.layout.activity_set_new_password, null, false, component);
  }

  public static ActivitySetNewPasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySetNewPasswordBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view belongs to activity_set_new_password.
    return (ActivitySetNewPasswordBinding)bind(component, view, R.layout.activity_set_new_password);
  }
}
