/*
 * Declares the typed holder for the student-choice screen: a LinearLayout container, two
 * RecyclerViews, a SideBarLayout, a SuperTextView and the included toolbar binding. A subclass
 * constructor sets every field once, and callers then read them directly. The inflate overloads
 * create the activity_moment_choose_student layout through ViewDataBinding.inflateInternal, while
 * the bind overloads wrap a view that already exists. Overloads lacking a component argument
 * substitute DataBindingUtil's default component.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.SuperTextView;
import com.lzj.sidebar.SideBarLayout;
import com.renvivo.app.R;

public abstract class ActivityMomentChooseStudentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llContainer;

  /**
   * Two RecyclerView fields share a type. The subclass must pass each the view of the matching id,
   * since a mix-up would still compile and cast.
   */
  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final RecyclerView rvSelected;

  /**
   * A side index bar from an external library, held here only as a view reference.
   */
  @NonNull
  public final SideBarLayout sidebar;

  /**
   * The included toolbar appears as its own binding object, whose fields expose the toolbar's
   * children.
   */
  @NonNull
  public final IncludeToolbarBinding titleBar;

  @NonNull
  public final SuperTextView tvSelClasses;

  /**
   * Parameter order fixes which cast view lands in which field. _localFieldCount goes to
   * ViewDataBinding for observer bookkeeping.
   */
  protected ActivityMomentChooseStudentBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout llContainer, RecyclerView rv, RecyclerView rvSelected, SideBarLayout sidebar, IncludeToolbarBinding titleBar, SuperTextView tvSelClasses) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llContainer = llContainer;
    this.rv = rv;
    this.rvSelected = rvSelected;
    this.sidebar = sidebar;
    this.titleBar = titleBar;
    this.tvSelClasses = tvSelClasses;
  }

  @NonNull
  public static ActivityMomentChooseStudentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Picks up the component registered with DataBindingUtil, if one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMomentChooseStudentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The parent, when given, supplies layout parameters, and it receives the root only if
    // attachToRoot is true.
    return ViewDataBinding.<ActivityMomentChooseStudentBinding>inflateInternal(inflater, R.layout.activity_moment_choose_student, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMomentChooseStudentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given a parent's layout parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMomentChooseStudentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns a detached root. The caller is responsible for adding it to a view hierarchy.
    return ViewDataBinding.<ActivityMomentChooseStudentBinding>inflateInternal(inflater, R.layout.activity_moment_choose_student, null, false, component);
  }

  public static ActivityMomentChooseStudentBinding bind(@NonNull View view) {
    // Expects a view whose tree was inflated from activity_moment_choose_student.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMomentChooseStudentBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id decides which binding class is created, which is why the downcast fits.
    return (ActivityMomentChooseStudentBinding)bind(component, view, R.layout.activity_moment_choose_student);
  }
}
