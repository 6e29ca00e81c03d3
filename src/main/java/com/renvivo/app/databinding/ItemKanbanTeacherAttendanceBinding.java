/*
 * Holds the views of an item_kanban_teacher_attendance card whose root is a ShapeConstraintLayout.
 * The card has a MagicProgressCircle, a title, a label, a progress text, and two matching groups
 * of a ShapeTextView plus label and number TextViews, one prefixed tvLord and one tvNegative.
 * inflate creates the card and calls bind. bind searches the root for ten children in declaration
 * order and builds the holder only after all of them are found. If any lookup fails, no holder is
 * made and a NullPointerException names the first missing child.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allen.library.shape.ShapeConstraintLayout;
import com.allen.library.shape.ShapeTextView;
import com.renvivo.app.R;
import com.liulishuo.magicprogresswidget.MagicProgressCircle;

public final class ItemKanbanTeacherAttendanceBinding implements ViewBinding {
  @NonNull
  private final ShapeConstraintLayout rootView;

  /**
   * This is the only child that is not a text view. If the layout gave this ID to another view
   * type, the typed assignment in bind would throw ClassCastException instead of the missing-view
   * error.
   */
  @NonNull
  public final MagicProgressCircle cpvView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvLabel;

  /**
   * Typed as ShapeTextView rather than plain TextView, as is tvNegativeColor; the lookup in bind
   * casts to this type.
   */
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

  @NonNull
  public final TextView tvProcess;

  /**
   * Takes the root and all ten children in the order bind finds them. Most parameters are
   * TextView, so swapping two arguments would compile and silently bind one label in place of
   * another.
   */
  private ItemKanbanTeacherAttendanceBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull MagicProgressCircle cpvView, @NonNull TextView title, @NonNull TextView tvLabel,
      @NonNull ShapeTextView tvLordColor, @NonNull TextView tvLordLabel,
      @NonNull TextView tvLordLabelNumber, @NonNull ShapeTextView tvNegativeColor,
      @NonNull TextView tvNegativeLabel, @NonNull TextView tvNegativeLabelNumber,
      @NonNull TextView tvProcess) {
    this.rootView = rootView;
    this.cpvView = cpvView;
    this.title = title;
    this.tvLabel = tvLabel;
    this.tvLordColor = tvLordColor;
    this.tvLordLabel = tvLordLabel;
    this.tvLordLabelNumber = tvLordLabelNumber;
    this.tvNegativeColor = tvNegativeColor;
    this.tvNegativeLabel = tvNegativeLabel;
    this.tvNegativeLabelNumber = tvNegativeLabelNumber;
    this.tvProcess = tvProcess;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKanbanTeacherAttendanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKanbanTeacherAttendanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so parent only supplies layout params. The explicit addView below
    // attaches the card and needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_kanban_teacher_attendance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKanbanTeacherAttendanceBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The checks run in a fixed order. For example, if both tvLordLabel and tvProcess are
      // missing, only tvLordLabel is reported, and tvProcess surfaces on the next bind once the
      // first is restored.
      id = R.id.cpvView;
      MagicProgressCircle cpvView = ViewBindings.findChildViewById(rootView, id);
      if (cpvView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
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

      id = R.id.tvProcess;
      TextView tvProcess = ViewBindings.findChildViewById(rootView, id);
      if (tvProcess == null) {
        break missingId;
      }

      // The cast requires the root to be a ShapeConstraintLayout. It runs only after all ten
      // lookups succeed, so a missing child is reported before a wrong root type.
      return new ItemKanbanTeacherAttendanceBinding((ShapeConstraintLayout) rootView, cpvView, title,
          tvLabel, tvLordColor, tvLordLabel, tvLordLabelNumber, tvNegativeColor, tvNegativeLabel,
          tvNegativeLabelNumber, tvProcess);
    }
    // For example, with only tvNegativeLabelNumber missing, the first eight lookups succeed. The
    // ninth breaks out with id equal to R.id.tvNegativeLabelNumber, and the message ends in
    // com.renvivo.app:id/tvNegativeLabelNumber.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
