/*
 * Holds references to the tag list layout's two FlexboxLayout containers, a LinearLayout and the
 * included toolbar binding. It supplies factories that inflate R.layout.activity_moment_tag_list
 * or bind an existing view of it. Every factory ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind, with DataBindingUtil.getDefaultComponent() filling in when no component is
 * given.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvivo.app.R;
import com.google.android.flexbox.FlexboxLayout;

public abstract class ActivityMomentTagListBinding extends ViewDataBinding {

    /**
     * FlexboxLayout wraps children onto a new line when a row is full.
     */
    public final FlexboxLayout flRecommend;

    public final FlexboxLayout flSchool;

    public final LinearLayout llContainer;

    public final IncludeToolbarBinding titleBar;

    /**
     * Arguments are stored in the given order: both Flexbox containers first, then the
     * LinearLayout and the toolbar binding. A subclass must pass them the same way.
     */
    protected ActivityMomentTagListBinding(Object _bindingComponent, View _root,
        int _localFieldCount, FlexboxLayout flRecommend, FlexboxLayout flSchool,
        LinearLayout llContainer, IncludeToolbarBinding titleBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flRecommend = flRecommend;
        this.flSchool = flSchool;
        this.llContainer = llContainer;
        this.titleBar = titleBar;
    }

    @NonNull
    public static ActivityMomentTagListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Default component. attachToRoot follows LayoutInflater rules for adding the tree to
        // root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityMomentTagListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the layout and returns its binding, typed to this class.
        return ViewDataBinding.<ActivityMomentTagListBinding>inflateInternal(inflater, R.layout.activity_moment_tag_list, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityMomentTagListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityMomentTagListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent, so the caller must attach getRoot() itself.
        return ViewDataBinding.<ActivityMomentTagListBinding>inflateInternal(inflater, R.layout.activity_moment_tag_list, null, false, component);
    }

    public static ActivityMomentTagListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityMomentTagListBinding bind(@NonNull View view,
            @Nullable Object component) {
        // Builds the binding for an existing view of this layout and casts it to this type.
        return (ActivityMomentTagListBinding)bind(component, view, R.layout.activity_moment_tag_list);
    }
}
