/*
 * Concrete binding for fragment_moment_list: it maps the inflated tree into a nine-slot array,
 * casts each slot into the parent's fields, and keeps a dirty flag that drives the rebind cycle.
 * No variables or observables are bound, so a rebind only clears the flag.
 */
package com.renvivo.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renvivo.app.R;

public class FragmentMomentListBindingImpl extends FragmentMomentListBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps each view id to its slot in the array mapBindings fills; slot 0 is the root, so the ids
    // take 1 through 8, matching the size 9 passed below.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.uploadMomentStateView, 1);
    sViewsWithIds.put(R.id.titleBar, 2);
    sViewsWithIds.put(R.id.llSearch, 3);
    sViewsWithIds.put(R.id.tvSearch, 4);
    sViewsWithIds.put(R.id.ivFilter, 5);
    sViewsWithIds.put(R.id.refreshLayout, 6);
    sViewsWithIds.put(R.id.rv, 7);
    sViewsWithIds.put(R.id.ivPublishMoment, 8);
  }
  /**
   * -1 marks every bit dirty until the constructor's invalidateAll sets it to 1; executeBindings
   * resets it to 0, and hasPendingBindings reports true while any bit is set.
   */
  private long mDirtyFlags = -1L;
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public FragmentMomentListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private FragmentMomentListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots follow sViewsWithIds, e.g. R.id.ivFilter is put at 5, so bindings[5] becomes ivFilter;
    // slot 1, the include, is wrapped by LayoutUploadMomentStateBinding.bind, or passed as null
    // when empty.
    super(bindingComponent, root, 0
      , (android.widget.ImageView) bindings[5]
      , (android.widget.ImageView) bindings[8]
      , (android.widget.LinearLayout) bindings[3]
      , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[6]
      , (androidx.recyclerview.widget.RecyclerView) bindings[7]
      , (com.hjq.bar.TitleBar) bindings[2]
      , (com.allen.library.shape.ShapeTextView) bindings[4]
      , bindings[1] != null ? LayoutUploadMomentStateBinding.bind((android.view.View) bindings[1]) : null
      );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // The root's tag is cleared after mapping; setRootTag then ties this binding to root, and
    // invalidateAll schedules the first pass.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
}
