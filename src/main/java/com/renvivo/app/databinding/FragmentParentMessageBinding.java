/*
 * Exposes seven parts of the fragment_parent_message layout as final fields: a ConstraintLayout, a
 * FrameLayout, an ImageView, a SmartRefreshLayout, a RecyclerView and a plain View. The seventh,
 * titleBar, is the IncludeToolbarBinding of an included part rather than a view. Static inflate
 * and bind overloads obtain a binding. Those without a component forward to deprecated twins with
 * the default component, which call inflateInternal or the base bind with the
 * fragment_parent_message layout id. A concrete subclass fills the fields through the protected
 * constructor.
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

import com.renvivo.app.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class FragmentParentMessageBinding extends ViewDataBinding {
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

  /**
   * Typed as a plain View, so callers get only View methods unless they cast.
   */
  @NonNull
  public final View stvOpenMsg;

  /**
   * A nested binding, not a view; its own fields give access to the included toolbar's views.
   */
  @NonNull
  public final IncludeToolbarBinding titleBar;

  /**
   * Parameter order is fixed, with clTips first and titleBar last, and the subclass must pass its
   * views in exactly this order.
   */
  protected FragmentParentMessageBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout clTips, FrameLayout flContainer, ImageView ivClose, SmartRefreshLayout refreshLayout, RecyclerView rv, View stvOpenMsg, IncludeToolbarBinding titleBar) {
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
  public static FragmentParentMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The tree is attached to root only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentParentMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component is passed to inflateInternal as given.
    return ViewDataBinding.<FragmentParentMessageBinding>inflateInternal(inflater, R.layout.fragment_parent_message, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentParentMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentParentMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the tree comes back unattached.
    return ViewDataBinding.<FragmentParentMessageBinding>inflateInternal(inflater, R.layout.fragment_parent_message, null, false, component);
  }

  public static FragmentParentMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentParentMessageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast requires a view bound with the fragment_parent_message layout.
    return (FragmentParentMessageBinding)bind(component, view, R.layout.fragment_parent_message);
  }
}
