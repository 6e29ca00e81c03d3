/*
 * Abstract data-binding type for item_school_bus_statistics that exposes an avatar ImageView and
 * two TextViews, which a subclass passes into the protected constructor. The inflate methods call
 * ViewDataBinding.inflateInternal with this layout id and the default component from
 * DataBindingUtil. bind casts whatever the library builds for an existing view.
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

/** Views of item_school_bus_statistics that the screens look up; a nested class stands for a group of views (an included part). */
public abstract class ItemSchoolBusStatisticsBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivAvatar;

  @NonNull
  public final android.widget.TextView tvName;

  @NonNull
  public final android.widget.TextView tvClass;

  /**
   * The views must be passed in the order ivAvatar, tvName, tvClass; the two TextViews share a
   * type, so swapping them still compiles.
   */
  protected ItemSchoolBusStatisticsBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivAvatar, android.widget.TextView tvName, android.widget.TextView tvClass) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAvatar = ivAvatar;
    this.tvName = tvName;
    this.tvClass = tvClass;
  }

  @NonNull
  public static ItemSchoolBusStatisticsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true and a non-null root, the new view is added to root. A null root
    // leaves it without parent layout params.
    return ViewDataBinding.<ItemSchoolBusStatisticsBinding>inflateInternal(inflater, R.layout.item_school_bus_statistics, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemSchoolBusStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ItemSchoolBusStatisticsBinding>inflateInternal(inflater, R.layout.item_school_bus_statistics, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ItemSchoolBusStatisticsBinding bind(@NonNull View view) {
    // Throws ClassCastException if the library's binding for this layout id is not of this type.
    return (ItemSchoolBusStatisticsBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_school_bus_statistics);
  }
}
