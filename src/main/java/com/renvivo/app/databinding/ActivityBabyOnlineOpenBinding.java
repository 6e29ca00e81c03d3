/*
 * Gives typed access to the views of the activity_baby_online_open layout, and exposes the
 * included toolbar as a nested IncludeToolbarBinding rather than as a plain View. Callers get an
 * instance through inflate, which builds the view tree, or through bind, which wraps a tree that
 * already exists. In both cases the work goes through ViewDataBinding with this layout's resource
 * id, and a concrete subclass passes every located view into the protected constructor. The
 * overloads without a component use DataBindingUtil's default one.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.SuperTextView;
import com.renvivo.app.R;

public abstract class ActivityBabyOnlineOpenBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btOpen;

  @NonNull
  public final EditText etDays;

  @NonNull
  public final ImageView ivDel;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final LinearLayout llDays;

  @NonNull
  public final LinearLayout llMonth;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * This is a binding of its own, so the toolbar's views are reached through its fields, for
   * example titleBar's own members, rather than through this class.
   */
  @NonNull
  public final IncludeToolbarBinding titleBar;

  @NonNull
  public final SuperTextView tvSelectPackage;

  /**
   * Each argument arrives already resolved from the layout by the subclass. The constructor only
   * stores them in final fields, so every reference is fixed for the life of the binding.
   */
  protected ActivityBabyOnlineOpenBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatButton btOpen, EditText etDays, ImageView ivDel,
      LinearLayout llContainer, LinearLayout llDays, LinearLayout llMonth, RecyclerView recyclerView,
      IncludeToolbarBinding titleBar, SuperTextView tvSelectPackage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btOpen = btOpen;
    this.etDays = etDays;
    this.ivDel = ivDel;
    this.llContainer = llContainer;
    this.llDays = llDays;
    this.llMonth = llMonth;
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
    this.tvSelectPackage = tvSelectPackage;
  }

  @NonNull
  public static ActivityBabyOnlineOpenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This fills in the default binding component and then defers to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBabyOnlineOpenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot set to true the new tree becomes a child of root; with false, root only
    // supplies layout params.
    return ViewDataBinding.<ActivityBabyOnlineOpenBinding>inflateInternal(inflater, R.layout.activity_baby_online_open, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBabyOnlineOpenBinding inflate(@NonNull LayoutInflater inflater) {
    // This supplies the default component and inflates without a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBabyOnlineOpenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Because null and false are passed, the returned root view is detached until the caller adds
    // it somewhere.
    return ViewDataBinding.<ActivityBabyOnlineOpenBinding>inflateInternal(inflater, R.layout.activity_baby_online_open, null, false, component);
  }

  public static ActivityBabyOnlineOpenBinding bind(@NonNull View view) {
    // This binds an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBabyOnlineOpenBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of activity_baby_online_open, or the cast to this type will not
    // hold.
    return (ActivityBabyOnlineOpenBinding)bind(component, view, R.layout.activity_baby_online_open);
  }
}
