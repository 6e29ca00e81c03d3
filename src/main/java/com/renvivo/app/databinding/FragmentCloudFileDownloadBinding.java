/*
 * Binding base for fragment_cloud_file_download that holds a RecyclerView, a LinearLayout and a
 * clear text view as public fields. Its inflate and bind methods pass the layout id and
 * DataBindingUtil's default component to the data binding library, which builds the concrete
 * binding.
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

/** Views of fragment_cloud_file_download that the screens look up; a nested class stands for a group of views (an included part). */
public abstract class FragmentCloudFileDownloadBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView tvClear;

  /**
   * The concrete binding passes the views in this order; the first three arguments go to
   * ViewDataBinding unchanged.
   */
  protected FragmentCloudFileDownloadBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView recyclerView, android.widget.LinearLayout rootView, android.widget.TextView tvClear) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.rootView = rootView;
    this.tvClear = tvClear;
  }

  @NonNull
  public static FragmentCloudFileDownloadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<FragmentCloudFileDownloadBinding>inflateInternal(inflater, R.layout.fragment_cloud_file_download, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentCloudFileDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated detached, with no parent to supply layout params.
    return ViewDataBinding.<FragmentCloudFileDownloadBinding>inflateInternal(inflater, R.layout.fragment_cloud_file_download, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentCloudFileDownloadBinding bind(@NonNull View view) {
    // Expects a view inflated from fragment_cloud_file_download and casts the library's result to
    // this type.
    return (FragmentCloudFileDownloadBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_cloud_file_download);
  }
}
