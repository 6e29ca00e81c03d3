/*
 * Declares the view fields and the LoginViewModel variable of the one-pass login layout, plus
 * static factories that create the binding. Each inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.activity_one_pass_login, and each bind overload in
 * ViewDataBinding.bind with that layout id; the library then builds the concrete subclass, which
 * fills these final fields through the protected constructor and implements setVm. Overloads
 * without a component argument use DataBindingUtil's default component.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public abstract class ActivityOnePassLoginBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatButton btnLogin;

    @NonNull
    public final ImageView ivLoginPass;

    @NonNull
    public final ImageView ivLoginWechat;

    @NonNull
    public final IncludeToolbarBinding titleBar;

    @NonNull
    public final TextView tvDescribe;

    @NonNull
    public final TextView tvPhone;

    /**
     * Holds the model stored by setVm; getVm returns whatever is here, which is null until a model
     * is assigned.
     */
    @Bindable
    protected LoginViewModel mVm;

    /**
     * _localFieldCount is how many observable fields the subclass tracks; the views arrive already
     * cast from the mapped view array.
     */
    protected ActivityOnePassLoginBinding(Object _bindingComponent, View _root,
        int _localFieldCount, AppCompatButton btnLogin, ImageView ivLoginPass,
        ImageView ivLoginWechat, IncludeToolbarBinding titleBar, TextView tvDescribe,
        TextView tvPhone) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnLogin = btnLogin;
        this.ivLoginPass = ivLoginPass;
        this.ivLoginWechat = ivLoginWechat;
        this.titleBar = titleBar;
        this.tvDescribe = tvDescribe;
        this.tvPhone = tvPhone;
    }

    public abstract void setVm(@Nullable LoginViewModel vm);

    @Nullable
    public LoginViewModel getVm() {
        return mVm;
    }

    @NonNull
    public static ActivityOnePassLoginBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the new view is added to root; with false, root only supplies
        // layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityOnePassLoginBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityOnePassLoginBinding>inflateInternal(inflater, R.layout.activity_one_pass_login, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityOnePassLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityOnePassLoginBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // No parent is given, so the root view gets no layout parameters from a container.
        return ViewDataBinding.<ActivityOnePassLoginBinding>inflateInternal(inflater, R.layout.activity_one_pass_login, null, false, component);
    }

    public static ActivityOnePassLoginBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityOnePassLoginBinding bind(@NonNull View view, @Nullable Object component) {
        // view should be the root of an inflated activity_one_pass_login layout.
        return (ActivityOnePassLoginBinding)bind(component, view, R.layout.activity_one_pass_login);
    }
}
