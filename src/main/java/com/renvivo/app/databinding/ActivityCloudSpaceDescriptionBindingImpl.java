/*
 * Concrete binding for activity_cloud_space_description that maps a seven-slot array from the
 * inflated tree and passes the title bar, wrapped in its own nested binding, along with five text
 * views to the parent constructor. The root ConstraintLayout stays in a private field. A dirty
 * flag records whether a rebind is pending, and with no variables the rebind only clears it.
 */
package com.renvivo.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.allen.library.shape.ShapeTextView;
import com.renvivo.app.R;

public class ActivityCloudSpaceDescriptionBindingImpl extends ActivityCloudSpaceDescriptionBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps each view id to its slot in the mapBindings array; slot 0 is the root.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.titleBar, 1);
    sViewsWithIds.put(R.id.tvContent, 2);
    sViewsWithIds.put(R.id.tvSchoolSpaceLabel, 3);
    sViewsWithIds.put(R.id.tvSchoolSpace, 4);
    sViewsWithIds.put(R.id.tvMySpaceLabel, 5);
    sViewsWithIds.put(R.id.tvMySpace, 6);
  }
  // views
  @NonNull
  private final ConstraintLayout mboundView0;

  public ActivityCloudSpaceDescriptionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The array size of 7 covers the root at slot 0 plus the six ids at slots 1 to 6.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private ActivityCloudSpaceDescriptionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 1 is wrapped with IncludeToolbarBinding.bind when a view was found there and becomes
    // null otherwise; the remaining views are taken from slots 2, 6, 5, 4 and 3 in that order to
    // match the parent's parameters.
    super(bindingComponent, root, 0
        , (bindings[1] != null) ? IncludeToolbarBinding.bind((View) bindings[1]) : null
        , (TextView) bindings[2]
        , (ShapeTextView) bindings[6]
        , (TextView) bindings[5]
        , (ShapeTextView) bindings[4]
        , (TextView) bindings[3]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    // Clears the root's layout tag after mapping, and setRootTag then stores this binding on the
    // root so DataBindingUtil.getBinding can return it.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Uses only the bit 0x1; executeBindings resets it to 0.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Returns true between construction or invalidateAll and the next executeBindings.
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
    // No view reads bound data here, so the pass only clears the flags.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
