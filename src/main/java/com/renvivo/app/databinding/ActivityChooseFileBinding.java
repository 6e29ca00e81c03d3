/*
 * Declares the three views of the choose file layout, a LinearLayout container and two
 * RecyclerViews, plus the static methods that produce a bound instance. Both inflate overloads
 * call inflateInternal with the default component, and bind looks up the binding for a root that
 * already exists. In every case the mapper's concrete subclass passes the views to the protected
 * constructor in the same order as the fields.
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

/** Views of activity_choose_file that the screens look up; a nested class stands for a group of views (an included part). */
public abstract class ActivityChooseFileBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout llContainer;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvNavigation;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the subclass shown
   * passes 0.
   */
  protected ActivityChooseFileBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout llContainer, androidx.recyclerview.widget.RecyclerView recyclerView, androidx.recyclerview.widget.RecyclerView rvNavigation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llContainer = llContainer;
    this.recyclerView = recyclerView;
    this.rvNavigation = rvNavigation;
  }

  @NonNull
  public static ActivityChooseFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the inflated view is added to root, and the binding still wraps
    // the layout's own root.
    return ViewDataBinding.<ActivityChooseFileBinding>inflateInternal(inflater, R.layout.activity_choose_file, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityChooseFileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the root's layout params are not resolved.
    return ViewDataBinding.<ActivityChooseFileBinding>inflateInternal(inflater, R.layout.activity_choose_file, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityChooseFileBinding bind(@NonNull View view) {
    // The view must be the root of an inflated activity_choose_file for the cast to hold.
    return (ActivityChooseFileBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_choose_file);
  }
}
