/*
 * Concrete main-screen binding that wires its views, the included fragment_teacher_my binding and
 * the vm variable. mapBindings fills a 22-slot array using both the include table and the id
 * table, and the constructor casts the slots into the parent's fields and registers the include as
 * a contained binding. setVm marks bit 0x1 and schedules a pass. executeBindings then passes the
 * view model's bottom navigation menu to bnv and runs the include's own pass. Refreshes, pending
 * checks and the lifecycle owner are all forwarded to the include.
 */
package com.renvivo.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvivo.app.BR;
import com.renvivo.app.R;

public class ActivityMainBindingImpl extends ActivityMainBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The table is sized to the full 22 slots. setIncludes(0, ...) records that the root at
        // slot 0 contains an include tagged fragment_teacher_my, whose binding is built from
        // R.layout.fragment_teacher_my and placed in slot 1.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(22);
        sIncludes.setIncludes(0, 
            new String[] {"fragment_teacher_my"},
            new int[] {1},
            new int[] {R.layout.fragment_teacher_my});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ivAi, 2);
        sViewsWithIds.put(R.id.ivPublish, 3);
        sViewsWithIds.put(R.id.dragView, 4);
        sViewsWithIds.put(R.id.adLayoutMasker, 5);
        sViewsWithIds.put(R.id.coinReturnGuide, 6);
        sViewsWithIds.put(R.id.tvCoinReturnGuideClose, 7);
        sViewsWithIds.put(R.id.stvNew3, 8);
        sViewsWithIds.put(R.id.bnv, 9);
        sViewsWithIds.put(R.id.bgLayout, 10);
        sViewsWithIds.put(R.id.ivSchoolSeason, 11);
        sViewsWithIds.put(R.id.stAi, 12);
        sViewsWithIds.put(R.id.svRedDod2, 13);
        sViewsWithIds.put(R.id.svRedDod3, 14);
        sViewsWithIds.put(R.id.adLayout, 15);
        // No id maps to slot 16, and the constructor never reads bindings[16].
        sViewsWithIds.put(R.id.tvLeftSpeak, 17);
        sViewsWithIds.put(R.id.tvRightSpeak, 18);
        sViewsWithIds.put(R.id.tvCoinReturnGuideTitle, 19);
        sViewsWithIds.put(R.id.tvCoinReturnGuideDescription, 20);
        sViewsWithIds.put(R.id.coinReturnGuidePointer, 21);
    }
    // views
    @NonNull
    private final androidx.drawerlayout.widget.DrawerLayout mboundView0;

    public ActivityMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 22 covers the root at slot 0, the include at slot 1, and mapped ids up to slot 21.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private ActivityMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[0] feeds both drawerLayout here and mboundView0 below, so both refer to the
        // root.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[15]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[10]
            , (com.google.android.material.bottomnavigation.BottomNavigationView) bindings[9]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[21]
            , (com.renvivo.app.app.weight.customview.FloatingDraggableLayout) bindings[4]
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[11]
            , (com.renvivo.app.databinding.FragmentTeacherMyBinding) bindings[1]
            , (android.view.View) bindings[12]
            , (android.widget.TextView) bindings[8]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[14]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            );
        this.mboundView0 = (androidx.drawerlayout.widget.DrawerLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registering myLayout as contained ties it to this binding, so its pending work can run
        // inside this binding's pass.
        setContainedBinding(this.myLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // The include is invalidated as well, so a full refresh also rebinds its views.
        myLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work if either this binding or the include still has a pass to run.
        if (myLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((com.renvivo.app.ui.home.HomePageViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.renvivo.app.ui.home.HomePageViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x1 is vm's flag, and the OR keeps any full-refresh bit that is already set.
            mDirtyFlags |= 0x1L;
        }
        // notifyPropertyChanged tells listeners registered on this binding that vm changed, before
        // the pass is scheduled.
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The include receives the same owner, so anything it observes follows the same lifecycle.
        myLayout.setLifecycleOwner(lifecycleOwner);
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
        com.renvivo.app.ui.home.HomePageViewModel vm = mVm;
        // The mask 0x3 covers both the vm bit and the full-refresh bit. After setVm the flags are
        // 0x1, and after invalidateAll they are 0x2, so either one triggers the menu update. With
        // a null vm, the menu is left as it was.
        if ((dirtyFlags & 0x3L) != 0 && vm != null) {
            com.renvivo.app.app.bind.CustomBindAdapter.menu(this.bnv, vm.getBottomNavigationMenu());
        }
        // The include's pass runs after this binding's own views are updated.
        executeBindingsOn(myLayout);
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
