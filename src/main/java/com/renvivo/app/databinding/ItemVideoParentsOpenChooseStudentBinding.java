/*
 * Binds item_video_parents_open_choose_student, a ConstraintLayout root with two ImageViews, two
 * LinearLayouts, a RecyclerView and a TextView, so callers reach each view through a final field
 * instead of repeated lookups. inflate creates the view tree and passes it to bind. bind walks the
 * six ids in order, stops at the first one missing, and otherwise builds the holder with the cast
 * root.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvivo.app.R;

public final class ItemVideoParentsOpenChooseStudentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final LinearLayout llParents;

  @NonNull
  public final LinearLayout llStudent;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvName;

  private ItemVideoParentsOpenChooseStudentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAvatar, @NonNull ImageView ivSelect, @NonNull LinearLayout llParents,
      @NonNull LinearLayout llStudent, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivSelect = ivSelect;
    this.llParents = llParents;
    this.llStudent = llStudent;
    this.recyclerView = recyclerView;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoParentsOpenChooseStudentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoParentsOpenChooseStudentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false here. The attachToParent flag is honoured by the explicit
    // addView below, which runs after inflation and before any lookup.
    View root = inflater.inflate(R.layout.item_video_parents_open_choose_student, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoParentsOpenChooseStudentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Six lookups guard the constructor, and any null jumps out of this block with id left at the
    // failing lookup. So only the first absent id is reported even if several views are missing;
    // for example, it is R.id.ivAvatar when the first lookup already fails.
    missingId: {
      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivSelect;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.llParents;
      LinearLayout llParents = ViewBindings.findChildViewById(rootView, id);
      if (llParents == null) {
        break missingId;
      }

      id = R.id.llStudent;
      LinearLayout llStudent = ViewBindings.findChildViewById(rootView, id);
      if (llStudent == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root is cast without a type check. A root that is not a ConstraintLayout fails here
      // with a ClassCastException, after all six children were found.
      return new ItemVideoParentsOpenChooseStudentBinding((ConstraintLayout) rootView, ivAvatar,
          ivSelect, llParents, llStudent, recyclerView, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
