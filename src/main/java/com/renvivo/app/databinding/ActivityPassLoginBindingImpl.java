/*
 * Connects the password-login layout to a LoginViewModel in both directions. Seven observable
 * fields of the model drive the views: the login button's enabled state, the phone and password
 * text, the password input type, the visibility of the two delete icons, and the area text. Edits
 * in the two EditTexts are written back into the model's phone and pass fields. Changes are
 * recorded as bits in mDirtyFlags by setVm, invalidateAll and onFieldChange; executeBindings later
 * reads and clears those bits and updates only the views whose bits are set. Four click listeners
 * all route through _internalCallbackOnClick, which calls into the model by source id.
 */
package com.renvivo.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.renvivo.app.R;
import com.renvivo.app.generated.callback.OnClickListener;

/**
 * Implements OnClickListener.Listener so each of the four OnClickListener instances built in the
 * constructor can call back into _internalCallbackOnClick with its own source id.
 */
public class ActivityPassLoginBindingImpl extends ActivityPassLoginBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Only slots 8 to 12 are located by view id here; slots 0 to 7 hold the root and the views
        // that carry bindings or click handlers.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 8);
        sViewsWithIds.put(R.id.tvTips, 9);
        sViewsWithIds.put(R.id.line, 10);
        sViewsWithIds.put(R.id.ivLoginWechat, 11);
        sViewsWithIds.put(R.id.ivLoginPhone, 12);
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView7;
    // listeners
    private final View.OnClickListener mCallback6;
    // Inverse Binding Event Handlers
    private InverseBindingListener etPassandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.pass
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPass);
            // localize variables for thread safety
            com.renvivo.app.ui.login.LoginViewModel vm = mVm;
            boolean vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {
                com.renvivo.base.callback.databind.StringObservableField vmPass = vm.getPass();
                if ((vmPass) != (null)) {
                    vmPass.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same write-back, from etPhone into vm.phone; because of the null checks, an edit made before
     * setVm is never stored.
     */
    private InverseBindingListener etPhoneandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.phone
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPhone);
            // localize variables for thread safety
            com.renvivo.app.ui.login.LoginViewModel vm = mVm;
            boolean vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {
                com.renvivo.base.callback.databind.StringObservableField vmPhone = vm.getPhone();
                if ((vmPhone) != (null)) {
                    vmPhone.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private final View.OnClickListener mCallback4;
    private final View.OnClickListener mCallback7;
    private final View.OnClickListener mCallback5;
    /**
     * Bit layout: 0x1 to 0x40 are the seven observable fields at local field ids 0 to 6, 0x80 is
     * the vm variable, and 0x100 is a full rebind requested by invalidateAll. Starting at -1 makes
     * every bit set until the constructor's invalidateAll replaces it.
     */
    private long mDirtyFlags = -1L;

    public ActivityPassLoginBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots, numbered 0 to 12, so the highest slot in sViewsWithIds fits.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private ActivityPassLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the number of observable fields this binding can watch, matching local field ids 0
        // to 6 in updateRegistration and onFieldChange. Slots are passed in the superclass
        // parameter order, so slot 6 becomes btnLogin and slot 8, when present, is wrapped by
        // IncludeToolbarBinding.bind.
        super(bindingComponent, root, 7
                , (androidx.appcompat.widget.AppCompatButton) bindings[6]
                , (android.widget.EditText) bindings[4]
                , (android.widget.EditText) bindings[2]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.ImageView) bindings[12]
                , (android.widget.ImageView) bindings[11]
                , (android.view.View) bindings[10]
                , (bindings[8] != null) ? com.renvivo.app.databinding.IncludeToolbarBinding.bind((android.view.View) bindings[8]) : null
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[9]
        );
        // Clears the tags of the views held in fields, after mapBindings has placed them in the
        // array.
        this.btnLogin.setTag(null);
        this.etPass.setTag(null);
        this.etPhone.setTag(null);
        this.ivDelPass.setTag(null);
        this.ivDelPhone.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.tvArea.setTag(null);
        setRootTag(root);
        // listeners
        mCallback6 = new OnClickListener(this, 3);
        mCallback4 = new OnClickListener(this, 1);
        mCallback7 = new OnClickListener(this, 4);
        mCallback5 = new OnClickListener(this, 2);
        // Schedules the first binding pass, which installs the listeners and reads every field.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only 0x100 is set, yet every mask tested in executeBindings includes 0x100. A full
            // invalidation therefore refreshes all views, and it also re-installs the listeners,
            // which only the 0x100 check does.
            mDirtyFlags = 0x100L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 2 is the vm; any other id leaves this binding unchanged and returns false,
        // so the caller knows the variable was not accepted.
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
            // 0x80 is part of every field mask in executeBindings (for example, 0x181 = 0x100 |
            // 0x80 | 0x1). A new model therefore makes all seven fields be read and re-registered,
            // while the listeners stay as they are.
            mDirtyFlags |= 0x80L;
        }
        // Notifies observers of this binding under the same id 2 before asking for a rebind.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings, so these cases
        // must match those calls: 0 passLoginBtnEnable, 1 reCode, 2 clearPhoneVisible, 3 phone, 4
        // passInputType, 5 pass, 6 clearPassVisible.
        switch (localFieldId) {
            case 0:
                return onChangeVmPassLoginBtnEnable((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1:
                return onChangeVmReCode((com.renvivo.base.callback.databind.StringObservableField) object, fieldId);
            case 2:
                return onChangeVmClearPhoneVisible((androidx.databinding.ObservableInt) object, fieldId);
            case 3:
                return onChangeVmPhone((com.renvivo.base.callback.databind.StringObservableField) object, fieldId);
            case 4:
                return onChangeVmPassInputType((androidx.databinding.ObservableInt) object, fieldId);
            case 5:
                return onChangeVmPass((com.renvivo.base.callback.databind.StringObservableField) object, fieldId);
            case 6:
                return onChangeVmClearPassVisible((androidx.databinding.ObservableInt) object, fieldId);
        }
        // Ids outside 0 to 6 report no change.
        return false;
    }

    private boolean onChangeVmPassLoginBtnEnable(androidx.databinding.ObservableBoolean VmPassLoginBtnEnable, int fieldId) {
        // Only fieldId 0 marks the field dirty; a change reported with any other id returns false
        // and sets no bit. The six handlers below follow the same rule, each with its own bit.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmReCode(com.renvivo.base.callback.databind.StringObservableField VmReCode, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmClearPhoneVisible(androidx.databinding.ObservableInt VmClearPhoneVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmPhone(com.renvivo.base.callback.databind.StringObservableField VmPhone, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmPassInputType(androidx.databinding.ObservableInt VmPassInputType, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmPass(com.renvivo.base.callback.databind.StringObservableField VmPass, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmClearPassVisible(androidx.databinding.ObservableInt VmClearPassVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are copied and cleared under the lock, so a field that changes while views are
            // being updated sets a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean vmPassLoginBtnEnableGet = false;
        androidx.databinding.ObservableBoolean vmPassLoginBtnEnable = null;
        java.lang.String vmPassGet = null;
        com.renvivo.base.callback.databind.StringObservableField vmReCode = null;
        int vmClearPhoneVisibleGet = 0;
        androidx.databinding.ObservableInt vmClearPhoneVisible = null;
        java.lang.String vmReCodeGet = null;
        int vmPassInputTypeGet = 0;
        int vmClearPassVisibleGet = 0;
        com.renvivo.base.callback.databind.StringObservableField vmPass = null;
        // localize variables for thread safety
        // vm
        com.renvivo.app.ui.login.LoginViewModel vm = mVm;
        com.renvivo.base.callback.databind.StringObservableField vmPhone = null;
        androidx.databinding.ObservableInt vmPassInputType = null;
        java.lang.String vmPhoneGet = null;
        androidx.databinding.ObservableInt vmClearPassVisible = null;


        // 0x1ff covers all nine bits, and each inner block runs only if its own field bit, the vm
        // bit or the full-rebind bit is set. For example, typing in etPhone sets 0x8 through
        // onChangeVmPhone, so only the 0x188 block reads vm.phone and only etPhone's text is set
        // again.
        if ((dirtyFlags & 0x1ffL) != 0) {


            if ((dirtyFlags & 0x181L) != 0) {

                if (vm != null) {
                    // read vm.passLoginBtnEnable
                    vmPassLoginBtnEnable = vm.getPassLoginBtnEnable();
                }
                // Called even when vm or the field is null, so that slot 0 follows the current
                // model and any listener on a previous model's observable is replaced or removed.
                updateRegistration(0, vmPassLoginBtnEnable);


                // With no model the value stays false, which disables btnLogin.
                if (vmPassLoginBtnEnable != null) {
                    // read vm.passLoginBtnEnable.get()
                    vmPassLoginBtnEnableGet = vmPassLoginBtnEnable.get();
                }
            }


            if ((dirtyFlags & 0x182L) != 0) {

                if (vm != null) {
                    // read vm.reCode
                    vmReCode = vm.getReCode();
                }
                updateRegistration(1, vmReCode);


                if (vmReCode != null) {
                    // read vm.reCode.get()
                    vmReCodeGet = vmReCode.get();
                }
            }


            if ((dirtyFlags & 0x184L) != 0) {

                if (vm != null) {
                    // read vm.clearPhoneVisible
                    vmClearPhoneVisible = vm.getClearPhoneVisible();
                }
                updateRegistration(2, vmClearPhoneVisible);


                // With no model the visibility stays 0, which is View.VISIBLE, so the phone delete
                // icon shows.
                if (vmClearPhoneVisible != null) {
                    // read vm.clearPhoneVisible.get()
                    vmClearPhoneVisibleGet = vmClearPhoneVisible.get();
                }
            }


            if ((dirtyFlags & 0x188L) != 0) {

                if (vm != null) {
                    // read vm.phone
                    vmPhone = vm.getPhone();
                }
                updateRegistration(3, vmPhone);


                if (vmPhone != null) {
                    // read vm.phone.get()
                    vmPhoneGet = vmPhone.get();
                }
            }


            if ((dirtyFlags & 0x190L) != 0) {

                if (vm != null) {
                    // read vm.passInputType
                    vmPassInputType = vm.getPassInputType();
                }
                updateRegistration(4, vmPassInputType);


                if (vmPassInputType != null) {
                    // read vm.passInputType.get()
                    vmPassInputTypeGet = vmPassInputType.get();
                }
            }


            if ((dirtyFlags & 0x1a0L) != 0) {

                if (vm != null) {
                    // read vm.pass
                    vmPass = vm.getPass();
                }
                updateRegistration(5, vmPass);


                if (vmPass != null) {
                    // read vm.pass.get()
                    vmPassGet = vmPass.get();
                }
            }


            if ((dirtyFlags & 0x1c0L) != 0) {

                if (vm != null) {
                    // read vm.clearPassVisible
                    vmClearPassVisible = vm.getClearPassVisible();
                }
                updateRegistration(6, vmClearPassVisible);


                if (vmClearPassVisible != null) {
                    // read vm.clearPassVisible.get()
                    vmClearPassVisibleGet = vmClearPassVisible.get();
                }
            }
        }
        if ((dirtyFlags & 0x181L) != 0) {

            this.btnLogin.setEnabled(vmPassLoginBtnEnableGet);
        }
        // Listeners are installed only on a full rebind, since only invalidateAll sets 0x100;
        // setting a new vm does not touch them, because they read mVm at click or edit time.
        if ((dirtyFlags & 0x100L) != 0) {

            this.btnLogin.setOnClickListener(mCallback6);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPass, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged) null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) null, etPassandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPhone, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged) null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) null, etPhoneandroidTextAttrChanged);
            this.ivDelPass.setOnClickListener(mCallback5);
            this.ivDelPhone.setOnClickListener(mCallback4);
            this.mboundView7.setOnClickListener(mCallback7);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPass, vmPassGet);
        }
        // When the SDK check fails, the value from vm.passInputType is not applied and etPass
        // keeps its existing input type.
        if ((dirtyFlags & 0x190L) != 0) {

            if (getBuildSdkInt() >= 3) {
                this.etPass.setInputType(vmPassInputTypeGet);
            }
        }
        if ((dirtyFlags & 0x188L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPhone, vmPhoneGet);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {

            this.ivDelPass.setVisibility(vmClearPassVisibleGet);
        }
        if ((dirtyFlags & 0x184L) != 0) {

            this.ivDelPhone.setVisibility(vmClearPhoneVisibleGet);
        }
        if ((dirtyFlags & 0x182L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvArea, vmReCodeGet);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // vm
        com.renvivo.app.ui.login.LoginViewModel vm = mVm;
        // vm != null
        boolean vmJavaLangObjectNull = false;


        // Dispatches on the source id given to each OnClickListener in the constructor. Each case
        // does nothing when no model is set, and an unknown id matches no case and has no effect.
        switch (sourceId) {
            case 1: {


                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    vm.clearPhone();
                }
                break;
            }
            case 2: {


                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    vm.clearPass();
                }
                break;
            }
            case 3: {


                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    vm.passLogin((true), etPass);
                }
                break;
            }
            case 4: {


                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    vm.navigationForgotPassword();
                }
                break;
            }
        }
    }
}
