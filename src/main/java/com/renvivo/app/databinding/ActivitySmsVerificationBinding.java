/*
 * Declares the view fields and factory methods for a layout that binds one LoginViewModel
 * variable. The layout has a VerifyCodeView code entry, an included toolbar and four TextViews.
 * The inflate overloads load R.layout.activity_sms_verification with or without a parent, and bind
 * attaches to an already inflated view. Each uses the default DataBindingUtil component unless
 * another is given. A concrete subclass passes the views to the protected constructor and must
 * implement setVm; getVm reads the stored field.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvivo.app.R;
import com.renvivo.app.app.weight.text.VerifyCodeView;
import com.renvivo.app.ui.login.LoginViewModel;

public abstract class ActivitySmsVerificationBinding extends ViewDataBinding {
  /**
   * App-specific code entry view, exposed with its own type so its methods need no cast.
   */
  @NonNull
  public final VerifyCodeView etCode;

  /**
   * Nested binding for the included toolbar layout; its views are reached through its fields.
   */
  @NonNull
  public final IncludeToolbarBinding titleBar;

  @NonNull
  public final TextView tvCountdown;

  @NonNull
  public final TextView tvReacquire;

  @NonNull
  public final TextView tvSentText;

  @NonNull
  public final TextView tvTips;

  @Bindable
  protected LoginViewModel mVm;

  /**
   * Only stores the views. _localFieldCount is how many observable fields the subclass registers.
   */
  protected ActivitySmsVerificationBinding(Object _bindingComponent, View _root, int _localFieldCount, VerifyCodeView etCode, IncludeToolbarBinding titleBar, TextView tvCountdown, TextView tvReacquire, TextView tvSentText, TextView tvTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etCode = etCode;
    this.titleBar = titleBar;
    this.tvCountdown = tvCountdown;
    this.tvReacquire = tvReacquire;
    this.tvSentText = tvSentText;
    this.tvTips = tvTips;
  }

  public abstract void setVm(@Nullable LoginViewModel vm);

  @Nullable
  public LoginViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivitySmsVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySmsVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout params for the inflated view.
    return ViewDataBinding.<ActivitySmsVerificationBinding>inflateInternal(inflater, R.layout.activity_sms_verification, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySmsVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySmsVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySmsVerificationBinding>inflateInternal(inflater, R.layout.activity_sms_verification, null, false, component);
  }

  public static ActivitySmsVerificationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySmsVerificationBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for an already inflated view of activity_sms_verification, cast to this
    // type.
    return (ActivitySmsVerificationBinding)bind(component, view, R.layout.activity_sms_verification);
  }
}
