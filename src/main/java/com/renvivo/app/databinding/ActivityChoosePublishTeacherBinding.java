/*
 * Abstract binding for the publish-teacher chooser layout. It keeps eight views, among them a side
 * bar and two lists, and titleBar, which is a separate binding for an included toolbar. The public
 * inflate and bind methods pass the default component to deprecated overloads. Those overloads
 * call inflateInternal or bind with this layout id, so the mapper builds the concrete subclass,
 * which passes the views to the protected constructor in a fixed order.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.flyjingfish.perfecttextviewlib.PerfectTextView;
import com.lzj.sidebar.SideBarLayout;
import com.renvivo.app.R;

public abstract class ActivityChoosePublishTeacherBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivDel;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final RecyclerView rvSelected;

  @NonNull
  public final SideBarLayout sidebar;

  /**
   * Unlike the other fields, this holds a nested binding, so the toolbar's views are reached
   * through it. The subclass passes null here when the include's slot holds no view.
   */
  @NonNull
  public final IncludeToolbarBinding titleBar;

  @NonNull
  public final PerfectTextView tvAllTeacher;

  @NonNull
  public final TextView tvChooseAllTeacher;

  /**
   * The subclass passes the arguments in this parameter order, not in the slot order it maps them
   * from, so the parameter order must stay in step with that subclass.
   */
  protected ActivityChoosePublishTeacherBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivDel, LinearLayout llContainer, RecyclerView rv, RecyclerView rvSelected, SideBarLayout sidebar, IncludeToolbarBinding titleBar, PerfectTextView tvAllTeacher, TextView tvChooseAllTeacher) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDel = ivDel;
    this.llContainer = llContainer;
    this.rv = rv;
    this.rvSelected = rvSelected;
    this.sidebar = sidebar;
    this.titleBar = titleBar;
    this.tvAllTeacher = tvAllTeacher;
    this.tvChooseAllTeacher = tvChooseAllTeacher;
  }

  @NonNull
  public static ActivityChoosePublishTeacherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, as the other public entry points do.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChoosePublishTeacherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated view is added to root, and the binding still wraps
    // the layout's own root.
    return ViewDataBinding.<ActivityChoosePublishTeacherBinding>inflateInternal(inflater, R.layout.activity_choose_publish_teacher, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityChoosePublishTeacherBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the deprecated overload with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChoosePublishTeacherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach.
    return ViewDataBinding.<ActivityChoosePublishTeacherBinding>inflateInternal(inflater, R.layout.activity_choose_publish_teacher, null, false, component);
  }

  public static ActivityChoosePublishTeacherBinding bind(@NonNull View view) {
    // Delegates to the deprecated overload with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityChoosePublishTeacherBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated activity_choose_publish_teacher for the cast to
    // hold.
    return (ActivityChoosePublishTeacherBinding)bind(component, view, R.layout.activity_choose_publish_teacher);
  }
}
