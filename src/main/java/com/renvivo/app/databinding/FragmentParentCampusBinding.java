/*
 * Holds the header views and the refreshable list of fragment_parent_campus, plus a bindable
 * ParentCampusViewModel. The static inflate and bind methods route through ViewDataBinding with
 * R.layout.fragment_parent_campus. DataBindingUtil supplies the concrete subclass, which
 * implements setVm. Callers create the binding and then pass the view model with setVm; getVm only
 * reads back the stored field.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.CircleImageView;
import com.renvivo.app.R;
import com.renvivo.app.ui.home.parent.campus.viewmodel.ParentCampusViewModel;
import com.flyjingfish.perfecttextviewlib.PerfectTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class FragmentParentCampusBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final ImageView ivCoinCenter;

  @NonNull
  public final ImageView ivSignIn;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView tvSchoolName;

  @NonNull
  public final PerfectTextView tvStudentName;

  @Bindable
  protected ParentCampusViewModel mVm;

  /**
   * The eight view arguments arrive already cast by the subclass from its binding slots. Three of
   * them are declared ImageView, so swapping them still compiles but binds the wrong icon.
   */
  protected FragmentParentCampusBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivAdd, CircleImageView ivAvatar, ImageView ivCoinCenter, ImageView ivSignIn,
      RecyclerView recyclerView, SmartRefreshLayout refreshLayout, TextView tvSchoolName,
      PerfectTextView tvStudentName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAdd = ivAdd;
    this.ivAvatar = ivAvatar;
    this.ivCoinCenter = ivCoinCenter;
    this.ivSignIn = ivSignIn;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.tvSchoolName = tvSchoolName;
    this.tvStudentName = tvStudentName;
  }

  /**
   * Abstract here; FragmentParentCampusBindingImpl provides the body.
   */
  public abstract void setVm(@Nullable ParentCampusViewModel vm);

  @Nullable
  public ParentCampusViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static FragmentParentCampusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentParentCampusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes the caller's component through unchanged; the annotation allows a null component.
    return ViewDataBinding.<FragmentParentCampusBinding>inflateInternal(inflater, R.layout.fragment_parent_campus, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentParentCampusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentParentCampusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentParentCampusBinding>inflateInternal(inflater, R.layout.fragment_parent_campus, null, false, component);
  }

  public static FragmentParentCampusBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentParentCampusBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentParentCampusBinding)bind(component, view, R.layout.fragment_parent_campus);
  }
}
