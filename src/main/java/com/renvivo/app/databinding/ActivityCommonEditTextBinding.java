/*
 * Exposes the edit field and the included toolbar binding of activity_common_edit_text, and offers
 * factories that produce the binding. The plain inflate and bind overloads forward to deprecated
 * twins that take an explicit binding component, supplying DataBindingUtil's default. Only those
 * twins call ViewDataBinding with this layout's id. Changing the layout id therefore needs edits
 * in just the three methods that name it.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvivo.app.R;

public abstract class ActivityCommonEditTextBinding extends ViewDataBinding {
  @NonNull
  public final EditText etText;

  /**
   * Holds the toolbar's own binding rather than a view, so the toolbar's inner views are reached
   * through it.
   */
  @NonNull
  public final IncludeToolbarBinding titleBar;

  protected ActivityCommonEditTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etText, IncludeToolbarBinding titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etText = etText;
    this.titleBar = titleBar;
  }

  @NonNull
  public static ActivityCommonEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCommonEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCommonEditTextBinding>inflateInternal(inflater, R.layout.activity_common_edit_text, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCommonEditTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the returned root to a
   * hierarchy itself.
   */
  @NonNull
  @Deprecated
  public static ActivityCommonEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityCommonEditTextBinding>inflateInternal(inflater, R.layout.activity_common_edit_text, null, false, component);
  }

  public static ActivityCommonEditTextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCommonEditTextBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityCommonEditTextBinding)bind(component, view, R.layout.activity_common_edit_text);
  }
}
