/*
 * Concrete binding for hc_ad_feed_float. One mapBindings pass gathers the root and the views with
 * ids, and the constructor hands them to HcAdFeedFloatBinding. The binding has no variables to
 * apply, so its dirty state is a single bit, 0x1. invalidateAll sets it and requests a rebind,
 * executeBindings clears it, and hasPendingBindings tests it. Each access to mDirtyFlags is
 * synchronized on this instance.
 */
package com.renvivo.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvivo.app.R;

public class HcAdFeedFloatBindingImpl extends HcAdFeedFloatBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 11 of the bindings array, keyed by view id. Slot 0 belongs to the root, so
        // the array size passed to mapBindings is 12.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ivPic, 1);
        sViewsWithIds.put(R.id.ivMask, 2);
        sViewsWithIds.put(R.id.textureView, 3);
        sViewsWithIds.put(R.id.tvTitle, 4);
        sViewsWithIds.put(R.id.llLogo, 5);
        sViewsWithIds.put(R.id.ivClose, 6);
        sViewsWithIds.put(R.id.ivAvatar, 7);
        sViewsWithIds.put(R.id.tvDsp, 8);
        sViewsWithIds.put(R.id.ivPic1, 9);
        sViewsWithIds.put(R.id.ivPic2, 10);
        sViewsWithIds.put(R.id.ivPic3, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public HcAdFeedFloatBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // For example, the view with R.id.tvDsp is found and stored at bindings[8].
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private HcAdFeedFloatBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes zero local fields, since nothing is observed. The casts follow the static block's
        // slots in the parent's parameter order: ivAvatar 7, ivClose 6, ivMask 2, ivPic 1, ivPic1
        // 9, ivPic2 10, ivPic3 11, llLogo 5, textureView 3, tvDsp 8, tvTitle 4.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            );
        // Throws ClassCastException if the layout's top view is not a LinearLayout.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Drops the root's tag, then records this binding on root through setRootTag so it can be
        // found from the view later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The constructor ends by flagging the binding dirty and scheduling its first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the whole flag set for this layout.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, including right after construction, before the first
            // batch has run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports success for any variableId without keeping the value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so every change report returns false and triggers no rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and zeroes the flags in one locked step, so a request made during the batch
            // leaves a new flag for the next pass. No view is written.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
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
