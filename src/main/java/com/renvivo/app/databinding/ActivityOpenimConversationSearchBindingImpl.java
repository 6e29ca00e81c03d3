/*
 * Concrete binding for activity_openim_conversation_search. The public constructor calls
 * mapBindings to fill a six-slot array by view id. The private constructor casts slots 1 to 5 for
 * the parent, wrapping the empty-state view in LayoutEmptyBinding when one was found. The only
 * state is a dirty-flag word guarded by the instance lock. invalidateAll sets it,
 * hasPendingBindings reads it and executeBindings clears it.
 */
package com.renvivo.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.renvivo.app.R;

/**
 * Concrete binding for activity_openim_conversation_search. It has no variables, so executeBindings only clears the dirty flag.
 */
public class ActivityOpenimConversationSearchBindingImpl extends ActivityOpenimConversationSearchBinding {

    /**
     * No include is registered, so the empty layout is found by its id and wrapped by hand in the
     * constructor.
     */
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root and ids take slots 1 to 5; R.id.empty at 5 is the slot that is
        // wrapped in LayoutEmptyBinding.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.searchRv, 1);
        sViewsWithIds.put(R.id.etSearch, 2);
        sViewsWithIds.put(R.id.clearIv, 3);
        sViewsWithIds.put(R.id.cancelBtn, 4);
        sViewsWithIds.put(R.id.empty, 5);
    }

    public ActivityOpenimConversationSearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 6 is the root slot plus the five ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ActivityOpenimConversationSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 5 is bound with LayoutEmptyBinding.bind only when it is non-null; otherwise null is
        // passed to the parent.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.view.View) bindings[4]
            , (bindings[5] != null) ? LayoutEmptyBinding.bind((View) bindings[5]) : null
            );
        ((View) bindings[0]).setTag(null);
        // Stores this binding on the root so it can be retrieved from the view.
        setRootTag(root);
        // Sets the dirty flag and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0 is the only flag used.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings clears the flag.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no field change can arrive.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flag is cleared under the lock so a later invalidateAll starts a new pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts with all bits set; the constructor replaces it with 0x1 before use.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
