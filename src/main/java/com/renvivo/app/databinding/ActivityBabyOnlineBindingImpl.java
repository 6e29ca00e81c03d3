/*
 * Concrete binding for activity_baby_online. A static table gives each view with an id a slot,
 * mapBindings walks the inflated tree once to fill an array with those views, and the private
 * constructor casts each slot into the matching parent-class field. The layout has no variables or
 * observable fields, so each rebind cycle only sets and then clears a dirty flag. Every read and
 * write of that flag is synchronized on this.
 */
package com.renvivo.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renvivo.app.R;

public class ActivityBabyOnlineBindingImpl extends ActivityBabyOnlineBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view id to its slot in the bindings array; slots run from 1 to 21, and slot 0 is kept
     * for the root view.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Null because no include is passed through IncludedLayouts; the toolbar include is found
        // instead by its id, in slot 1.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 1);
        sViewsWithIds.put(R.id.tvUnauthorized, 2);
        sViewsWithIds.put(R.id.clPlay, 3);
        sViewsWithIds.put(R.id.player, 4);
        sViewsWithIds.put(R.id.ivBanner, 5);
        sViewsWithIds.put(R.id.adLayout, 6);
        sViewsWithIds.put(R.id.indicator, 7);
        sViewsWithIds.put(R.id.viewPager, 8);
        sViewsWithIds.put(R.id.llNotOpened, 9);
        sViewsWithIds.put(R.id.miNotOpened, 10);
        sViewsWithIds.put(R.id.vpNotOpened, 11);
        sViewsWithIds.put(R.id.adBottomLayout, 12);
        sViewsWithIds.put(R.id.llBottom, 13);
        sViewsWithIds.put(R.id.btOpen, 14);
        sViewsWithIds.put(R.id.btRenewal, 15);
        sViewsWithIds.put(R.id.btPendingReview, 16);
        sViewsWithIds.put(R.id.adBannerLayout, 17);
        sViewsWithIds.put(R.id.adBannerLayoutMasker, 18);
        sViewsWithIds.put(R.id.dragView, 19);
        sViewsWithIds.put(R.id.ivMonitorDailyReport, 20);
        sViewsWithIds.put(R.id.ivDragViewClose, 21);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityBabyOnlineBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 is the array length: the root in slot 0 plus the 21 mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private ActivityBabyOnlineBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot numbers come from sViewsWithIds. For example, R.id.player maps to 4, so bindings[4]
        // is cast to BabyOnlineVideoPlayer and becomes the player field. A view whose class
        // differs from its cast throws ClassCastException. The toolbar in slot 1 is wrapped with
        // IncludeToolbarBinding.bind only when it was found; otherwise it is passed as null.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[17]
            , (android.view.View) bindings[18]
            , (android.widget.FrameLayout) bindings[12]
            , (android.widget.FrameLayout) bindings[6]
            , (androidx.appcompat.widget.AppCompatButton) bindings[14]
            , (androidx.appcompat.widget.AppCompatButton) bindings[16]
            , (androidx.appcompat.widget.AppCompatButton) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (com.renvivo.app.app.weight.customview.FloatingDraggableLayout) bindings[19]
            , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[7]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[9]
            , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[10]
            , (com.renvivo.app.app.weight.player.BabyOnlineVideoPlayer) bindings[4]
            , bindings[1] != null ? IncludeToolbarBinding.bind((View) bindings[1]) : null
            , (android.widget.TextView) bindings[2]
            , (androidx.viewpager2.widget.ViewPager2) bindings[8]
            , (androidx.viewpager2.widget.ViewPager2) bindings[11]
            );
        // Slot 0 is the layout root, which must be a ConstraintLayout for this cast to succeed.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears any tag the XML put on the root view.
        this.mboundView0.setTag(null);
        // Records this binding on the root view, so a later lookup on the same view can find it.
        setRootTag(root);
        // Marks the binding dirty and schedules its first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with the single bit that this layout uses.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from an invalidateAll call until executeBindings next clears the flag.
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
        // Returns false because the local field count passed to the base class is 0, so there is
        // no observed field to report a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so clearing the flag is the whole rebind.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
