/*
 * Binds the SMS verification screen's countdown TextView to a LoginViewModel. It shows
 * vm.getCodeStr as the TextView's text and vm.getCodeEnable as its enabled state, and copies text
 * changes back into getCodeStr. setVm and the observable callbacks set bits in mDirtyFlags and
 * request a rebind. executeBindings then snapshots and clears those bits, re-reads and
 * re-registers only the affected fields, and updates tvCountdown. The remaining views, including
 * the code entry view and the toolbar include, are only held as references.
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

public class ActivitySmsVerificationBindingImpl extends ActivitySmsVerificationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Attached to tvCountdown only during a full rebind (flag 0x8). Each text change is stored
     * into vm.getCodeStr, and the change is dropped when mVm or that field is null.
     */
    private InverseBindingListener tvCountdownandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the edited text back to vm.getCodeStr
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(tvCountdown);
            // localize variables for thread safety
            // viewModel.getGetCodeStr()
            com.renvivo.base.callback.databind.StringObservableField viewModelGetCodeStr = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.renvivo.app.ui.login.LoginViewModel viewModel = mVm;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelGetCodeStr = viewModel.getGetCodeStr();

                if (viewModelGetCodeStr != null) {
                    // invoke setter
                    viewModelGetCodeStr.set(((String) (callbackArg_0)));
                }
            }
        }
    };
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 2);
        sViewsWithIds.put(R.id.tvTips, 3);
        sViewsWithIds.put(R.id.tvSentText, 4);
        sViewsWithIds.put(R.id.etCode, 5);
        sViewsWithIds.put(R.id.tvReacquire, 6);
    }
    private long mDirtyFlags = -1L;

    public ActivitySmsVerificationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 7 slots: slot 0 is the root, slot 1 is tvCountdown, and slots 2 to 6 come
        // from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ActivitySmsVerificationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable fields watched, local ids 0 for getCodeEnable and 1
        // for getCodeStr.
        super(bindingComponent, root, 2
                , (com.renvivo.app.app.weight.text.VerifyCodeView) bindings[5]
                , (bindings[2] != null) ? com.renvivo.app.databinding.IncludeToolbarBinding.bind((android.view.View) bindings[2]) : null
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[3]
        );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvCountdown.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is part of both read masks 0xd and 0xe, so a full rebind refreshes both fields
            // and attaches the text watcher.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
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
            // The vm bit 0x4 is in both read masks, so swapping the view model re-reads both
            // fields on the next pass.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Unknown local ids return false, so no rebind is requested for them.
        switch (localFieldId) {
            case 0 :
                return onChangeVmGetCodeEnable((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeVmGetCodeStr((com.renvivo.base.callback.databind.StringObservableField) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmGetCodeEnable(androidx.databinding.ObservableBoolean VmGetCodeEnable, int fieldId) {
        // Only field id 0, a change of the whole value, marks the binding dirty.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmGetCodeStr(com.renvivo.base.callback.databind.StringObservableField VmGetCodeStr, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the flags inside the lock lets changes made during the view updates
            // schedule another pass.
            mDirtyFlags = 0;
        }
        com.renvivo.base.callback.databind.StringObservableField vmGetCodeStr = null;
        androidx.databinding.ObservableBoolean vmGetCodeEnable = null;
        boolean vmGetCodeEnableGet = false;
        com.renvivo.app.ui.login.LoginViewModel vm = mVm;
        java.lang.String vmGetCodeStrGet = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd combines getCodeEnable (0x1), vm (0x4) and full rebind (0x8).
            if ((dirtyFlags & 0xdL) != 0) {

                    if (vm != null) {
                        // read vm.getCodeEnable
                        vmGetCodeEnable = vm.getGetCodeEnable();
                    }
                // Moves the slot 0 listener to the current observable, or drops it when there is
                // none.
                updateRegistration(0, vmGetCodeEnable);


                if (vmGetCodeEnable != null) {
                    // read vm.getCodeEnable.get()
                    vmGetCodeEnableGet = vmGetCodeEnable.get();
                }
            }
            // 0xe combines getCodeStr (0x2), vm and full rebind.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (vm != null) {
                        // read vm.getCodeStr
                        vmGetCodeStr = vm.getGetCodeStr();
                    }
                updateRegistration(1, vmGetCodeStr);


                if (vmGetCodeStr != null) {
                    // read vm.getCodeStr.get()
                    vmGetCodeStrGet = vmGetCodeStr.get();
                }
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // A missing vm or field leaves this false, so the countdown view is disabled.
            this.tvCountdown.setEnabled(vmGetCodeEnableGet);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCountdown, vmGetCodeStrGet);
        }
        // Attached once per full rebind. The listener reads mVm when it fires, so a vm change does
        // not re-attach it.
        if ((dirtyFlags & 0x8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tvCountdown, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tvCountdownandroidTextAttrChanged);
        }
    }
    /* flag mapping
        flag 0 (0x1L): vm.getCodeEnable
        flag 1 (0x2L): vm.getCodeStr
        flag 2 (0x4L): vm
        flag 3 (0x8L): null
    flag mapping end*/
}
