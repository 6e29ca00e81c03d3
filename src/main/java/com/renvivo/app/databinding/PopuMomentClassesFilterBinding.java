/*
 * Gives typed access to the moment classes filter layout: a ShapeConstraintLayout root with two
 * RecyclerViews, rvClasses and rvGrade, plus title, cancel and OK text views. Callers obtain it
 * from inflate, which inflates the layout and hands the root to bind, or by calling bind on an
 * already inflated view. bind resolves the five children in order and either returns a fully
 * populated holder or throws for the first missing id.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allen.library.shape.ShapeConstraintLayout;
import com.renvivo.app.R;

public final class PopuMomentClassesFilterBinding implements ViewBinding {
  @NonNull
  private final ShapeConstraintLayout rootView;

  /**
   * This class sets neither an adapter nor a layout manager on the RecyclerViews, so callers
   * attach both before the lists can show items.
   */
  @NonNull
  public final RecyclerView rvClasses;

  @NonNull
  public final RecyclerView rvGrade;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final TextView tvTitle;

  private PopuMomentClassesFilterBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull RecyclerView rvClasses, @NonNull RecyclerView rvGrade, @NonNull TextView tvCancel,
      @NonNull TextView tvOk, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.rvClasses = rvClasses;
    this.rvGrade = rvGrade;
    this.tvCancel = tvCancel;
    this.tvOk = tvOk;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopuMomentClassesFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopuMomentClassesFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater size the root against the parent's layout
    // params while leaving the actual add to the next step.
    View root = inflater.inflate(R.layout.popu_moment_classes_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopuMomentClassesFilterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rvClasses;
      RecyclerView rvClasses = ViewBindings.findChildViewById(rootView, id);
      if (rvClasses == null) {
        break missingId;
      }

      id = R.id.rvGrade;
      RecyclerView rvGrade = ViewBindings.findChildViewById(rootView, id);
      if (rvGrade == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvOk;
      TextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new PopuMomentClassesFilterBinding((ShapeConstraintLayout) rootView, rvClasses, rvGrade,
          tvCancel, tvOk, tvTitle);
    }
    // getResourceName yields the package-qualified name, so the NullPointerException message names
    // the view rather than its integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
