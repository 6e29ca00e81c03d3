/*
 * Concrete binding for fragment_parent_my, a layout with views that have ids but no binding
 * expressions or variables. The public constructor first runs mapBindings over the inflated tree,
 * which collects 38 views into an array indexed through sViewsWithIds. The private constructor
 * then casts each slot and hands it to the base class. invalidateAll marks a pending bind and
 * requests a rebind. executeBindings only clears that mark, because there is nothing to push into
 * the views.
 */
package com.renvivo.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvivo.app.R;

public class FragmentParentMyBindingImpl extends FragmentParentMyBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts are declared here, so mapBindings builds no nested bindings.
        sIncludes = null;
        // Maps each view id to its slot in the bindings array, starting at 1 because slot 0 holds
        // the root. For example, R.id.adLayout maps to 18, so mapBindings stores that FrameLayout
        // in bindings[18], and the private constructor passes it on as adLayout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.clInfo, 1);
        sViewsWithIds.put(R.id.tvName, 2);
        sViewsWithIds.put(R.id.ivVipBadge, 3);
        sViewsWithIds.put(R.id.civAvatar, 4);
        sViewsWithIds.put(R.id.ivArrow, 5);
        sViewsWithIds.put(R.id.clVipEntrance, 6);
        sViewsWithIds.put(R.id.tvVipTitle, 7);
        sViewsWithIds.put(R.id.tvVipValidPeriod, 8);
        sViewsWithIds.put(R.id.svVip, 9);
        sViewsWithIds.put(R.id.llVipRights, 10);
        sViewsWithIds.put(R.id.btnVipOpen, 11);
        sViewsWithIds.put(R.id.btnVipCenter, 12);
        sViewsWithIds.put(R.id.viewLine, 13);
        sViewsWithIds.put(R.id.ivHot, 14);
        sViewsWithIds.put(R.id.tvVipRecommend, 15);
        sViewsWithIds.put(R.id.tvRecommend, 16);
        sViewsWithIds.put(R.id.recyclerView, 17);
        sViewsWithIds.put(R.id.adLayout, 18);
        sViewsWithIds.put(R.id.mShadowLayout, 19);
        sViewsWithIds.put(R.id.clBabyInfo, 20);
        sViewsWithIds.put(R.id.ivBabyInfo, 21);
        sViewsWithIds.put(R.id.ivBabyInfoArrow, 22);
        sViewsWithIds.put(R.id.civStudentAvatar, 23);
        sViewsWithIds.put(R.id.clInvite, 24);
        sViewsWithIds.put(R.id.ivUpdateInfo, 25);
        sViewsWithIds.put(R.id.starLayout, 26);
        sViewsWithIds.put(R.id.clFlower, 27);
        sViewsWithIds.put(R.id.ivFlower, 28);
        sViewsWithIds.put(R.id.ivFlowerArrow, 29);
        sViewsWithIds.put(R.id.tvFlowerCount, 30);
        sViewsWithIds.put(R.id.clOrder, 31);
        sViewsWithIds.put(R.id.ivOrder, 32);
        sViewsWithIds.put(R.id.ivOrderArrow, 33);
        sViewsWithIds.put(R.id.clHelp, 34);
        sViewsWithIds.put(R.id.ivHelp, 35);
        sViewsWithIds.put(R.id.clSetup, 36);
        sViewsWithIds.put(R.id.ivSetup, 37);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;

    public FragmentParentMyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 38 is the array size: the root at index 0 plus the 37 id-mapped views at indexes 1
        // through 37. Adding an id to the table needs a larger size and a matching constructor
        // argument.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 38, sIncludes, sViewsWithIds));
    }
    private FragmentParentMyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable objects are tracked, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[18]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (com.allen.library.CircleImageView) bindings[4]
            , (com.allen.library.CircleImageView) bindings[23]
            , (com.allen.library.shape.ShapeConstraintLayout) bindings[20]
            , (com.allen.library.shape.ShapeConstraintLayout) bindings[27]
            , (com.allen.library.shape.ShapeConstraintLayout) bindings[34]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.allen.library.shape.ShapeConstraintLayout) bindings[24]
            , (com.allen.library.shape.ShapeConstraintLayout) bindings[31]
            , (com.allen.library.shape.ShapeConstraintLayout) bindings[36]
            , (com.hjq.shape.layout.ShapeConstraintLayout) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.ImageView) bindings[35]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.ImageView) bindings[33]
            , (android.widget.ImageView) bindings[37]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[10]
            , (com.lihang.ShadowLayout) bindings[19]
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[26]
            , (com.renvivo.app.app.weight.scroll.NonScrollableScrollView) bindings[9]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[16]
            , (com.flyjingfish.perfecttextviewlib.PerfectTextView) bindings[15]
            , (com.flyjingfish.perfecttextviewlib.PerfectTextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.view.View) bindings[13]
            );
        // Slot 0 is the layout root, a NestedScrollView, which mapBindings finds by its binding
        // tag rather than by an id.
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        // Clearing the tag after mapping frees the root's view tag. setRootTag then links this
        // binding to root so that DataBindingUtil.getBinding can find it later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after every view field is stored, so the first executeBindings never sees an
        // unassigned view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only dirty flag this layout uses.
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings for a later frame instead of running it inside
        // this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // The layout declares no variables, so nothing is stored, and the method returns true
            // for every variableId.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to write to the views, so the bind only clears the flags, after
            // which hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
