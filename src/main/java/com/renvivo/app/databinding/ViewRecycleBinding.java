/*
 * Abstract data-binding type for the view_recycle layout, exposing its RecyclerView and
 * SmartRefreshLayout as final fields that the constructor sets. The static inflate and bind
 * methods pass DataBindingUtil.getDefaultComponent() to ViewDataBinding and cast the result to
 * this type.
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

/** Views of view_recycle that the screens look up; a nested class stands for a group of views (an included part). */
public abstract class ViewRecycleBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;

  /**
   * Subclasses pass the two views already looked up, and the fields stay fixed for the binding's
   * lifetime.
   */
  protected ViewRecycleBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView recyclerView, com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @NonNull
  public static ViewRecycleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // root and attachToRoot are forwarded unchanged to the inflation.
    return ViewDataBinding.<ViewRecycleBinding>inflateInternal(inflater, R.layout.view_recycle, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewRecycleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, leaving placement to the caller.
    return ViewDataBinding.<ViewRecycleBinding>inflateInternal(inflater, R.layout.view_recycle, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ViewRecycleBinding bind(@NonNull View view) {
    // Works on an already inflated view, asking ViewDataBinding for the binding of
    // R.layout.view_recycle.
    return (ViewRecycleBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.view_recycle);
  }
}
