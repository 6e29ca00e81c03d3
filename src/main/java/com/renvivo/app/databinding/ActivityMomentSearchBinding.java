/*
 * Holds typed references to the views of the moment search layout plus one optional LoginViewModel
 * variable, and offers static factories that either inflate that layout or attach to a view that
 * already holds it. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.activity_moment_search, and both bind overloads go through ViewDataBinding.bind with
 * the same layout id. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent(). The constructor only stores views it is handed, so a
 * subclass must find the views and pass them in.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renvivo.app.R;
import com.renvivo.app.app.weight.shape.ShapeEditTextView;
import com.renvivo.app.ui.login.LoginViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class ActivityMomentSearchBinding extends ViewDataBinding {

    public final ShapeEditTextView etSearch;

    public final ImageView ivDel;

    public final ImageView ivDelHistory;

    public final ImageView ivReturn;

    public final LinearLayout layoutMoment;

    public final LinearLayout layoutSearch;

    public final ConstraintLayout llSearch;

    public final RecyclerView recyclerSearch;

    public final RecyclerView recyclerView;

    public final SmartRefreshLayout refreshLayout;

    /**
     * This is the binding of the included toolbar layout, not a raw view, and it is null when the
     * include could not be found.
     */
    public final IncludeToolbarBinding titleBar;

    public final TextView tvSearch;

    /**
     * Exposed through getVm and null until setVm stores a model.
     */
    @Bindable
    protected LoginViewModel mVm;

    /**
     * _localFieldCount tells the base class how many observable fields it tracks. The views arrive
     * already resolved and are kept as given, with no null checks.
     */
    protected ActivityMomentSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ShapeEditTextView etSearch, ImageView ivDel, ImageView ivDelHistory, ImageView ivReturn,
        LinearLayout layoutMoment, LinearLayout layoutSearch, ConstraintLayout llSearch,
        RecyclerView recyclerSearch, RecyclerView recyclerView, SmartRefreshLayout refreshLayout,
        IncludeToolbarBinding titleBar, TextView tvSearch) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etSearch = etSearch;
        this.ivDel = ivDel;
        this.ivDelHistory = ivDelHistory;
        this.ivReturn = ivReturn;
        this.layoutMoment = layoutMoment;
        this.layoutSearch = layoutSearch;
        this.llSearch = llSearch;
        this.recyclerSearch = recyclerSearch;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.titleBar = titleBar;
        this.tvSearch = tvSearch;
    }

    /**
     * The concrete subclass decides how the model is kept. The same path is reachable by id
     * through setVariable.
     */
    public abstract void setVm(@Nullable LoginViewModel vm);

    @Nullable
    public LoginViewModel getVm() {
        return mVm;
    }

    @NonNull
    public static ActivityMomentSearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component. With attachToRoot true the inflated tree is added
        // to root. With false, root only supplies layout parameters, following LayoutInflater
        // rules.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityMomentSearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and returns the binding built for it, typed to this
        // class.
        return ViewDataBinding.<ActivityMomentSearchBinding>inflateInternal(inflater, R.layout.activity_moment_search, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityMomentSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityMomentSearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Passes a null root and false, so the tree is inflated detached and without parent layout
        // parameters. The caller must add getRoot() to a parent itself.
        return ViewDataBinding.<ActivityMomentSearchBinding>inflateInternal(inflater, R.layout.activity_moment_search, null, false, component);
    }

    public static ActivityMomentSearchBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityMomentSearchBinding bind(@NonNull View view, @Nullable Object component) {
        // Builds the binding for an existing view of this layout through the data binding mapper,
        // then casts it to this type.
        return (ActivityMomentSearchBinding)bind(component, view, R.layout.activity_moment_search);
    }
}
