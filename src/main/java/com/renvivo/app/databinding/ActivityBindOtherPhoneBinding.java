/*
 * Declares typed handles for a phone-binding screen: a send button, a phone field with a delete
 * icon, a divider line, area and tip texts, and an included toolbar binding. It also declares one
 * bindable LoginViewModel variable. The subclass constructor sets the view fields, while setVm is
 * left abstract for a subclass to implement. Static inflate and bind methods tie the class to one
 * layout resource, and the overloads without a component use DataBindingUtil's default component.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvivo.app.R;
import com.renvivo.app.ui.login.LoginViewModel;

public abstract class ActivityBindOtherPhoneBinding extends ViewDataBinding {

    /**
     * Typed as AppCompatButton, so its API is available without a cast.
     */
    @NonNull public final androidx.appcompat.widget.AppCompatButton btnSend;
    @NonNull public final android.widget.EditText etPhone;
    @NonNull public final android.widget.ImageView ivDel;
    /**
     * Declared as a plain View; only View methods apply without a cast.
     */
    @NonNull public final android.view.View line;
    /**
     * This is a binding for the included toolbar, not a View; the toolbar's views are reached
     * through it.
     */
    @NonNull public final com.renvivo.app.databinding.IncludeToolbarBinding titleBar;
    @NonNull public final android.widget.TextView tvArea;
    @NonNull public final android.widget.TextView tvTips;
    // variables
        @Bindable
        protected LoginViewModel mVm;
    /**
     * Parameters follow the field names in alphabetical order. tvArea and tvTips share a type, so
     * swapping them still compiles.
     */
    protected ActivityBindOtherPhoneBinding(Object _bindingComponent, View _root,
        int _localFieldCount, androidx.appcompat.widget.AppCompatButton btnSend,
        EditText etPhone, ImageView ivDel, View line, IncludeToolbarBinding titleBar,
        TextView tvArea, TextView tvTips) {
        // The local field count sizes the base class's observer tracking.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSend = btnSend;
        this.etPhone = etPhone;
        this.ivDel = ivDel;
        this.line = line;
        this.titleBar = titleBar;
        this.tvArea = tvArea;
        this.tvTips = tvTips;
    }
    /**
     * Abstract here, so how the value is stored and applied to the views depends on the subclass.
     */
    public abstract void setVm(@Nullable LoginViewModel vm);
    @Nullable
    public LoginViewModel getVm() {
        // Returns the field as it stands; it is null until something assigns mVm.
        return mVm;
    }

    @NonNull
    public static ActivityBindOtherPhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is false, root only supplies layout params; when it is true, the new
        // view is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityBindOtherPhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout resource decides the binding class, and the cast relies on it being this
        // type.
        return ViewDataBinding.<ActivityBindOtherPhoneBinding>inflateInternal(inflater, R.layout.activity_bind_other_phone, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityBindOtherPhoneBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with DataBindingUtil's default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityBindOtherPhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The result's root is detached; the caller must attach getRoot().
        return ViewDataBinding.<ActivityBindOtherPhoneBinding>inflateInternal(inflater, R.layout.activity_bind_other_phone, null, false, component);
    }
    public static ActivityBindOtherPhoneBinding bind(@NonNull View view) {
        // The view must be the root of this layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityBindOtherPhoneBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id picks the binding class built for the view, so the cast holds only for
        // this layout.
        return (ActivityBindOtherPhoneBinding)bind(component, view, R.layout.activity_bind_other_phone);
    }
}
