/*
 * Declares the view fields and LoginViewModel variable of the password login layout, along with
 * static factories that inflate or bind it. Inflate overloads end in
 * ViewDataBinding.inflateInternal with R.layout.activity_pass_login, bind overloads in
 * ViewDataBinding.bind with the same id, and the library builds a concrete subclass that supplies
 * the views through the protected constructor and implements setVm. Callers store the model with
 * setVm and read it back with getVm.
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

public abstract class ActivityPassLoginBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatButton btnLogin;

    @NonNull
    public final EditText etPass;

    @NonNull
    public final EditText etPhone;

    @NonNull
    public final ImageView ivDelPass;

    @NonNull
    public final ImageView ivDelPhone;

    @NonNull
    public final ImageView ivLoginPhone;

    @NonNull
    public final ImageView ivLoginWechat;

    /**
     * A plain View rather than a widget type, so only generic View methods are available on it.
     */
    @NonNull
    public final View line;

    @NonNull
    public final IncludeToolbarBinding titleBar;

    @NonNull
    public final TextView tvArea;

    @NonNull
    public final TextView tvTips;

    /**
     * getVm returns whatever is stored here, which is null until a model is assigned.
     */
    @Bindable
    protected LoginViewModel mVm;

    /**
     * _localFieldCount is the number of observable fields the subclass tracks; titleBar wraps the
     * included toolbar.
     */
    protected ActivityPassLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppCompatButton btnLogin, EditText etPass, EditText etPhone, ImageView ivDelPass,
        ImageView ivDelPhone, ImageView ivLoginPhone, ImageView ivLoginWechat, View line,
        IncludeToolbarBinding titleBar, TextView tvArea, TextView tvTips) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnLogin = btnLogin;
        this.etPass = etPass;
        this.etPhone = etPhone;
        this.ivDelPass = ivDelPass;
        this.ivDelPhone = ivDelPhone;
        this.ivLoginPhone = ivLoginPhone;
        this.ivLoginWechat = ivLoginWechat;
        this.line = line;
        this.titleBar = titleBar;
        this.tvArea = tvArea;
        this.tvTips = tvTips;
    }

    public abstract void setVm(@Nullable LoginViewModel vm);

    @Nullable
    public LoginViewModel getVm() {
        return mVm;
    }

    @NonNull
    public static ActivityPassLoginBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the view is added to root; false only takes layout parameters
        // from it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityPassLoginBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityPassLoginBinding>inflateInternal(inflater, R.layout.activity_pass_login, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityPassLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityPassLoginBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // No parent is given, so the root view gets no layout parameters from a container.
        return ViewDataBinding.<ActivityPassLoginBinding>inflateInternal(inflater, R.layout.activity_pass_login, null, false, component);
    }

    public static ActivityPassLoginBinding bind(@NonNull View view) {
        // view should be the root of an inflated activity_pass_login layout; the default component
        // is used.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityPassLoginBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityPassLoginBinding)bind(component, view, R.layout.activity_pass_login);
    }
}
