/*
 * Resolves the views of the teacher my layout into FragmentTeacherMyBinding. mapBindings walks the
 * tree once into 19 slots, and the constructor casts each slot into the matching base field. No
 * observed field exists, so the dirty-flag cycle of invalidateAll, hasPendingBindings and
 * executeBindings only sets and clears mDirtyFlags.
 */
package com.renvivo.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.allen.library.CircleImageView;
import com.allen.library.shape.ShapeConstraintLayout;
import com.renvivo.app.R;
import com.lihang.ShadowLayout;

public class FragmentTeacherMyBindingImpl extends FragmentTeacherMyBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Ids map to slots 1 to 18; slot 0 is the NestedScrollView root, which mapBindings places
    // there itself.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.clAvatar, 1);
    sViewsWithIds.put(R.id.ivCode, 2);
    sViewsWithIds.put(R.id.ivArrow, 3);
    sViewsWithIds.put(R.id.clInfo, 4);
    sViewsWithIds.put(R.id.tvName, 5);
    sViewsWithIds.put(R.id.tvSchoolName, 6);
    sViewsWithIds.put(R.id.civAvatar, 7);
    sViewsWithIds.put(R.id.mShadowLayout, 8);
    sViewsWithIds.put(R.id.sclHelp, 9);
    sViewsWithIds.put(R.id.ivHelp, 10);
    sViewsWithIds.put(R.id.sclUpdate, 11);
    sViewsWithIds.put(R.id.ivUpdateInfo, 12);
    sViewsWithIds.put(R.id.sclSetup, 13);
    sViewsWithIds.put(R.id.ivSetup, 14);
    sViewsWithIds.put(R.id.sclFlower, 15);
    sViewsWithIds.put(R.id.tvFlowerCount, 16);
    sViewsWithIds.put(R.id.sclService, 17);
    sViewsWithIds.put(R.id.starLayout, 18);
  }

  // views
  @NonNull
  private final NestedScrollView mboundView0;

  public FragmentTeacherMyBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The 19 slots are index 0 for the root plus 1 to 18 from the id map; adding an id with a
    // higher slot needs this count raised.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
  }
  private FragmentTeacherMyBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot indices follow the id map, not the argument order; for example, civAvatar is the first
    // argument but comes from slot 7.
    super(bindingComponent, root, 0
        , (CircleImageView) bindings[7]
        , (ConstraintLayout) bindings[1]
        , (ConstraintLayout) bindings[4]
        , (ImageView) bindings[3]
        , (ImageView) bindings[2]
        , (ImageView) bindings[10]
        , (ImageView) bindings[14]
        , (ImageView) bindings[12]
        , (ShadowLayout) bindings[8]
        , (com.allen.library.shape.ShapeConstraintLayout) bindings[15]
        , (ShapeConstraintLayout) bindings[9]
        , (com.allen.library.shape.ShapeConstraintLayout) bindings[17]
        , (ShapeConstraintLayout) bindings[13]
        , (ShapeConstraintLayout) bindings[11]
        , (com.hjq.shape.layout.ShapeLinearLayout) bindings[18]
        , (android.widget.TextView) bindings[16]
        , (TextView) bindings[5]
        , (TextView) bindings[6]
        );
    // The cast requires the layout's outermost view to be a NestedScrollView.
    this.mboundView0 = (NestedScrollView) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Sets the dirty flag and schedules the first rebind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Reports pending from construction onward, since the field starts with every bit set, until
      // executeBindings clears it.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No field is observed, so no change ever triggers a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Only clears the flags, as no view in this layout is bound to an expression.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
