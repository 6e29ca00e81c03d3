/*
 * Wraps the single image view of the activity_cloud_image_browse layout in a typed binding. One
 * inflate overload builds the view tree under a caller-chosen parent; the other builds it with no
 * parent and attaches nothing. bind wraps a view already inflated from the same layout, and all
 * three use the default binding component.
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

/** Views of activity_cloud_image_browse that the screens look up; a nested class stands for a group of views (an included part). */
public abstract class ActivityCloudImageBrowseBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView photoView;

  /**
   * photoView is set once here and stays final, so a screen can hold the binding and reach the
   * image view without another lookup.
   */
  protected ActivityCloudImageBrowseBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView photoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.photoView = photoView;
  }

  @NonNull
  public static ActivityCloudImageBrowseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivityCloudImageBrowseBinding>inflateInternal(inflater, R.layout.activity_cloud_image_browse, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCloudImageBrowseBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ActivityCloudImageBrowseBinding>inflateInternal(inflater, R.layout.activity_cloud_image_browse, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityCloudImageBrowseBinding bind(@NonNull View view) {
    return (ActivityCloudImageBrowseBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_cloud_image_browse);
  }
}
