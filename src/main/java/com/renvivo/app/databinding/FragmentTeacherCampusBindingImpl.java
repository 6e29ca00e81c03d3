package com.renvivo.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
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

/**
 * Concrete binding that maps the inflated tree into the typed fields. No layout expressions are
 * evaluated here.
 */
public class FragmentTeacherCampusBindingImpl extends FragmentTeacherCampusBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // This maps a view id to its slot in the bindings array. Slots 0 to 2 are absent from this map
    // because those views are found by tag, not by id.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.uploadMomentStateView, 3);
    sViewsWithIds.put(R.id.layoutPendingReview, 4);
    sViewsWithIds.put(R.id.scalingLayout, 5);
    sViewsWithIds.put(R.id.headLayout, 6);
    sViewsWithIds.put(R.id.ivAvatar, 7);
    sViewsWithIds.put(R.id.tvSchoolName, 8);
    sViewsWithIds.put(R.id.tvTeacherName, 9);
    sViewsWithIds.put(R.id.ivScan, 10);
    sViewsWithIds.put(R.id.ivSearch, 11);
    sViewsWithIds.put(R.id.refreshLayout, 12);
    sViewsWithIds.put(R.id.svRoot, 13);
    sViewsWithIds.put(R.id.bvpKanban, 14);
    sViewsWithIds.put(R.id.bvpBanner, 15);
    sViewsWithIds.put(R.id.tvMomentTitle, 16);
    sViewsWithIds.put(R.id.rvMoment, 17);
  }

  // views
  @NonNull
  private final ConstraintLayout mboundView0;
  @NonNull
  private final LinearLayout mboundView1;

  public FragmentTeacherCampusBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 18 is the slot count, covering indices 0 to 17. It must exceed the largest index used in the
    // map and in the casts below.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
  }
  private FragmentTeacherCampusBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // A local field count of 0 means no observable fields are watched, which is consistent with
    // onFieldChange always returning false.
    super(bindingComponent, root, 0
        , (BannerViewPager) bindings[15]
        , (BannerViewPager) bindings[14]
        , (ConstraintLayout) bindings[6]
        , (CircleImageView) bindings[7]
        , (ImageView) bindings[10]
        , (ImageView) bindings[11]
        , bindings[4] != null ? IncludeItemCampusPendingReviewBinding.bind((android.view.View) bindings[4]) : null
        , (SmartRefreshLayout) bindings[12]
        , (RecyclerView) bindings[17]
        , (CoordinatorLayout) bindings[5]
        , (ShapeLinearLayout) bindings[2]
        , (NestedScrollView) bindings[13]
        , (TextView) bindings[16]
        , (PerfectTextView) bindings[8]
        , (TextView) bindings[9]
        , bindings[3] != null ? LayoutUploadMomentStateBinding.bind((android.view.View) bindings[3]) : null
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    // Clearing the tags used to locate these views during mapping leaves getTag free for app use.
    this.mboundView0.setTag(null);
    this.mboundView1 = (LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.sllContent.setTag(null);
    // This links the root view to this binding so it can be found again from the view.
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
    // No dirty bit is set and no rebind is requested, so views are not refreshed by this call.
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
