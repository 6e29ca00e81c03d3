/*
 * Fills in the views of PopupCloudFolderMenuBinding from one pass over the inflated hierarchy,
 * then tracks rebinding with a single dirty-flag field. mapBindings uses sViewsWithIds to put each
 * view that has an id into an array slot. The constructor forwards those slots to the parent
 * constructor and then marks the binding dirty. Nothing here binds variables or observable fields,
 * so executeBindings just zeroes the flag. hasPendingBindings is therefore true from construction
 * or invalidateAll until the next executeBindings run.
 */
package com.renvivo.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvivo.app.R;

public class PopupCloudFolderMenuBindingImpl extends PopupCloudFolderMenuBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives each view id its array slot. Slot 0 holds the root layout, so the ten ids take slots 1
     * to 10.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ivCancel, 1);
        sViewsWithIds.put(R.id.ivIcon, 2);
        sViewsWithIds.put(R.id.tvName, 3);
        sViewsWithIds.put(R.id.tvAuthor, 4);
        sViewsWithIds.put(R.id.flexTags, 5);
        sViewsWithIds.put(R.id.vLine, 6);
        sViewsWithIds.put(R.id.ptvCollection, 7);
        sViewsWithIds.put(R.id.ptvReName, 8);
        sViewsWithIds.put(R.id.ptvVisible, 9);
        sViewsWithIds.put(R.id.ptvDel, 10);
    }
    /**
     * The root ShapeConstraintLayout, taken from slot 0.
     */
    @NonNull
    private final com.allen.library.shape.ShapeConstraintLayout mboundView0;

    public PopupCloudFolderMenuBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots: the root at index 0 plus ten views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private PopupCloudFolderMenuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order is the parent's parameter order, not slot order. For example, flexTags is
        // slot 5 yet the first view argument, and ptvDel is slot 10 but the fifth. Local field
        // count 0 means nothing observable is watched.
        super(bindingComponent, root, 0
            , (com.google.android.flexbox.FlexboxLayout) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (com.flyjingfish.perfecttextviewlib.PerfectTextView) bindings[7]
            , (com.flyjingfish.perfecttextviewlib.PerfectTextView) bindings[10]
            , (com.flyjingfish.perfecttextviewlib.PerfectTextView) bindings[8]
            , (com.flyjingfish.perfecttextviewlib.PerfectTextView) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[6]
            );
        this.mboundView0 = (com.allen.library.shape.ShapeConstraintLayout) bindings[0];
        // Clears any tag on the root before setRootTag stores this binding on root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Marks the binding dirty with the value 1 and asks for a rebind. The later executeBindings
     * call brings the flag back to 0.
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
     * Returns true for any variable id without keeping the value.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Always false, since no observable fields are registered.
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
