/*
 * Concrete binding for the playback history layout: its constructor fetches the date text, its
 * container and the RecyclerView by id, stores this binding on the root and queues one rebind.
 * hasPendingBindings reads mDirtyFlags under the same lock that invalidateAll and executeBindings
 * write it under.
 */
package com.renvivo.app.databinding;

import com.renvivo.app.R;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/** ActivityBabyonlinePlaybackHistoryBinding of an inflated activity_babyonline_playback_history: its views looked up by id; the layout binds no variables. */
public class ActivityBabyonlinePlaybackHistoryBindingImpl extends ActivityBabyonlinePlaybackHistoryBinding {
  /**
   * Starts fully set; invalidateAll narrows it to 0x1 and executeBindings to 0.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public ActivityBabyonlinePlaybackHistoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) root.findViewById(R.id.tvDate)
        , (androidx.constraintlayout.widget.ConstraintLayout) root.findViewById(R.id.clDate)
        , (androidx.recyclerview.widget.RecyclerView) root.findViewById(R.id.rv));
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
    // Accepts any id without storing a value, as the layout declares none.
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
