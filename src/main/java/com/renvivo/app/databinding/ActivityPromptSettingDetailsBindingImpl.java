/*
 * Concrete binding for activity_prompt_setting_details. The constructor looks up all ten views by
 * id under the root, in the order the base constructor declares them, then clears the root tag,
 * registers itself and requests the first rebind. No variables or observables exist, so the flag
 * methods only toggle bit 0x1 and executeBindings writes nothing to the views.
 */
package com.renvivo.app.databinding;

import com.renvivo.app.R;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/** ActivityPromptSettingDetailsBinding of an inflated activity_prompt_setting_details: its views looked up by id; the layout binds no variables. */
public class ActivityPromptSettingDetailsBindingImpl extends ActivityPromptSettingDetailsBinding {
  private long mDirtyFlags = 0xffffffffffffffffL;

  public ActivityPromptSettingDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Each lookup searches the whole root tree. A missing id gives null, and a view of a different
    // class throws ClassCastException during construction.
    super(bindingComponent, root, 0
        , (android.widget.EditText) root.findViewById(R.id.etName)
        , (android.widget.ImageView) root.findViewById(R.id.ivDel)
        , (android.widget.LinearLayout) root.findViewById(R.id.llBottom)
        , (androidx.recyclerview.widget.RecyclerView) root.findViewById(R.id.recyclerView)
        , (androidx.core.widget.NestedScrollView) root.findViewById(R.id.scrollLayout)
        , (android.widget.TextView) root.findViewById(R.id.tvAddTime)
        , (android.widget.TextView) root.findViewById(R.id.tvCount)
        , (android.widget.TextView) root.findViewById(R.id.tvCountMore)
        , (android.widget.TextView) root.findViewById(R.id.tvDelete)
        , (android.widget.TextView) root.findViewById(R.id.tvEdit));
    // This clears any tag the layout placed on the root; setRootTag then keeps the binding under
    // its own keyed tag.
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
      // The flags are read under the lock, so a value set on another thread by invalidateAll is
      // seen here.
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
