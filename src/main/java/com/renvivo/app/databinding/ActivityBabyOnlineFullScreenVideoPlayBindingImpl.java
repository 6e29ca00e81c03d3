/*
 * Wraps the inflated full-screen video play layout: the constructor looks up the exit and return
 * icons, the title row and its text, and the ViewPager2, passes them to the base class, then
 * schedules one rebind. With nothing bound, mDirtyFlags only records whether that first pass is
 * still pending, and executeBindings just clears it.
 */
package com.renvivo.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.renvivo.app.R;

/** ActivityBabyOnlineFullScreenVideoPlayBinding of an inflated layout: its views looked up by id; the layout binds no variables. */
public class ActivityBabyOnlineFullScreenVideoPlayBindingImpl extends ActivityBabyOnlineFullScreenVideoPlayBinding {
  /**
   * All bits set until the constructor's invalidateAll narrows it to 0x1.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public ActivityBabyOnlineFullScreenVideoPlayBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0
        , (ImageView) root.findViewById(R.id.ivExit)
        , (ImageView) root.findViewById(R.id.ivReturn)
        , (LinearLayout) root.findViewById(R.id.llTitle)
        , (TextView) root.findViewById(R.id.tvTitle)
        , (ViewPager2) root.findViewById(R.id.viewPager));
    // Clears the root's own tag before setRootTag records this binding on it.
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
    // Stores nothing and returns true for every id.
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
