/*
 * Provides typed access to the fragment_moment_text_template_list layout: a LinearLayout
 * container, a SwipeRecyclerView and a SwipeRefreshLayout. Instances come from inflate, which
 * builds the tree from the layout resource, or from bind, which wraps a tree built elsewhere. The
 * short overloads fill in DataBindingUtil.getDefaultComponent(). The fields are set once by the
 * protected constructor from views a subclass has found.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.renvivo.app.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public abstract class FragmentMomentTextTemplateListBinding extends ViewDataBinding {
  /**
   * The Impl passes slot 0 of its mapped array here, so this field is the layout's root view
   * rather than a child.
   */
  @NonNull
  public final LinearLayout llContainer;

  /**
   * Typed as the library's SwipeRecyclerView, so no cast is needed to reach its own methods.
   */
  @NonNull
  public final SwipeRecyclerView rv;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  protected FragmentMomentTextTemplateListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout llContainer, SwipeRecyclerView rv,
      SwipeRefreshLayout swipeRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llContainer = llContainer;
    this.rv = rv;
    this.swipeRefresh = swipeRefresh;
  }

  @NonNull
  public static FragmentMomentTextTemplateListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMomentTextTemplateListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMomentTextTemplateListBinding>inflateInternal(inflater, R.layout.fragment_moment_text_template_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMomentTextTemplateListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller must add the binding's root view to a
    // container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMomentTextTemplateListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMomentTextTemplateListBinding>inflateInternal(inflater, R.layout.fragment_moment_text_template_list, null, false, component);
  }

  public static FragmentMomentTextTemplateListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMomentTextTemplateListBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentMomentTextTemplateListBinding)bind(component, view, R.layout.fragment_moment_text_template_list);
  }
}
