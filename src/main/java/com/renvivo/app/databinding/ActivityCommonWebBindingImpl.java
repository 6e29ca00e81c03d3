/*
 * Concrete binding for activity_common_web in which the root LinearLayout at slot 0 is also the
 * parent's llContainer field, so no separate root field is kept. The toolbar slot is wrapped in a
 * nested binding, and a dirty flag tracks pending rebinds that only clear it.
 */
package com.renvivo.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renvivo.app.R;

public class ActivityCommonWebBindingImpl extends ActivityCommonWebBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.titleBar, 1);
    sViewsWithIds.put(R.id.webviewLayout, 2);
    sViewsWithIds.put(R.id.adLayout, 3);
    sViewsWithIds.put(R.id.adLayoutMasker, 4);
  }

  public ActivityCommonWebBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The array size of 5 covers the root at slot 0 plus the four ids at slots 1 to 4.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private ActivityCommonWebBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The root at slot 0 becomes llContainer, and slot 1 is wrapped with
    // IncludeMenuToolbarBinding.bind when a view was found there and becomes null otherwise.
    super(bindingComponent, root, 0
        , (FrameLayout) bindings[3]
        , (View) bindings[4]
        , (LinearLayout) bindings[0]
        , (bindings[1] != null) ? IncludeMenuToolbarBinding.bind((View) bindings[1]) : null
        , (LinearLayout) bindings[2]
        );
    // Clears the root's layout tag after mapping; setRootTag then stores this binding on the root
    // so DataBindingUtil.getBinding can return it.
    this.llContainer.setTag(null);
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
        // Returns true from invalidateAll until the next executeBindings.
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
    // With no expressions to evaluate, the pass only clears the flags.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
