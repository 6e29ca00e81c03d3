/*
 * Declares the four text rows of the class broadcast details layout, all of the same third-party
 * text view type, and the static methods that produce a binding for it. inflateInternal and bind
 * use the default component, so the mapper chooses the concrete subclass for
 * R.layout.activity_class_broadcast_details. That subclass passes tvName, tvNumb, tvRules and
 * tvClass to the protected constructor in that order, and the fields are never reassigned.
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

/** Views of activity_class_broadcast_details that the screens look up; a nested class stands for a group of views (an included part). */
public abstract class ActivityClassBroadcastDetailsBinding extends ViewDataBinding {
  @NonNull
  public final com.allen.library.SuperTextView tvName;

  @NonNull
  public final com.allen.library.SuperTextView tvNumb;

  @NonNull
  public final com.allen.library.SuperTextView tvRules;

  @NonNull
  public final com.allen.library.SuperTextView tvClass;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the subclass shown
   * passes 0. The four views must be given in field order.
   */
  protected ActivityClassBroadcastDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount, com.allen.library.SuperTextView tvName, com.allen.library.SuperTextView tvNumb, com.allen.library.SuperTextView tvRules, com.allen.library.SuperTextView tvClass) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvName = tvName;
    this.tvNumb = tvNumb;
    this.tvRules = tvRules;
    this.tvClass = tvClass;
  }

  @NonNull
  public static ActivityClassBroadcastDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the inflated view is added to root, and the binding still wraps
    // the layout's own root.
    return ViewDataBinding.<ActivityClassBroadcastDetailsBinding>inflateInternal(inflater, R.layout.activity_class_broadcast_details, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityClassBroadcastDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the root's layout params stay unresolved.
    return ViewDataBinding.<ActivityClassBroadcastDetailsBinding>inflateInternal(inflater, R.layout.activity_class_broadcast_details, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityClassBroadcastDetailsBinding bind(@NonNull View view) {
    // The view must be the root of an inflated activity_class_broadcast_details for the cast to
    // hold.
    return (ActivityClassBroadcastDetailsBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_class_broadcast_details);
  }
}
