/*
 * Declares the eight view fields of the parents-open layout and static factories that create its
 * binding. Inflate overloads go through ViewDataBinding.inflateInternal with
 * R.layout.activity_parents_open and bind overloads through ViewDataBinding.bind with the same id;
 * the library builds the concrete subclass, which passes the views to the protected constructor.
 * No data variable is declared, so the class offers no getter or setter for one.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.SuperTextView;
import com.allen.library.shape.ShapeTextView;
import com.renvivo.app.R;
import com.lzj.sidebar.SideBarLayout;

public abstract class ActivityParentsOpenBinding extends ViewDataBinding {

    @NonNull
    public final ImageView ivDel;

    @NonNull
    public final LinearLayout llContainer;

    @NonNull
    public final RecyclerView rv;

    @NonNull
    public final RecyclerView rvSelected;

    @NonNull
    public final SideBarLayout sidebar;

    @NonNull
    public final IncludeToolbarBinding titleBar;

    @NonNull
    public final ShapeTextView tvChooseAllTeacher;

    @NonNull
    public final SuperTextView tvSelClasses;

    /**
     * Views arrive already cast from the mapped array; titleBar wraps the included toolbar and is
     * null if that view was missing.
     */
    protected ActivityParentsOpenBinding(Object _bindingComponent, View _root,
        int _localFieldCount, ImageView ivDel, LinearLayout llContainer, RecyclerView rv,
        RecyclerView rvSelected, SideBarLayout sidebar, IncludeToolbarBinding titleBar,
        ShapeTextView tvChooseAllTeacher, SuperTextView tvSelClasses) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivDel = ivDel;
        this.llContainer = llContainer;
        this.rv = rv;
        this.rvSelected = rvSelected;
        this.sidebar = sidebar;
        this.titleBar = titleBar;
        this.tvChooseAllTeacher = tvChooseAllTeacher;
        this.tvSelClasses = tvSelClasses;
    }

    @NonNull
    public static ActivityParentsOpenBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component; attachToRoot true adds the view to root, false
        // only takes layout parameters from it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityParentsOpenBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityParentsOpenBinding>inflateInternal(inflater, R.layout.activity_parents_open, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityParentsOpenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityParentsOpenBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // No parent is given, so the root view gets no layout parameters from a container.
        return ViewDataBinding.<ActivityParentsOpenBinding>inflateInternal(inflater, R.layout.activity_parents_open, null, false, component);
    }

    public static ActivityParentsOpenBinding bind(@NonNull View view) {
        // view should be the root of an inflated activity_parents_open layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityParentsOpenBinding bind(@NonNull View view,
        @Nullable Object component) {
        return (ActivityParentsOpenBinding)bind(component, view, R.layout.activity_parents_open);
    }
}
