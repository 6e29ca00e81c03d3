/*
 * Concrete binding for activity_my_face_entry. The constructor looks up every view that has an id
 * once and hands them to the abstract base. A static table gives each view id a slot in the array
 * that mapBindings fills, and slot 0 holds the root LinearLayout. This layout binds no variables
 * or expressions, so the dirty flag only tracks whether a rebind is pending. invalidateAll sets
 * the flag and requests a rebind, and executeBindings clears it.
 */
package com.renvivo.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renvivo.app.R;

public class ActivityMyFaceEntryBindingImpl extends ActivityMyFaceEntryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each value is a slot index in the bindings array; R.id.preView takes slot 11, the
        // highest, which is why mapBindings is asked for 12 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 1);
        sViewsWithIds.put(R.id.surfaceView, 2);
        sViewsWithIds.put(R.id.rlBottomContainer, 3);
        sViewsWithIds.put(R.id.btnStartShooting, 4);
        sViewsWithIds.put(R.id.tv_take_a_picture, 5);
        sViewsWithIds.put(R.id.stv, 6);
        sViewsWithIds.put(R.id.ivCameraSwitch, 7);
        sViewsWithIds.put(R.id.tv_no_face_detected, 8);
        sViewsWithIds.put(R.id.tv_insufficient_light, 9);
        sViewsWithIds.put(R.id.tv_start_shooting, 10);
        sViewsWithIds.put(R.id.preView, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityMyFaceEntryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 covers slots 0 through 11; with sIncludes null, the toolbar is found as a plain view
        // by its id in slot 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityMyFaceEntryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the slot numbers in sViewsWithIds, and an empty slot 1 yields a null
        // titleBar instead of binding a missing toolbar.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.ImageView) bindings[7]
            , (com.renvivo.app.app.weight.surface.CircleCameraPreview) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (com.allen.library.shape.ShapeTextView) bindings[6]
            , (android.view.SurfaceView) bindings[2]
            , bindings[1] != null ? IncludeToolbarBinding.bind((android.view.View) bindings[1]) : null
            , (com.flyjingfish.perfecttextviewlib.PerfectTextView) bindings[9]
            , (com.flyjingfish.perfecttextviewlib.PerfectTextView) bindings[8]
            , (com.flyjingfish.perfecttextviewlib.PerfectTextView) bindings[10]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root view so a later lookup from that view finds it.
        setRootTag(root);
        // Marks the binding dirty once so the first rebind pass runs after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used because no variable has a flag of its own.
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
            // No variables exist for this layout, so nothing is stored, yet the method returns
            // true for any id.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing under the same lock that invalidateAll uses makes hasPendingBindings report
            // false until the next invalidation.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
