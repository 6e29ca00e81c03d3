/*
 * Builds the concrete binding for activity_team_mute_setting by letting ViewDataBinding map the
 * view tree into an array of views and passing the typed slots to the parent's constructor. A
 * dirty-flag long, guarded by synchronizing on this, marks whether a rebind is due. invalidateAll
 * sets it and asks the library to schedule a rebind, and executeBindings clears it. Because the
 * layout binds no variables or observable fields, setVariable and onFieldChange store nothing, and
 * a rebind only resets the flag.
 */
package com.renvivo.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.renvivo.app.R;

/**
 * Concrete binding for activity_team_mute_setting. It has no variables, so executeBindings only clears the dirty flag.
 */
public class ActivityTeamMuteSettingBindingImpl extends ActivityTeamMuteSettingBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the array that mapBindings returns, and slot 0 is the
        // root. With seven ids plus the root, the array needs 8 slots, which matches the count
        // passed below. R.id.layout_bottom fills slot 5, which becomes layoutBottom.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recyclerView, 1);
        sViewsWithIds.put(R.id.layoutType, 2);
        sViewsWithIds.put(R.id.tvAdd, 3);
        sViewsWithIds.put(R.id.tvOk, 4);
        sViewsWithIds.put(R.id.layout_bottom, 5);
        sViewsWithIds.put(R.id.tvType, 6);
        sViewsWithIds.put(R.id.rvBottom, 7);
    }

    public ActivityTeamMuteSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree under root once and returns an Object array whose slot
        // indexes come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ActivityTeamMuteSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.view.View) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            );
        ((View) bindings[0]).setTag(null);
        // setRootTag attaches this binding to the root view so the library can find it again from
        // that view. The root's plain tag is cleared just before this.
        setRootTag(root);
        // Java runs the field initializer that sets mDirtyFlags to all ones after super() returns
        // but before this line, so invalidateAll leaves the flag at 0x1 and requests the first
        // binding pass.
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id and value, stores nothing and reports success.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts with every bit set. The constructor's invalidateAll then narrows it to bit 0, the
     * only flag this layout uses.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
