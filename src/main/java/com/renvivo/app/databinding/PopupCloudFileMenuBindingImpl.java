/*
 * Fills in the views of PopupCloudFileMenuBinding by looking each one up once in the inflated
 * hierarchy, then tracks rebinding with a single dirty-flag field. The constructor runs
 * mapBindings, which uses sViewsWithIds to place each view that has an id into a slot of an array.
 * It then passes the slots to the parent constructor and marks everything dirty. No variables or
 * observable fields are bound, so executeBindings only clears the flag and never updates a view.
 * hasPendingBindings reports true from construction or invalidateAll until that clearing run.
 */
package com.renvivo.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvivo.app.R;

public class PopupCloudFileMenuBindingImpl extends PopupCloudFileMenuBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array built by mapBindings. Slot 0 is kept for the root
     * layout, so the nine ids use slots 1 to 9.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ivCancel, 1);
        sViewsWithIds.put(R.id.ivIcon, 2);
        sViewsWithIds.put(R.id.tvName, 3);
        sViewsWithIds.put(R.id.tvAuthor, 4);
        sViewsWithIds.put(R.id.vLine, 5);
        sViewsWithIds.put(R.id.ptvDownload, 6);
        sViewsWithIds.put(R.id.ptvCollection, 7);
        sViewsWithIds.put(R.id.ptvShare, 8);
        sViewsWithIds.put(R.id.ptvDel, 9);
    }
    /**
     * The root ShapeConstraintLayout, which mapBindings places in slot 0.
     */
    @NonNull
    private final com.allen.library.shape.ShapeConstraintLayout mboundView0;

    public PopupCloudFileMenuBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the slot count: the root in slot 0 plus the nine views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private PopupCloudFileMenuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order, not slot order. For example,
        // ptvCollection sits in slot 7 but is the third view argument. A local field count of 0
        // means no observable objects are watched.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (com.flyjingfish.perfecttextviewlib.PerfectTextView) bindings[7]
            , (com.flyjingfish.perfecttextviewlib.PerfectTextView) bindings[9]
            , (com.flyjingfish.perfecttextviewlib.PerfectTextView) bindings[6]
            , (com.flyjingfish.perfecttextviewlib.PerfectTextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[5]
            );
        this.mboundView0 = (com.allen.library.shape.ShapeConstraintLayout) bindings[0];
        // Clears any tag on the root view before setRootTag records this binding on root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Setting the flag to 1 and calling requestRebind schedules executeBindings, which resets the
     * flag to 0.
     */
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

    /**
     * Accepts any variable id, stores nothing and returns true every time.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Always false, because no observable fields are registered.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
