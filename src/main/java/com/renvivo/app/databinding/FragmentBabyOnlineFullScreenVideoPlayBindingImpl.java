/*
 * Concrete binding for a full-screen player layout. The constructor finds the player view by id
 * and passes it to the base class, then invalidateAll schedules a rebind that only clears the
 * single dirty bit.
 */
package com.renvivo.app.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.renvivo.app.R;
import com.renvivo.app.app.weight.player.BabyOnlineVideoPlayer;

/** FragmentBabyOnlineFullScreenVideoPlayBinding of an inflated layout: its views looked up by id; the layout binds no variables. */
public class FragmentBabyOnlineFullScreenVideoPlayBindingImpl extends FragmentBabyOnlineFullScreenVideoPlayBinding {
  private long mDirtyFlags = 0xffffffffffffffffL;

  public FragmentBabyOnlineFullScreenVideoPlayBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0
        , (BabyOnlineVideoPlayer) root.findViewById(R.id.player));
    root.setTag(null);
    // Clears the root's tag, then setRootTag records this binding on the root view.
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
      // Stays true from construction until the first executeBindings runs.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, since the local field count is 0, so every change
    // report is declined.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
