/*
 * Declares the typed fields of the activity_moment_photo_list layout: a RecyclerView, a
 * NestedScrollView and an included toolbar binding. Static inflate and bind overloads resolve the
 * layout through ViewDataBinding with R.layout.activity_moment_photo_list. The overloads that take
 * no component pass DataBindingUtil.getDefaultComponent().
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renvivo.app.R;

@SuppressWarnings("unchecked")
public abstract class ActivityMomentPhotoListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Typed as a NestedScrollView, so the view with this id must be one for the subclass cast to
   * succeed.
   */
  @NonNull
  public final NestedScrollView refreshLayout;

  /**
   * Holds the binding of an included toolbar layout; its views are reached through that binding.
   */
  @NonNull
  public final IncludeToolbarBinding titleBar;

  /**
   * Passes the component, root and field count up before storing the three references.
   */
  protected ActivityMomentPhotoListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerView, NestedScrollView refreshLayout,
      IncludeToolbarBinding titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.titleBar = titleBar;
  }

  @NonNull
  public static ActivityMomentPhotoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMomentPhotoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMomentPhotoListBinding>inflateInternal(inflater, R.layout.activity_moment_photo_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMomentPhotoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMomentPhotoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the tree is not attached and takes no parent layout params.
    return ViewDataBinding.<ActivityMomentPhotoListBinding>inflateInternal(inflater, R.layout.activity_moment_photo_list, null, false, component);
  }

  public static ActivityMomentPhotoListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMomentPhotoListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view already inflated from this layout and casts the result to this type.
    return (ActivityMomentPhotoListBinding)bind(component, view, R.layout.activity_moment_photo_list);
  }
}
