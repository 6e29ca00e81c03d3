/*
 * Gives typed access to the views of the activity_my_feedback_list layout: a frame container, an
 * add image, a SmartRefreshLayout, a RecyclerView and the binding of the included toolbar. Callers
 * get an instance in one of two ways. They can inflate the layout through a static inflate method,
 * or wrap a view that is already inflated with bind. Both routes hand the layout id to
 * ViewDataBinding, which returns the binding object. The view fields are final and are set once in
 * the constructor, so they never change for the life of the binding.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renvivo.app.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class ActivityMyFeedbackListBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rv;

  /**
   * Holds the binding object of the included toolbar layout rather than a raw view, so the
   * toolbar's own views are reached through it.
   */
  @NonNull
  public final IncludeToolbarBinding titleBar;

  /**
   * Subclasses pass the views in the same order as these parameters; _localFieldCount is the
   * number of observable fields the subclass tracks.
   */
  protected ActivityMyFeedbackListBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout flContainer, ImageView ivAdd, SmartRefreshLayout refreshLayout, RecyclerView rv, IncludeToolbarBinding titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flContainer = flContainer;
    this.ivAdd = ivAdd;
    this.refreshLayout = refreshLayout;
    this.rv = rv;
    this.titleBar = titleBar;
  }

  @NonNull
  public static ActivityMyFeedbackListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMyFeedbackListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters and the caller must add the
    // returned root view itself.
    return ViewDataBinding.<ActivityMyFeedbackListBinding>inflateInternal(inflater, R.layout.activity_my_feedback_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMyFeedbackListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root view has no layout parameters from a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMyFeedbackListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent with false means the view is never attached here.
    return ViewDataBinding.<ActivityMyFeedbackListBinding>inflateInternal(inflater, R.layout.activity_my_feedback_list, null, false, component);
  }

  public static ActivityMyFeedbackListBinding bind(@NonNull View view) {
    // Used when the view tree already exists, for example after setContentView.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMyFeedbackListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the layout id mapping to a binding of this type.
    return (ActivityMyFeedbackListBinding)bind(component, view, R.layout.activity_my_feedback_list);
  }
}
