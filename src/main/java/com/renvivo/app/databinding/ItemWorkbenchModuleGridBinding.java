/*
 * Binds item_workbench_module_grid, a ConstraintLayout holding two ImageViews, one TextView and
 * four ShapeTextViews, into a holder whose fields point at those views. The inflate overloads
 * build the tree and then call bind. bind checks the seven ids one after another and throws on the
 * first absent one; otherwise it calls the private constructor with the root cast to
 * ConstraintLayout.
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

public final class ItemWorkbenchModuleGridBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDel;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ShapeTextView tvAboutToExpire;

  @NonNull
  public final ShapeTextView tvExpired;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final ShapeTextView tvUnEnable;

  @NonNull
  public final ShapeTextView tvUnreadNumber;

  private ItemWorkbenchModuleGridBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivDel, @NonNull ImageView ivIcon,
      @NonNull ShapeTextView tvAboutToExpire, @NonNull ShapeTextView tvExpired,
      @NonNull TextView tvName, @NonNull ShapeTextView tvUnEnable,
      @NonNull ShapeTextView tvUnreadNumber) {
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
  public static ItemWorkbenchModuleGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWorkbenchModuleGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_workbench_module_grid, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWorkbenchModuleGridBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Seven lookups run in field order, and id is reassigned before each one. After a break, id
    // identifies the missing view, and nothing after it is searched.
    missingId: {
      id = R.id.ivDel;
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

      // Reached only when all seven lookups returned non-null, which is what lets every field be
      // declared @NonNull.
      return new ItemWorkbenchModuleGridBinding((ConstraintLayout) rootView, ivDel, ivIcon,
          tvAboutToExpire, tvExpired, tvName, tvUnEnable, tvUnreadNumber);
    }
    // For example, with every view present except tvUnEnable, the checks stop at the sixth lookup
    // and the message ends in id/tvUnEnable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
