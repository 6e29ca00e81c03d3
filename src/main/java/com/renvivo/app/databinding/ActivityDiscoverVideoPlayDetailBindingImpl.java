/*
 * Builds the binding for activity_discover_video_play_detail. mapBindings walks the inflated tree
 * into a five-slot array: slot 0 is the root LinearLayout, kept as mboundView0, and slots 1 to 4
 * are the ids listed in sViewsWithIds. The constructor casts those slots to the parent's fields,
 * wraps slot 4 in LayoutEmptyBinding when present, then registers itself on the root and marks
 * itself dirty. With no variables, the requested executeBindings only clears the dirty flag.
 */
package com.renvivo.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvivo.app.R;

public class ActivityDiscoverVideoPlayDetailBindingImpl extends ActivityDiscoverVideoPlayDetailBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots are assigned by id: recycler 1, ivBack 2, refreshLayout 3, emptyLayout 4. The
     * constructor must read the same indices; for example, the SwipeRefreshLayout comes from
     * bindings[3].
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.recycler, 1);
        sViewsWithIds.put(R.id.ivBack, 2);
        sViewsWithIds.put(R.id.refreshLayout, 3);
        sViewsWithIds.put(R.id.emptyLayout, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityDiscoverVideoPlayDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots cover the root at 0 plus the four mapped ids; adding a view at slot 5
        // requires raising this count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityDiscoverVideoPlayDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // When no view sits in slot 4, emptyLayout is null rather than a binding over a missing
        // view.
        super(bindingComponent, root, 0
            , (bindings[4] != null) ? com.renvivo.app.databinding.LayoutEmptyBinding.bind((android.view.View) bindings[4]) : null
            , (android.widget.ImageView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    //end
}
