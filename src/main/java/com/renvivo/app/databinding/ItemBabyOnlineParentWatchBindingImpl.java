/*
 * Keeps only the dirty-flag cycle of ViewDataBinding. invalidateAll sets the flag and schedules a
 * rebind, hasPendingBindings reports it, and executeBindings clears it without writing to any
 * view. Both views are looked up once, in the constructor.
 */
package com.renvivo.app.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.allen.library.CircleImageView;
import com.renvivo.app.R;

/** ItemBabyOnlineParentWatchBinding of an inflated layout: its views looked up by id; the layout binds no variables. */
public class ItemBabyOnlineParentWatchBindingImpl extends ItemBabyOnlineParentWatchBinding {
  private long mDirtyFlags = 0xffffffffffffffffL;

  public ItemBabyOnlineParentWatchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // findViewById searches root and all its descendants, and the results are cast to
    // CircleImageView and TextView for the superclass.
    super(bindingComponent, root, 0
        , (CircleImageView) root.findViewById(R.id.ivAvatar)
        , (TextView) root.findViewById(R.id.tvName));
    root.setTag(null);
    setRootTag(root);
    // Field initializers run after super returns, so this replaces the all-ones value with 0x1.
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
      // Read under the same lock that executeBindings takes to clear the flag.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Every id is treated as handled, and nothing is stored.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Clearing the flag is all this does, so hasPendingBindings returns false until the next
      // invalidateAll.
      mDirtyFlags = 0;
    }
  }
}
