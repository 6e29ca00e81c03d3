/*
 * Holds typed references to the views of the item_kanban_video_online layout. Both inflate methods
 * end in bind, which can also be given a root that was inflated elsewhere. bind looks up ten child
 * views by id in a fixed order and builds the holder only when every one is found. Otherwise it
 * throws, naming the first id that was absent.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allen.library.shape.ShapeConstraintLayout;
import com.allen.library.shape.ShapeTextView;
import com.renvivo.app.R;

/**
 * Every field is final and is set only by the private constructor, which only bind calls, so no
 * instance can exist with a missing view.
 */
public final class ItemKanbanVideoOnlineBinding implements ViewBinding {
  @NonNull
  private final ShapeConstraintLayout rootView;

  @NonNull
  public final ProgressBar pbFirst;

  @NonNull
  public final ProgressBar pbSecond;

  @NonNull
  public final ProgressBar pbThird;

  @NonNull
  public final TextView title;

  @NonNull
  public final ShapeTextView tvLordColor;

  @NonNull
  public final TextView tvLordLabel;

  @NonNull
  public final TextView tvLordLabelNumber;

  @NonNull
  public final ShapeTextView tvNegativeColor;

  @NonNull
  public final TextView tvNegativeLabel;

  @NonNull
  public final TextView tvNegativeLabelNumber;

  /**
   * Stores the views exactly as bind found them and does no checking of its own, so the non-null
   * guarantee rests entirely on bind.
   */
  private ItemKanbanVideoOnlineBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull ProgressBar pbFirst, @NonNull ProgressBar pbSecond, @NonNull ProgressBar pbThird,
      @NonNull TextView title, @NonNull ShapeTextView tvLordColor, @NonNull TextView tvLordLabel,
      @NonNull TextView tvLordLabelNumber, @NonNull ShapeTextView tvNegativeColor,
      @NonNull TextView tvNegativeLabel, @NonNull TextView tvNegativeLabelNumber) {
    this.rootView = rootView;
    this.pbFirst = pbFirst;
    this.pbSecond = pbSecond;
    this.pbThird = pbThird;
    this.title = title;
    this.tvLordColor = tvLordColor;
    this.tvLordLabel = tvLordLabel;
    this.tvLordLabelNumber = tvLordLabelNumber;
    this.tvNegativeColor = tvNegativeColor;
    this.tvNegativeLabel = tvNegativeLabel;
    this.tvNegativeLabelNumber = tvNegativeLabelNumber;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the inflater ignores the root's layout_ attributes; use the
   * three-argument form when the item goes into a list or another ViewGroup.
   */
  @NonNull
  public static ItemKanbanVideoOnlineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKanbanVideoOnlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the root
    // from the parent's type without adding the view, so the check below attaches it at most once.
    View root = inflater.inflate(R.layout.item_kanban_video_online, parent, false);
    // Precondition: when attachToParent is true, parent must be non-null, because addView is
    // called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup stores its id before searching, so a failed search leaves id pointing at the
   * absent view. For example, if pbFirst and pbSecond are found but pbThird is not, the message
   * names pbThird.
   */
  @NonNull
  public static ItemKanbanVideoOnlineBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.pbFirst;
      ProgressBar pbFirst = ViewBindings.findChildViewById(rootView, id);
      if (pbFirst == null) {
        break missingId;
      }

      id = R.id.pbSecond;
      ProgressBar pbSecond = ViewBindings.findChildViewById(rootView, id);
      if (pbSecond == null) {
        break missingId;
      }

      id = R.id.pbThird;
      ProgressBar pbThird = ViewBindings.findChildViewById(rootView, id);
      if (pbThird == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvLordColor;
      ShapeTextView tvLordColor = ViewBindings.findChildViewById(rootView, id);
      if (tvLordColor == null) {
        break missingId;
      }

      id = R.id.tvLordLabel;
      TextView tvLordLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLordLabel == null) {
        break missingId;
      }

      id = R.id.tvLordLabelNumber;
      TextView tvLordLabelNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvLordLabelNumber == null) {
        break missingId;
      }

      id = R.id.tvNegativeColor;
      ShapeTextView tvNegativeColor = ViewBindings.findChildViewById(rootView, id);
      if (tvNegativeColor == null) {
        break missingId;
      }

      id = R.id.tvNegativeLabel;
      TextView tvNegativeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvNegativeLabel == null) {
        break missingId;
      }

      id = R.id.tvNegativeLabelNumber;
      TextView tvNegativeLabelNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNegativeLabelNumber == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ShapeConstraintLayout.
      return new ItemKanbanVideoOnlineBinding((ShapeConstraintLayout) rootView, pbFirst, pbSecond,
          pbThird, title, tvLordColor, tvLordLabel, tvLordLabelNumber, tvNegativeColor,
          tvNegativeLabel, tvNegativeLabelNumber);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
