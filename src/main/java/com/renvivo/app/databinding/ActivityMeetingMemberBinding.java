/*
 * Declares a binding for the meeting-member layout with a RecyclerView and a nested toolbar
 * binding. Static factories inflate R.layout.activity_meeting_member or attach to an existing view
 * from it. No variables are declared, so it only gives typed access to these views.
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

public abstract class ActivityMeetingMemberBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * This is a nested binding for the included toolbar rather than a View, and the toolbar's views
   * are reached through its own fields.
   */
  @NonNull
  public final IncludeToolbarBinding titleBar;

  /**
   * The subclass passes 0 observable fields and builds titleBar from the include's root view
   * before calling here.
   */
  protected ActivityMeetingMemberBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, IncludeToolbarBinding titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
  }

  @NonNull
  public static ActivityMeetingMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component, which is null when none has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMeetingMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and builds its binding, adding the tree to root only
    // when attachToRoot is true.
    return ViewDataBinding.<ActivityMeetingMemberBinding>inflateInternal(inflater, R.layout.activity_meeting_member, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMeetingMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMeetingMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated tree is returned detached.
    return ViewDataBinding.<ActivityMeetingMemberBinding>inflateInternal(inflater, R.layout.activity_meeting_member, null, false, component);
  }

  public static ActivityMeetingMemberBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMeetingMemberBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an activity_meeting_member tree, and the result is cast to this
    // type.
    return (ActivityMeetingMemberBinding)bind(component, view, R.layout.activity_meeting_member);
  }
}
