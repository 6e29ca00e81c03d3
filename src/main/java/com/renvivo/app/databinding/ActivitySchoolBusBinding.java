/*
 * Abstract binding for activity_school_bus that holds a MapView, a TextView and an included group
 * wrapped in the nested LayoutStatistics class. The subclass looks up the two top-level views,
 * builds LayoutStatistics from the included root, and passes all three to the protected
 * constructor. Views inside the group are reached through layoutStatistics, for example
 * layoutStatistics.tvName, and are not direct fields.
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

/** Views of activity_school_bus that the screens look up; a nested class stands for a group of views (an included part). */
public abstract class ActivitySchoolBusBinding extends ViewDataBinding {
  @NonNull
  public final com.tencent.tencentmap.mapsdk.maps.MapView mapView;

  @NonNull
  public final android.widget.TextView tvTip;

  /**
   * This field holds a plain wrapper object, not a View; its root field is the included group's
   * view.
   */
  @NonNull
  public final LayoutStatistics layoutStatistics;

  /**
   * This is a plain holder, not a binding: it has no flags and no rebind, only final references
   * that are found once.
   */
  public static final class LayoutStatistics {
    @NonNull
    public final android.widget.LinearLayout root;
    @NonNull
    public final android.widget.LinearLayout container;
    @NonNull
    public final android.widget.ImageView ivCall;
    @NonNull
    public final android.widget.TextView tvStatistics;
    @NonNull
    public final android.widget.TextView tvName;
    @NonNull
    public final android.widget.TextView tvLine;
    @NonNull
    public final android.widget.TextView tvPlateNumber;
    @NonNull
    public final com.allen.library.CircleImageView ivAvatar;

    /**
     * root must be the included LinearLayout: a null root throws NullPointerException, and any
     * other type throws ClassCastException. The inner ids are searched only within this group, so
     * a view with the same id elsewhere on the screen is not picked up.
     */
    LayoutStatistics(View root) {
      this.root = (android.widget.LinearLayout) root;
      this.container = root.findViewById(R.id.container);
      this.ivCall = root.findViewById(R.id.ivCall);
      this.tvStatistics = root.findViewById(R.id.tvStatistics);
      this.tvName = root.findViewById(R.id.tvName);
      this.tvLine = root.findViewById(R.id.tvLine);
      this.tvPlateNumber = root.findViewById(R.id.tvPlateNumber);
      // findViewById infers its return type from the field, so a view of another class under
      // ivAvatar fails here with ClassCastException.
      this.ivAvatar = root.findViewById(R.id.ivAvatar);
    }
  }

  protected ActivitySchoolBusBinding(Object _bindingComponent, View _root, int _localFieldCount, com.tencent.tencentmap.mapsdk.maps.MapView mapView, android.widget.TextView tvTip, LayoutStatistics layoutStatistics) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mapView = mapView;
    this.tvTip = tvTip;
    this.layoutStatistics = layoutStatistics;
  }

  @NonNull
  public static ActivitySchoolBusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivitySchoolBusBinding>inflateInternal(inflater, R.layout.activity_school_bus, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySchoolBusBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ActivitySchoolBusBinding>inflateInternal(inflater, R.layout.activity_school_bus, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ActivitySchoolBusBinding bind(@NonNull View view) {
    return (ActivitySchoolBusBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_school_bus);
  }
}
