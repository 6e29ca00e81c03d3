/*
 * Looks up the two text views by id on the root, passes them to the parent constructor, and
 * requests one rebind. The layout has no variables, so executeBindings only resets the dirty flag.
 */
package com.renvivo.app.databinding;

import com.renvivo.app.R;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/** ActivityDeviceManagerBinding of an inflated activity_device_manager: its views looked up by id; the layout binds no variables. */
public class ActivityDeviceManagerBindingImpl extends ActivityDeviceManagerBinding {
  private long mDirtyFlags = 0xffffffffffffffffL;

  public ActivityDeviceManagerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) root.findViewById(R.id.tvClassBroadcast)
        , (android.widget.TextView) root.findViewById(R.id.tvReminderSettings));
    root.setTag(null);
    setRootTag(root);
    // Sets the flag to 0x1 and requests a rebind, so hasPendingBindings stays true until that pass
    // runs.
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
    // Reports any variable id as set while keeping nothing.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No field is observed, since the local field count passed up is 0, so a change report is
    // never acted on.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
