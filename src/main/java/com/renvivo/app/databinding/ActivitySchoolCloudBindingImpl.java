/*
 * Holds the views of an inflated layout, each fetched with findViewById in the constructor, and
 * runs the data-binding dirty-flag cycle with nothing to bind. The constructor passes the found
 * views up to the parent binding, stores this binding on the root and calls invalidateAll. The
 * later executeBindings pass only zeroes the flags, after which hasPendingBindings reports false.
 */
package com.renvivo.app.databinding;

import com.renvivo.app.R;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/** ActivitySchoolCloudBinding of an inflated activity_school_cloud: its views looked up by id; the layout binds no variables. */
public class ActivitySchoolCloudBindingImpl extends ActivitySchoolCloudBinding {
  /**
   * Starts with every bit set, so a pass counts as pending from construction. invalidateAll then
   * narrows it to bit 0, and executeBindings zeroes it.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public ActivitySchoolCloudBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // A lookup returns null rather than throwing when its id is absent under root. The arguments
    // are positional, and the 0 means no observable fields are tracked.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) root.findViewById(R.id.ivAdd)
        , (android.widget.ImageView) root.findViewById(R.id.ivAlliances)
        , (android.widget.ImageView) root.findViewById(R.id.ivCollection)
        , (android.widget.ImageView) root.findViewById(R.id.ivDatabase)
        , (android.widget.ImageView) root.findViewById(R.id.ivDescription)
        , (android.widget.ImageView) root.findViewById(R.id.ivICreate)
        , (android.widget.ImageView) root.findViewById(R.id.ivMySpace)
        , (android.widget.ImageView) root.findViewById(R.id.ivSchoolDatabase)
        , (android.widget.ImageView) root.findViewById(R.id.ivTransportList)
        , (androidx.recyclerview.widget.RecyclerView) root.findViewById(R.id.recyclerView)
        , (com.scwang.smart.refresh.layout.SmartRefreshLayout) root.findViewById(R.id.refreshLayout)
        , (com.allen.library.shape.ShapeTextView) root.findViewById(R.id.stvExpire)
        , (android.widget.TextView) root.findViewById(R.id.tvAlliances)
        , (android.widget.TextView) root.findViewById(R.id.tvCount)
        , (android.widget.TextView) root.findViewById(R.id.tvSearch)
        , new ActivitySchoolCloudBinding.ViewEmpty(root.findViewById(R.id.viewEmpty)));
    root.setTag(null);
    setRootTag(root);
    // Schedules the first binding pass; hasPendingBindings stays true until it runs.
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

  /**
   * Reports any id and value as accepted while storing nothing, since the layout has no variable.
   */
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
