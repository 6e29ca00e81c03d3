/*
 * Exposes the cancel text, the list and the title text of the
 * dialog_openim_forward_selected_detail layout as final fields, with no bindable variables. The
 * inflate overloads without a component argument fill in DataBindingUtil's default component and
 * then delegate to the deprecated overloads, which call ViewDataBinding.inflateInternal. The bind
 * overloads follow the same pattern. DataBindingUtil picks the concrete subclass, so callers only
 * ever see this abstract type.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renvivo.app.R;

public abstract class DialogOpenimForwardSelectedDetailBinding extends ViewDataBinding {
  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleTv;

  /**
   * Stores the views that the subclass located. The argument order cancelTv, recyclerView, titleTv
   * must match the subclass call, because two of them are TextViews and a swap would still
   * compile.
   */
  protected DialogOpenimForwardSelectedDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView cancelTv, RecyclerView recyclerView, TextView titleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelTv = cancelTv;
    this.recyclerView = recyclerView;
    this.titleTv = titleTv;
  }

  @NonNull
  public static DialogOpenimForwardSelectedDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogOpenimForwardSelectedDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogOpenimForwardSelectedDetailBinding>inflateInternal(inflater, R.layout.dialog_openim_forward_selected_detail, root, attachToRoot, component);
  }

  @NonNull
  public static DialogOpenimForwardSelectedDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogOpenimForwardSelectedDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false for attaching, so the new root has no layout params until it
    // is placed into a container.
    return ViewDataBinding.<DialogOpenimForwardSelectedDetailBinding>inflateInternal(inflater, R.layout.dialog_openim_forward_selected_detail, null, false, component);
  }

  public static DialogOpenimForwardSelectedDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogOpenimForwardSelectedDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (DialogOpenimForwardSelectedDetailBinding)bind(component, view, R.layout.dialog_openim_forward_selected_detail);
  }
}
