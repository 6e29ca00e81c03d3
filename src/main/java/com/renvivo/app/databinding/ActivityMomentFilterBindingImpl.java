/*
 * Maps the inflated layout's views onto the fields of ActivityMomentFilterBinding and keeps a
 * dirty flag, but binds no data to them. The public constructor has mapBindings walk the view tree
 * into a 47-slot array. The private constructor then casts each slot to its field, wraps the
 * toolbar include and 34 tag-select includes in their own bindings, clears the tags it read and
 * tags the root. invalidateAll, hasPendingBindings and executeBindings share mDirtyFlags under the
 * object's lock: marking it dirty schedules a rebind, and the rebind only clears it again.
 */
package com.renvivo.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renvivo.app.R;

public class ActivityMomentFilterBindingImpl extends ActivityMomentFilterBinding  {

    /**
     * Stays null, so mapBindings gets no include table; the toolbar include is placed by its id in
     * sViewsWithIds below.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array. Only the toolbar (slot 4) and the eight
        // views in slots 39 to 46 are listed here; slots 0 to 3 and 5 to 38 are not. Each number
        // must match the index the private constructor reads for that view, or the cast there gets
        // the wrong view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 4);
        sViewsWithIds.put(R.id.tvClasses, 39);
        sViewsWithIds.put(R.id.tvTimeTitle, 40);
        sViewsWithIds.put(R.id.tvStartTime, 41);
        sViewsWithIds.put(R.id.tvEndTime, 42);
        // The view with id flPublisher takes slot 43, after the text views' 39 to 42. It is
        // therefore read as the third FlexboxLayout argument, while the other three flex layouts
        // sit at slots 1, 2 and 3.
        sViewsWithIds.put(R.id.flPublisher, 43);
        sViewsWithIds.put(R.id.tvPublishTeacher, 44);
        sViewsWithIds.put(R.id.tvReset, 45);
        sViewsWithIds.put(R.id.tvOk, 46);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * The 34 tag-select bindings are nullable: each is null when its slot in the bindings array is
     * empty. Their names do not follow slot order, and the constructor gives the mapping; for
     * example, mboundView22 reads slot 15 and mboundView210 reads slot 23.
     */
    @Nullable
    private final com.renvivo.app.databinding.ViewTagTextviewSelectBinding mboundView1;
    @Nullable
    private final com.renvivo.app.databinding.ViewTagTextviewSelectBinding mboundView11;
    @Nullable
    private final com.renvivo.app.databinding.ViewTagTextviewSelectBinding mboundView12;
    @Nullable
    private final com.renvivo.app.databinding.ViewTagTextviewSelectBinding mboundView13;
    @Nullable
    private final com.renvivo.app.databinding.ViewTagTextviewSelectBinding mboundView14;
    @Nullable
    private final com.renvivo.app.databinding.ViewTagTextviewSelectBinding mboundView15;
    @Nullable
    private final com.renvivo.app.databinding.ViewTagTextviewSelectBinding mboundView16;
    @Nullable
    private final com.renvivo.app.databinding.ViewTagTextviewSelectBinding mboundView17;
    @Nullable
    private final com.renvivo.app.databinding.ViewTagTextviewSelectBinding mboundView2;
    @Nullable
    private final com.renvivo.app.databinding.ViewTagTextviewSelectBinding mboundView21;
    @Nullable
    private final com.renvivo.app.databinding.ViewTagTextviewSelectBinding mboundView210;
    @Nullable
    private final com.renvivo.app.databinding.ViewTagTextviewSelectBinding mboundView211;
    @Nullable
    private final com.renvivo.app.databinding.ViewTagTextviewSelectBinding mboundView212;
    @Nullable
    private final com.renvivo.app.databinding.ViewTagTextviewSelectBinding mboundView22;
    @Nullable
    private final com.renvivo.app.databinding.ViewTagTextviewSelectBinding mboundView23;
    @Nullable
    private final com.renvivo.app.databinding.ViewTagTextviewSelectBinding mboundView24;
    @Nullable
    private final com.renvivo.app.databinding.ViewTagTextviewSelectBinding mboundView25;
    @Nullable
    private final com.renvivo.app.databinding.ViewTagTextviewSelectBinding mboundView26;
    @Nullable
    private final com.renvivo.app.databinding.ViewTagTextviewSelectBinding mboundView27;
    @Nullable
    private final com.renvivo.app.databinding.ViewTagTextviewSelectBinding mboundView28;
    @Nullable
    private final com.renvivo.app.databinding.ViewTagTextviewSelectBinding mboundView29;
    @Nullable
    private final com.renvivo.app.databinding.ViewTagTextviewSelectBinding mboundView3;
    @Nullable
    private final com.renvivo.app.databinding.ViewTagTextviewSelectBinding mboundView31;
    @Nullable
    private final com.renvivo.app.databinding.ViewTagTextviewSelectBinding mboundView310;
    @Nullable
    private final com.renvivo.app.databinding.ViewTagTextviewSelectBinding mboundView311;
    @Nullable
    private final com.renvivo.app.databinding.ViewTagTextviewSelectBinding mboundView312;
    @Nullable
    private final com.renvivo.app.databinding.ViewTagTextviewSelectBinding mboundView32;
    @Nullable
    private final com.renvivo.app.databinding.ViewTagTextviewSelectBinding mboundView33;
    @Nullable
    private final com.renvivo.app.databinding.ViewTagTextviewSelectBinding mboundView34;
    @Nullable
    private final com.renvivo.app.databinding.ViewTagTextviewSelectBinding mboundView35;
    @Nullable
    private final com.renvivo.app.databinding.ViewTagTextviewSelectBinding mboundView36;
    @Nullable
    private final com.renvivo.app.databinding.ViewTagTextviewSelectBinding mboundView37;
    @Nullable
    private final com.renvivo.app.databinding.ViewTagTextviewSelectBinding mboundView38;
    @Nullable
    private final com.renvivo.app.databinding.ViewTagTextviewSelectBinding mboundView39;

    /**
     * mapBindings walks root and returns an array of 47 slots, indices 0 to 46, where 46 is the
     * highest index used (the tvOk id). A slot stays null when no view in the tree matched it.
     */
    public ActivityMomentFilterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 47, sIncludes, sViewsWithIds));
    }
    /**
     * Receives the filled array, hands the typed views to the parent constructor, then sets the
     * local fields and tags.
     */
    private ActivityMomentFilterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local observable fields, since this binding watches none. Every cast must match
        // the view actually inflated for its slot; for example, slot 42 must be a PerfectTextView,
        // or construction throws ClassCastException. Slot 4 is wrapped in IncludeToolbarBinding
        // only when present, otherwise null is passed.
        super(bindingComponent, root, 0
            , (com.google.android.flexbox.FlexboxLayout) bindings[1]
            , (com.google.android.flexbox.FlexboxLayout) bindings[3]
            , (com.google.android.flexbox.FlexboxLayout) bindings[43]
            , (com.google.android.flexbox.FlexboxLayout) bindings[2]
            , (bindings[4] != null) ? com.renvivo.app.databinding.IncludeToolbarBinding.bind((android.view.View) bindings[4]) : null
            , (android.widget.TextView) bindings[39]
            , (com.flyjingfish.perfecttextviewlib.PerfectTextView) bindings[42]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[40]
            );
        // Clears the tags on the three flex layouts and, below, on the root. The view with id
        // flPublisher is reached through sViewsWithIds and is not touched here.
        this.flClasses.setTag(null);
        this.flPublishTeacher.setTag(null);
        this.flTag.setTag(null);
        // Slot 0 holds the top-level view, which must be a LinearLayout for this cast.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Each tag-select include is bound only when its slot is non-null, and bind wraps the
        // included view in its own binding. The slots run in three groups: 5 to 12 for mboundView1
        // and 11 to 17 (8 views), 13 to 25 for the "2" names (13 views), and 26 to 38 for the "3"
        // names (13 views), 34 in all.
        this.mboundView1 = (bindings[5] != null) ? com.renvivo.app.databinding.ViewTagTextviewSelectBinding.bind((android.view.View) bindings[5]) : null;
        this.mboundView11 = (bindings[6] != null) ? com.renvivo.app.databinding.ViewTagTextviewSelectBinding.bind((android.view.View) bindings[6]) : null;
        this.mboundView12 = (bindings[7] != null) ? com.renvivo.app.databinding.ViewTagTextviewSelectBinding.bind((android.view.View) bindings[7]) : null;
        this.mboundView13 = (bindings[8] != null) ? com.renvivo.app.databinding.ViewTagTextviewSelectBinding.bind((android.view.View) bindings[8]) : null;
        this.mboundView14 = (bindings[9] != null) ? com.renvivo.app.databinding.ViewTagTextviewSelectBinding.bind((android.view.View) bindings[9]) : null;
        this.mboundView15 = (bindings[10] != null) ? com.renvivo.app.databinding.ViewTagTextviewSelectBinding.bind((android.view.View) bindings[10]) : null;
        this.mboundView16 = (bindings[11] != null) ? com.renvivo.app.databinding.ViewTagTextviewSelectBinding.bind((android.view.View) bindings[11]) : null;
        this.mboundView17 = (bindings[12] != null) ? com.renvivo.app.databinding.ViewTagTextviewSelectBinding.bind((android.view.View) bindings[12]) : null;
        this.mboundView2 = (bindings[13] != null) ? com.renvivo.app.databinding.ViewTagTextviewSelectBinding.bind((android.view.View) bindings[13]) : null;
        this.mboundView21 = (bindings[14] != null) ? com.renvivo.app.databinding.ViewTagTextviewSelectBinding.bind((android.view.View) bindings[14]) : null;
        // The 210 to 212 names read slots 23 to 25, after mboundView29's slot 22, even though they
        // are assigned here before mboundView22. Each line reads its own slot, so the assignment
        // order does not change any result.
        this.mboundView210 = (bindings[23] != null) ? com.renvivo.app.databinding.ViewTagTextviewSelectBinding.bind((android.view.View) bindings[23]) : null;
        this.mboundView211 = (bindings[24] != null) ? com.renvivo.app.databinding.ViewTagTextviewSelectBinding.bind((android.view.View) bindings[24]) : null;
        this.mboundView212 = (bindings[25] != null) ? com.renvivo.app.databinding.ViewTagTextviewSelectBinding.bind((android.view.View) bindings[25]) : null;
        this.mboundView22 = (bindings[15] != null) ? com.renvivo.app.databinding.ViewTagTextviewSelectBinding.bind((android.view.View) bindings[15]) : null;
        this.mboundView23 = (bindings[16] != null) ? com.renvivo.app.databinding.ViewTagTextviewSelectBinding.bind((android.view.View) bindings[16]) : null;
        this.mboundView24 = (bindings[17] != null) ? com.renvivo.app.databinding.ViewTagTextviewSelectBinding.bind((android.view.View) bindings[17]) : null;
        this.mboundView25 = (bindings[18] != null) ? com.renvivo.app.databinding.ViewTagTextviewSelectBinding.bind((android.view.View) bindings[18]) : null;
        this.mboundView26 = (bindings[19] != null) ? com.renvivo.app.databinding.ViewTagTextviewSelectBinding.bind((android.view.View) bindings[19]) : null;
        this.mboundView27 = (bindings[20] != null) ? com.renvivo.app.databinding.ViewTagTextviewSelectBinding.bind((android.view.View) bindings[20]) : null;
        this.mboundView28 = (bindings[21] != null) ? com.renvivo.app.databinding.ViewTagTextviewSelectBinding.bind((android.view.View) bindings[21]) : null;
        this.mboundView29 = (bindings[22] != null) ? com.renvivo.app.databinding.ViewTagTextviewSelectBinding.bind((android.view.View) bindings[22]) : null;
        this.mboundView3 = (bindings[26] != null) ? com.renvivo.app.databinding.ViewTagTextviewSelectBinding.bind((android.view.View) bindings[26]) : null;
        this.mboundView31 = (bindings[27] != null) ? com.renvivo.app.databinding.ViewTagTextviewSelectBinding.bind((android.view.View) bindings[27]) : null;
        this.mboundView310 = (bindings[36] != null) ? com.renvivo.app.databinding.ViewTagTextviewSelectBinding.bind((android.view.View) bindings[36]) : null;
        this.mboundView311 = (bindings[37] != null) ? com.renvivo.app.databinding.ViewTagTextviewSelectBinding.bind((android.view.View) bindings[37]) : null;
        this.mboundView312 = (bindings[38] != null) ? com.renvivo.app.databinding.ViewTagTextviewSelectBinding.bind((android.view.View) bindings[38]) : null;
        this.mboundView32 = (bindings[28] != null) ? com.renvivo.app.databinding.ViewTagTextviewSelectBinding.bind((android.view.View) bindings[28]) : null;
        this.mboundView33 = (bindings[29] != null) ? com.renvivo.app.databinding.ViewTagTextviewSelectBinding.bind((android.view.View) bindings[29]) : null;
        this.mboundView34 = (bindings[30] != null) ? com.renvivo.app.databinding.ViewTagTextviewSelectBinding.bind((android.view.View) bindings[30]) : null;
        this.mboundView35 = (bindings[31] != null) ? com.renvivo.app.databinding.ViewTagTextviewSelectBinding.bind((android.view.View) bindings[31]) : null;
        this.mboundView36 = (bindings[32] != null) ? com.renvivo.app.databinding.ViewTagTextviewSelectBinding.bind((android.view.View) bindings[32]) : null;
        this.mboundView37 = (bindings[33] != null) ? com.renvivo.app.databinding.ViewTagTextviewSelectBinding.bind((android.view.View) bindings[33]) : null;
        this.mboundView38 = (bindings[34] != null) ? com.renvivo.app.databinding.ViewTagTextviewSelectBinding.bind((android.view.View) bindings[34]) : null;
        this.mboundView39 = (bindings[35] != null) ? com.renvivo.app.databinding.ViewTagTextviewSelectBinding.bind((android.view.View) bindings[35]) : null;
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Comes after every field is set: it marks the binding dirty and schedules the first
        // rebind.
        invalidateAll();
    }

    /**
     * Replaces whatever flags are held with the single bit 0x1 under the lock, then requests a
     * rebind outside it. The lock keeps the write visible to hasPendingBindings on other threads.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns true for any nonzero flags, including the all-ones start value and the 0x1 from
     * invalidateAll. It returns false only after executeBindings has reset the flags to 0.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stores nothing and returns true for every variableId and value, null included.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Returns false for every field, so no observable change ever marks this binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * The rebind only clears the dirty flags and writes no view. After it runs, hasPendingBindings
     * returns false until invalidateAll is called again.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
