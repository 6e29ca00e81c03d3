/*
 * Implements the date wheel popup binding for a layout with no binding expressions. The public
 * constructor maps the root's tagged views into a five-slot array, hands the slots to the parent's
 * fields, tags the root with this binding and marks it dirty. After that the dirty-flag methods
 * only report whether a pass is pending, and executeBindings just clears the flag.
 */
package com.renvivo.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.allen.library.shape.ShapeLinearLayout;
import com.renvivo.app.R;
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout;

public class PopupDateWheelViewBindingImpl extends PopupDateWheelViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Id-to-slot table for mapBindings; slot 0 holds the ShapeLinearLayout read into
        // mboundView0, hence the array size 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvCancel, 1);
        sViewsWithIds.put(R.id.tvTitle, 2);
        sViewsWithIds.put(R.id.tvOk, 3);
        sViewsWithIds.put(R.id.datePicker, 4);
    }
    // views
    @NonNull
    private final ShapeLinearLayout mboundView0;

    public PopupDateWheelViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private PopupDateWheelViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow the table above: tvOk was put at 3, so bindings[3] becomes the tvOk
        // parameter.
        super(bindingComponent, root, 0
            , (DateWheelLayout) bindings[4]
            , (TextView) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            );
        this.mboundView0 = (ShapeLinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on root so it can be found again from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value counts as pending until executeBindings resets it.
                mDirtyFlags = 0x1L;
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
            return variableSet;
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
