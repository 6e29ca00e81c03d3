/*
 * Drives the change-phone screen from a LoginViewModel. It shows the area code, the phone text,
 * the clear-icon visibility and the send-button state, writes edits in etPhone back to vm.phone,
 * and sends clear-icon clicks to vm.clearPhone. Changes to the model or to its four observable
 * fields set bits in mDirtyFlags, and requestRebind schedules executeBindings. That pass snapshots
 * the bits, re-reads only the affected fields and pushes them to the views. Observable slots 0 to
 * 3 are registered in executeBindings and reported back through onFieldChange, so the slot numbers
 * must match in both places.
 */
package com.renvivo.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renvivo.app.BR;
import com.renvivo.app.R;

public class ActivityMyChangePhoneBindingImpl extends ActivityMyChangePhoneBinding implements com.renvivo.app.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids listed here belong to views with no expressions, and they take slots 5 to 9. Slots 1
        // to 4 go to tvArea, etPhone, ivDel and btnSend, which the constructor reads from those
        // indexes.
        sViewsWithIds.put(R.id.titleBar, 5);
        sViewsWithIds.put(R.id.tvTitleChange, 6);
        sViewsWithIds.put(R.id.tvPhone, 7);
        sViewsWithIds.put(R.id.tvChangeTips, 8);
        sViewsWithIds.put(R.id.line, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback11;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener etPhoneandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.phone.get()
            //         is vm.phone.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPhone);
            // localize variables for thread safety
            // vm.phone != null
            boolean vmPhoneJavaLangObjectNull = false;
            // vm.phone
            com.renvivo.base.callback.databind.StringObservableField vmPhone = null;
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm
            com.renvivo.app.ui.login.LoginViewModel vm = mVm;



            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vmPhone = vm.getPhone();

                vmPhoneJavaLangObjectNull = (vmPhone) != (null);
                if (vmPhoneJavaLangObjectNull) {




                    vmPhone.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * Bits: 0x1 reCode, 0x2 clearPhoneVisible, 0x4 phone, 0x8 phoneBtnEnable, 0x10 vm replaced,
     * 0x20 full invalidate. The constructor's call to invalidateAll replaces the -1 start value.
     */
    private long mDirtyFlags = -1L;

    public ActivityMyChangePhoneBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityMyChangePhoneBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observable slots, matching registrations 0 to 3 in executeBindings.
        super(bindingComponent, root, 4
            , (androidx.appcompat.widget.AppCompatButton) bindings[4]
            , (android.widget.EditText) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.view.View) bindings[9]
            , (bindings[5] != null) ? com.renvivo.app.databinding.IncludeToolbarBinding.bind((View) bindings[5]) : null
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            );
        this.btnSend.setTag(null);
        this.etPhone.setTag(null);
        this.ivDel.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvArea.setTag(null);
        setRootTag(root);
        // listeners
        mCallback11 = new com.renvivo.app.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the 0x20 bit is set, yet every mask in executeBindings includes it. A full
                // pass therefore re-reads all fields and also attaches the text watcher and the
                // click listener.
                mDirtyFlags = 0x20L;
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
        // Only id 2, the vm variable, is accepted. Any other id returns false, so the caller knows
        // it was not handled.
        boolean variableSet = true;
        // 2: vm
        if (2 == variableId) {
            setVm((com.renvivo.app.ui.login.LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.renvivo.app.ui.login.LoginViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x10 is in all four field masks, so a new model makes every field get re-read and
            // re-registered. Without 0x20, though, the listeners are not attached again.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration. Each handler marks its field's bit
        // only for BR._all, the id a plain observable field change reports.
        switch (localFieldId) {
            case 0 :
                return onChangeVmReCode((com.renvivo.base.callback.databind.StringObservableField) object, fieldId);
            case 1 :
                return onChangeVmClearPhoneVisible((androidx.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeVmPhone((com.renvivo.base.callback.databind.StringObservableField) object, fieldId);
            case 3 :
                return onChangeVmPhoneBtnEnable((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmReCode(com.renvivo.base.callback.databind.StringObservableField VmReCode, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmClearPhoneVisible(androidx.databinding.ObservableInt VmClearPhoneVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPhone(com.renvivo.base.callback.databind.StringObservableField VmPhone, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPhoneBtnEnable(androidx.databinding.ObservableBoolean VmPhoneBtnEnable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and cleared under the lock. Changes that arrive while the views
        // update then set fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults reach the views when vm or a field is null: null text, visibility 0
        // (View.VISIBLE) and a disabled button.
        java.lang.String vmReCodeGet = null;
        int vmClearPhoneVisibleGet = 0;
        java.lang.String vmPhoneGet = null;
        boolean vmPhoneBtnEnableGet = false;
        com.renvivo.base.callback.databind.StringObservableField vmReCode = null;
        com.renvivo.app.ui.login.LoginViewModel vm = mVm;
        androidx.databinding.ObservableInt vmClearPhoneVisible = null;
        com.renvivo.base.callback.databind.StringObservableField vmPhone = null;
        androidx.databinding.ObservableBoolean vmPhoneBtnEnable = null;

        // 0x31 covers reCode, vm or a full invalidate. For example, a phone edit sets only 0x4: it
        // matches 0x34 and refreshes etPhone, but 0x4 & 0x31, 0x4 & 0x32 and 0x4 & 0x38 are all 0,
        // so the other fields are skipped.
        if ((dirtyFlags & 0x31L) != 0) {



                if (vm != null) {
                    // read vm.reCode
                    vmReCode = vm.getReCode();
                }
            // Called even when vmReCode is null, so the slot drops its listener on the previous
            // field when the model goes away.
            updateRegistration(0, vmReCode);


            if (vmReCode != null) {
                // read vm.reCode.get()
                vmReCodeGet = vmReCode.get();
            }
        }
        if ((dirtyFlags & 0x32L) != 0) {



                if (vm != null) {
                    // read vm.clearPhoneVisible
                    vmClearPhoneVisible = vm.getClearPhoneVisible();
                }
            updateRegistration(1, vmClearPhoneVisible);


            if (vmClearPhoneVisible != null) {
                // read vm.clearPhoneVisible.get()
                vmClearPhoneVisibleGet = vmClearPhoneVisible.get();
            }
        }
        if ((dirtyFlags & 0x34L) != 0) {



                if (vm != null) {
                    // read vm.phone
                    vmPhone = vm.getPhone();
                }
            updateRegistration(2, vmPhone);


            if (vmPhone != null) {
                // read vm.phone.get()
                vmPhoneGet = vmPhone.get();
            }
        }
        if ((dirtyFlags & 0x38L) != 0) {



                if (vm != null) {
                    // read vm.phoneBtnEnable
                    vmPhoneBtnEnable = vm.getPhoneBtnEnable();
                }
            updateRegistration(3, vmPhoneBtnEnable);


            if (vmPhoneBtnEnable != null) {
                // read vm.phoneBtnEnable.get()
                vmPhoneBtnEnableGet = vmPhoneBtnEnable.get();
            }
        }
        if ((dirtyFlags & 0x38L) != 0) {

            this.btnSend.setEnabled(vmPhoneBtnEnableGet);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPhone, vmPhoneGet);
        }
        if ((dirtyFlags & 0x20L) != 0) {

            // Attached once per full invalidate. The null callbacks mean only the inverse listener
            // reacts to edits.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPhone, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etPhoneandroidTextAttrChanged);
            this.ivDel.setOnClickListener(mCallback11);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // The int from clearPhoneVisible is passed straight to setVisibility, so it must hold
            // a View visibility constant.
            this.ivDel.setVisibility(vmClearPhoneVisibleGet);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvArea, vmReCodeGet);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // vm != null
        boolean vmJavaLangObjectNull = false;
        // vm
        com.renvivo.app.ui.login.LoginViewModel vm = mVm;



        // sourceId is not checked, since mCallback11 is the only click source. With no model set,
        // the click is dropped.
        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {




            vm.clearPhone();
        }
    }
}
