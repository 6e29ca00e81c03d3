/*
 * Binds layout_baby_online_video_play, a RelativeLayout root with four ImageViews, five
 * LinearLayouts, a ProgressBar and two nested RelativeLayouts, into a holder of final fields.
 * Callers get an instance from inflate, which inflates the layout and passes it to bind, or by
 * calling bind on an existing tree. bind resolves all twelve child ids in a fixed order and either
 * builds the holder or throws, naming the first missing id. The holder does no work of its own;
 * showing or hiding these views is left to the caller.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvivo.app.R;

public final class LayoutBabyOnlineVideoPlayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backTiny;

  @NonNull
  public final ImageView ivError;

  @NonNull
  public final ImageView ivFullScreen;

  @NonNull
  public final LinearLayout llError;

  @NonNull
  public final LinearLayout llNotOpen;

  @NonNull
  public final LinearLayout llOffLine;

  @NonNull
  public final LinearLayout llUnDocking;

  @NonNull
  public final LinearLayout loading;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView smallClose;

  @NonNull
  public final RelativeLayout surfaceContainer;

  @NonNull
  public final RelativeLayout thumb;

  /**
   * Takes all twelve children plus the root. It is private, so instances come only from bind after
   * every lookup has succeeded.
   */
  private LayoutBabyOnlineVideoPlayBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backTiny, @NonNull ImageView ivError, @NonNull ImageView ivFullScreen,
      @NonNull LinearLayout llError, @NonNull LinearLayout llNotOpen,
      @NonNull LinearLayout llOffLine, @NonNull LinearLayout llUnDocking,
      @NonNull LinearLayout loading, @NonNull ProgressBar progressBar,
      @NonNull ImageView smallClose, @NonNull RelativeLayout surfaceContainer,
      @NonNull RelativeLayout thumb) {
    this.rootView = rootView;
    this.backTiny = backTiny;
    this.ivError = ivError;
    this.ivFullScreen = ivFullScreen;
    this.llError = llError;
    this.llNotOpen = llNotOpen;
    this.llOffLine = llOffLine;
    this.llUnDocking = llUnDocking;
    this.loading = loading;
    this.progressBar = progressBar;
    this.smallClose = smallClose;
    this.surfaceContainer = surfaceContainer;
    this.thumb = thumb;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBabyOnlineVideoPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBabyOnlineVideoPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params for the root. The false flag
    // keeps the inflater from attaching the view, leaving that to the branch below.
    View root = inflater.inflate(R.layout.layout_baby_online_video_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBabyOnlineVideoPlayBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Ids keep the layout's snake_case names (back_tiny, small_close, surface_container) while
      // fields use camel case. Renaming an id in the layout means changing the matching R.id
      // reference here too.
      id = R.id.back_tiny;
      ImageView backTiny = ViewBindings.findChildViewById(rootView, id);
      if (backTiny == null) {
        break missingId;
      }

      id = R.id.ivError;
      ImageView ivError = ViewBindings.findChildViewById(rootView, id);
      if (ivError == null) {
        break missingId;
      }

      id = R.id.ivFullScreen;
      ImageView ivFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (ivFullScreen == null) {
        break missingId;
      }

      id = R.id.llError;
      LinearLayout llError = ViewBindings.findChildViewById(rootView, id);
      if (llError == null) {
        break missingId;
      }

      id = R.id.llNotOpen;
      LinearLayout llNotOpen = ViewBindings.findChildViewById(rootView, id);
      if (llNotOpen == null) {
        break missingId;
      }

      id = R.id.llOffLine;
      LinearLayout llOffLine = ViewBindings.findChildViewById(rootView, id);
      if (llOffLine == null) {
        break missingId;
      }

      id = R.id.llUnDocking;
      LinearLayout llUnDocking = ViewBindings.findChildViewById(rootView, id);
      if (llUnDocking == null) {
        break missingId;
      }

      // loading is looked up as a LinearLayout. If the layout declares another view class under
      // this id, the assignment fails with a ClassCastException instead of reaching the missing-id
      // path.
      id = R.id.loading;
      LinearLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.small_close;
      ImageView smallClose = ViewBindings.findChildViewById(rootView, id);
      if (smallClose == null) {
        break missingId;
      }

      id = R.id.surface_container;
      RelativeLayout surfaceContainer = ViewBindings.findChildViewById(rootView, id);
      if (surfaceContainer == null) {
        break missingId;
      }

      id = R.id.thumb;
      RelativeLayout thumb = ViewBindings.findChildViewById(rootView, id);
      if (thumb == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order. Several parameters share
      // a type, so a swap would still compile but connect the wrong views.
      return new LayoutBabyOnlineVideoPlayBinding((RelativeLayout) rootView, backTiny, ivError,
          ivFullScreen, llError, llNotOpen, llOffLine, llUnDocking, loading, progressBar,
          smallClose, surfaceContainer, thumb);
    }
    // id holds whichever of the twelve lookups broke out. For instance, if only thumb is absent,
    // all eleven earlier lookups succeed and the message ends in id/thumb.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
