/*
 * Declares the typed view handles and the LoginViewModel variable of the change-phone layout,
 * along with static factories that inflate that layout or bind an existing view to it. Every
 * factory ends in ViewDataBinding.inflateInternal or bind with R.layout.activity_my_change_phone.
 * The subclass that actually comes back fills the final fields through the protected constructor.
 * Screens set the model through setVm and read it back with getVm.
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

public abstract class ActivityMyChangePhoneBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnSend;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final ImageView ivDel;

  @NonNull
  public final View line;

  /**
   * Wraps the included toolbar layout, so its views are reached through this nested binding rather
   * than directly.
   */
  @NonNull
  public final IncludeToolbarBinding titleBar;

  @NonNull
  public final TextView tvArea;

  @NonNull
  public final TextView tvChangeTips;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvTitleChange;

  @Bindable
  protected LoginViewModel mVm;

  /**
   * _localFieldCount is how many observable slots the subclass watches; the change-phone
   * implementation passes 4.
   */
  protected ActivityMyChangePhoneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btnSend, EditText etPhone, ImageView ivDel, View line,
      IncludeToolbarBinding titleBar, TextView tvArea, TextView tvChangeTips, TextView tvPhone,
      TextView tvTitleChange) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSend = btnSend;
    this.etPhone = etPhone;
    this.ivDel = ivDel;
    this.line = line;
    this.titleBar = titleBar;
    this.tvArea = tvArea;
    this.tvChangeTips = tvChangeTips;
    this.tvPhone = tvPhone;
    this.tvTitleChange = tvTitleChange;
  }

  public abstract void setVm(@Nullable LoginViewModel vm);

  @Nullable
  public LoginViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityMyChangePhoneBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMyChangePhoneBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated view is added to root. Otherwise root only supplies
    // layout parameters.
    return ViewDataBinding.<ActivityMyChangePhoneBinding>inflateInternal(inflater, R.layout.activity_my_change_phone, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMyChangePhoneBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMyChangePhoneBinding inflate(LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityMyChangePhoneBinding>inflateInternal(inflater, R.layout.activity_my_change_phone, null, false, component);
  }

  public static ActivityMyChangePhoneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMyChangePhoneBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if view is the root of activity_my_change_phone, since the lookup is
    // keyed on that layout id.
    return (ActivityMyChangePhoneBinding)bind(component, view, R.layout.activity_my_change_phone);
  }
}
