/*
 * Builds the concrete binding by finding each view of activity_cloud_file_opened with findViewById
 * on the root and handing them to the parent constructor. It then marks itself dirty so a rebind
 * is requested. The layout has no variables or observed fields, so executeBindings only clears the
 * dirty flag, and hasPendingBindings turns false after that first pass.
 */
package com.renvivo.app.databinding;

import com.renvivo.app.R;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/** ActivityCloudFileOpenedBinding of an inflated activity_cloud_file_opened: its views looked up by id; the layout binds no variables. */
public class ActivityCloudFileOpenedBindingImpl extends ActivityCloudFileOpenedBinding {
  /**
   * Starts with every bit set, so hasPendingBindings reports true from construction until the
   * first executeBindings resets it to zero.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public ActivityCloudFileOpenedBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0
        , (com.allen.library.shape.ShapeTextView) root.findViewById(R.id.btOpen)
        , (android.widget.ImageView) root.findViewById(R.id.ivFileIcon)
        , (android.widget.ProgressBar) root.findViewById(R.id.progressBar)
        , (android.widget.TextView) root.findViewById(R.id.tvFileName)
        , (android.widget.TextView) root.findViewById(R.id.tvFileSize)
        , (android.widget.TextView) root.findViewById(R.id.tvProgress));
    // Clears the root's plain tag, then records this binding on the root through setRootTag, so
    // the view stays linked to this object.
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
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
