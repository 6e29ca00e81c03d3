/*
 * Gives typed access to the views of the activity_babyonline_parent_playback_history layout: a
 * tips strip, a date row with an arrow, a list and a bottom bar. A subclass passes in views it has
 * already found, and this class keeps each one in a final field. The static factories pair
 * inflateInternal or ViewDataBinding.bind with this layout's resource id. The shorter overloads
 * forward to the deprecated ones with DataBindingUtil's default component.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renvivo.app.R;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeTextView;

/**
 * Callers hold this abstract type, while the object returned from inflate or bind is the concrete
 * subclass that filled the fields.
 */
@SuppressWarnings("unchecked")
public abstract class ActivityBabyonlineParentPlaybackHistoryBinding extends ViewDataBinding {

  @NonNull
  public final ShapeTextView btTips;

  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final ConstraintLayout clDate;

  @NonNull
  public final ImageView ivDateArrow;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final ShapeLinearLayout sllTips;

  /**
   * Nullable because it wraps an included toolbar, and it stays null when the subclass finds no
   * titleBar view.
   */
  @Nullable
  public final IncludeToolbarBinding titleBar;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvTips;

  /**
   * The fields are assigned once here and are never reassigned, so they refer to the same views
   * for the whole life of the binding.
   */
  protected ActivityBabyonlineParentPlaybackHistoryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ShapeTextView btTips, ConstraintLayout clContainer,
      ConstraintLayout clDate, ImageView ivDateArrow, LinearLayout llBottom, RecyclerView rv,
      ShapeLinearLayout sllTips, IncludeToolbarBinding titleBar, TextView tvDate, TextView tvTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btTips = btTips;
    this.clContainer = clContainer;
    this.clDate = clDate;
    this.ivDateArrow = ivDateArrow;
    this.llBottom = llBottom;
    this.rv = rv;
    this.sllTips = sllTips;
    this.titleBar = titleBar;
    this.tvDate = tvDate;
    this.tvTips = tvTips;
  }

  /**
   * attachToRoot decides whether the inflated root is added to root right away or only takes its
   * layout parameters from it.
   */
  public static ActivityBabyonlineParentPlaybackHistoryBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityBabyonlineParentPlaybackHistoryBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Always inflates activity_babyonline_parent_playback_history, whatever parent is passed.
    return ViewDataBinding.<ActivityBabyonlineParentPlaybackHistoryBinding>inflateInternal(inflater, R.layout.activity_babyonline_parent_playback_history, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBabyonlineParentPlaybackHistoryBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Has the same effect as inflate(inflater, null, false) with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityBabyonlineParentPlaybackHistoryBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // The result has no parent, so getRoot() must be attached by the caller, for example as an
    // activity's content view.
    return ViewDataBinding.<ActivityBabyonlineParentPlaybackHistoryBinding>inflateInternal(inflater, R.layout.activity_babyonline_parent_playback_history, null, false, component);
  }

  /**
   * For a view tree that already exists; the view must be this layout's root.
   */
  public static ActivityBabyonlineParentPlaybackHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityBabyonlineParentPlaybackHistoryBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the binding that ViewDataBinding.bind creates for this layout id is of this
    // type.
    return (ActivityBabyonlineParentPlaybackHistoryBinding)bind(component, view, R.layout.activity_babyonline_parent_playback_history);
  }
}
