/*
 * Concrete binding for activity_cloud_file_search that walks the inflated tree once into an
 * eleven-slot array, passes ten of those views to the parent constructor and keeps the root
 * ConstraintLayout itself. A dirty flag records whether a rebind is pending. With no layout
 * variables or observed fields, the rebind only resets that flag.
 */
package com.renvivo.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renvivo.app.R;
import com.renvivo.app.app.weight.shape.ShapeEditTextView;
import com.hjq.bar.TitleBar;
import com.hjq.shape.layout.ShapeRadioGroup;
import com.hjq.shape.view.ShapeRadioButton;

public class ActivityCloudFileSearchBindingImpl extends ActivityCloudFileSearchBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps each view id to the slot where mapBindings stores that view; slot 0 is kept for the root.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.titleBar, 1);
    sViewsWithIds.put(R.id.etSearch, 2);
    sViewsWithIds.put(R.id.ivDel, 3);
    sViewsWithIds.put(R.id.srgScope, 4);
    sViewsWithIds.put(R.id.srbScopeFolder, 5);
    sViewsWithIds.put(R.id.srbScopeAll, 6);
    sViewsWithIds.put(R.id.recyclerView, 7);
    sViewsWithIds.put(R.id.layoutSearch, 8);
    sViewsWithIds.put(R.id.ivDelHistory, 9);
    sViewsWithIds.put(R.id.recyclerSearch, 10);
  }
  // views
  @NonNull
  private final ConstraintLayout mboundView0;

  public ActivityCloudFileSearchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The array size of 11 covers root slot 0 plus the ten ids at slots 1 to 10.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private ActivityCloudFileSearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The views are passed in the parent's alphabetical parameter order, so slots are taken out of
    // sequence: etSearch is slot 2 and recyclerSearch is slot 10.
    super(bindingComponent, root, 0
        , (ShapeEditTextView) bindings[2]
        , (ImageView) bindings[3]
        , (ImageView) bindings[9]
        , (LinearLayout) bindings[8]
        , (RecyclerView) bindings[10]
        , (RecyclerView) bindings[7]
        , (ShapeRadioButton) bindings[6]
        , (ShapeRadioButton) bindings[5]
        , (ShapeRadioGroup) bindings[4]
        , (TitleBar) bindings[1]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    // Clears the root's layout tag after mapping, and setRootTag then stores this binding on the
    // root so DataBindingUtil.getBinding can return it.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Sets the dirty flag and schedules the first rebind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Only the bit 0x1 is used, and executeBindings clears it.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Reports a pending rebind from construction until executeBindings runs: the flags are 0x1
        // before it and 0 after it.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // The layout binds no expressions, so the rebind only resets the flags under the lock shared
    // with invalidateAll.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
