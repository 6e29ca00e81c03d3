/*
 * Wraps the item_parent_home_workbench layout: an icon, a name, a delete icon and four status
 * labels for about-to-expire, expired, un-enabled and unread count. inflate creates the view and
 * calls bind. bind looks up all seven children by id in a fixed order and passes them to the
 * private constructor. The first missing child stops construction with an exception naming its id,
 * and the fields are final afterwards.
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

import com.allen.library.shape.ShapeTextView;
import com.renvivo.app.R;

public final class ItemParentHomeWorkbenchBinding implements ViewBinding {
  /**
   * bind casts the view it receives to ConstraintLayout, so the layout's top element must be of
   * that type.
   */
  private final ConstraintLayout rootView;

  public final ImageView ivDel;

  public final ImageView ivIcon;

  public final ShapeTextView tvAboutToExpire;

  public final ShapeTextView tvExpired;

  public final TextView tvName;

  public final ShapeTextView tvUnEnable;

  public final ShapeTextView tvUnreadNumber;

  /**
   * The constructor is private so that instances come only from bind, where each view has been
   * confirmed non-null.
   */
  private ItemParentHomeWorkbenchBinding(ConstraintLayout rootView, ImageView ivDel,
      ImageView ivIcon, ShapeTextView tvAboutToExpire, ShapeTextView tvExpired, TextView tvName,
      ShapeTextView tvUnEnable, ShapeTextView tvUnreadNumber) {
    this.rootView = rootView;
    this.ivDel = ivDel;
    this.ivIcon = ivIcon;
    this.tvAboutToExpire = tvAboutToExpire;
    this.tvExpired = tvExpired;
    this.tvName = tvName;
    this.tvUnEnable = tvUnEnable;
    this.tvUnreadNumber = tvUnreadNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemParentHomeWorkbenchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemParentHomeWorkbenchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching, so the returned view is the item root. The optional
    // parent only supplies its layout params.
    View root = inflater.inflate(R.layout.item_parent_home_workbench, parent, false);
    // When this flag is true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemParentHomeWorkbenchBinding bind(@NonNull View rootView) {
    // id records the lookup in progress, so after a break it identifies the missing child.
    int id;
    // A null lookup breaks out of this labeled block to the throw below. Reaching the return means
    // all seven views were found.
    missingId: {
      id = R.id.ivDel;
      // Lookups run from ivDel to tvUnreadNumber. If several are missing, only the earliest one in
      // this order is reported.
      ImageView ivDel = ViewBindings.findChildViewById(rootView, id);
      if (ivDel == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvAboutToExpire;
      ShapeTextView tvAboutToExpire = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutToExpire == null) {
        break missingId;
      }

      id = R.id.tvExpired;
      ShapeTextView tvExpired = ViewBindings.findChildViewById(rootView, id);
      if (tvExpired == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvUnEnable;
      ShapeTextView tvUnEnable = ViewBindings.findChildViewById(rootView, id);
      if (tvUnEnable == null) {
        break missingId;
      }

      id = R.id.tvUnreadNumber;
      ShapeTextView tvUnreadNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvUnreadNumber == null) {
        break missingId;
      }

      // The root is cast here, after all lookups succeed, so missing children are reported before
      // a wrong root type.
      return new ItemParentHomeWorkbenchBinding((ConstraintLayout) rootView, ivDel, ivIcon,
          tvAboutToExpire, tvExpired, tvName, tvUnEnable, tvUnreadNumber);
    }
    // The numeric id is converted to its resource name so the exception text is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
