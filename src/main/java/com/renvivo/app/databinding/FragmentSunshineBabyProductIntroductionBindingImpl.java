/*
 * Builds the concrete binding by looking up ivEmpty on the given root and storing it through the
 * parent constructor, with zero observed fields. Because the layout has nothing to bind,
 * executeBindings only clears mDirtyFlags. hasPendingBindings stays true from construction until
 * that first pass runs.
 */
package com.renvivo.app.databinding;

import com.renvivo.app.R;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/** FragmentSunshineBabyProductIntroductionBinding of an inflated fragment_sunshine_baby_product_introduction: its views looked up by id; the layout binds no variables. */
public class FragmentSunshineBabyProductIntroductionBindingImpl extends FragmentSunshineBabyProductIntroductionBinding {
  private long mDirtyFlags = 0xffffffffffffffffL;

  public FragmentSunshineBabyProductIntroductionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) root.findViewById(R.id.ivEmpty));
    root.setTag(null);
    setRootTag(root);
    // Sets the dirty flag to 1 and asks for a rebind, so one binding pass is scheduled right after
    // construction.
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
