/*
 * Concrete binding for activity_school_bus. It finds the map view and the tip text by id, wraps
 * the view with id layoutStatistics in a new LayoutStatistics, then clears the root tag, registers
 * itself and schedules one rebind. Nothing is bound from variables, so executeBindings only clears
 * the dirty flags.
 */
package com.renvivo.app.databinding;

import com.renvivo.app.R;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/** ActivitySchoolBusBinding of an inflated activity_school_bus: its views looked up by id; the layout binds no variables. */
public class ActivitySchoolBusBindingImpl extends ActivitySchoolBusBinding {
  private long mDirtyFlags = 0xffffffffffffffffL;

  public ActivitySchoolBusBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0
        , (com.tencent.tencentmap.mapsdk.maps.MapView) root.findViewById(R.id.mapView)
        , (android.widget.TextView) root.findViewById(R.id.tvTip)
        , new ActivitySchoolBusBinding.LayoutStatistics(root.findViewById(R.id.layoutStatistics)));
    root.setTag(null);
    setRootTag(root);
    // The flags start with every bit set, and this narrows them to 0x1, so hasPendingBindings
    // stays true until the first executeBindings.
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
