/*
 * Holds the switch-school screen's views, which are the add button, RecyclerView, divider and
 * toolbar include, and stores a SwitchSchoolViewModel without binding any expression to it. setVm
 * only records the view model and requests no rebind. executeBindings only clears the dirty flags,
 * so nothing here ever updates a view.
 */
package com.renvivo.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renvivo.app.R;

public class ActivitySwitchSchoolBindingImpl extends ActivitySwitchSchoolBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 1);
        sViewsWithIds.put(R.id.rv, 2);
        sViewsWithIds.put(R.id.btnAdd, 3);
        sViewsWithIds.put(R.id.viewDivider, 4);
    }
    private long mDirtyFlags = -1L;

    public ActivitySwitchSchoolBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 5 slots: slot 0 is the root, and slots 1 to 4 are filled from
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ActivitySwitchSchoolBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields are watched, so onFieldChange never requests a rebind.
        super(bindingComponent, root, 0
                , (androidx.appcompat.widget.AppCompatButton) bindings[3]
                , (androidx.recyclerview.widget.RecyclerView) bindings[2]
                , (bindings[1] != null) ? com.renvivo.app.databinding.IncludeToolbarBinding.bind((android.view.View) bindings[1]) : null
                , (android.view.View) bindings[4]
        );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This bit stays set, and hasPendingBindings keeps returning true, until the first
            // executeBindings runs.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 2 is vm, and other ids return false.
        if (2 == variableId) {
            setVm((com.renvivo.app.ui.my.viewmodel.SwitchSchoolViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVm(@Nullable com.renvivo.app.ui.my.viewmodel.SwitchSchoolViewModel Vm) {
        // No dirty bit is set and no rebind is requested, so a new view model has no effect on the
        // views.
        this.mVm = Vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole binding pass for this layout.
            mDirtyFlags = 0;
        }
    }
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): null
    flag mapping end*/
}
