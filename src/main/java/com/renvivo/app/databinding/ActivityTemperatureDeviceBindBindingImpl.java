/*
 * Builds ActivityTemperatureDeviceBindBinding straight from findViewById calls on the root,
 * without an id-to-slot map. It wraps the error, noDevice and scan roots in their nested holders.
 * The rest mirrors the other no-variable bindings: a synchronized dirty flag set by invalidateAll
 * and cleared by executeBindings, with setVariable and onFieldChange doing nothing.
 */
package com.renvivo.app.databinding;

import com.renvivo.app.R;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/** ActivityTemperatureDeviceBindBinding of an inflated activity_temperature_device_bind: its views looked up by id; the layout binds no variables. */
public class ActivityTemperatureDeviceBindBindingImpl extends ActivityTemperatureDeviceBindBinding {
  /**
   * Set to all ones before the constructor body runs, then reduced to 0x1 by the constructor's
   * invalidateAll.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public ActivityTemperatureDeviceBindBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The layout must contain views with ids error, noDevice and scan, each a LinearLayout. A
    // missing one reaches its holder as null, and the holder's lookups on it then throw.
    super(bindingComponent, root, 0
        , (com.renvivo.app.app.weight.BluetoothSpinImageView) root.findViewById(R.id.bluetSpinImg)
        , new ActivityTemperatureDeviceBindBinding.Error(root.findViewById(R.id.error))
        , new ActivityTemperatureDeviceBindBinding.NoDevice(root.findViewById(R.id.noDevice))
        , new ActivityTemperatureDeviceBindBinding.Scan(root.findViewById(R.id.scan)));
    // Clears the root's plain tag, then setRootTag attaches this binding and invalidateAll
    // requests the first pass.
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
