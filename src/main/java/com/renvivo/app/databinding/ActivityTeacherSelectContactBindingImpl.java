/*
 * Builds the concrete binding from one mapBindings walk that fills a 12-slot array. Eleven ids map
 * to slots 1 through 11, and the constructor casts each slot to its field, turning slot 6 into a
 * nested binding. The root at slot 0 is not kept as a field; only its tag is cleared before
 * setRootTag stores this binding. invalidateAll sets bit 0 and requests a rebind, and the flag
 * stays pending until the binding pass runs.
 */
package com.renvivo.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.renvivo.app.R;

/**
 * Concrete binding for activity_teacher_select_contact. It has no variables, so executeBindings only clears the dirty flag.
 */
public class ActivityTeacherSelectContactBindingImpl extends ActivityTeacherSelectContactBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rvBottom, 1);
        sViewsWithIds.put(R.id.layoutContact, 2);
        sViewsWithIds.put(R.id.etSearch, 3);
        sViewsWithIds.put(R.id.tvOk, 4);
        sViewsWithIds.put(R.id.recyclerView, 5);
        sViewsWithIds.put(R.id.layoutEmpty, 6);
        // The id here is R.id.layout_bottom; slot 7 becomes the layoutBottom argument.
        sViewsWithIds.put(R.id.layout_bottom, 7);
        sViewsWithIds.put(R.id.rvSearch, 8);
        sViewsWithIds.put(R.id.ivClear, 9);
        sViewsWithIds.put(R.id.tvTeacherContact, 10);
        sViewsWithIds.put(R.id.tvStudentContact, 11);
    }

    public ActivityTeacherSelectContactBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 12 slots: the root at 0 plus indexes 1 through 11. Any new index must stay
        // below this count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private ActivityTeacherSelectContactBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 6 becomes a LayoutEmptyBinding only when a view was found there; otherwise null is
        // passed, so bind is never called with a null view.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.view.View) bindings[2]
            , (android.widget.EditText) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (bindings[6] != null) ? LayoutEmptyBinding.bind((View) bindings[6]) : null
            , (android.view.View) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Requests the first pass, so a binding pass stays pending until it has run.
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
        // Returns true until executeBindings zeroes the flags.
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports any variable as accepted while storing nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a change to act on.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The lock pairs with the one in invalidateAll, which may set the flag from another
        // thread.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * All bits are set initially, so a pass counts as pending before invalidateAll narrows it to
     * bit 0.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
