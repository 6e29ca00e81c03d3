/*
 * Keeps final references to two text views of activity_device_manager. Its factories create the
 * binding by inflating that layout or wrap a view already inflated from it. All three factories
 * pass the same layout id and DataBindingUtil's default component, while the subclass decides how
 * the two views are found.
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

/** Views of activity_device_manager that the screens look up; a nested class stands for a group of views (an included part). */
public abstract class ActivityDeviceManagerBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvClassBroadcast;

  @NonNull
  public final android.widget.TextView tvReminderSettings;

  /**
   * Both parameters are TextViews, so their order here is the only thing that keeps
   * tvClassBroadcast and tvReminderSettings from being swapped.
   */
  protected ActivityDeviceManagerBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvClassBroadcast, android.widget.TextView tvReminderSettings) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvClassBroadcast = tvClassBroadcast;
    this.tvReminderSettings = tvReminderSettings;
  }

  @NonNull
  public static ActivityDeviceManagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivityDeviceManagerBinding>inflateInternal(inflater, R.layout.activity_device_manager, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Returns a root that has no parent yet, for the caller to place.
   */
  @NonNull
  public static ActivityDeviceManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ActivityDeviceManagerBinding>inflateInternal(inflater, R.layout.activity_device_manager, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityDeviceManagerBinding bind(@NonNull View view) {
    return (ActivityDeviceManagerBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_device_manager);
  }
}
