/*
 * Concrete binding for the visibility layout. It collects sixteen id'd views plus the root into a
 * 17-slot array, then passes them to the parent constructor in that constructor's parameter order.
 * It keeps one dirty flag. It declares no variables and observes no fields, so executeBindings
 * only clears the flag.
 */
package com.renvivo.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renvivo.app.R;

public class ActivityMomentSetVisibleBindingImpl extends ActivityMomentSetVisibleBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    /**
     * Slots follow layout order: the toolbar in 1, then five views per group for class (2 to 6),
     * student (7 to 11) and teacher (12 to 16).
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 1);
        sViewsWithIds.put(R.id.clClassVisible, 2);
        sViewsWithIds.put(R.id.ivClassChecked, 3);
        sViewsWithIds.put(R.id.tvClassVisible, 4);
        sViewsWithIds.put(R.id.llSelClass, 5);
        sViewsWithIds.put(R.id.tvCheckedClasses, 6);
        sViewsWithIds.put(R.id.clStudentVisible, 7);
        sViewsWithIds.put(R.id.ivStudentChecked, 8);
        sViewsWithIds.put(R.id.tvStudentVisible, 9);
        sViewsWithIds.put(R.id.llSelStudent, 10);
        sViewsWithIds.put(R.id.tvCheckedStudent, 11);
        sViewsWithIds.put(R.id.clTeacherVisible, 12);
        sViewsWithIds.put(R.id.ivTeacherChecked, 13);
        sViewsWithIds.put(R.id.tvTeacherVisible, 14);
        sViewsWithIds.put(R.id.llSelTeacher, 15);
        sViewsWithIds.put(R.id.tvCheckedTeacher, 16);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityMomentSetVisibleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 slots are the root in slot 0 plus the 16 mapped ids. A missing id leaves its slot
        // null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivityMomentSetVisibleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered here to fit the parent's alphabetical parameters. For example,
        // tvClassVisible comes from slot 4 but is the fourteenth view argument. Slot 1 is wrapped
        // as the toolbar binding, or passed as null.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[15]
            , (bindings[1] != null) ? com.renvivo.app.databinding.IncludeToolbarBinding.bind((android.view.View) bindings[1]) : null
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[14]
            );
        // The root here is a ConstraintLayout. If the layout's root element changes type, this
        // cast throws.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root so it can be found from that view later.
        setRootTag(root);
        // Overwrites the all-ones initial flags, which were set right after super returned, and
        // schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single flag bit 0x1, which stays set until executeBindings runs.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, so this is true from invalidateAll until the next
            // pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any id and reports success without storing the value, since this binding has no
        // variable fields to receive it.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so field changes never cause a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears the flag under the lock that hasPendingBindings also takes.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
