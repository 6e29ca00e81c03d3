/*
 * Exposes the RecyclerView of the fragment_school_bus_statistics layout and the static ways to
 * create a binding for it. inflate builds a new view tree, optionally under a parent, and bind
 * wraps an existing root. Both pass the default binding component and this layout id to
 * ViewDataBinding, which returns the concrete binding for the layout, cast to this type.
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

/** Views of fragment_school_bus_statistics that the screens look up; a nested class stands for a group of views (an included part). */
public abstract class FragmentSchoolBusStatisticsBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  protected FragmentSchoolBusStatisticsBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    // Final field set once here, so the list view reference stays fixed for the binding's whole
    // life.
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static FragmentSchoolBusStatisticsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<FragmentSchoolBusStatisticsBinding>inflateInternal(inflater, R.layout.fragment_school_bus_statistics, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSchoolBusStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must attach the returned root view itself.
    return ViewDataBinding.<FragmentSchoolBusStatisticsBinding>inflateInternal(inflater, R.layout.fragment_school_bus_statistics, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentSchoolBusStatisticsBinding bind(@NonNull View view) {
    return (FragmentSchoolBusStatisticsBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_school_bus_statistics);
  }
}
