/*
 * Concrete binding for activity_openim_forward_contact_selector_layout. The public constructor
 * calls mapBindings to build a fourteen-slot array keyed by the id table. The private constructor
 * casts slots 1 to 13 into the parent in the order that table fixes. It then registers this
 * binding on the root. A single dirty-flag word guarded by the instance lock tracks whether a pass
 * is pending. invalidateAll raises it and executeBindings clears it, binding nothing.
 */
package com.renvivo.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.renvivo.app.R;

/**
 * Concrete binding for activity_openim_forward_contact_selector_layout. It has no variables, so executeBindings only clears the dirty flag.
 */
public class ActivityOpenimForwardContactSelectorLayoutBindingImpl extends ActivityOpenimForwardContactSelectorLayoutBinding {

    /**
     * No included layouts, so every one of the thirteen views is found by id.
     */
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The slot numbers must match the parent constructor's parameter order; for example,
        // R.id.searchEt is put at 13, so bindings[13] is cast to EditText and passed last.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.backIv, 1);
        sViewsWithIds.put(R.id.titleTv, 2);
        sViewsWithIds.put(R.id.actionTv, 3);
        sViewsWithIds.put(R.id.selectedLayout, 4);
        sViewsWithIds.put(R.id.divider, 5);
        sViewsWithIds.put(R.id.tabLayout, 6);
        sViewsWithIds.put(R.id.viewPager, 7);
        sViewsWithIds.put(R.id.recentForwardLayout, 8);
        sViewsWithIds.put(R.id.recyclerView, 9);
        sViewsWithIds.put(R.id.rvSelected, 10);
        sViewsWithIds.put(R.id.ivDetail, 11);
        sViewsWithIds.put(R.id.clearIv, 12);
        sViewsWithIds.put(R.id.searchEt, 13);
    }

    public ActivityOpenimForwardContactSelectorLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 14 is the root slot 0 plus the thirteen mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private ActivityOpenimForwardContactSelectorLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means nothing is observed. Each cast must match the layout's actual
        // view class, or construction fails with a ClassCastException.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[5]
            , (com.google.android.material.tabs.TabLayout) bindings[6]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.widget.EditText) bindings[13]
            );
        ((View) bindings[0]).setTag(null);
        // Links this binding to the root view so it can be found from that view later.
        setRootTag(root);
        // Sets the flag so the binding starts with one pass pending.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0 is the only flag in use.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings runs, then false until the next
            // invalidateAll.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Since no observable field is registered, there is never a field change to handle.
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
     * Every bit is set at first, but the constructor replaces the value with 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
