package com.renvivo.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.allen.library.shape.ShapeConstraintLayout;

/**
 * Concrete binding whose only mapped view is the root.
 */
public class FragmentTeacherMessageBindingImpl extends FragmentTeacherMessageBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // No views have ids that need mapping, so only tagged slot 0 is filled.
    sViewsWithIds = null;
  }

  // views
  @NonNull
  private final ShapeConstraintLayout mboundView0;

  public FragmentTeacherMessageBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 1 is the slot count, holding just the root at index 0.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }
  private FragmentTeacherMessageBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        );
    this.mboundView0 = (ShapeConstraintLayout) bindings[0];
    // Clearing the tag that located the root during mapping leaves getTag free for app use.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only flag bit this binding uses.
        mDirtyFlags = 0x1L;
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
        // This returns true for any id and stores nothing, because the layout declares no
        // variables.
        return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // With nothing to bind, this only marks the binding as up to date.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
