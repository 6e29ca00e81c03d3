/*
 * Declares the two text views of the camera opening hours layout and the static methods that
 * create a binding for it. inflateInternal and bind both use the default component, and the
 * binding mapper picks the concrete class for R.layout.activity_check_camera_opening_hours. That
 * subclass fills tvName and tvTimes through the protected constructor, so the fields are set once
 * and never reassigned.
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

/** Views of activity_check_camera_opening_hours that the screens look up; a nested class stands for a group of views (an included part). */
public abstract class ActivityCheckCameraOpeningHoursBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvName;

  @NonNull
  public final android.widget.TextView tvTimes;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the subclass shown
   * passes 0.
   */
  protected ActivityCheckCameraOpeningHoursBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvName, android.widget.TextView tvTimes) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvName = tvName;
    this.tvTimes = tvTimes;
  }

  @NonNull
  public static ActivityCheckCameraOpeningHoursBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the inflated view is added to root, and the binding still wraps
    // the layout's own root view.
    return ViewDataBinding.<ActivityCheckCameraOpeningHoursBinding>inflateInternal(inflater, R.layout.activity_check_camera_opening_hours, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCheckCameraOpeningHoursBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach.
    return ViewDataBinding.<ActivityCheckCameraOpeningHoursBinding>inflateInternal(inflater, R.layout.activity_check_camera_opening_hours, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityCheckCameraOpeningHoursBinding bind(@NonNull View view) {
    // The view must be the root of an inflated activity_check_camera_opening_hours, because the
    // cast assumes the mapper returns this type for that layout id.
    return (ActivityCheckCameraOpeningHoursBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_check_camera_opening_hours);
  }
}
