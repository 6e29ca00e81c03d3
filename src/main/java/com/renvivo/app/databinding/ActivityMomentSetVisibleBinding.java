/*
 * Holds typed references to the views of the moment visibility layout: three parallel groups, one
 * each for class, student and teacher. Each group has a ConstraintLayout, an ImageView, a
 * LinearLayout and two TextViews, plus there is a shared toolbar binding. Static factories either
 * inflate R.layout.activity_moment_set_visible through ViewDataBinding.inflateInternal or attach
 * to an existing view through ViewDataBinding.bind. Overloads without a component use
 * DataBindingUtil.getDefaultComponent(). No bindable variable is declared, so after construction
 * the object only carries views.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvivo.app.R;

public abstract class ActivityMomentSetVisibleBinding extends ViewDataBinding {

    /**
     * One container per group. The three fields are filled in class, student, teacher order.
     */
    public final ConstraintLayout clClassVisible;

    public final ConstraintLayout clStudentVisible;

    public final ConstraintLayout clTeacherVisible;

    public final ImageView ivClassChecked;

    public final ImageView ivStudentChecked;

    public final ImageView ivTeacherChecked;

    public final LinearLayout llSelClass;

    public final LinearLayout llSelStudent;

    public final LinearLayout llSelTeacher;

    /**
     * The included toolbar's own binding, which may be null when the include view is absent.
     */
    public final IncludeToolbarBinding titleBar;

    public final TextView tvCheckedClasses;

    public final TextView tvCheckedStudent;

    public final TextView tvCheckedTeacher;

    public final TextView tvClassVisible;

    public final TextView tvStudentVisible;

    public final TextView tvTeacherVisible;

    /**
     * Parameters run in alphabetical field order, not layout order. A subclass must pass views in
     * exactly this sequence. Swapping two views of the same type would still compile but would
     * store the wrong view in a field.
     */
    protected ActivityMomentSetVisibleBinding(Object _bindingComponent, View _root,
        int _localFieldCount, ConstraintLayout clClassVisible, ConstraintLayout clStudentVisible,
        ConstraintLayout clTeacherVisible, ImageView ivClassChecked, ImageView ivStudentChecked,
        ImageView ivTeacherChecked, LinearLayout llSelClass, LinearLayout llSelStudent,
        LinearLayout llSelTeacher, IncludeToolbarBinding titleBar, TextView tvCheckedClasses,
        TextView tvCheckedStudent, TextView tvCheckedTeacher, TextView tvClassVisible,
        TextView tvStudentVisible, TextView tvTeacherVisible) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clClassVisible = clClassVisible;
        this.clStudentVisible = clStudentVisible;
        this.clTeacherVisible = clTeacherVisible;
        this.ivClassChecked = ivClassChecked;
        this.ivStudentChecked = ivStudentChecked;
        this.ivTeacherChecked = ivTeacherChecked;
        this.llSelClass = llSelClass;
        this.llSelStudent = llSelStudent;
        this.llSelTeacher = llSelTeacher;
        this.titleBar = titleBar;
        this.tvCheckedClasses = tvCheckedClasses;
        this.tvCheckedStudent = tvCheckedStudent;
        this.tvCheckedTeacher = tvCheckedTeacher;
        this.tvClassVisible = tvClassVisible;
        this.tvStudentVisible = tvStudentVisible;
        this.tvTeacherVisible = tvTeacherVisible;
    }

    @NonNull
    public static ActivityMomentSetVisibleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component. attachToRoot decides whether the tree is added to root or
        // root only lends layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityMomentSetVisibleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the layout and returns the binding built for it, typed to this class.
        return ViewDataBinding.<ActivityMomentSetVisibleBinding>inflateInternal(inflater, R.layout.activity_moment_set_visible, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityMomentSetVisibleBinding inflate(@NonNull LayoutInflater inflater) {
        // Forwards to the detached variant below.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityMomentSetVisibleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Null root with false leaves the tree unattached and without parent layout parameters, so
        // the caller adds getRoot() itself.
        return ViewDataBinding.<ActivityMomentSetVisibleBinding>inflateInternal(inflater, R.layout.activity_moment_set_visible, null, false, component);
    }

    public static ActivityMomentSetVisibleBinding bind(@NonNull View view) {
        // For a view already inflated from this layout, with the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityMomentSetVisibleBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The mapper builds the binding for this layout id and the result is cast to this type.
        return (ActivityMomentSetVisibleBinding)bind(component, view, R.layout.activity_moment_set_visible);
    }
}
