/*
 * Hands seven views of an inflated root to the base binding by searching for each one by id: a
 * LinearLayout, a RecyclerView and five TextViews. A single dirty bit then records whether a
 * rebind is pending; invalidateAll sets it and executeBindings clears it.
 */
package com.renvivo.app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.renvivo.app.R;

/** FragmentMonthWatchStatisticsBinding of an inflated layout: its views looked up by id; the layout binds no variables. */
public class FragmentMonthWatchStatisticsBindingImpl extends FragmentMonthWatchStatisticsBinding {
  /**
   * Every bit is set at first; invalidateAll in the constructor narrows it to 0x1.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public FragmentMonthWatchStatisticsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Each findViewById is a separate search under root, and an id missing from the layout gives
    // null for that field.
    super(bindingComponent, root, 0
        , (LinearLayout) root.findViewById(R.id.layout)
        , (RecyclerView) root.findViewById(R.id.recyclerView)
        , (TextView) root.findViewById(R.id.space)
        , (TextView) root.findViewById(R.id.tvBaby)
        , (TextView) root.findViewById(R.id.tvParent)
        , (TextView) root.findViewById(R.id.tvStartTime)
        , (TextView) root.findViewById(R.id.tvTime));
    // Clears the root's plain tag, and setRootTag then links the root to this binding.
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    // Schedules executeBindings rather than running it now.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  /**
   * Accepts any id without keeping it.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * Only marks the binding clean; no values are written to the views.
   */
  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
