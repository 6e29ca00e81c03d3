/*
 * Binds the set-new-password screen to a LoginViewModel. It pushes the view model's password text,
 * input type, clear-icon visibility and button-enabled state into etPass, ivDelPass and btnLogin,
 * and writes text edits back. Each change sets a bit in mDirtyFlags, either through setVm or
 * through an observable callback routed by onFieldChange, and then requests a rebind.
 * executeBindings takes the flags under the lock, clears them, re-reads only the fields whose bits
 * are set and updates the matching views. Edits return to the view model through
 * etPassandroidTextAttrChanged, and delete-icon clicks reach _internalCallbackOnClick, which calls
 * vm.clearPass.
 */
package com.renvivo.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.renvivo.app.R;

public class ActivitySetNewPasswordBindingImpl extends ActivitySetNewPasswordBinding implements com.renvivo.app.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Attached to etPass only during a full rebind (flag 0x20). On each text change it reads the
     * current text and stores it in vm.pass. The edit is silently dropped when either mVm or its
     * pass field is null.
     */
    private InverseBindingListener etPassandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the edited text back to vm.pass
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPass);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getPass()
            com.renvivo.base.callback.databind.StringObservableField viewModelPass = null;
            // viewModel
            com.renvivo.app.ui.login.LoginViewModel viewModel = mVm;



            // mVm is read when the text changes, not when the listener was attached, so replacing
            // the view model redirects later edits without re-attaching anything.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelPass = viewModel.getPass();

                if (viewModelPass != null) {
                    // invoke setter
                    viewModelPass.set(((String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * The root ConstraintLayout, taken from slot 0 of the bindings array.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Built once in the constructor with source id 1. Every click it receives is forwarded to
     * _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback6;

    static {
        sIncludes = null;

        // Maps ids of views that have no bound expression to slots 4 to 8 of the bindings array.
        // Slots 0 to 3 hold the tagged views: the root, etPass, ivDelPass and btnLogin.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 4);
        sViewsWithIds.put(R.id.tvTips, 5);
        sViewsWithIds.put(R.id.tvDescribe, 6);
        sViewsWithIds.put(R.id.ivLock, 7);
        sViewsWithIds.put(R.id.ivLook, 8);
    }
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces this value with 0x20
     * before any binding runs.
     */
    private long mDirtyFlags = -1L;

    public ActivitySetNewPasswordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and fills a 9-slot array, placing tagged
        // views by their tag index and the views listed in sViewsWithIds by their mapped slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ActivitySetNewPasswordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observable fields this binding watches, local ids 0 to 3. The
        // toolbar include in slot 4 is bound only if that view exists.
        super(bindingComponent, root, 4
                , (androidx.appcompat.widget.AppCompatButton) bindings[3]
                , (android.widget.EditText) bindings[1]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.ImageView) bindings[8]
                , (bindings[4] != null) ? com.renvivo.app.databinding.IncludeToolbarBinding.bind((android.view.View) bindings[4]) : null
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[5]
        );
        // The tags were needed only to locate views during mapBindings, so they are cleared here.
        this.btnLogin.setTag(null);
        this.etPass.setTag(null);
        this.ivDelPass.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback6 = new com.renvivo.app.generated.callback.OnClickListener(this, 1);
        // Runs last so the first executeBindings performs a full bind, after every view field is
        // assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs the flags. This still works because each read mask contains
            // 0x20; for example, 0x20 & 0x31 is non-zero, so passInputType is re-read.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reports only this binding's own flags. Any bit left set counts as pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 2 is vm. Any other id returns false so the caller knows the value was not
        // taken.
        if (2 == variableId) {
            setVm((com.renvivo.app.ui.login.LoginViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVm(@Nullable com.renvivo.app.ui.login.LoginViewModel Vm) {
        this.mVm = Vm;
        synchronized (this) {
            // The vm bit 0x10 is part of all four read masks, so a new view model causes every
            // field to be re-read and re-registered on the next pass.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local ids here match the slots passed to updateRegistration in executeBindings: 0 is
        // passInputType, 1 is pass, 2 is clearPassVisible and 3 is passBtnEnable.
        switch (localFieldId) {
            case 0 :
                return onChangeVmPassInputType((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeVmPass((com.renvivo.base.callback.databind.StringObservableField) object, fieldId);
            case 2 :
                return onChangeVmClearPassVisible((androidx.databinding.ObservableInt) object, fieldId);
            case 3 :
                return onChangeVmPassBtnEnable((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmPassInputType(androidx.databinding.ObservableInt VmPassInputType, int fieldId) {
        // Only field id 0, meaning the observable's whole value changed, marks the binding dirty.
        // Other ids return false and cause no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPass(com.renvivo.base.callback.databind.StringObservableField VmPass, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmClearPassVisible(androidx.databinding.ObservableInt VmClearPassVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPassBtnEnable(androidx.databinding.ObservableBoolean VmPassBtnEnable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock. A change that arrives while views
            // are being updated sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int vmPassInputTypeGet = 0;
        com.renvivo.app.ui.login.LoginViewModel vm = mVm;
        boolean vmPassBtnEnableGet = false;
        androidx.databinding.ObservableInt vmPassInputType = null;
        int vmClearPassVisibleGet = 0;
        androidx.databinding.ObservableBoolean vmPassBtnEnable = null;
        java.lang.String vmPassGet = null;
        androidx.databinding.ObservableInt vmClearPassVisible = null;
        com.renvivo.base.callback.databind.StringObservableField vmPass = null;

        // 0x3f covers all six flag bits. If none are set, nothing is read.
        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x31 combines passInputType (0x1), vm (0x10) and full rebind (0x20).
            if ((dirtyFlags & 0x31L) != 0) {

                    if (vm != null) {
                        // read vm.passInputType
                        vmPassInputType = vm.getPassInputType();
                    }
                // Re-registers slot 0 on whichever observable the current vm holds. Passing null
                // drops the listener on the previous one.
                updateRegistration(0, vmPassInputType);


                // When vm or the field is null, the input type stays at its default of 0.
                if (vmPassInputType != null) {
                    // read vm.passInputType.get()
                    vmPassInputTypeGet = vmPassInputType.get();
                }
            }
            // 0x34 combines clearPassVisible (0x4), vm and full rebind.
            if ((dirtyFlags & 0x34L) != 0) {

                    if (vm != null) {
                        // read vm.clearPassVisible
                        vmClearPassVisible = vm.getClearPassVisible();
                    }
                updateRegistration(2, vmClearPassVisible);


                if (vmClearPassVisible != null) {
                    // read vm.clearPassVisible.get()
                    vmClearPassVisibleGet = vmClearPassVisible.get();
                }
            }
            // 0x38 combines passBtnEnable (0x8), vm and full rebind. A missing vm or field leaves
            // the value false, so the button ends up disabled.
            if ((dirtyFlags & 0x38L) != 0) {

                    if (vm != null) {
                        // read vm.passBtnEnable
                        vmPassBtnEnable = vm.getPassBtnEnable();
                    }
                updateRegistration(3, vmPassBtnEnable);


                if (vmPassBtnEnable != null) {
                    // read vm.passBtnEnable.get()
                    vmPassBtnEnableGet = vmPassBtnEnable.get();
                }
            }
            // 0x32 combines pass (0x2), vm and full rebind. A missing vm or field leaves the text
            // null.
            if ((dirtyFlags & 0x32L) != 0) {

                    if (vm != null) {
                        // read vm.pass
                        vmPass = vm.getPass();
                    }
                updateRegistration(1, vmPass);


                if (vmPass != null) {
                    // read vm.pass.get()
                    vmPassGet = vmPass.get();
                }
            }
        }
        if ((dirtyFlags & 0x38L) != 0) {

            this.btnLogin.setEnabled(vmPassBtnEnableGet);
        }
        // Uses the same mask as the read above, so the text is only written after vmPassGet has
        // been refreshed.
        if ((dirtyFlags & 0x32L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPass, vmPassGet);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // The input type is applied only when the build SDK level reported by getBuildSdkInt
            // is at least 3.
            if (getBuildSdkInt() >= 3) {
                this.etPass.setInputType(vmPassInputTypeGet);
            }
        }
        // The watcher and click listener are attached only on a full rebind, not on a vm change.
        // Both look up mVm when they fire, so they never need re-attaching.
        if ((dirtyFlags & 0x20L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPass, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etPassandroidTextAttrChanged);
            this.ivDelPass.setOnClickListener(mCallback6);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // The int is used directly as the view's visibility. When vm is missing it is 0, which
            // equals View.VISIBLE.
            this.ivDelPass.setVisibility(vmClearPassVisibleGet);
        }
    }
    /**
     * sourceId is not checked, because mCallback6 is the only callback that calls this method.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // vm
        com.renvivo.app.ui.login.LoginViewModel vm = mVm;
        // vm != null
        boolean vmJavaLangObjectNull = false;



        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {


            // A click made while no view model is set does nothing.
            vm.clearPass();
        }
    }
    /* flag mapping
        flag 0 (0x1L): vm.passInputType
        flag 1 (0x2L): vm.pass
        flag 2 (0x4L): vm.clearPassVisible
        flag 3 (0x8L): vm.passBtnEnable
        flag 4 (0x10L): vm
        flag 5 (0x20L): null
    flag mapping end*/
}
