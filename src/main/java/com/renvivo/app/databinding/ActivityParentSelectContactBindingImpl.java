/*
 * Concrete binding for activity_parent_select_contact. The public constructor calls mapBindings to
 * fill a nine-slot array by view id. The private constructor casts slots 1 to 8 into the parent,
 * wrapping slot 7 in LayoutEmptyBinding when a view was found there. Its only state is one
 * dirty-flag word guarded by the instance lock. invalidateAll sets it, hasPendingBindings reads it
 * and executeBindings clears it without touching a view.
 */
package com.renvivo.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.renvivo.app.R;

/**
 * Concrete binding for activity_parent_select_contact. It has no variables, so executeBindings only clears the dirty flag.
 */
public class ActivityParentSelectContactBindingImpl extends ActivityParentSelectContactBinding {

    /**
     * No include is registered, so the empty layout is found by id and wrapped by hand in the
     * constructor.
     */
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, and the eight ids take slots 1 to 8 in the parent's parameter order;
        // R.id.layoutEmpty at 7 is the slot that becomes a LayoutEmptyBinding.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recyclerView, 1);
        sViewsWithIds.put(R.id.tvLeaderContact, 2);
        sViewsWithIds.put(R.id.tvTeacherContact, 3);
        sViewsWithIds.put(R.id.tvFamilyContact, 4);
        sViewsWithIds.put(R.id.line1, 5);
        sViewsWithIds.put(R.id.line2, 6);
        sViewsWithIds.put(R.id.layoutEmpty, 7);
        sViewsWithIds.put(R.id.layoutContact, 8);
    }

    public ActivityParentSelectContactBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 9 is the root slot plus the eight mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ActivityParentSelectContactBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 7 is bound only when non-null, and null is passed otherwise. Each other cast must
        // match the layout's view class, or construction fails with a ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[6]
            , (bindings[7] != null) ? LayoutEmptyBinding.bind((View) bindings[7]) : null
            , (android.view.View) bindings[8]
            );
        ((View) bindings[0]).setTag(null);
        // Attaches this binding to the root view for later lookup from that view.
        setRootTag(root);
        // Marks the binding dirty and schedules its first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Only bit 0 is used, because the layout has no variables.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports true after construction or invalidateAll, and false once executeBindings has
            // cleared the flag.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observed field exists to report a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flag is cleared under the lock so any later invalidateAll schedules a new pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 0x1 before use.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
