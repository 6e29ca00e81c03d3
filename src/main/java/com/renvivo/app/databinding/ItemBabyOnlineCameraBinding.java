/*
 * Gives typed access to the views of one baby online camera list item, whose root is a
 * shape-styled ConstraintLayout. inflate creates the item detached and calls bind. bind looks up
 * fourteen children by id in a fixed order, uses the root itself as sclCamera, and passes
 * everything to the private constructor. The first lookup that returns null stops bind, which then
 * throws with that view's resource name.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allen.library.shape.ShapeConstraintLayout;
import com.allen.library.shape.ShapeLinearLayout;
import com.allen.library.shape.ShapeTextView;
import com.renvivo.app.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemBabyOnlineCameraBinding implements ViewBinding {
  @NonNull
  private final ShapeConstraintLayout rootView;

  @NonNull
  public final ImageView ivCrown;

  @NonNull
  public final ShapeLinearLayout llOffLine;

  @NonNull
  public final LinearLayout llOpen;

  @NonNull
  public final RoundedImageView rivCover;

  /**
   * Same object as rootView, since bind takes it from the root rather than from a lookup.
   */
  @NonNull
  public final ShapeConstraintLayout sclCamera;

  @NonNull
  public final ShapeLinearLayout sllNotOpen;

  /**
   * This is the imported ShapeTextView class. tvParentPlayBack, tvPlayBack and tvUnreadNumber use
   * a different class with the same simple name, so they are written fully qualified to avoid the
   * clash.
   */
  @NonNull
  public final ShapeTextView stvStatus;

  @NonNull
  public final ShapeTextView stvWatching;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOpeningHours;

  @NonNull
  public final com.hjq.shape.view.ShapeTextView tvParentPlayBack;

  @NonNull
  public final com.hjq.shape.view.ShapeTextView tvPlayBack;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final com.hjq.shape.view.ShapeTextView tvUnreadNumber;

  @NonNull
  public final TextView tvWatchParents;

  private ItemBabyOnlineCameraBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull ImageView ivCrown, @NonNull ShapeLinearLayout llOffLine,
      @NonNull LinearLayout llOpen, @NonNull RoundedImageView rivCover,
      @NonNull ShapeConstraintLayout sclCamera, @NonNull ShapeLinearLayout sllNotOpen,
      @NonNull ShapeTextView stvStatus, @NonNull ShapeTextView stvWatching, @NonNull TextView tvName,
      @NonNull TextView tvOpeningHours, @NonNull com.hjq.shape.view.ShapeTextView tvParentPlayBack,
      @NonNull com.hjq.shape.view.ShapeTextView tvPlayBack, @NonNull TextView tvStatus,
      @NonNull com.hjq.shape.view.ShapeTextView tvUnreadNumber, @NonNull TextView tvWatchParents) {
    // Only assignments happen here. bind has already checked every view, so nothing is null.
    this.rootView = rootView;
    this.ivCrown = ivCrown;
    this.llOffLine = llOffLine;
    this.llOpen = llOpen;
    this.rivCover = rivCover;
    this.sclCamera = sclCamera;
    this.sllNotOpen = sllNotOpen;
    this.stvStatus = stvStatus;
    this.stvWatching = stvWatching;
    this.tvName = tvName;
    this.tvOpeningHours = tvOpeningHours;
    this.tvParentPlayBack = tvParentPlayBack;
    this.tvPlayBack = tvPlayBack;
    this.tvStatus = tvStatus;
    this.tvUnreadNumber = tvUnreadNumber;
    this.tvWatchParents = tvWatchParents;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBabyOnlineCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBabyOnlineCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches by hand afterwards, so the view passed to bind is always the
    // item root. A null parent with attachToParent true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_baby_online_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBabyOnlineCameraBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // Any break leaves id at the failed lookup and skips to the throw. The order of lookups
    // decides which id is reported when more than one view is absent.
    missingId: {
      id = R.id.ivCrown;
      ImageView ivCrown = ViewBindings.findChildViewById(rootView, id);
      if (ivCrown == null) {
        break missingId;
      }

      id = R.id.llOffLine;
      ShapeLinearLayout llOffLine = ViewBindings.findChildViewById(rootView, id);
      if (llOffLine == null) {
        break missingId;
      }

      id = R.id.llOpen;
      LinearLayout llOpen = ViewBindings.findChildViewById(rootView, id);
      if (llOpen == null) {
        break missingId;
      }

      id = R.id.rivCover;
      RoundedImageView rivCover = ViewBindings.findChildViewById(rootView, id);
      if (rivCover == null) {
        break missingId;
      }

      // Cast rather than looked up, because the camera container is the root itself. A root of
      // another class fails here with ClassCastException.
      ShapeConstraintLayout sclCamera = (ShapeConstraintLayout) rootView;

      id = R.id.sllNotOpen;
      ShapeLinearLayout sllNotOpen = ViewBindings.findChildViewById(rootView, id);
      if (sllNotOpen == null) {
        break missingId;
      }

      id = R.id.stvStatus;
      ShapeTextView stvStatus = ViewBindings.findChildViewById(rootView, id);
      if (stvStatus == null) {
        break missingId;
      }

      id = R.id.stvWatching;
      ShapeTextView stvWatching = ViewBindings.findChildViewById(rootView, id);
      if (stvWatching == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvOpeningHours;
      TextView tvOpeningHours = ViewBindings.findChildViewById(rootView, id);
      if (tvOpeningHours == null) {
        break missingId;
      }

      id = R.id.tvParentPlayBack;
      // The declared type is the fully qualified class, so the view under this id must be that
      // class. A view of the imported ShapeTextView class here would fail with ClassCastException,
      // not the missing-view error.
      com.hjq.shape.view.ShapeTextView tvParentPlayBack = ViewBindings.findChildViewById(rootView, id);
      if (tvParentPlayBack == null) {
        break missingId;
      }

      id = R.id.tvPlayBack;
      com.hjq.shape.view.ShapeTextView tvPlayBack = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayBack == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvUnreadNumber;
      com.hjq.shape.view.ShapeTextView tvUnreadNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvUnreadNumber == null) {
        break missingId;
      }

      id = R.id.tvWatchParents;
      TextView tvWatchParents = ViewBindings.findChildViewById(rootView, id);
      if (tvWatchParents == null) {
        break missingId;
      }

      // The root is passed as both rootView and sclCamera.
      return new ItemBabyOnlineCameraBinding((ShapeConstraintLayout) rootView, ivCrown, llOffLine,
          llOpen, rivCover, sclCamera, sllNotOpen, stvStatus, stvWatching, tvName, tvOpeningHours,
          tvParentPlayBack, tvPlayBack, tvStatus, tvUnreadNumber, tvWatchParents);
    }
    // Reachable only through a break. For example, a missing tvStatus leaves id at R.id.tvStatus,
    // and the message ends in id/tvStatus.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
