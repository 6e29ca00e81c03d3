/*
 * Keeps final references to the six views of the activity_cloud_file_opened layout (an open
 * button, a file icon, a progress bar and three text views). Static factories give a typed binding
 * either by inflating that layout or by wrapping a view already inflated from it. Every factory
 * passes the same layout id and DataBindingUtil's default binding component, so all three routes
 * end in ViewDataBinding's own inflate or bind logic.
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

/** Views of activity_cloud_file_opened that the screens look up; a nested class stands for a group of views (an included part). */
public abstract class ActivityCloudFileOpenedBinding extends ViewDataBinding {
  @NonNull
  public final com.allen.library.shape.ShapeTextView btOpen;

  @NonNull
  public final android.widget.ImageView ivFileIcon;

  @NonNull
  public final android.widget.ProgressBar progressBar;

  @NonNull
  public final android.widget.TextView tvFileName;

  @NonNull
  public final android.widget.TextView tvFileSize;

  @NonNull
  public final android.widget.TextView tvProgress;

  /**
   * Only a subclass builds this object, and the views must arrive in this parameter order. Three
   * of them are TextViews, so a swapped argument would still compile but wire the wrong label.
   */
  protected ActivityCloudFileOpenedBinding(Object _bindingComponent, View _root, int _localFieldCount, com.allen.library.shape.ShapeTextView btOpen, android.widget.ImageView ivFileIcon, android.widget.ProgressBar progressBar, android.widget.TextView tvFileName, android.widget.TextView tvFileSize, android.widget.TextView tvProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btOpen = btOpen;
    this.ivFileIcon = ivFileIcon;
    this.progressBar = progressBar;
    this.tvFileName = tvFileName;
    this.tvFileSize = tvFileSize;
    this.tvProgress = tvProgress;
  }

  @NonNull
  public static ActivityCloudFileOpenedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivityCloudFileOpenedBinding>inflateInternal(inflater, R.layout.activity_cloud_file_opened, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCloudFileOpenedBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ActivityCloudFileOpenedBinding>inflateInternal(inflater, R.layout.activity_cloud_file_opened, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityCloudFileOpenedBinding bind(@NonNull View view) {
    return (ActivityCloudFileOpenedBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_cloud_file_opened);
  }
}
