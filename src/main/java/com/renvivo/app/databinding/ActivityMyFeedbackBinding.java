/*
 * Declares the typed holder for the feedback-entry screen: a submit Button, a content EditText and
 * the included toolbar binding, each set once by a subclass constructor. Callers get an instance
 * by inflating activity_my_feedback through the inflate overloads or by wrapping an existing view
 * with bind. Overloads without a component argument forward DataBindingUtil's default component to
 * the deprecated variants that accept one.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvivo.app.R;

public abstract class ActivityMyFeedbackBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSubmit;

  /**
   * A final reference to the input field; its text is read from the view itself, since no binding
   * variable mirrors it.
   */
  @NonNull
  public final EditText etContent;

  /**
   * A nested binding for the included toolbar, through which its child views are reached.
   */
  @NonNull
  public final IncludeToolbarBinding titleBar;

  /**
   * Receives views already cast by the subclass. _localFieldCount sizes ViewDataBinding's tracking
   * of observed fields.
   */
  protected ActivityMyFeedbackBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnSubmit, EditText etContent, IncludeToolbarBinding titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSubmit = btnSubmit;
    this.etContent = etContent;
    this.titleBar = titleBar;
  }

  @NonNull
  public static ActivityMyFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the component registered with DataBindingUtil, if any.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMyFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the root joins the parent; with false the parent only provides layout
    // parameters.
    return ViewDataBinding.<ActivityMyFeedbackBinding>inflateInternal(inflater, R.layout.activity_my_feedback, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMyFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so no attachment and no parent layout parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMyFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The returned root is detached; the caller must add it to a hierarchy.
    return ViewDataBinding.<ActivityMyFeedbackBinding>inflateInternal(inflater, R.layout.activity_my_feedback, null, false, component);
  }

  public static ActivityMyFeedbackBinding bind(@NonNull View view) {
    // For a view tree already inflated from activity_my_feedback.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMyFeedbackBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding class built, so the downcast matches.
    return (ActivityMyFeedbackBinding)bind(component, view, R.layout.activity_my_feedback);
  }
}
