/*
 * Builds the team-manager binding from an inflated tree. Sixteen ids map to slots 1 to 16, and
 * mapBindings fills a seventeen-slot array from the root. The private constructor casts slots 1 to
 * 16 in order into the superclass constructor, then tags the root and marks the binding dirty. The
 * dirty flag is read and written only inside blocks synchronized on this object, and invalidateAll
 * sets it and asks for a rebind.
 */
package com.renvivo.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.renvivo.app.R;

/**
 * Concrete binding for openim_team_manager_activity. It has no variables, so executeBindings only clears the dirty flag.
 */
public class OpenimTeamManagerActivityBindingImpl extends OpenimTeamManagerActivityBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each slot number must lie below the 17 passed to mapBindings. Here the slot order
        // matches the superclass parameter order, so bindings[1] through bindings[16] are passed
        // straight down.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivBack, 1);
        sViewsWithIds.put(R.id.tvEditManager, 2);
        sViewsWithIds.put(R.id.tvTransfer, 3);
        sViewsWithIds.put(R.id.tvMute, 4);
        sViewsWithIds.put(R.id.tvUpdateInfoPermission, 5);
        sViewsWithIds.put(R.id.tvInviteOtherPermission, 6);
        sViewsWithIds.put(R.id.tvNotifyAllMembersPermission, 7);
        sViewsWithIds.put(R.id.tvTopStickyPermission, 8);
        sViewsWithIds.put(R.id.tvManagerCount, 9);
        sViewsWithIds.put(R.id.tvMuteValue, 10);
        sViewsWithIds.put(R.id.tvUpdateInfoValue, 11);
        sViewsWithIds.put(R.id.tvInviteOtherValue, 12);
        sViewsWithIds.put(R.id.tvNotifyAllMembersValue, 13);
        sViewsWithIds.put(R.id.tvTopStickyValue, 14);
        sViewsWithIds.put(R.id.updateGroup, 15);
        sViewsWithIds.put(R.id.inviteGroup, 16);
    }

    public OpenimTeamManagerActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is the sixteen mapped ids plus slot 0 for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private OpenimTeamManagerActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A view under one of these ids whose class does not match its cast throws
        // ClassCastException here.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.view.View) bindings[15]
            , (android.view.View) bindings[16]
            );
        ((View) bindings[0]).setTag(null);
        // Runs after the root's tag is cleared on the line above, so the binding it stores is not
        // wiped.
        setRootTag(root);
        // Sets the flags to 0x1 and schedules a rebind. This overwrites the all-ones value from
        // the field initializer, which runs right after the superclass constructor returns.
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
            // Any non-zero value counts as pending, including the all-ones start.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every id is reported as accepted, though nothing is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, a field change never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Declared last, yet it is initialized before the constructor body runs, so invalidateAll
     * always sees it already set.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
