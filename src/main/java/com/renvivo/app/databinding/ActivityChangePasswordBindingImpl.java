/*
 * Binds the change password layout to a LoginViewModel. The constructor maps seven ids into slots
 * 1 to 7 and queues a rebind with both bits set. executeBindings registers six of the view model's
 * observable fields under local ids 0 to 5. It copies them into the code and password fields, the
 * password input type, the get-code text and its enabled state, and the button's enabled state. On
 * invalidation it also attaches text watchers that write both EditTexts back into the view model.
 * A field change only marks bit 0, so every observed value is reread together.
 */
package com.renvivo.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.renvivo.app.BR;
import com.renvivo.app.R;
import com.renvivo.app.ui.login.LoginViewModel;

public class ActivityChangePasswordBindingImpl extends ActivityChangePasswordBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tvCodeTips, 1);
        sViewsWithIds.put(R.id.etPass, 2);
        sViewsWithIds.put(R.id.etCode, 3);
        sViewsWithIds.put(R.id.ivLook, 4);
        sViewsWithIds.put(R.id.btnLogin, 5);
        sViewsWithIds.put(R.id.tvGetVerificationCode, 6);
        sViewsWithIds.put(R.id.titleBar, 7);
    }
    // two-way: etCode -> vm.code, etPass -> vm.pass
    private final InverseBindingListener etCodeandroidTextAttrChanged = () -> {
        LoginViewModel vm = mVm;
        if (vm != null) vm.getCode().set(TextViewBindingAdapter.getTextString(etCode));
    };
    private final InverseBindingListener etPassandroidTextAttrChanged = () -> {
        LoginViewModel vm = mVm;
        if (vm != null) vm.getPass().set(TextViewBindingAdapter.getTextString(etPass));
    };
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityChangePasswordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Array of 8: the root in slot 0 and the seven mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityChangePasswordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six local fields, one per updateRegistration id in executeBindings.
        super(bindingComponent, root, 6
            , (android.widget.Button) bindings[5]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (bindings[7] != null) ? com.renvivo.app.databinding.IncludeToolbarBinding.bind((android.view.View) bindings[7]) : null
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }


    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 rereads the view model; bit 1 attaches the text watchers.
                mDirtyFlags = 0x3L;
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
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable LoginViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // any of the fields: read them all again
        synchronized(this) {
            // Whichever of the six fields changed, bit 0 makes executeBindings refresh all of
            // them.
            mDirtyFlags |= 0x1L;
        }
        // Returning true asks the base class to schedule a rebind.
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LoginViewModel vm = mVm;
        // Skipped entirely while vm is null, so views keep their last values.
        if ((dirtyFlags & 0x1L) != 0 && vm != null) {
            updateRegistration(0, vm.getCode());
            updateRegistration(1, vm.getPass());
            updateRegistration(2, vm.getPassInputType());
            updateRegistration(3, vm.getGetCodeStr());
            updateRegistration(4, vm.getGetCodeEnable());
            updateRegistration(5, vm.getPassBtnEnable());
            // tvCodeTips and ivLook are not written here; only the six registered fields reach the
            // views.
            TextViewBindingAdapter.setText(this.etCode, vm.getCode().get());
            TextViewBindingAdapter.setText(this.etPass, vm.getPass().get());
            // Compared first so that rebinds triggered by other fields, such as typing in etCode,
            // do not call setInputType again with the same value.
            if (this.etPass.getInputType() != vm.getPassInputType().get()) this.etPass.setInputType(vm.getPassInputType().get());
            TextViewBindingAdapter.setText(this.tvGetVerificationCode, vm.getGetCodeStr().get());
            this.tvGetVerificationCode.setEnabled(vm.getGetCodeEnable().get());
            this.btnLogin.setEnabled(vm.getPassBtnEnable().get());
        }
        // Within this class bit 1 is set by invalidateAll, so the watchers are attached at
        // construction and on each later invalidateAll, not on field changes.
        if ((dirtyFlags & 0x2L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.etCode, null, null, null, etCodeandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.etPass, null, null, null, etPassandroidTextAttrChanged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm and its fields
        flag 1 (0x2L): null (listeners)
    flag mapping end*/
    //end
}
