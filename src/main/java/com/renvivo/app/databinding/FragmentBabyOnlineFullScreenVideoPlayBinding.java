/*
 * Declares the full screen video fragment's binding, whose one view field is the
 * BabyOnlineVideoPlayer set by a subclass constructor. Every inflate and bind overload resolves
 * the layout fragment_baby_online_full_screen_video_play through ViewDataBinding. Those without a
 * component argument pass DataBindingUtil's default.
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
import com.renvivo.app.app.weight.player.BabyOnlineVideoPlayer;

public abstract class FragmentBabyOnlineFullScreenVideoPlayBinding extends ViewDataBinding {
  @NonNull
  public final BabyOnlineVideoPlayer player;

  protected FragmentBabyOnlineFullScreenVideoPlayBinding(Object _bindingComponent, View _root,
      int _localFieldCount, BabyOnlineVideoPlayer player) {
    super(_bindingComponent, _root, _localFieldCount);
    // Stored once; the field is final, so the binding never points to another player.
    this.player = player;
  }

  @NonNull
  public static FragmentBabyOnlineFullScreenVideoPlayBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // The three-argument form only adds the default component; the deprecated four-argument form
    // does the work.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBabyOnlineFullScreenVideoPlayBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // When root is non-null its layout params apply to the inflated root, and attachToRoot decides
    // whether the view is added to it.
    return ViewDataBinding.<FragmentBabyOnlineFullScreenVideoPlayBinding>inflateInternal(inflater, R.layout.fragment_baby_online_full_screen_video_play, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBabyOnlineFullScreenVideoPlayBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBabyOnlineFullScreenVideoPlayBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent the root's XML layout params are not applied and the view stays unattached.
    return ViewDataBinding.<FragmentBabyOnlineFullScreenVideoPlayBinding>inflateInternal(inflater, R.layout.fragment_baby_online_full_screen_video_play, null, false, component);
  }

  public static FragmentBabyOnlineFullScreenVideoPlayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBabyOnlineFullScreenVideoPlayBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the binding for a view that must be this layout's root.
    return (FragmentBabyOnlineFullScreenVideoPlayBinding)bind(component, view, R.layout.fragment_baby_online_full_screen_video_play);
  }
}
