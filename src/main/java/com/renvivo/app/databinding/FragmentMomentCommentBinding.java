/*
 * Declares the moment comment fragment's binding, holding its RecyclerView and a tips TextView,
 * each set once by a subclass constructor. The inflate and bind overloads pass
 * fragment_moment_comment to ViewDataBinding. The forms without a component use DataBindingUtil's
 * default.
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
import androidx.recyclerview.widget.RecyclerView;

import com.renvivo.app.R;

public abstract class FragmentMomentCommentBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvTips;

  protected FragmentMomentCommentBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView rv, TextView tvTips) {
    // _localFieldCount is passed on so the base can track that many observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.rv = rv;
    this.tvTips = tvTips;
  }

  @NonNull
  public static FragmentMomentCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMomentCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null; when it is, attachToRoot has no effect and the view comes back unattached.
    return ViewDataBinding.<FragmentMomentCommentBinding>inflateInternal(inflater, R.layout.fragment_moment_comment, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMomentCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMomentCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated with no parent, so the caller must add getRoot to a container itself.
    return ViewDataBinding.<FragmentMomentCommentBinding>inflateInternal(inflater, R.layout.fragment_moment_comment, null, false, component);
  }

  public static FragmentMomentCommentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMomentCommentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be fragment_moment_comment's root; the result is cast to this type.
    return (FragmentMomentCommentBinding)bind(component, view, R.layout.fragment_moment_comment);
  }
}
