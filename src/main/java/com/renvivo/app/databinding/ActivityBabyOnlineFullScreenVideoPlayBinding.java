/*
 * Holds typed references to the views of the activity_baby_online_full_screen_video_play layout,
 * so screens can reach them without doing their own lookups. Instances come only from the inflate
 * and bind factories. These pass the layout resource to the ViewDataBinding helpers, which build
 * the concrete subclass, and that subclass hands the located views to the protected constructor.
 * The shorter inflate and bind forms fill in DataBindingUtil's default component and then delegate
 * to the component-taking forms.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.renvivo.app.R;

public abstract class ActivityBabyOnlineFullScreenVideoPlayBinding extends ViewDataBinding {
  /** Looked up by id when the binding is made; the screens added it after the binding was generated. */
  @NonNull
  public final android.widget.LinearLayout llBottom;

  @NonNull
  public final ImageView ivExit;

  @NonNull
  public final ImageView ivReturn;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager2 viewPager;

  protected ActivityBabyOnlineFullScreenVideoPlayBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivExit, ImageView ivReturn, LinearLayout llTitle,
      TextView tvTitle, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    // Unlike the other fields, llBottom is not handed in by the subclass. It is found under the
    // root view during construction, so it holds whatever findViewById returns for that id in the
    // inflated tree.
    this.llBottom = _root.findViewById(R.id.llBottom);
    this.ivExit = ivExit;
    this.ivReturn = ivReturn;
    this.llTitle = llTitle;
    this.tvTitle = tvTitle;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivityBabyOnlineFullScreenVideoPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Callers that never set a binding component get the app-wide default here, and the layout is
    // then inflated by the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBabyOnlineFullScreenVideoPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root, when given, supplies layout params, and attachToRoot decides whether the new tree is
    // also added to it as a child.
    return ViewDataBinding.<ActivityBabyOnlineFullScreenVideoPlayBinding>inflateInternal(inflater, R.layout.activity_baby_online_full_screen_video_play, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBabyOnlineFullScreenVideoPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBabyOnlineFullScreenVideoPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false are passed, so the returned root is detached and the caller must
    // place it in a hierarchy itself.
    return ViewDataBinding.<ActivityBabyOnlineFullScreenVideoPlayBinding>inflateInternal(inflater, R.layout.activity_baby_online_full_screen_video_play, null, false, component);
  }

  public static ActivityBabyOnlineFullScreenVideoPlayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBabyOnlineFullScreenVideoPlayBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes view is the root of this layout, because the binding is chosen by the
    // layout id passed alongside it.
    return (ActivityBabyOnlineFullScreenVideoPlayBinding)bind(component, view, R.layout.activity_baby_online_full_screen_video_play);
  }
}
