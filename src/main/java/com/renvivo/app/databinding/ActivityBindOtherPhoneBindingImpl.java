/*
 * Binds the screen for linking another phone number to a LoginViewModel. The constructor maps
 * seven views into slots 1 to 7 and queues a rebind with both flag bits set. executeBindings then
 * registers four observable fields of the view model under local ids 0 to 3 and copies their
 * values into the phone field, area text, clear icon and send button. On the first pass it also
 * installs the text watcher and click listeners. Edits in etPhone flow back into vm.phone through
 * etPhoneandroidTextAttrChanged, and the resulting change notice returns through onFieldChange.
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

public class ActivityBindOtherPhoneBindingImpl extends ActivityBindOtherPhoneBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.btnSend, 1);
        sViewsWithIds.put(R.id.etPhone, 2);
        sViewsWithIds.put(R.id.ivDel, 3);
        sViewsWithIds.put(R.id.line, 4);
        sViewsWithIds.put(R.id.tvArea, 5);
        sViewsWithIds.put(R.id.tvTips, 6);
        sViewsWithIds.put(R.id.titleBar, 7);
    }
    // two-way: etPhone -> vm.phone
    private final InverseBindingListener etPhoneandroidTextAttrChanged = () -> {
        LoginViewModel vm = mVm;
        if (vm != null) vm.getPhone().set(TextViewBindingAdapter.getTextString(etPhone));
    };
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityBindOtherPhoneBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root at 0 plus the seven mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityBindOtherPhoneBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 4 matches the four updateRegistration ids used in
        // executeBindings.
        super(bindingComponent, root, 4
            , (androidx.appcompat.widget.AppCompatButton) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.view.View) bindings[4]
            , (bindings[7] != null) ? com.renvivo.app.databinding.IncludeToolbarBinding.bind((android.view.View) bindings[7]) : null
            , (android.widget.TextView) bindings[5]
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
                // Sets bit 0 to reread the view model and bit 1 to reinstall the watcher and
                // listeners.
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
            // Returning true makes the base class schedule a rebind for this change.
            mDirtyFlags |= 0x1L;
        }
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
        // A null vm skips this block, leaving views and registrations as they were.
        if ((dirtyFlags & 0x1L) != 0 && vm != null) {
            updateRegistration(0, vm.getPhone());
            updateRegistration(1, vm.getReCode());
            updateRegistration(2, vm.getClearPhoneVisible());
            updateRegistration(3, vm.getPhoneBtnEnable());
            // Echoing the user's typed value back is harmless because the adapter skips setText
            // when the text is unchanged.
            TextViewBindingAdapter.setText(this.etPhone, vm.getPhone().get());
            TextViewBindingAdapter.setText(this.tvArea, vm.getReCode().get());
            this.ivDel.setVisibility(vm.getClearPhoneVisible().get());
            this.btnSend.setEnabled(vm.getPhoneBtnEnable().get());
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // Bit 1 comes from invalidateAll, so the watcher and listeners are attached once per
            // invalidation rather than on each field change.
            TextViewBindingAdapter.setTextWatcher(this.etPhone, null, null, null, etPhoneandroidTextAttrChanged);
            this.ivDel.setOnClickListener(v -> { if (mVm != null) mVm.clearPhone(); });
            // Both click handlers read mVm when clicked, so they need no reinstalling after setVm.
            this.btnSend.setOnClickListener(v -> { if (mVm != null) mVm.getSmsCodeForVerify(etPhone); });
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
