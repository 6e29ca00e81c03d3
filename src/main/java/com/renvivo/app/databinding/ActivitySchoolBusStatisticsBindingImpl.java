/*
 * Concrete binding for activity_school_bus_statistics. It resolves the six views by id in the
 * order the base constructor expects, then clears the root tag, stores itself on the root and
 * requests the first rebind. The layout has no variables or observed fields, so setVariable stores
 * nothing, onFieldChange never asks for a rebind, and executeBindings only resets the flags.
 */
package com.renvivo.app.databinding;

import com.renvivo.app.R;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/** ActivitySchoolBusStatisticsBinding of an inflated activity_school_bus_statistics: its views looked up by id; the layout binds no variables. */
public class ActivitySchoolBusStatisticsBindingImpl extends ActivitySchoolBusStatisticsBinding {
  /**
   * Every bit starts set, so hasPendingBindings is true even before the constructor's
   * invalidateAll narrows the value to 0x1.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public ActivitySchoolBusStatisticsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The lookups follow the base constructor's parameter order; a missing id yields null, and a
    // view of the wrong class throws ClassCastException.
    super(bindingComponent, root, 0
        , (net.lucode.hackware.magicindicator.MagicIndicator) root.findViewById(R.id.indicator)
        , (android.widget.LinearLayout) root.findViewById(R.id.layoutContent)
        , (com.scwang.smart.refresh.layout.SmartRefreshLayout) root.findViewById(R.id.refreshLayout)
        , (android.widget.TextView) root.findViewById(R.id.tvScenes)
        , (android.widget.TextView) root.findViewById(R.id.tvTotal)
        , (androidx.viewpager2.widget.ViewPager2) root.findViewById(R.id.viewPager));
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
