/*
 * Binds the reward-video ad layout's views to typed fields once, at construction. It has no
 * variables and no observed fields, so a rebind only clears a dirty flag. The static table gives
 * each view id a slot in the 20-element array that mapBindings fills, with slot 0 holding the root
 * container. The private constructor then reads those slots into the superclass fields. The dirty
 * flag is shared by invalidateAll, hasPendingBindings and executeBindings, each of which touches
 * it under this object's lock.
 */
package com.renvivo.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvivo.app.R;

public class HcAdRewardVideoBindingImpl extends HcAdRewardVideoBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.llLogo, 1);
        sViewsWithIds.put(R.id.llBottom, 2);
        sViewsWithIds.put(R.id.ivMask, 3);
        sViewsWithIds.put(R.id.ivPic, 4);
        sViewsWithIds.put(R.id.textureView, 5);
        sViewsWithIds.put(R.id.ivPlay, 6);
        sViewsWithIds.put(R.id.ivShake, 7);
        sViewsWithIds.put(R.id.tvShake, 8);
        sViewsWithIds.put(R.id.ivSound, 9);
        sViewsWithIds.put(R.id.tvFeedback, 10);
        sViewsWithIds.put(R.id.ivClose, 11);
        sViewsWithIds.put(R.id.tvRemainingTime, 12);
        sViewsWithIds.put(R.id.vMask, 13);
        sViewsWithIds.put(R.id.ivAvatar, 14);
        sViewsWithIds.put(R.id.tvName, 15);
        sViewsWithIds.put(R.id.tvTitle, 16);
        sViewsWithIds.put(R.id.tvBtn, 17);
        sViewsWithIds.put(R.id.playStartGroup, 18);
        sViewsWithIds.put(R.id.playCompleteGroup, 19);
    }

    public HcAdRewardVideoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 20 is one slot for the root plus the 19 mapped ids, so it must cover 19,
        // the highest slot in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private HcAdRewardVideoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order, so each cast must match
        // the class of the view at that slot's id. The two nested bindings stay null when their
        // slot is empty, and the 0 means no observed local fields.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[14]
            , (com.hjq.shape.view.ShapeImageView) bindings[11]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (com.hjq.shape.view.ShapeImageView) bindings[9]
            , bindings[2] != null ? com.renvivo.app.databinding.HcAdBottomViewBinding.bind((android.view.View) bindings[2]) : null
            , bindings[1] != null ? com.renvivo.app.databinding.HcAdLogoBgViewBinding.bind((android.view.View) bindings[1]) : null
            , (androidx.constraintlayout.widget.Group) bindings[19]
            , (androidx.constraintlayout.widget.Group) bindings[18]
            , (android.view.TextureView) bindings[5]
            , (com.hjq.shape.view.ShapeTextView) bindings[17]
            , (com.hjq.shape.view.ShapeTextView) bindings[10]
            , (android.widget.TextView) bindings[15]
            , (com.hjq.shape.view.ShapeTextView) bindings[12]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[16]
            , (android.view.View) bindings[13]
            );
        // Clears the container's plain tag, then setRootTag attaches this binding to the root so
        // it can be found from that view. invalidateAll then schedules the first pass.
        this.clContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces whatever is in the flags, including the all-ones starting value, with a single
        // dirty bit before a rebind is requested.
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
        // No variables exist, so nothing is stored, and every id is reported as set.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so no change can ever mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        // With nothing to bind, a pass only clears the flags, which makes hasPendingBindings
        // return false afterwards.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * All bits stay set until the constructor's invalidateAll replaces them with 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
