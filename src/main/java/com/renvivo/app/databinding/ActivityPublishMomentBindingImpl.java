/*
 * Builds the publish-moment binding by locating 31 views in the inflated layout and handing them
 * to the superclass fields. The layout has no bound variables or observed fields. The dirty-flag
 * cycle of invalidateAll, hasPendingBindings and executeBindings therefore only records and then
 * clears a single pending bit, without updating any view.
 */
package com.renvivo.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renvivo.app.R;

/**
 * Supplies the view lookup for the layout; all typed view fields come from the superclass.
 */
public class ActivityPublishMomentBindingImpl extends ActivityPublishMomentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slots 1 to 30 are the id'd views. Slot 0 is the CoordinatorLayout root, which is taken
        // by position, not id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 1);
        sViewsWithIds.put(R.id.clContent, 2);
        sViewsWithIds.put(R.id.etTitle, 3);
        sViewsWithIds.put(R.id.divider, 4);
        sViewsWithIds.put(R.id.etContent, 5);
        sViewsWithIds.put(R.id.tvTextTemplate, 6);
        sViewsWithIds.put(R.id.flexTags, 7);
        sViewsWithIds.put(R.id.rvHor, 8);
        sViewsWithIds.put(R.id.stvAddTag, 9);
        sViewsWithIds.put(R.id.spaceTag, 10);
        sViewsWithIds.put(R.id.rvTag, 11);
        sViewsWithIds.put(R.id.sclBottom, 12);
        sViewsWithIds.put(R.id.ivPicture, 13);
        sViewsWithIds.put(R.id.ivVideo, 14);
        sViewsWithIds.put(R.id.llViewingRange, 15);
        sViewsWithIds.put(R.id.tvViewRange, 16);
        sViewsWithIds.put(R.id.ivArrow, 17);
        sViewsWithIds.put(R.id.llBottomSheet, 18);
        sViewsWithIds.put(R.id.llSwipe, 19);
        sViewsWithIds.put(R.id.fragment_container, 20);
        sViewsWithIds.put(R.id.clNotPermission, 21);
        sViewsWithIds.put(R.id.tvPermissionTitle, 22);
        sViewsWithIds.put(R.id.tvPermissionContent, 23);
        sViewsWithIds.put(R.id.tvGoSettings, 24);
        sViewsWithIds.put(R.id.clContainer, 25);
        sViewsWithIds.put(R.id.cllAddTag, 26);
        sViewsWithIds.put(R.id.ivChooseVipPicture, 27);
        sViewsWithIds.put(R.id.llGrowth, 28);
        sViewsWithIds.put(R.id.llVipPicture, 29);
        sViewsWithIds.put(R.id.sbGrowth, 30);
    }

    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    /**
     * Starts at -1 so hasPendingBindings is true even before the constructor's invalidateAll
     * narrows the flags to 0x1.
     */
    private long mDirtyFlags = -1L;

    public ActivityPublishMomentBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 31 array slots: the root at 0 plus the 30 id'd views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }

    private ActivityPublishMomentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 means no observable fields are watched. Arguments follow the superclass parameter
        // order, not slot order: etContent comes from slot 5, etTitle from slot 3, and the last
        // six views from slots 25 to 30. The toolbar in slot 1 is wrapped with
        // IncludeToolbarBinding.bind when present.
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
                , (android.view.View) bindings[4]
                , (android.widget.EditText) bindings[5]
                , (android.widget.EditText) bindings[3]
                , (com.google.android.flexbox.FlexboxLayout) bindings[7]
                , (android.widget.FrameLayout) bindings[20]
                , (android.widget.ImageView) bindings[17]
                , (android.widget.ImageView) bindings[13]
                , (android.widget.ImageView) bindings[14]
                , (android.widget.LinearLayout) bindings[18]
                , (android.widget.LinearLayout) bindings[19]
                , (android.widget.LinearLayout) bindings[15]
                , (androidx.recyclerview.widget.RecyclerView) bindings[8]
                , (androidx.recyclerview.widget.RecyclerView) bindings[11]
                , (com.allen.library.shape.ShapeConstraintLayout) bindings[12]
                , (android.widget.Space) bindings[10]
                , (com.allen.library.shape.ShapeTextView) bindings[9]
                , (bindings[1] != null) ? com.renvivo.app.databinding.IncludeToolbarBinding.bind((android.view.View) bindings[1]) : null
                , (android.widget.TextView) bindings[24]
                , (android.widget.TextView) bindings[23]
                , (android.widget.TextView) bindings[22]
                , (com.allen.library.shape.ShapeTextView) bindings[6]
                , (android.widget.TextView) bindings[16]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
                , (com.allen.library.shape.ShapeConstraintLayout) bindings[26]
                , (android.widget.ImageView) bindings[27]
                , (android.widget.LinearLayout) bindings[28]
                , (android.widget.LinearLayout) bindings[29]
                , (androidx.appcompat.widget.SwitchCompat) bindings[30]
        );
        // The root has no field in the superclass, so it is kept here and its tag is cleared
        // before the root tag is set.
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit is enough because no variable or field exists whose change needs to be told
            // apart.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings run clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // With nothing bound, a binding pass only clears the flags, so hasPendingBindings returns
        // false afterwards.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No case exists because this class registers no field; every id reports no change.
        switch (localFieldId) {
        }
        return false;
    }
}
