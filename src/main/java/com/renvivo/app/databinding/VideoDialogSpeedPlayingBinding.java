/*
 * Binds the speed-selection layout, a LinearLayout root holding a content LinearLayout and six
 * ShapeTextView entries, to seven public fields. The inflate overloads inflate
 * video_dialog_speed_playing and call bind. bind resolves the seven children by id in the order
 * they are declared. It throws NullPointerException carrying the resource name of the first one
 * missing.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvivo.app.R;
import com.hjq.shape.view.ShapeTextView;

public final class VideoDialogSpeedPlayingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout content;

  /**
   * Field names drop the underscores from the layout ids: tvSpeed05 comes from R.id.tvSpeed0_5,
   * tvSpeed075 from R.id.tvSpeed0_75, and tvSpeed125 and tvSpeed15 follow the same pattern;
   * tvSpeed1 and tvSpeed2 keep their ids unchanged.
   */
  @NonNull
  public final ShapeTextView tvSpeed05;

  @NonNull
  public final ShapeTextView tvSpeed075;

  @NonNull
  public final ShapeTextView tvSpeed1;

  @NonNull
  public final ShapeTextView tvSpeed125;

  @NonNull
  public final ShapeTextView tvSpeed15;

  @NonNull
  public final ShapeTextView tvSpeed2;

  private VideoDialogSpeedPlayingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout content, @NonNull ShapeTextView tvSpeed05,
      @NonNull ShapeTextView tvSpeed075, @NonNull ShapeTextView tvSpeed1,
      @NonNull ShapeTextView tvSpeed125, @NonNull ShapeTextView tvSpeed15,
      @NonNull ShapeTextView tvSpeed2) {
    this.rootView = rootView;
    this.content = content;
    this.tvSpeed05 = tvSpeed05;
    this.tvSpeed075 = tvSpeed075;
    this.tvSpeed1 = tvSpeed1;
    this.tvSpeed125 = tvSpeed125;
    this.tvSpeed15 = tvSpeed15;
    this.tvSpeed2 = tvSpeed2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoDialogSpeedPlayingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the root detached; the caller must add getRoot() to a
    // view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoDialogSpeedPlayingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only supplies layout params for the root;
    // attaching is done by addView, which throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.video_dialog_speed_playing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoDialogSpeedPlayingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.content;
      // content is searched for among the root's descendants only, so if the root itself carried
      // the content id, the lookup would still report it missing.
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.tvSpeed0_5;
      ShapeTextView tvSpeed05 = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed05 == null) {
        break missingId;
      }

      id = R.id.tvSpeed0_75;
      ShapeTextView tvSpeed075 = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed075 == null) {
        break missingId;
      }

      id = R.id.tvSpeed1;
      ShapeTextView tvSpeed1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed1 == null) {
        break missingId;
      }

      id = R.id.tvSpeed1_25;
      ShapeTextView tvSpeed125 = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed125 == null) {
        break missingId;
      }

      id = R.id.tvSpeed1_5;
      ShapeTextView tvSpeed15 = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed15 == null) {
        break missingId;
      }

      id = R.id.tvSpeed2;
      ShapeTextView tvSpeed2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed2 == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException even though every
      // child was found.
      return new VideoDialogSpeedPlayingBinding((LinearLayout) rootView, content, tvSpeed05,
          tvSpeed075, tvSpeed1, tvSpeed125, tvSpeed15, tvSpeed2);
    }
    // For example, with content and tvSpeed0_5 present but tvSpeed0_75 absent, id is
    // R.id.tvSpeed0_75 here, and its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
