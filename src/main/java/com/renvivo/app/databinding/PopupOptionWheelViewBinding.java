package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvivo.app.R;
import com.github.gzuliyujiang.wheelpicker.widget.OptionWheelLayout;

/** Binds a layout resource to the associated View. */
public abstract class PopupOptionWheelViewBinding extends ViewDataBinding {
    /**
     * _localFieldCount is passed straight to ViewDataBinding. The four views are assigned once
     * here and never reassigned.
     */
    protected PopupOptionWheelViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
            OptionWheelLayout optionLayout, TextView tvCancel, TextView tvOk, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.optionLayout = optionLayout;
        this.tvCancel = tvCancel;
        this.tvOk = tvOk;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public final OptionWheelLayout optionLayout;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvOk;

    @NonNull
    public final TextView tvTitle;

    /**
     * Inflates the layout with the default binding component.
     *
     * @param inflater The LayoutInflater used to inflate the View.
     * @param root The view group the View may be attached to.
     * @param attachToRoot If false, the View will be inflated but not added to root.
     * @return The ViewDataBinding created for the View.
     */
    @NonNull
    public static PopupOptionWheelViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default component from DataBindingUtil, so callers need not pass
        // one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the layout with the given binding component.
     *
     * @param inflater The LayoutInflater used to inflate the View.
     * @param root The view group the View may be attached to.
     * @param attachToRoot If false, the View will be inflated but not added to root.
     * @param component The bindingComponent used to obtain the ViewDataBinding.
     * @return The ViewDataBinding created for the View.
     * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)} instead.
     */
    @Deprecated
    @NonNull
    public static PopupOptionWheelViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast assumes popup_option_wheel_view resolves to a subclass of this type.
        // attachToRoot is handed through unchanged to the inflation.
        return (PopupOptionWheelViewBinding)ViewDataBinding.<PopupOptionWheelViewBinding>inflateInternal(inflater, R.layout.popup_option_wheel_view, root, attachToRoot, component);
    }

    /**
     * Inflates the layout without a parent, with the default binding component.
     *
     * @param inflater The LayoutInflater used to inflate the View.
     * @return The ViewDataBinding created for the View.
     */
    @NonNull
    public static PopupOptionWheelViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent and no attachment.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the layout without a parent, with the given binding component.
     *
     * @param inflater The LayoutInflater used to inflate the View.
     * @param component The bindingComponent used to obtain the ViewDataBinding.
     * @return The ViewDataBinding created for the View.
     * @deprecated use {@link #inflate(LayoutInflater)} instead.
     */
    @Deprecated
    @NonNull
    public static PopupOptionWheelViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With no parent, no layout params from a container are applied to the root at inflation
        // time. The caller sets them when it adds the view somewhere.
        return (PopupOptionWheelViewBinding)ViewDataBinding.<PopupOptionWheelViewBinding>inflateInternal(inflater, R.layout.popup_option_wheel_view, null, false, component);
    }

    /**
     * Binds an existing View, inflated from this layout, with the default binding component.
     *
     * @param view The View root, previously inflated from this layout.
     * @return The ViewDataBinding attached to the given View.
     */
    @Nullable
    public static PopupOptionWheelViewBinding bind(@NonNull View view) {
        // The result is nullable, so callers must check it before use. The view should have been
        // inflated from popup_option_wheel_view.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds an existing View, inflated from this layout, with the given binding component.
     *
     * @param view The View root, previously inflated from this layout.
     * @param component The bindingComponent used to obtain the ViewDataBinding.
     * @return The ViewDataBinding attached to the given View.
     * @deprecated use {@link #bind(View)} instead.
     */
    @Deprecated
    @Nullable
    public static PopupOptionWheelViewBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The layout id tells the lookup which layout the view came from. The cast assumes the
        // result belongs to this type.
        return (PopupOptionWheelViewBinding)bind(component, view, R.layout.popup_option_wheel_view);
    }
}
