/*
 * Exposes the views of the fragment_teacher_campus layout as final fields, together with bindings
 * for two included layouts, and holds the TeacherCampusViewModel the layout binds to. Instances
 * come from the static inflate and bind methods, which go through ViewDataBinding to build the
 * concrete subclass. That subclass fills the fields once in the constructor and implements setVm.
 * The view model lives in mVm: the subclass's setVm writes it and getVm returns it.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.CircleImageView;
import com.renvivo.app.R;
import com.renvivo.app.ui.home.teacher.campus.viewmodel.TeacherCampusViewModel;
import com.flyjingfish.perfecttextviewlib.PerfectTextView;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhpan.bannerview.BannerViewPager;

public abstract class FragmentTeacherCampusBinding extends ViewDataBinding {
  @NonNull
  public final BannerViewPager bvpBanner;

  @NonNull
  public final BannerViewPager bvpWorkbench;

  @NonNull
  public final ShapeLinearLayout inviteLayout;

  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivMsg;

  @NonNull
  public final ImageView ivScan;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final ImageView ivWelfareWallet;

  /**
   * Holds the binding object of an included layout rather than a View, so the included views are
   * reached through this object's own fields.
   */
  @NonNull
  public final IncludeItemCampusPendingReviewBinding layoutPendingReview;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvMoment;

  /**
   * Fully qualified because the imported ShapeLinearLayout is the com.hjq.shape class. This view
   * is a separate class with the same simple name.
   */
  @NonNull
  public final com.allen.library.shape.ShapeLinearLayout sllContent;

  @NonNull
  public final Space space1;

  @NonNull
  public final Space space2;

  @NonNull
  public final ShapeView svMsgRedDod;

  @NonNull
  public final NestedScrollView svRoot;

  @NonNull
  public final TextView tvMomentTitle;

  @NonNull
  public final PerfectTextView tvSchoolName;

  @NonNull
  public final TextView tvTeacherName;

  /**
   * Also the binding of an included layout, so its root and views come from that binding object.
   */
  @NonNull
  public final LayoutUploadMomentStateBinding uploadMomentStateView;

  @Bindable
  protected TeacherCampusViewModel mVm;

  /**
   * The view arguments and the two included-layout bindings arrive already built, in alphabetical
   * order of field name, and each is assigned to the field of the same name.
   */
  protected FragmentTeacherCampusBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BannerViewPager bvpBanner, BannerViewPager bvpWorkbench, ShapeLinearLayout inviteLayout,
      CircleImageView ivAvatar, ImageView ivClose, ImageView ivMsg, ImageView ivScan,
      ImageView ivSearch, ImageView ivWelfareWallet,
      IncludeItemCampusPendingReviewBinding layoutPendingReview, SmartRefreshLayout refreshLayout,
      RecyclerView rvMoment, com.allen.library.shape.ShapeLinearLayout sllContent, Space space1,
      Space space2, ShapeView svMsgRedDod, NestedScrollView svRoot, TextView tvMomentTitle,
      PerfectTextView tvSchoolName, TextView tvTeacherName,
      LayoutUploadMomentStateBinding uploadMomentStateView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bvpBanner = bvpBanner;
    this.bvpWorkbench = bvpWorkbench;
    this.inviteLayout = inviteLayout;
    this.ivAvatar = ivAvatar;
    this.ivClose = ivClose;
    this.ivMsg = ivMsg;
    this.ivScan = ivScan;
    this.ivSearch = ivSearch;
    this.ivWelfareWallet = ivWelfareWallet;
    this.layoutPendingReview = layoutPendingReview;
    this.refreshLayout = refreshLayout;
    this.rvMoment = rvMoment;
    this.sllContent = sllContent;
    this.space1 = space1;
    this.space2 = space2;
    this.svMsgRedDod = svMsgRedDod;
    this.svRoot = svRoot;
    this.tvMomentTitle = tvMomentTitle;
    this.tvSchoolName = tvSchoolName;
    this.tvTeacherName = tvTeacherName;
    this.uploadMomentStateView = uploadMomentStateView;
  }

  /**
   * Abstract because applying the model to the views belongs to the layout-specific subclass.
   */
  public abstract void setVm(@Nullable TeacherCampusViewModel vm);

  @Nullable
  public TeacherCampusViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static FragmentTeacherCampusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTeacherCampusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.fragment_teacher_campus through DataBindingUtil, which builds the binding
    // class registered for that layout and returns it as this type.
    return ViewDataBinding.<FragmentTeacherCampusBinding>inflateInternal(inflater, R.layout.fragment_teacher_campus, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTeacherCampusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTeacherCampusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentTeacherCampusBinding>inflateInternal(inflater, R.layout.fragment_teacher_campus, null, false, component);
  }

  /**
   * The view must be the root of an inflated fragment_teacher_campus layout for the lookup by
   * layout id to match.
   */
  public static FragmentTeacherCampusBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTeacherCampusBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentTeacherCampusBinding)bind(component, view, R.layout.fragment_teacher_campus);
  }
}
