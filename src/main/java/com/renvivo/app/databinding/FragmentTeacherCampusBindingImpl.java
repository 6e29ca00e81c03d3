/*
 * Turns the inflated teacher campus layout into typed view references. One mapBindings walk fills
 * a 23-slot array, and the private constructor casts each slot into the fields of
 * FragmentTeacherCampusBinding and wraps the two included layouts in their own bindings.
 * mDirtyFlags is the only mutable state: invalidateAll sets it from the constructor,
 * hasPendingBindings reads it and executeBindings clears it, each under the instance lock. A view
 * model given to setVm is kept in mVm, but executeBindings writes nothing to any view.
 */
package com.renvivo.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.CircleImageView;
import com.allen.library.shape.ShapeLinearLayout;
import com.renvivo.app.R;
import com.renvivo.app.ui.home.teacher.campus.viewmodel.TeacherCampusViewModel;
import com.flyjingfish.perfecttextviewlib.PerfectTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhpan.bannerview.BannerViewPager;

public class FragmentTeacherCampusBindingImpl extends FragmentTeacherCampusBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps each view id to its slot in the bindings array; slots 0, 1 and 2 have no entry here and
    // are filled by mapBindings from the views' binding tags.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.uploadMomentStateView, 3);
    sViewsWithIds.put(R.id.layoutPendingReview, 4);
    sViewsWithIds.put(R.id.ivAvatar, 5);
    sViewsWithIds.put(R.id.tvSchoolName, 6);
    sViewsWithIds.put(R.id.tvTeacherName, 7);
    sViewsWithIds.put(R.id.ivScan, 8);
    sViewsWithIds.put(R.id.ivSearch, 9);
    sViewsWithIds.put(R.id.refreshLayout, 10);
    sViewsWithIds.put(R.id.svRoot, 11);
    sViewsWithIds.put(R.id.bvpBanner, 12);
    sViewsWithIds.put(R.id.tvMomentTitle, 13);
    sViewsWithIds.put(R.id.rvMoment, 14);
    sViewsWithIds.put(R.id.bvpWorkbench, 15);
    sViewsWithIds.put(R.id.inviteLayout, 16);
    sViewsWithIds.put(R.id.ivClose, 17);
    sViewsWithIds.put(R.id.ivMsg, 18);
    sViewsWithIds.put(R.id.ivWelfareWallet, 19);
    sViewsWithIds.put(R.id.space1, 20);
    sViewsWithIds.put(R.id.space2, 21);
    sViewsWithIds.put(R.id.svMsgRedDod, 22);
  }

  // views
  @NonNull
  private final ConstraintLayout mboundView0;
  @NonNull
  private final LinearLayout mboundView1;

  public FragmentTeacherCampusBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 23 is the slot count, covering indices 0 to 22. It must exceed the largest index used in the
    // map and in the casts below.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
  }
  private FragmentTeacherCampusBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 0 declares no observed local fields, which matches onFieldChange reporting nothing. The
    // casts must follow the base constructor's parameter order. Slots 4 and 3 hold the roots of
    // included layouts, which are wrapped in their bindings when present and passed as null
    // otherwise.
    super(bindingComponent, root, 0
        , (BannerViewPager) bindings[12]
        , (BannerViewPager) bindings[15]
        , (com.hjq.shape.layout.ShapeLinearLayout) bindings[16]
        , (CircleImageView) bindings[5]
        , (ImageView) bindings[17]
        , (ImageView) bindings[18]
        , (ImageView) bindings[8]
        , (ImageView) bindings[9]
        , (ImageView) bindings[19]
        , bindings[4] != null ? IncludeItemCampusPendingReviewBinding.bind((android.view.View) bindings[4]) : null
        , (SmartRefreshLayout) bindings[10]
        , (RecyclerView) bindings[14]
        , (ShapeLinearLayout) bindings[2]
        , (android.widget.Space) bindings[20]
        , (android.widget.Space) bindings[21]
        , (com.hjq.shape.view.ShapeView) bindings[22]
        , (NestedScrollView) bindings[11]
        , (TextView) bindings[13]
        , (PerfectTextView) bindings[6]
        , (TextView) bindings[7]
        , bindings[3] != null ? LayoutUploadMomentStateBinding.bind((android.view.View) bindings[3]) : null
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    // Removes the tag that mapBindings used to find this view; slots 1 and 2 get the same
    // treatment below.
    this.mboundView0.setTag(null);
    this.mboundView1 = (LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.sllContent.setTag(null);
    // Tags the root with this binding so that a later lookup on the same root returns this
    // instance.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Any nonzero value makes hasPendingBindings true until executeBindings resets it to 0.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Starts true and turns false for any id other than the vm variable, telling the caller that
    // this layout does not declare it.
    boolean variableSet = true;
    // 2 is the id of the vm variable
    if (2 == variableId) {
      setVm((TeacherCampusViewModel) variable);
    }
    else {
      variableSet = false;
    }
        return variableSet;
  }

  @Override
  public void setVm(@Nullable TeacherCampusViewModel Vm) {
    // Only stores the reference; no flag is set and no rebind is requested.
    this.mVm = Vm;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
