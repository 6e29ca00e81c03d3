/*
 * Declares the data-binding type for the item_openim_message layout, a chat row whose public final
 * fields reach avatars for both sides, text, image, video, audio and file previews with progress
 * indicators, quote and pin markers, read and send status, and a selection button. The class is
 * abstract and holds no logic of its own. The static inflate and bind methods hand the work to
 * ViewDataBinding and DataBindingUtil, which return the concrete binding registered for this
 * layout. The overloads that take a component are deprecated; the others pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvivo.app.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public abstract class ItemOpenimMessageBinding extends ViewDataBinding {
  @NonNull
  public final TextView audioDurationTv;

  @NonNull
  public final ImageView audioIconIv;

  @NonNull
  public final LinearLayout audioLayout;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final CircularProgressIndicator fileProgressBar;

  @NonNull
  public final AppCompatImageView fileProgressInsideIcon;

  @NonNull
  public final FrameLayout fileProgressLayout;

  @NonNull
  public final ImageView imageIv;

  @NonNull
  public final ImageView mediaIconIv;

  @NonNull
  public final LinearLayout mediaLayout;

  @NonNull
  public final FrameLayout mediaPreviewLayout;

  @NonNull
  public final CircularProgressIndicator mediaProgressBar;

  @NonNull
  public final AppCompatImageView mediaProgressInsideIcon;

  @NonNull
  public final TextView mediaSubTitleTv;

  @NonNull
  public final TextView mediaTitleTv;

  @NonNull
  public final LinearLayout messageColumn;

  @NonNull
  public final LinearLayout messageContainer;

  @NonNull
  public final ImageView myAvatarIv;

  @NonNull
  public final FrameLayout myAvatarLayout;

  @NonNull
  public final TextView myAvatarText;

  @NonNull
  public final ImageView otherAvatarIv;

  @NonNull
  public final FrameLayout otherAvatarLayout;

  @NonNull
  public final TextView otherAvatarText;

  @NonNull
  public final ImageView pinMarkerIv;

  @NonNull
  public final LinearLayout pinMarkerLayout;

  @NonNull
  public final TextView pinMarkerTv;

  @NonNull
  public final LinearLayout quotePreviewLayout;

  @NonNull
  public final TextView quotePreviewTv;

  @NonNull
  public final ImageView quoteThumbnailIv;

  @NonNull
  public final AppCompatImageView readStatusIv;

  /**
   * The implementing class fills this from bindings[0], the root of the mapped layout, which makes
   * it the same view as getRoot().
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final LinearLayout rowLayout;

  @NonNull
  public final RadioButton selectorCb;

  @NonNull
  public final TextView senderTv;

  @NonNull
  public final TextView statusTv;

  @NonNull
  public final TextView timeTv;

  @NonNull
  public final TextView videoDurationTv;

  @NonNull
  public final ImageView videoPlayIv;

  /**
   * Receives every view already resolved by a subclass and forwards the binding component, root
   * and local field count to ViewDataBinding before storing them. Parameters are matched by
   * position only, so two views of the same type, such as two TextViews, could be swapped without
   * a compile error.
   */
  protected ItemOpenimMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView audioDurationTv, ImageView audioIconIv, LinearLayout audioLayout,
      TextView contentTv, CircularProgressIndicator fileProgressBar,
      AppCompatImageView fileProgressInsideIcon, FrameLayout fileProgressLayout, ImageView imageIv,
      ImageView mediaIconIv, LinearLayout mediaLayout, FrameLayout mediaPreviewLayout,
      CircularProgressIndicator mediaProgressBar, AppCompatImageView mediaProgressInsideIcon,
      TextView mediaSubTitleTv, TextView mediaTitleTv, LinearLayout messageColumn,
      LinearLayout messageContainer, ImageView myAvatarIv, FrameLayout myAvatarLayout,
      TextView myAvatarText, ImageView otherAvatarIv, FrameLayout otherAvatarLayout,
      TextView otherAvatarText, ImageView pinMarkerIv, LinearLayout pinMarkerLayout,
      TextView pinMarkerTv, LinearLayout quotePreviewLayout, TextView quotePreviewTv,
      ImageView quoteThumbnailIv, AppCompatImageView readStatusIv, LinearLayout rootLayout,
      LinearLayout rowLayout, RadioButton selectorCb, TextView senderTv, TextView statusTv,
      TextView timeTv, TextView videoDurationTv, ImageView videoPlayIv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.audioDurationTv = audioDurationTv;
    this.audioIconIv = audioIconIv;
    this.audioLayout = audioLayout;
    this.contentTv = contentTv;
    this.fileProgressBar = fileProgressBar;
    this.fileProgressInsideIcon = fileProgressInsideIcon;
    this.fileProgressLayout = fileProgressLayout;
    this.imageIv = imageIv;
    this.mediaIconIv = mediaIconIv;
    this.mediaLayout = mediaLayout;
    this.mediaPreviewLayout = mediaPreviewLayout;
    this.mediaProgressBar = mediaProgressBar;
    this.mediaProgressInsideIcon = mediaProgressInsideIcon;
    this.mediaSubTitleTv = mediaSubTitleTv;
    this.mediaTitleTv = mediaTitleTv;
    this.messageColumn = messageColumn;
    this.messageContainer = messageContainer;
    this.myAvatarIv = myAvatarIv;
    this.myAvatarLayout = myAvatarLayout;
    this.myAvatarText = myAvatarText;
    this.otherAvatarIv = otherAvatarIv;
    this.otherAvatarLayout = otherAvatarLayout;
    this.otherAvatarText = otherAvatarText;
    this.pinMarkerIv = pinMarkerIv;
    this.pinMarkerLayout = pinMarkerLayout;
    this.pinMarkerTv = pinMarkerTv;
    this.quotePreviewLayout = quotePreviewLayout;
    this.quotePreviewTv = quotePreviewTv;
    this.quoteThumbnailIv = quoteThumbnailIv;
    this.readStatusIv = readStatusIv;
    this.rootLayout = rootLayout;
    this.rowLayout = rowLayout;
    this.selectorCb = selectorCb;
    this.senderTv = senderTv;
    this.statusTv = statusTv;
    this.timeTv = timeTv;
    this.videoDurationTv = videoDurationTv;
    this.videoPlayIv = videoPlayIv;
  }

  @NonNull
  public static ItemOpenimMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is whatever was passed to DataBindingUtil.setDefaultComponent, and
    // null if nothing was.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemOpenimMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and asks DataBindingUtil for the binding of that layout
    // id. Unlike the ViewBinding classes beside it, attachToRoot goes straight to the inflater, so
    // no manual addView is needed.
    return ViewDataBinding.<ItemOpenimMessageBinding>inflateInternal(inflater, R.layout.item_openim_message, root, attachToRoot, component);
  }

  @NonNull
  public static ItemOpenimMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemOpenimMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the inflated root gets no layout params from a container.
    return ViewDataBinding.<ItemOpenimMessageBinding>inflateInternal(inflater, R.layout.item_openim_message, null, false, component);
  }

  public static ItemOpenimMessageBinding bind(@NonNull View view) {
    // For a view already inflated from item_openim_message; the default component is supplied
    // here.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemOpenimMessageBinding bind(@NonNull View view, @Nullable Object component) {
    // The protected ViewDataBinding.bind looks up the binding for R.layout.item_openim_message, so
    // the cast matches the type that layout maps to.
    return (ItemOpenimMessageBinding)bind(component, view, R.layout.item_openim_message);
  }
}
