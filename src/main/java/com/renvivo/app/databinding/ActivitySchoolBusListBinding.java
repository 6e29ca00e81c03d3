/*
 * Abstract binding for activity_school_bus_list that holds a RecyclerView and a
 * SmartRefreshLayout. Both are set once through the protected constructor from the lookups the
 * subclass performs. The inflate overloads and bind always go through the default binding
 * component and this layout id.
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

/** Views of activity_school_bus_list that the screens look up; a nested class stands for a group of views (an included part). */
public abstract class ActivitySchoolBusListBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;

  /**
   * Both arguments are stored as given; the fields are final, so the references never change after
   * construction.
   */
  protected ActivitySchoolBusListBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView recyclerView, com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @NonNull
  public static ActivitySchoolBusListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivitySchoolBusListBinding>inflateInternal(inflater, R.layout.activity_school_bus_list, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySchoolBusListBinding inflate(@NonNull LayoutInflater inflater) {
    // There is no parent, so the layout_* attributes on the layout's root are not applied until
    // the view is added to a container.
    return ViewDataBinding.<ActivitySchoolBusListBinding>inflateInternal(inflater, R.layout.activity_school_bus_list, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ActivitySchoolBusListBinding bind(@NonNull View view) {
    // The cast succeeds only when the binding mapper maps this layout id to a subclass of this
    // type.
    return (ActivitySchoolBusListBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_school_bus_list);
  }
}
