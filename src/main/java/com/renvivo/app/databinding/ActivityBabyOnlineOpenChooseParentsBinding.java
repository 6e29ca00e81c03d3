/*
 * Exposes typed references to the views of the activity_baby_online_open_choose_parents layout: a
 * button, a row with an image inside it, a list, two text views, a SuperTextView and the included
 * toolbar as a nested binding. Instances are made only by the static inflate or bind factories,
 * which give the layout id to ViewDataBinding. ViewDataBinding creates the concrete subclass, and
 * that subclass passes the resolved views into the protected constructor. The overloads that take
 * no component delegate with DataBindingUtil's default component.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.SuperTextView;
import com.renvivo.app.R;

public abstract class ActivityBabyOnlineOpenChooseParentsBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnNext;

  @NonNull
  public final ImageView ivAllChoose;

  @NonNull
  public final LinearLayout llAllChoose;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * This is a nested binding instead of a View, so the toolbar's widgets are accessed through
   * titleBar's own fields.
   */
  @NonNull
  public final IncludeToolbarBinding titleBar;

  @NonNull
  public final TextView tvChooseTips;

  @NonNull
  public final SuperTextView tvSelClasses;

  /**
   * The subclass resolves every view before this runs. The constructor only assigns them, so the
   * fields are final and never looked up again.
   */
  protected ActivityBabyOnlineOpenChooseParentsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatButton btnNext, ImageView ivAllChoose,
      LinearLayout llAllChoose, LinearLayout llContainer, RecyclerView recyclerView,
      IncludeToolbarBinding titleBar, TextView tvChooseTips, SuperTextView tvSelClasses) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.ivAllChoose = ivAllChoose;
    this.llAllChoose = llAllChoose;
    this.llContainer = llContainer;
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
    this.tvChooseTips = tvChooseTips;
    this.tvSelClasses = tvSelClasses;
  }

  @NonNull
  public static ActivityBabyOnlineOpenChooseParentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default binding component is filled in before delegating.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBabyOnlineOpenChooseParentsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // root gives layout params when non-null, and attachToRoot controls whether the inflated tree
    // is added to root as a child.
    return ViewDataBinding.<ActivityBabyOnlineOpenChooseParentsBinding>inflateInternal(inflater, R.layout.activity_baby_online_open_choose_parents, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBabyOnlineOpenChooseParentsBinding inflate(@NonNull LayoutInflater inflater) {
    // This uses the default component and no parent view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBabyOnlineOpenChooseParentsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent and attachToRoot set to false, the caller gets a detached root and must
    // attach it itself.
    return ViewDataBinding.<ActivityBabyOnlineOpenChooseParentsBinding>inflateInternal(inflater, R.layout.activity_baby_online_open_choose_parents, null, false, component);
  }

  public static ActivityBabyOnlineOpenChooseParentsBinding bind(@NonNull View view) {
    // This wraps an existing view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBabyOnlineOpenChooseParentsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // view has to be the root of activity_baby_online_open_choose_parents, because the binding
    // type is chosen by that layout id before the cast.
    return (ActivityBabyOnlineOpenChooseParentsBinding)bind(component, view, R.layout.activity_baby_online_open_choose_parents);
  }
}
