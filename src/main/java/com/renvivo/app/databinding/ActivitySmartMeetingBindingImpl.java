/*
 * Builds the concrete binding for activity_smart_meeting by walking the inflated tree once and
 * handing each found view to the parent constructor. A static table maps 25 view ids to slots 1
 * through 25 of the array that mapBindings fills. Slot 0 holds the root LinearLayout. With no
 * variables and no observable fields, the flag methods only track whether a binding pass is
 * pending: invalidateAll sets bit 0 and requests a rebind, and executeBindings clears it.
 */
package com.renvivo.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvivo.app.R;

public class ActivitySmartMeetingBindingImpl extends ActivitySmartMeetingBinding  {

    /**
     * No included layouts are tracked, so mapBindings records none.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot numbers are array indexes: R.id.tvSponsor goes to 6, so bindings[6] becomes the
        // tvSponsor argument below. Each number must be unique and below the 26 slots requested in
        // the public constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.memberRecyclerView, 1);
        sViewsWithIds.put(R.id.attachmentRecyclerView, 2);
        sViewsWithIds.put(R.id.btStartMeeting, 3);
        sViewsWithIds.put(R.id.btStopMeeting, 4);
        sViewsWithIds.put(R.id.btStartOrPauseRecord, 5);
        sViewsWithIds.put(R.id.tvSponsor, 6);
        sViewsWithIds.put(R.id.ivEditSponsor, 7);
        sViewsWithIds.put(R.id.tvAllMember, 8);
        sViewsWithIds.put(R.id.ivFocus, 9);
        sViewsWithIds.put(R.id.llAttachment, 10);
        sViewsWithIds.put(R.id.scrollView, 11);
        sViewsWithIds.put(R.id.clContent, 12);
        sViewsWithIds.put(R.id.tvTitle, 13);
        sViewsWithIds.put(R.id.tvTime, 14);
        sViewsWithIds.put(R.id.llHead, 15);
        sViewsWithIds.put(R.id.tvRecordingDuration, 16);
        sViewsWithIds.put(R.id.llContent, 17);
        sViewsWithIds.put(R.id.viewBottom, 18);
        sViewsWithIds.put(R.id.tvStarRecordingTips, 19);
        sViewsWithIds.put(R.id.lottieAnimationView, 20);
        sViewsWithIds.put(R.id.llRecording, 21);
        sViewsWithIds.put(R.id.tvRecordingTips, 22);
        sViewsWithIds.put(R.id.tvStatus, 23);
        sViewsWithIds.put(R.id.viewStatus, 24);
        sViewsWithIds.put(R.id.ivExpandAttachment, 25);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivitySmartMeetingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 26 slots: index 0 for the root plus the 25 mapped ids. An id mapped to 26
        // would fall outside the array unless this count were raised.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private ActivitySmartMeetingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to its parameter type, so a view of a different type under that id
        // throws ClassCastException here. The argument order follows the parent constructor, not
        // the slot numbers.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.Button) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.Button) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[21]
            , (com.airbnb.lottie.LottieAnimationView) bindings[20]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (com.renvivo.app.app.weight.scroll.CustomNestedScrollView) bindings[11]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.view.View) bindings[18]
            , (com.hjq.shape.view.ShapeView) bindings[24]
            );
        // The root is kept as a field, and the tag it carries from the layout is cleared before
        // setRootTag stores this binding on it.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Requests the first pass, so hasPendingBindings stays true until views have gone through
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns true from construction until executeBindings runs, because invalidateAll leaves bit
     * 0 set.
     */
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
        // Reports any variable as accepted; there is none to store.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Empty because the constructor registers no observable fields, so this always returns
        // false and never requests a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared in one locked step. An invalidateAll from another
        // thread therefore lands either before the copy or after the clear, and is not lost
        // between them.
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
