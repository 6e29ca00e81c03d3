/*
 * Wires the teacher message layout to FragmentTeacherMessageBinding. mapBindings fills eight
 * slots, and the constructor casts them into the base fields and binds the included toolbar. The
 * binding has no variable setters and observes no fields, so the dirty flag set by invalidateAll
 * is simply cleared when executeBindings runs.
 */
package com.renvivo.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvivo.app.R;

public class FragmentTeacherMessageBindingImpl extends FragmentTeacherMessageBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 7 come from these ids; slot 0 is the root, typed below as a
        // ShapeConstraintLayout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 1);
        sViewsWithIds.put(R.id.clTips, 2);
        sViewsWithIds.put(R.id.ivClose, 3);
        sViewsWithIds.put(R.id.stvOpenMsg, 4);
        sViewsWithIds.put(R.id.flContainer, 5);
        sViewsWithIds.put(R.id.refreshLayout, 6);
        sViewsWithIds.put(R.id.rv, 7);
    }
    // views
    @NonNull
    private final com.allen.library.shape.ShapeConstraintLayout mboundView0;

    public FragmentTeacherMessageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots cover index 0 for the root and 1 to 7 from the id map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentTeacherMessageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is the root of the included toolbar; it is wrapped in IncludeToolbarBinding when
        // found and passed as null otherwise.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (com.hjq.shape.view.ShapeTextView) bindings[4]
            , (bindings[1] != null) ? com.renvivo.app.databinding.IncludeToolbarBinding.bind((android.view.View) bindings[1]) : null
            );
        this.mboundView0 = (com.allen.library.shape.ShapeConstraintLayout) bindings[0];
        // Clears the tag mapBindings used to locate the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single flag 0x1L so hasPendingBindings reports true until the next
                // executeBindings pass.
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
        // The switch has no cases because no local field is observed, so every call falls through
        // to false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Resets the flags under the lock; with no bound expressions, nothing else is written.
            mDirtyFlags = 0;
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    //end
}
