/*
 * Holds typed references to the views of the item_moment_comment layout. inflate creates the
 * layout and passes the root to bind. bind looks up four child views by id. tvContent is not
 * looked up at all: it is the root itself. If any looked-up child is absent, bind throws an
 * exception naming the first missing id.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvivo.app.R;
import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemMomentCommentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ExpandableTextView etv;

  @NonNull
  public final RoundedImageView ivAvatar;

  /**
   * Refers to the same object as rootView, so getRoot() and tvContent are interchangeable.
   */
  @NonNull
  public final ConstraintLayout tvContent;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  private ItemMomentCommentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ExpandableTextView etv, @NonNull RoundedImageView ivAvatar,
      @NonNull ConstraintLayout tvContent, @NonNull TextView tvName, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.etv = etv;
    this.ivAvatar = ivAvatar;
    this.tvContent = tvContent;
    this.tvName = tvName;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout_ attributes are not applied.
   */
  @NonNull
  public static ItemMomentCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMomentCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when a parent is given; the optional addView below is the
    // only place the view gets attached.
    View root = inflater.inflate(R.layout.item_moment_comment, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMomentCommentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Lookups run in field order. If etv is found but ivAvatar is not, id holds R.id.ivAvatar
      // when the block is left.
      id = R.id.etv;
      ExpandableTextView etv = ViewBindings.findChildViewById(rootView, id);
      if (etv == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      RoundedImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      // Taken from the root by a cast rather than by an id search, so it can never be reported
      // missing; the id variable is not updated for it.
      ConstraintLayout tvContent = (ConstraintLayout) rootView;

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The root is cast a second time here, so a root that is not a ConstraintLayout fails with
      // ClassCastException.
      return new ItemMomentCommentBinding((ConstraintLayout) rootView, etv, ivAvatar, tvContent,
          tvName, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
