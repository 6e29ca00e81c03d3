/*
 * Connects the forgot-password screen to a LoginViewModel in both directions. Five observable
 * values on the model are registered as local fields: phone, code, the get-code label, get-code
 * enabled and next-button enabled. When any of them changes, the model is marked dirty, and
 * executeBindings reads all five back into the views. Text typed into the two inputs flows back
 * into the model through inverse listeners. Work is batched in a dirty-flag long guarded by
 * synchronized(this): setters and field callbacks set bits and request a rebind, and
 * executeBindings takes and clears the bits in one step.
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

public class ActivityForgotPasswordBindingImpl extends ActivityForgotPasswordBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the included toolbar needs an id lookup, and it is stored at index 5. The
        // constructor reads the other slots, indexes 0 to 4, which mapBindings fills without this
        // table.
        sViewsWithIds.put(R.id.titleBar, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // get code: text vm.getCodeStr, enabled vm.getCodeEnable, click vm.getSmsCodeForVerify(etPhone)
    @NonNull
    private final android.widget.TextView mboundView3;
    // next: enabled vm.forgotPassBtnEnable, click vm.forgotPass()
    @NonNull
    private final android.widget.TextView mboundView4;
    // two-way: etPhone -> vm.phone, etCode -> vm.code
    private final InverseBindingListener etPhoneandroidTextAttrChanged = () -> {
        // Reading mVm once into a local keeps the null check and the write on the same model. With
        // no model set, the typed text is not stored anywhere.
        LoginViewModel vm = mVm;
        if (vm != null) vm.getPhone().set(TextViewBindingAdapter.getTextString(etPhone));
    };
    private final InverseBindingListener etCodeandroidTextAttrChanged = () -> {
        LoginViewModel vm = mVm;
        if (vm != null) vm.getCode().set(TextViewBindingAdapter.getTextString(etCode));
    };

    public ActivityForgotPasswordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has six slots: the root layout, two inputs, two clickable texts and the
        // toolbar include.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityForgotPasswordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 matches the five updateRegistration slots (0 to 4) used in executeBindings.
        super(bindingComponent, root, 5
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[1]
            , (bindings[5] != null) ? com.renvivo.app.databinding.IncludeToolbarBinding.bind((android.view.View) bindings[5]) : null
            );
        // This clears the tags the layout used to mark bound views, so those views' tags are free
        // for later use.
        this.etCode.setTag(null);
        this.etPhone.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // invalidateAll sets both flags, so the first pass fills in the values and also installs
        // the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x3 is bit 0 (model values) plus bit 1 (listeners), so a full invalidation
                // redoes both. The field starts with all bits set until this call narrows it.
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
        // vm is the only variable this binding knows; any other id returns false and is ignored.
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
            // This sets bit 0 but not bit 1: values are refreshed, while the installed listeners
            // are kept. That works because the listeners read mVm when they fire.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    /**
     * localFieldId is ignored, so a change in any of the five fields sets bit 0 and the next pass
     * reads all five again. Returning true tells the base class to schedule that pass.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // any of the five fields: read them all again
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and zeroed under the lock. A change that arrives during the
            // pass sets fresh bits and leads to another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LoginViewModel vm = mVm;
        if ((dirtyFlags & 0x1L) != 0 && vm != null) {
            // updateRegistration replaces the object observed in each slot. After setVm, changes
            // on the old model's fields no longer reach this binding.
            updateRegistration(0, vm.getPhone());
            updateRegistration(1, vm.getCode());
            updateRegistration(2, vm.getGetCodeStr());
            updateRegistration(3, vm.getGetCodeEnable());
            updateRegistration(4, vm.getForgotPassBtnEnable());
            // Example: typing "138" into etPhone sets vm.phone through the inverse listener, which
            // fires onFieldChange and sets bit 0. The next pass writes "138" back, and
            // TextViewBindingAdapter.setText skips text that is unchanged, so the cursor stays
            // put.
            TextViewBindingAdapter.setText(this.etPhone, vm.getPhone().get());
            TextViewBindingAdapter.setText(this.etCode, vm.getCode().get());
            TextViewBindingAdapter.setText(this.mboundView3, vm.getGetCodeStr().get());
            this.mboundView3.setEnabled(vm.getGetCodeEnable().get());
            this.mboundView4.setEnabled(vm.getForgotPassBtnEnable().get());
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // Bit 1 is set only by invalidateAll, so the watchers and click listeners are
            // installed on the first pass and after a full invalidation, not on every model
            // change.
            TextViewBindingAdapter.setTextWatcher(this.etPhone, null, null, null, etPhoneandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.etCode, null, null, null, etCodeandroidTextAttrChanged);
            // The click lambdas read mVm at click time, not at install time, so they follow setVm
            // without being reinstalled. The get-code handler receives the phone input view
            // itself.
            this.mboundView3.setOnClickListener(v -> { if (mVm != null) mVm.getSmsCodeForVerify(etPhone); });
            this.mboundView4.setOnClickListener(v -> { if (mVm != null) mVm.forgotPass(); });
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
