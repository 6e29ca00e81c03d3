/*
 * Binds the item_short_video layout to typed fields: a ConstraintLayout root holding an ad
 * container, a nested content ConstraintLayout, a ShortVideoPlayer, and avatar, share, name,
 * content, like and star views. inflate creates the layout and bind resolves each child once by
 * id, so one missing view makes bind throw instead of returning a partial binding. Several fields
 * use view types from outside the platform: ExpandableTextView for the content, PerfectTextView
 * for like and star, and ShortVideoPlayer from the app's own player package.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allen.library.CircleImageView;
import com.renvivo.app.R;
import com.renvivo.app.app.weight.player.ShortVideoPlayer;
import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.flyjingfish.perfecttextviewlib.PerfectTextView;

public final class ItemShortVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout adLayout;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Declared as ShortVideoPlayer, so the layout entry under customVideoPlayer must be that class
   * or a subclass for the field's type to hold.
   */
  @NonNull
  public final ShortVideoPlayer customVideoPlayer;

  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ExpandableTextView tvContent;

  @NonNull
  public final PerfectTextView tvLike;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final PerfectTextView tvStar;

  private ItemShortVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout adLayout, @NonNull ConstraintLayout contentLayout,
      @NonNull ShortVideoPlayer customVideoPlayer, @NonNull CircleImageView ivAvatar,
      @NonNull ImageView ivShare, @NonNull ExpandableTextView tvContent,
      @NonNull PerfectTextView tvLike, @NonNull TextView tvName, @NonNull PerfectTextView tvStar) {
    this.rootView = rootView;
    this.adLayout = adLayout;
    this.contentLayout = contentLayout;
    this.customVideoPlayer = customVideoPlayer;
    this.ivAvatar = ivAvatar;
    this.ivShare = ivShare;
    this.tvContent = tvContent;
    this.tvLike = tvLike;
    this.tvName = tvName;
    this.tvStar = tvStar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShortVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShortVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so bind always receives the layout's own root. A requested
    // attach is done by addView, which throws a NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.item_short_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShortVideoBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.adLayout;
      RelativeLayout adLayout = ViewBindings.findChildViewById(rootView, id);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.customVideoPlayer;
      ShortVideoPlayer customVideoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (customVideoPlayer == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      CircleImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivShare;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.tvContent;
      ExpandableTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvLike;
      PerfectTextView tvLike = ViewBindings.findChildViewById(rootView, id);
      if (tvLike == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvStar;
      PerfectTextView tvStar = ViewBindings.findChildViewById(rootView, id);
      if (tvStar == null) {
        break missingId;
      }

      return new ItemShortVideoBinding((ConstraintLayout) rootView, adLayout, contentLayout,
          customVideoPlayer, ivAvatar, ivShare, tvContent, tvLike, tvName, tvStar);
    }
    // id still holds the id of the first missing view, and its resource name goes into the message
    // so the missing layout entry can be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
