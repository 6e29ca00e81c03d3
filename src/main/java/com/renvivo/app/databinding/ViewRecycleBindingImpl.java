/*
 * Concrete ViewRecycleBinding that finds its two views by id on the root instead of through a slot
 * table, then tags the root and marks itself dirty. The dirty flag is guarded by
 * synchronized(this); invalidateAll sets it and executeBindings clears it.
 */
package com.renvivo.app.databinding;

import com.renvivo.app.R;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/** ViewRecycleBinding of an inflated view_recycle: its views looked up by id; the layout binds no variables. */
public class ViewRecycleBindingImpl extends ViewRecycleBinding {
  /**
   * Starts as all ones (−1), so hasPendingBindings reports true until executeBindings first runs.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public ViewRecycleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0
        , (androidx.recyclerview.widget.RecyclerView) root.findViewById(R.id.recyclerView)
        , (com.scwang.smart.refresh.layout.SmartRefreshLayout) root.findViewById(R.id.refreshLayout));
    // The root's tag is cleared before setRootTag stores this binding on it.
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Accepts any variable id without keeping the value.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Clearing under the lock makes hasPendingBindings false until the next invalidateAll.
      mDirtyFlags = 0;
    }
  }
}
