/*
 * Gives typed access to the views of activity_cloud_space_description: a title bar, a content text
 * view, two label text views and two shape-styled text views. The title bar is not a plain view
 * but the binding of an included toolbar layout, and it alone is marked nullable. Screens get an
 * instance from one of the inflate factories or from bind on an existing view. Each factory uses
 * this layout's id and the default binding component.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.allen.library.shape.ShapeTextView;
import com.renvivo.app.R;

/**
 * Views of activity_cloud_space_description. titleBar is the included toolbar's binding; the
 * arguments arrive in the order of the Impl's slots 1 to 6.
 */
public abstract class ActivityCloudSpaceDescriptionBinding extends ViewDataBinding {
  @Nullable
  public final IncludeToolbarBinding titleBar;
  @NonNull
  public final TextView tvContent;
  @NonNull
  public final ShapeTextView tvMySpace;
  @NonNull
  public final TextView tvMySpaceLabel;
  @NonNull
  public final ShapeTextView tvSchoolSpace;
  @NonNull
  public final TextView tvSchoolSpaceLabel;

  /**
   * Assigns the six final fields in parameter order. The three TextView parameters and the two
   * ShapeTextView parameters are easy to swap by mistake, as the compiler cannot tell them apart.
   */
  protected ActivityCloudSpaceDescriptionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IncludeToolbarBinding titleBar, TextView tvContent, ShapeTextView tvMySpace, TextView tvMySpaceLabel,
      ShapeTextView tvSchoolSpace, TextView tvSchoolSpaceLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBar = titleBar;
    this.tvContent = tvContent;
    this.tvMySpace = tvMySpace;
    this.tvMySpaceLabel = tvMySpaceLabel;
    this.tvSchoolSpace = tvSchoolSpace;
    this.tvSchoolSpaceLabel = tvSchoolSpaceLabel;
  }

  @NonNull
  public static ActivityCloudSpaceDescriptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivityCloudSpaceDescriptionBinding>inflateInternal(inflater, R.layout.activity_cloud_space_description, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCloudSpaceDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ActivityCloudSpaceDescriptionBinding>inflateInternal(inflater, R.layout.activity_cloud_space_description, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityCloudSpaceDescriptionBinding bind(@NonNull View view) {
    return (ActivityCloudSpaceDescriptionBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_cloud_space_description);
  }
}
