/*
 * Concrete binding for item_openim_message. A static table gives each view with an id a slot in
 * the array that mapBindings fills in one walk over the inflated tree, and the constructor passes
 * those slots, cast to their types, to the parent class. The layout has no variables and no
 * observable fields, so setVariable, onFieldChange and executeBindings do no binding work. The
 * only state is the dirty-flag word, guarded by synchronizing on this. invalidateAll sets it,
 * executeBindings clears it, and hasPendingBindings reports whether it is nonzero.
 */
package com.renvivo.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvivo.app.R;

public class ItemOpenimMessageBindingImpl extends ItemOpenimMessageBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No include tags to resolve, so mapBindings has only plain views to place.
        sIncludes = null;
        // Slot 0 is not listed because the constructor reads it as the root. Slots 1 to 37 must
        // match the indexes the private constructor reads: R.id.timeTv is put at 1, so bindings[1]
        // becomes timeTv.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.timeTv, 1);
        sViewsWithIds.put(R.id.rowLayout, 2);
        sViewsWithIds.put(R.id.selectorCb, 3);
        sViewsWithIds.put(R.id.otherAvatarLayout, 4);
        sViewsWithIds.put(R.id.otherAvatarIv, 5);
        sViewsWithIds.put(R.id.otherAvatarText, 6);
        sViewsWithIds.put(R.id.readStatusIv, 7);
        sViewsWithIds.put(R.id.messageColumn, 8);
        sViewsWithIds.put(R.id.senderTv, 9);
        sViewsWithIds.put(R.id.messageContainer, 10);
        sViewsWithIds.put(R.id.contentTv, 11);
        sViewsWithIds.put(R.id.mediaPreviewLayout, 12);
        sViewsWithIds.put(R.id.imageIv, 13);
        sViewsWithIds.put(R.id.videoPlayIv, 14);
        sViewsWithIds.put(R.id.videoDurationTv, 15);
        sViewsWithIds.put(R.id.mediaProgressBar, 16);
        sViewsWithIds.put(R.id.mediaProgressInsideIcon, 17);
        sViewsWithIds.put(R.id.audioLayout, 18);
        sViewsWithIds.put(R.id.audioDurationTv, 19);
        sViewsWithIds.put(R.id.audioIconIv, 20);
        sViewsWithIds.put(R.id.mediaLayout, 21);
        sViewsWithIds.put(R.id.mediaIconIv, 22);
        sViewsWithIds.put(R.id.fileProgressLayout, 23);
        sViewsWithIds.put(R.id.fileProgressBar, 24);
        sViewsWithIds.put(R.id.fileProgressInsideIcon, 25);
        sViewsWithIds.put(R.id.mediaTitleTv, 26);
        sViewsWithIds.put(R.id.mediaSubTitleTv, 27);
        sViewsWithIds.put(R.id.quotePreviewLayout, 28);
        sViewsWithIds.put(R.id.quoteThumbnailIv, 29);
        sViewsWithIds.put(R.id.quotePreviewTv, 30);
        sViewsWithIds.put(R.id.pinMarkerLayout, 31);
        sViewsWithIds.put(R.id.pinMarkerIv, 32);
        sViewsWithIds.put(R.id.pinMarkerTv, 33);
        sViewsWithIds.put(R.id.statusTv, 34);
        sViewsWithIds.put(R.id.myAvatarLayout, 35);
        sViewsWithIds.put(R.id.myAvatarIv, 36);
        sViewsWithIds.put(R.id.myAvatarText, 37);
    }

    public ItemOpenimMessageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 38 is slot 0 for the root plus the 37 ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 38, sIncludes, sViewsWithIds));
    }
    private ItemOpenimMessageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields get listeners. Each cast takes the
        // slot the table gave its id; for example, R.id.audioDurationTv was put at 19, so
        // audioDurationTv comes from bindings[19].
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[19]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.TextView) bindings[11]
            , (com.google.android.material.progressindicator.CircularProgressIndicator) bindings[24]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[25]
            , (android.widget.FrameLayout) bindings[23]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.FrameLayout) bindings[12]
            , (com.google.android.material.progressindicator.CircularProgressIndicator) bindings[16]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[17]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[26]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.ImageView) bindings[36]
            , (android.widget.FrameLayout) bindings[35]
            , (android.widget.TextView) bindings[37]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.TextView) bindings[33]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.TextView) bindings[30]
            , (android.widget.ImageView) bindings[29]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.RadioButton) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[15]
            , (android.widget.ImageView) bindings[14]
            );
        // Clears the root view's tag now that the views are mapped; setRootTag then stores this
        // binding on root for later lookups of the same view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the flags dirty and requests a rebind, so executeBindings runs once after
        // construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment replaces any earlier value with the single bit this layout
                // uses.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, including the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every variableId and stores nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields registered, a change report never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags under the lock is all the work; there are no expressions to
            // evaluate or views to update.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
