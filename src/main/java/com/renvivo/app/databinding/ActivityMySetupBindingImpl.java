/*
 * Connects the settings screen layout to its views: the constructor maps the inflated tree into a
 * ten-slot array, passes nine views to the ActivityMySetupBinding base and keeps the root
 * LinearLayout. No expression in this layout reads data, so executeBindings only clears the dirty
 * flags that invalidateAll raises, and setVm just stores the SetupViewModel. mDirtyFlags is read
 * and written only under this object's lock.
 */
package com.renvivo.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvivo.app.R;

public class ActivityMySetupBindingImpl extends ActivityMySetupBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers for the views found by id; slot 0 is left for the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 1);
        sViewsWithIds.put(R.id.llMsgSubscribe, 2);
        sViewsWithIds.put(R.id.llAccountSecurity, 3);
        sViewsWithIds.put(R.id.llFontSize, 4);
        sViewsWithIds.put(R.id.llClearCache, 5);
        sViewsWithIds.put(R.id.ivClearCache, 6);
        sViewsWithIds.put(R.id.tvCacheSize, 7);
        sViewsWithIds.put(R.id.llAboutUs, 8);
        sViewsWithIds.put(R.id.tvLogout, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityMySetupBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 10 covers the root in slot 0 plus slots 1 to 9 below; a slot stays null
        // if its view is absent from the tree.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityMySetupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is the toolbar's root view, wrapped by IncludeToolbarBinding.bind; titleBar is
        // null when that view was not found.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[6]
            , (com.allen.library.shape.ShapeConstraintLayout) bindings[8]
            , (com.allen.library.shape.ShapeConstraintLayout) bindings[3]
            , (com.allen.library.shape.ShapeConstraintLayout) bindings[5]
            , (com.allen.library.shape.ShapeConstraintLayout) bindings[4]
            , (com.allen.library.shape.ShapeConstraintLayout) bindings[2]
            , (bindings[1] != null) ? IncludeToolbarBinding.bind((View) bindings[1]) : null
            , (android.widget.TextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatButton) bindings[9]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value keeps hasPendingBindings true until executeBindings writes 0.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 2 is the vm variable's id; other ids return false, and a value of another type fails the
        // cast.
        if (2 == variableId) {
            setVm((com.renvivo.app.ui.my.viewmodel.SetupViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.renvivo.app.ui.my.viewmodel.SetupViewModel Vm) {
        // Sets no flag and requests no rebind, since executeBindings reads nothing from the model.
        this.mVm = Vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
