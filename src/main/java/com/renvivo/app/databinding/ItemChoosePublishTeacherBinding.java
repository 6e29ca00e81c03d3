/*
 * Holds the views of an item_choose_publish_teacher row: avatar and selection images plus name and
 * title texts under a ConstraintLayout root. Callers get an instance from inflate, which builds
 * the row from this layout and passes it to bind, or by calling bind on a view that already
 * exists. bind requires ivAvatar, ivSelect, tvName and tvTitle all to be present and throws
 * otherwise.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvivo.app.R;

public final class ItemChoosePublishTeacherBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * ivAvatar and ivSelect share the ImageView type, so the lookups alone cannot tell them apart;
   * each field follows only the ID it was found under.
   */
  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTitle;

  /**
   * Arguments arrive in the order bind finds them. Because two pairs share a type, swapping
   * arguments here would compile yet bind the wrong views.
   */
  private ItemChoosePublishTeacherBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAvatar, @NonNull ImageView ivSelect, @NonNull TextView tvName,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivSelect = ivSelect;
    this.tvName = tvName;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChoosePublishTeacherBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the row gets no container layout params and stays unattached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChoosePublishTeacherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false in this call; the addView below is the only path that attaches
    // the row, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.item_choose_publish_teacher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChoosePublishTeacherBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      // Reached only when ivAvatar was found. A missing ivSelect breaks out with id set to
      // R.id.ivSelect.
      id = R.id.ivSelect;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemChoosePublishTeacherBinding((ConstraintLayout) rootView, ivAvatar, ivSelect,
          tvName, tvTitle);
    }
    // If the first three children exist and tvTitle does not, the message ends in
    // com.renvivo.app:id/tvTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
