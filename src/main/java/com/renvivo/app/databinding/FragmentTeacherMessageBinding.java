/*
 * Declares the views of the teacher message screen as public final fields filled once by the
 * constructor, plus static factories that inflate R.layout.fragment_teacher_message or bind an
 * already inflated view. Every factory ends in the data binding library, which picks the concrete
 * subclass for the layout, so callers never construct this type directly.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.shape.view.ShapeTextView;
import com.renvivo.app.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class FragmentTeacherMessageBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clTips;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final ShapeTextView stvOpenMsg;

  /**
   * Holds the binding of the included toolbar layout rather than a view, so the toolbar's own
   * views are reached through it.
   */
  @NonNull
  public final IncludeToolbarBinding titleBar;

  /**
   * Stores each reference as given; the subclass supplies them by casting the slots of its mapped
   * bindings array.
   */
  protected FragmentTeacherMessageBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout clTips, FrameLayout flContainer, ImageView ivClose, SmartRefreshLayout refreshLayout, RecyclerView rv, ShapeTextView stvOpenMsg, IncludeToolbarBinding titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clTips = clTips;
    this.flContainer = flContainer;
    this.ivClose = ivClose;
    this.refreshLayout = refreshLayout;
    this.rv = rv;
    this.stvOpenMsg = stvOpenMsg;
    this.titleBar = titleBar;
  }

  @NonNull
  public static FragmentTeacherMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component set through DataBindingUtil, which is null when none has been
    // set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTeacherMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into root, attaching it only when attachToRoot is true,
    // and returns the binding built for the new view.
    return ViewDataBinding.<FragmentTeacherMessageBinding>inflateInternal(inflater, R.layout.fragment_teacher_message, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTeacherMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTeacherMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent, so the new root view is left unattached and gets no layout params from a
    // container.
    return ViewDataBinding.<FragmentTeacherMessageBinding>inflateInternal(inflater, R.layout.fragment_teacher_message, null, false, component);
  }

  public static FragmentTeacherMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTeacherMessageBinding bind(@NonNull View view, @Nullable Object component) {
    // Builds the binding for a view inflated from this layout and casts it to this type.
    return (FragmentTeacherMessageBinding)bind(component, view, R.layout.fragment_teacher_message);
  }
}
