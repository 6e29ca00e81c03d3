package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvivo.app.R;
import com.renvivo.app.app.weight.player.MomentVideoPlayer;

/**
 * Binding for activity_moment_video_play. Its only view is the player, gsyPlayer.
 */
public abstract class ActivityMomentVideoPlayBinding extends ViewDataBinding {
  @NonNull
  public final MomentVideoPlayer gsyPlayer;

  /**
   * Stores the player view once. _localFieldCount is passed to the parent unchanged.
   */
  protected ActivityMomentVideoPlayBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MomentVideoPlayer gsyPlayer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gsyPlayer = gsyPlayer;
  }

  /**
   * Inflates with the default component.
   */
  @NonNull
  public static ActivityMomentVideoPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_moment_video_play, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityMomentVideoPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If root is null, attachToRoot has no effect in LayoutInflater.
    return ViewDataBinding.<ActivityMomentVideoPlayBinding>inflateInternal(inflater, R.layout.activity_moment_video_play, root, attachToRoot, component);
  }

  /**
   * Inflates detached, with no parent.
   */
  @NonNull
  public static ActivityMomentVideoPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_moment_video_play, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityMomentVideoPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The result is not attached; the caller must add it to a parent.
    return ViewDataBinding.<ActivityMomentVideoPlayBinding>inflateInternal(inflater, R.layout.activity_moment_video_play, null, false, component);
  }

  /**
   * Binds an existing view using the default component.
   */
  public static ActivityMomentVideoPlayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityMomentVideoPlayBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view comes from this layout.
    return (ActivityMomentVideoPlayBinding)bind(component, view, R.layout.activity_moment_video_play);
  }
}
