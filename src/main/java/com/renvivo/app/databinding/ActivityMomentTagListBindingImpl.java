/*
 * Turns the moment tag list layout into the typed fields of ActivityMomentTagListBinding. The
 * public constructor has mapBindings walk the root into a 26-slot array. The private constructor
 * then hands slots to the superclass and wraps each tag view slot in a
 * ViewTagTextviewSelectBinding. Nothing observable is bound, so the rebind cycle tracks one dirty
 * bit: invalidateAll sets it and requests a rebind, hasPendingBindings reports it, and
 * executeBindings clears it without touching a view. Every flag access holds the lock on this.
 */
package com.renvivo.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvivo.app.R;

public class ActivityMomentTagListBindingImpl extends ActivityMomentTagListBinding {

    /**
     * No included layouts are registered, so mapBindings returns the raw views and the constructor
     * wraps the include slots itself.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Places the views found by id into fixed slots: the toolbar root in slot 3 and the
        // container in slot 25, the last of the 26 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 3);
        sViewsWithIds.put(R.id.llContainer, 25);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * There are twenty-one of these handles, one for each slot from 4 through 24. Their name
     * digits do not follow slot order: mboundView2 reads slot 12, and mboundView210 reads slot 22.
     */
    @NonNull
    private final ViewTagTextviewSelectBinding mboundView1;
    @NonNull
    private final ViewTagTextviewSelectBinding mboundView11;
    @NonNull
    private final ViewTagTextviewSelectBinding mboundView12;
    @NonNull
    private final ViewTagTextviewSelectBinding mboundView13;
    @NonNull
    private final ViewTagTextviewSelectBinding mboundView14;
    @NonNull
    private final ViewTagTextviewSelectBinding mboundView15;
    @NonNull
    private final ViewTagTextviewSelectBinding mboundView16;
    @NonNull
    private final ViewTagTextviewSelectBinding mboundView17;
    @NonNull
    private final ViewTagTextviewSelectBinding mboundView2;
    @NonNull
    private final ViewTagTextviewSelectBinding mboundView21;
    @NonNull
    private final ViewTagTextviewSelectBinding mboundView210;
    @NonNull
    private final ViewTagTextviewSelectBinding mboundView211;
    @NonNull
    private final ViewTagTextviewSelectBinding mboundView212;
    @NonNull
    private final ViewTagTextviewSelectBinding mboundView22;
    @NonNull
    private final ViewTagTextviewSelectBinding mboundView23;
    @NonNull
    private final ViewTagTextviewSelectBinding mboundView24;
    @NonNull
    private final ViewTagTextviewSelectBinding mboundView25;
    @NonNull
    private final ViewTagTextviewSelectBinding mboundView26;
    @NonNull
    private final ViewTagTextviewSelectBinding mboundView27;
    @NonNull
    private final ViewTagTextviewSelectBinding mboundView28;
    @NonNull
    private final ViewTagTextviewSelectBinding mboundView29;

    public ActivityMomentTagListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 26 is the array length, so it must cover the highest slot used, 25.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private ActivityMomentTagListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes zero local fields because nothing observable is tracked. Slots 1 and 2 become
        // flRecommend and flSchool, slot 25 becomes llContainer, and slot 3 becomes the toolbar
        // binding, or null when that slot is empty.
        super(bindingComponent, root, 0
            , (com.google.android.flexbox.FlexboxLayout) bindings[1]
            , (com.google.android.flexbox.FlexboxLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[25]
            , bindings[3] != null ? IncludeToolbarBinding.bind((android.view.View) bindings[3]) : null
            );
        // Clears the layout tags on the views this class keeps, once mapping has used them.
        this.flRecommend.setTag(null);
        this.flSchool.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // An include slot is wrapped only when mapBindings found a view there; otherwise the field
        // stays null.
        this.mboundView1 = bindings[4] != null ? ViewTagTextviewSelectBinding.bind((android.view.View) bindings[4]) : null;
        this.mboundView11 = bindings[5] != null ? ViewTagTextviewSelectBinding.bind((android.view.View) bindings[5]) : null;
        this.mboundView12 = bindings[6] != null ? ViewTagTextviewSelectBinding.bind((android.view.View) bindings[6]) : null;
        this.mboundView13 = bindings[7] != null ? ViewTagTextviewSelectBinding.bind((android.view.View) bindings[7]) : null;
        this.mboundView14 = bindings[8] != null ? ViewTagTextviewSelectBinding.bind((android.view.View) bindings[8]) : null;
        this.mboundView15 = bindings[9] != null ? ViewTagTextviewSelectBinding.bind((android.view.View) bindings[9]) : null;
        this.mboundView16 = bindings[10] != null ? ViewTagTextviewSelectBinding.bind((android.view.View) bindings[10]) : null;
        this.mboundView17 = bindings[11] != null ? ViewTagTextviewSelectBinding.bind((android.view.View) bindings[11]) : null;
        this.mboundView2 = bindings[12] != null ? ViewTagTextviewSelectBinding.bind((android.view.View) bindings[12]) : null;
        this.mboundView21 = bindings[13] != null ? ViewTagTextviewSelectBinding.bind((android.view.View) bindings[13]) : null;
        this.mboundView210 = bindings[22] != null ? ViewTagTextviewSelectBinding.bind((android.view.View) bindings[22]) : null;
        this.mboundView211 = bindings[23] != null ? ViewTagTextviewSelectBinding.bind((android.view.View) bindings[23]) : null;
        this.mboundView212 = bindings[24] != null ? ViewTagTextviewSelectBinding.bind((android.view.View) bindings[24]) : null;
        this.mboundView22 = bindings[14] != null ? ViewTagTextviewSelectBinding.bind((android.view.View) bindings[14]) : null;
        this.mboundView23 = bindings[15] != null ? ViewTagTextviewSelectBinding.bind((android.view.View) bindings[15]) : null;
        this.mboundView24 = bindings[16] != null ? ViewTagTextviewSelectBinding.bind((android.view.View) bindings[16]) : null;
        this.mboundView25 = bindings[17] != null ? ViewTagTextviewSelectBinding.bind((android.view.View) bindings[17]) : null;
        this.mboundView26 = bindings[18] != null ? ViewTagTextviewSelectBinding.bind((android.view.View) bindings[18]) : null;
        this.mboundView27 = bindings[19] != null ? ViewTagTextviewSelectBinding.bind((android.view.View) bindings[19]) : null;
        this.mboundView28 = bindings[20] != null ? ViewTagTextviewSelectBinding.bind((android.view.View) bindings[20]) : null;
        this.mboundView29 = bindings[21] != null ? ViewTagTextviewSelectBinding.bind((android.view.View) bindings[21]) : null;
        // Attaches this binding to the root view, so a later lookup on that view returns this
        // instance.
        setRootTag(root);
        // Marks everything stale and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because the only state tracked is everything stale; it
                // replaces the all-ones start value.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings for later instead of running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction or invalidateAll until executeBindings resets the flags
            // to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and reports true for every variable id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only clears the pending state, so the views keep whatever the layout or the caller
            // gave them.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
