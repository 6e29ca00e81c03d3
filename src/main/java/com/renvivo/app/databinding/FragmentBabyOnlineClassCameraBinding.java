/*
 * Declares the camera class fragment's binding: a RecyclerView passed in by the subclass and a
 * SmartRefreshLayout this constructor finds itself. All inflate and bind overloads end in
 * ViewDataBinding.inflateInternal or bind with fragment_baby_online_class_camera. Those without a
 * component use DataBindingUtil's default one.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renvivo.app.R;

public abstract class FragmentBabyOnlineClassCameraBinding extends ViewDataBinding {
  /** Looked up by id when the binding is made; the screens added it after the binding was generated. */
  @NonNull
  public final com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  protected FragmentBabyOnlineClassCameraBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerView) {
    // _localFieldCount is the number of observed fields the subclass reports.
    super(_bindingComponent, _root, _localFieldCount);
    // findViewById checks _root and all its descendants; with no match the field is null, and a
    // match of another type makes the cast throw ClassCastException.
    this.refreshLayout = (com.scwang.smart.refresh.layout.SmartRefreshLayout) _root.findViewById(R.id.refreshLayout);
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static FragmentBabyOnlineClassCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBabyOnlineClassCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Builds the binding for the layout inflated under root; attachToRoot controls whether the
    // view is added to root.
    return ViewDataBinding.<FragmentBabyOnlineClassCameraBinding>inflateInternal(inflater, R.layout.fragment_baby_online_class_camera, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBabyOnlineClassCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBabyOnlineClassCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller adds the root view where needed.
    return ViewDataBinding.<FragmentBabyOnlineClassCameraBinding>inflateInternal(inflater, R.layout.fragment_baby_online_class_camera, null, false, component);
  }

  public static FragmentBabyOnlineClassCameraBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBabyOnlineClassCameraBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of fragment_baby_online_class_camera for this cast to hold.
    return (FragmentBabyOnlineClassCameraBinding)bind(component, view, R.layout.fragment_baby_online_class_camera);
  }
}
