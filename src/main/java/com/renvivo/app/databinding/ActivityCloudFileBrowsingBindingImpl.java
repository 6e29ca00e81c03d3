/*
 * Builds the binding for the cloud file browsing layout by finding eleven views by id on the root,
 * among them a refresh layout, two lists and a title bar, and passing them to the superclass in
 * its parameter order. The layout binds no variables, so the only state is mDirtyFlags.
 * invalidateAll sets bit 0 and schedules a pass, hasPendingBindings reports that bit, and
 * executeBindings just clears it.
 */
package com.renvivo.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.allen.library.shape.ShapeTextView;
import com.hjq.bar.TitleBar;
import com.renvivo.app.R;
import com.renvivo.app.app.weight.shape.ShapeRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/** ActivityCloudFileBrowsingBinding of an inflated layout: its views looked up by id; the layout binds no variables. */
public class ActivityCloudFileBrowsingBindingImpl extends ActivityCloudFileBrowsingBinding {
  /**
   * Starts with every bit set; the constructor's invalidateAll narrows it to bit 0.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public ActivityCloudFileBrowsingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The order of these lookups must match the superclass constructor's parameters. tvSearch is
    // cast to a ShapeTextView from a different package than stvExpire and tvCount, so the two are
    // distinct classes. An id missing from the root yields null for its field.
    super(bindingComponent, root, 0
        , (ImageView) root.findViewById(R.id.ivAdd)
        , (ImageView) root.findViewById(R.id.ivDescription)
        , (ImageView) root.findViewById(R.id.ivTransportList)
        , (ShapeRecyclerView) root.findViewById(R.id.recyclerView)
        , (SmartRefreshLayout) root.findViewById(R.id.refreshLayout)
        , (RecyclerView) root.findViewById(R.id.rvPath)
        , (ShapeTextView) root.findViewById(R.id.stvExpire)
        , (TitleBar) root.findViewById(R.id.titleBar)
        , (ShapeTextView) root.findViewById(R.id.tvCount)
        , (TextView) root.findViewById(R.id.tvRootPath)
        , (com.hjq.shape.view.ShapeTextView) root.findViewById(R.id.tvSearch));
    // Clears the root's own tag so setRootTag can store this binding there.
    root.setTag(null);
    setRootTag(root);
    // Schedules the first pass, which only resets the flag.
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
      // Stays true until the first executeBindings runs.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Returns true for every variableId, although nothing is kept.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No field is observed, so every change report returns false.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Resetting under the lock keeps this write ordered with invalidateAll on other threads.
      mDirtyFlags = 0;
    }
  }
}
