/*
 * Looks up the four text rows by id on the root, in the superclass's parameter order. It then
 * keeps only the dirty-flag state: invalidateAll sets bit 0 and requests a rebind, and
 * executeBindings clears it without touching any view.
 */
package com.renvivo.app.databinding;

import com.renvivo.app.R;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/** ActivityClassBroadcastDetailsBinding of an inflated activity_class_broadcast_details: its views looked up by id; the layout binds no variables. */
public class ActivityClassBroadcastDetailsBindingImpl extends ActivityClassBroadcastDetailsBinding {
  /**
   * Starts with every bit set; the constructor's invalidateAll narrows it to bit 0.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public ActivityClassBroadcastDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // If the root lacks one of these ids, findViewById returns null and that field holds null.
    super(bindingComponent, root, 0
        , (com.allen.library.SuperTextView) root.findViewById(R.id.tvName)
        , (com.allen.library.SuperTextView) root.findViewById(R.id.tvNumb)
        , (com.allen.library.SuperTextView) root.findViewById(R.id.tvRules)
        , (com.allen.library.SuperTextView) root.findViewById(R.id.tvClass));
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
      // Stays true from construction until the first executeBindings runs.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Returns true for every variableId, although nothing is stored.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // After this reset, hasPendingBindings returns false until invalidateAll runs again.
      mDirtyFlags = 0;
    }
  }
}
