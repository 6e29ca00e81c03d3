/*
 * Concrete binding for the moment details screen: it finds every view of the inflated layout in
 * one pass, hands them to the parent constructor, and then tracks whether a rebind is pending. A
 * static table maps view ids to slots in the array that mapBindings fills, and the constructor
 * reads those slots by index. No variables or observable fields are bound, so the dirty flag only
 * moves between set and cleared. invalidateAll sets it and schedules a rebind, executeBindings
 * clears it, and hasPendingBindings reports it.
 */
package com.renvivo.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvivo.app.R;

public class ActivityMomentDetailsBindingImpl extends ActivityMomentDetailsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no include entries: included layouts are found by id like ordinary views and
        // then wrapped with their own bind methods in the constructor.
        sIncludes = null;
        // Maps each view id to a slot index in the bindings array, and the constructor must read
        // the same indexes. For example, R.id.clTag is stored at 20, and bindings[20] is cast to
        // the clTag ConstraintLayout. Slot 0 (the root) and slot 1 (llMulti) have no entry here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 2);
        sViewsWithIds.put(R.id.layoutMultiImage1, 3);
        sViewsWithIds.put(R.id.layoutMultiImage2, 4);
        sViewsWithIds.put(R.id.layoutMultiImage3, 5);
        sViewsWithIds.put(R.id.nsv, 6);
        sViewsWithIds.put(R.id.llContainer, 7);
        sViewsWithIds.put(R.id.llContent, 8);
        sViewsWithIds.put(R.id.layoutParentChildTask, 9);
        sViewsWithIds.put(R.id.ivAvatar, 10);
        sViewsWithIds.put(R.id.tvName, 11);
        sViewsWithIds.put(R.id.tvTime, 12);
        sViewsWithIds.put(R.id.shapeLayout, 13);
        sViewsWithIds.put(R.id.tvScope, 14);
        sViewsWithIds.put(R.id.ivScope, 15);
        sViewsWithIds.put(R.id.tvContent, 16);
        sViewsWithIds.put(R.id.ivBigImage, 17);
        sViewsWithIds.put(R.id.clVideo, 18);
        sViewsWithIds.put(R.id.gsyPlayer, 19);
        sViewsWithIds.put(R.id.clTag, 20);
        sViewsWithIds.put(R.id.tvTag1, 21);
        sViewsWithIds.put(R.id.tvTag2, 22);
        sViewsWithIds.put(R.id.tvTag3, 23);
        sViewsWithIds.put(R.id.indicator, 24);
        sViewsWithIds.put(R.id.viewPager, 25);
        sViewsWithIds.put(R.id.layoutComment, 26);
        sViewsWithIds.put(R.id.tvComment, 27);
        sViewsWithIds.put(R.id.ivLike, 28);
        sViewsWithIds.put(R.id.ivShare, 29);
        sViewsWithIds.put(R.id.lav, 30);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityMomentDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 31 slots cover indexes 0 through 30, the highest being lav at 30; adding a view means a
        // new index and a larger count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    /**
     * Private, so the bindings array can come only from mapBindings in the public constructor.
     */
    private ActivityMomentDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because no observable objects are bound. Each include slot is
        // checked for null before its bind call and yields null when empty.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (com.renvivo.app.app.weight.player.MomentVideoPlayer) bindings[19]
            , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[24]
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[10]
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[17]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[29]
            , (com.airbnb.lottie.LottieAnimationView) bindings[30]
            , (android.widget.LinearLayout) bindings[26]
            , bindings[3] != null ? IncludeMomentDetailsMultiImageBinding.bind((android.view.View) bindings[3]) : null
            , bindings[4] != null ? IncludeMomentDetailsMultiImageBinding.bind((android.view.View) bindings[4]) : null
            , bindings[5] != null ? IncludeMomentDetailsMultiImageBinding.bind((android.view.View) bindings[5]) : null
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.core.widget.NestedScrollView) bindings[6]
            , (com.allen.library.shape.ShapeLinearLayout) bindings[13]
            , bindings[2] != null ? IncludeToolbarBinding.bind((android.view.View) bindings[2]) : null
            , (com.allen.library.shape.ShapeTextView) bindings[27]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[14]
            , (com.allen.library.shape.ShapeTextView) bindings[21]
            , (com.allen.library.shape.ShapeTextView) bindings[22]
            , (com.allen.library.shape.ShapeTextView) bindings[23]
            , (android.widget.TextView) bindings[12]
            , (androidx.viewpager2.widget.ViewPager2) bindings[25]
            );
        // Clears the tags on llMulti and the root once mapping has finished with them, leaving
        // those view tags free for other use.
        this.llMulti.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding as the root view's tag, so a later lookup on the same view can find
        // it.
        setRootTag(root);
        // Marks everything dirty and schedules the first pass of executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 1 is the only flag bit used here; any nonzero value counts as pending.
                mDirtyFlags = 0x1L;
        }
        // Called outside the lock; requestRebind schedules executeBindings rather than running it
        // inline.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // mDirtyFlags starts as all ones, so a new instance reports pending work until
            // executeBindings has run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // This class holds no variable, so any id is accepted and discarded, and the method
        // returns true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Never asks for a rebind, as no observable fields are registered.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to write to the views, so running the bindings only resets the
            // flags to zero.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
