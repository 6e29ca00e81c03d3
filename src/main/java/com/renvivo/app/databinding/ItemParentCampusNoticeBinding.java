/*
 * Wraps the item_parent_campus_notice layout, whose root ConstraintLayout also serves as the
 * clCampusNotice field, together with a picture, shadow container, content text and type label.
 * inflate creates the view and calls bind. bind takes the root as is and then looks up the four
 * remaining children by id, throwing with the name of the first one that is absent.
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

import com.allen.library.shape.ShapeTextView;
import com.renvivo.app.R;
import com.lihang.ShadowLayout;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemParentCampusNoticeBinding implements ViewBinding {
  /**
   * This is the same object as clCampusNotice, since bind passes the root for both.
   */
  private final ConstraintLayout rootView;

  public final ConstraintLayout clCampusNotice;

  public final RoundedImageView ivPic;

  public final ShadowLayout mShadowLayout;

  public final TextView tvContent;

  public final ShapeTextView tvType;

  private ItemParentCampusNoticeBinding(ConstraintLayout rootView,
      ConstraintLayout clCampusNotice, RoundedImageView ivPic, ShadowLayout mShadowLayout,
      TextView tvContent, ShapeTextView tvType) {
    this.rootView = rootView;
    this.clCampusNotice = clCampusNotice;
    this.ivPic = ivPic;
    this.mShadowLayout = mShadowLayout;
    this.tvContent = tvContent;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemParentCampusNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemParentCampusNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added below only when the caller asks. This keeps the
    // returned view as the layout root.
    View root = inflater.inflate(R.layout.item_parent_campus_notice, parent, false);
    // parent must not be null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemParentCampusNoticeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root view itself is clCampusNotice, so it is cast instead of searched for. Because
      // this cast runs before any lookup, a root of another type throws ClassCastException right
      // away.
      ConstraintLayout clCampusNotice = (ConstraintLayout) rootView;

      // id is set before each lookup so that the error path can name whichever child is missing.
      id = R.id.ivPic;
      RoundedImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.mShadowLayout;
      ShadowLayout mShadowLayout = ViewBindings.findChildViewById(rootView, id);
      if (mShadowLayout == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvType;
      ShapeTextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // rootView appears twice, so getRoot() and clCampusNotice return the same object.
      return new ItemParentCampusNoticeBinding((ConstraintLayout) rootView, clCampusNotice, ivPic,
          mShadowLayout, tvContent, tvType);
    }
    // The id left from the failed lookup is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
