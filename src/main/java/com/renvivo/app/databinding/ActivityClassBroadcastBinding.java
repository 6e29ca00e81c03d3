/*
 * Declares the two views of the class broadcast layout, a tab indicator and a ViewPager2, and the
 * static methods that create a binding for it. Both inflate overloads go through inflateInternal
 * with the default component, and bind wraps an existing root. The concrete subclass fills the
 * fields once through the protected constructor.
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

/** Views of activity_class_broadcast that the screens look up; a nested class stands for a group of views (an included part). */
public abstract class ActivityClassBroadcastBinding extends ViewDataBinding {
  @NonNull
  public final net.lucode.hackware.magicindicator.MagicIndicator indicator;

  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 viewPager;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the subclass shown
   * passes 0.
   */
  protected ActivityClassBroadcastBinding(Object _bindingComponent, View _root, int _localFieldCount, net.lucode.hackware.magicindicator.MagicIndicator indicator, androidx.viewpager2.widget.ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.indicator = indicator;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivityClassBroadcastBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the inflated view is added to root, and the binding still wraps
    // the layout's own root.
    return ViewDataBinding.<ActivityClassBroadcastBinding>inflateInternal(inflater, R.layout.activity_class_broadcast, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityClassBroadcastBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach.
    return ViewDataBinding.<ActivityClassBroadcastBinding>inflateInternal(inflater, R.layout.activity_class_broadcast, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityClassBroadcastBinding bind(@NonNull View view) {
    // The view must be the root of an inflated activity_class_broadcast for the cast to hold.
    return (ActivityClassBroadcastBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_class_broadcast);
  }
}
