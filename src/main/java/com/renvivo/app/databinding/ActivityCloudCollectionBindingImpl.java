/*
 * Concrete binding for activity_cloud_collection that maps the inflated tree into an array, hands
 * the nine id-bearing views to the parent constructor and tracks a dirty flag. The layout declares
 * no variables or observed fields, so a rebind only clears the flag and changes no view.
 */
package com.renvivo.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.allen.library.shape.ShapeTextView;
import com.renvivo.app.R;
import com.renvivo.app.app.weight.shape.ShapeRecyclerView;
import com.hjq.bar.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ActivityCloudCollectionBindingImpl extends ActivityCloudCollectionBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps each view id to its slot in the array built by mapBindings; slot 0 is kept for the root
   * ConstraintLayout.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.titleBar, 1);
    sViewsWithIds.put(R.id.tvSearch, 2);
    sViewsWithIds.put(R.id.ivDescription, 3);
    sViewsWithIds.put(R.id.ivTransportList, 4);
    sViewsWithIds.put(R.id.tvCount, 5);
    sViewsWithIds.put(R.id.stvExpire, 6);
    sViewsWithIds.put(R.id.tvRootPath, 7);
    sViewsWithIds.put(R.id.refreshLayout, 8);
    sViewsWithIds.put(R.id.recyclerView, 9);
  }
  // views
  @NonNull
  private final ConstraintLayout mboundView0;

  public ActivityCloudCollectionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The array size of 10 covers the root at slot 0 plus the nine ids at slots 1 to 9.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private ActivityCloudCollectionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the parent's parameter order, not slot order, so for example ivDescription
    // comes from slot 3 and recyclerView from slot 9.
    super(bindingComponent, root, 0
        , (ImageView) bindings[3]
        , (ImageView) bindings[4]
        , (ShapeRecyclerView) bindings[9]
        , (SmartRefreshLayout) bindings[8]
        , (ShapeTextView) bindings[6]
        , (TitleBar) bindings[1]
        , (ShapeTextView) bindings[5]
        , (TextView) bindings[7]
        , (com.hjq.shape.view.ShapeTextView) bindings[2]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    // Clears the layout tag on the root once mapping is done; setRootTag then stores this binding
    // on the root so DataBindingUtil.getBinding can return it.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and schedules the first rebind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Uses only the single bit 0x1; executeBindings resets it to 0.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Returns true from construction until the scheduled rebind runs: the flags are 0x1 after
        // invalidateAll and 0 after executeBindings.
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
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
