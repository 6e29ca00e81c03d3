/*
 * Concrete binding for activity_my_permission_set. A static table gives each id-bearing view a
 * slot in the array filled by mapBindings. The constructor casts those slots and passes them to
 * the base, and slot 0 holds the root LinearLayout. With no variables or expressions bound, the
 * dirty flag only marks a pending rebind. invalidateAll sets the flag and executeBindings clears
 * it.
 */
package com.renvivo.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renvivo.app.R;

public class ActivityMyPermissionSetBindingImpl extends ActivityMyPermissionSetBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots go row by row after the toolbar: camera 2 to 4, picture 5 to 7, record 8 to 10,
        // each as container, state text, arrow.
        sViewsWithIds.put(R.id.titleBar, 1);
        sViewsWithIds.put(R.id.clCameraPermission, 2);
        sViewsWithIds.put(R.id.tvCameraState, 3);
        sViewsWithIds.put(R.id.ivCameraArrow, 4);
        sViewsWithIds.put(R.id.clPicturePermission, 5);
        sViewsWithIds.put(R.id.tvPictureState, 6);
        sViewsWithIds.put(R.id.ivPictureArrow, 7);
        sViewsWithIds.put(R.id.clRecordPermission, 8);
        sViewsWithIds.put(R.id.tvRecordState, 9);
        sViewsWithIds.put(R.id.ivRecordArrow, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityMyPermissionSetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 covers slots 0 through 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityMyPermissionSetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the base constructor, so slots are reordered, e.g. containers
        // 2, 5, 8 come first; an empty slot 1 yields a null titleBar.
        super(bindingComponent, root, 0
            , (com.allen.library.shape.ShapeConstraintLayout) bindings[2]
            , (com.allen.library.shape.ShapeConstraintLayout) bindings[5]
            , (com.allen.library.shape.ShapeConstraintLayout) bindings[8]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[10]
            , bindings[1] != null ? IncludeToolbarBinding.bind((android.view.View) bindings[1]) : null
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root view so it can be found from that view later.
        setRootTag(root);
        // Sets the flag once so a first rebind is requested.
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // No variables are declared, so nothing is stored and every id returns true.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Cleared under the lock so hasPendingBindings reports false until the next
            // invalidation.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
