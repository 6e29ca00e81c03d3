/*
 * Exposes thirteen views of activity_openim_forward_contact_selector_layout as typed fields. They
 * include a back control, title and action text, a tab layout, two RecyclerViews, a search box
 * with a clear control, and several container views. The static inflate and bind methods all pass
 * this layout's id and the default binding component to ViewDataBinding. The constructor stores
 * each view once, in parameter order, into a final field.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.renvivo.app.R;

/**
 * Data binding for the layout activity_openim_forward_contact_selector_layout (no variables).
 */
public abstract class ActivityOpenimForwardContactSelectorLayoutBinding extends ViewDataBinding {
  /**
   * Declared as a plain View, so a click listener works directly but widget-specific methods need
   * a cast.
   */
  @NonNull
  public final android.view.View backIv;

  @NonNull
  public final android.widget.TextView titleTv;

  @NonNull
  public final android.widget.TextView actionTv;

  /**
   * A plain View container; callers show or hide it themselves.
   */
  @NonNull
  public final android.view.View selectedLayout;

  @NonNull
  public final android.view.View divider;

  /**
   * The only field typed as a Material TabLayout, so tabs can be added without casting.
   */
  @NonNull
  public final com.google.android.material.tabs.TabLayout tabLayout;

  /**
   * Typed as a plain View, so callers must cast it to the pager class used in the layout before
   * attaching an adapter.
   */
  @NonNull
  public final android.view.View viewPager;

  /**
   * A plain View container for the recent-forward section.
   */
  @NonNull
  public final android.view.View recentForwardLayout;

  /**
   * A separate RecyclerView from rvSelected; each needs its own adapter.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  /**
   * This RecyclerView is distinct from recyclerView, and the two must not share an adapter by
   * accident.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvSelected;

  @NonNull
  public final android.widget.ImageView ivDetail;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clearIv;

  @NonNull
  public final android.widget.EditText searchEt;

  /**
   * All thirteen views must be passed in exactly this order; a swap would store a view in the
   * wrong field, or fail on a type mismatch at the subclass's cast.
   */
  protected ActivityOpenimForwardContactSelectorLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, android.view.View backIv, android.widget.TextView titleTv, android.widget.TextView actionTv, android.view.View selectedLayout, android.view.View divider, com.google.android.material.tabs.TabLayout tabLayout, android.view.View viewPager, android.view.View recentForwardLayout, androidx.recyclerview.widget.RecyclerView recyclerView, androidx.recyclerview.widget.RecyclerView rvSelected, android.widget.ImageView ivDetail, androidx.constraintlayout.widget.ConstraintLayout clearIv, android.widget.EditText searchEt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backIv = backIv;
    this.titleTv = titleTv;
    this.actionTv = actionTv;
    this.selectedLayout = selectedLayout;
    this.divider = divider;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.recentForwardLayout = recentForwardLayout;
    this.recyclerView = recyclerView;
    this.rvSelected = rvSelected;
    this.ivDetail = ivDetail;
    this.clearIv = clearIv;
    this.searchEt = searchEt;
  }

  @NonNull
  public static ActivityOpenimForwardContactSelectorLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root only lends layout parameters.
    return inflateInternal(inflater, R.layout.activity_openim_forward_contact_selector_layout, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityOpenimForwardContactSelectorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // The root view is created with no parent and is not attached.
    return inflateInternal(inflater, R.layout.activity_openim_forward_contact_selector_layout, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityOpenimForwardContactSelectorLayoutBinding bind(@NonNull View view) {
    // Wraps an already-inflated tree, for example one set with setContentView.
    return (ActivityOpenimForwardContactSelectorLayoutBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_openim_forward_contact_selector_layout);
  }
}
