/*
 * Fills the typed fields of ActivityMyClearCacheBinding from the clear-cache layout's view tree.
 * mapBindings gathers the views into a 12-slot array using the sViewsWithIds table. The
 * constructor then casts each slot into its superclass field and keeps the root LinearLayout here
 * in mboundView0. Nothing is observed, so executeBindings only clears mDirtyFlags, which
 * invalidateAll sets and hasPendingBindings checks.
 */
package com.renvivo.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renvivo.app.R;

public class ActivityMyClearCacheBindingImpl extends ActivityMyClearCacheBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 belongs to the root, so the eleven ids fill slots 1 to 11 and the array needs 12
        // entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 1);
        sViewsWithIds.put(R.id.llTotalCache, 2);
        sViewsWithIds.put(R.id.ivTotalArrow, 3);
        sViewsWithIds.put(R.id.tvTotalCache, 4);
        sViewsWithIds.put(R.id.pbCache, 5);
        sViewsWithIds.put(R.id.llVideoCache, 6);
        sViewsWithIds.put(R.id.ivVideoArrow, 7);
        sViewsWithIds.put(R.id.tvVideoCache, 8);
        sViewsWithIds.put(R.id.llImageCache, 9);
        sViewsWithIds.put(R.id.ivImageArrow, 10);
        sViewsWithIds.put(R.id.tvImageCache, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityMyClearCacheBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityMyClearCacheBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass constructor order, not slot order: ivImageArrow comes
        // first, from slot 10. The toolbar slot is wrapped as IncludeToolbarBinding, or passed as
        // null if the view is absent.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[7]
            , (com.allen.library.shape.ShapeConstraintLayout) bindings[9]
            , (com.allen.library.shape.ShapeConstraintLayout) bindings[2]
            , (com.allen.library.shape.ShapeConstraintLayout) bindings[6]
            , (android.widget.ProgressBar) bindings[5]
            , (bindings[1] != null) ? com.renvivo.app.databinding.IncludeToolbarBinding.bind((View) bindings[1]) : null
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the layout dirty and requests the first pass, which here only resets the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Returns true for every id without storing anything, as the layout declares no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so no field change can require a rebind.
        return false;
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

}
