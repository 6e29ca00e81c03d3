/*
 * Gives direct access to five views of the include_item_campus_pending_review layout and to its
 * LinearLayout root. Both inflate overloads end in bind. bind resolves each view by id in a fixed
 * order and builds an instance only when all five are found. Otherwise it throws, naming the first
 * id that failed. Callers then read the views through the public fields and the root through
 * getRoot.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvivo.app.R;

public final class IncludeItemCampusPendingReviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvTitleNumber;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final LinearLayout layoutAudit;

  private IncludeItemCampusPendingReviewBinding(@NonNull LinearLayout rootView, @NonNull TextView tvMore, @NonNull RecyclerView recyclerView, @NonNull TextView tvTitleNumber, @NonNull LinearLayout llEmpty, @NonNull LinearLayout layoutAudit) {
    this.rootView = rootView;
    this.tvMore = tvMore;
    this.recyclerView = recyclerView;
    this.tvTitleNumber = tvTitleNumber;
    this.llEmpty = llEmpty;
    this.layoutAudit = layoutAudit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeItemCampusPendingReviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached and has no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeItemCampusPendingReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets parent create layout params for root without adding it. The
    // addView below then attaches it only when asked.
    View root = inflater.inflate(R.layout.include_item_campus_pending_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeItemCampusPendingReviewBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it still holds the id of the view that was
    // not found.
    int id;
    missingId: {
      id = R.id.tvMore;
      // findChildViewById looks only below rootView, among its descendants, not at rootView
      // itself.
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvTitleNumber;
      TextView tvTitleNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleNumber == null) {
        break missingId;
      }

      // Order matters for the error. If both recyclerView and llEmpty are absent, the search stops
      // at recyclerView, and only that id is reported.
      id = R.id.llEmpty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.layoutAudit;
      LinearLayout layoutAudit = ViewBindings.findChildViewById(rootView, id);
      if (layoutAudit == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout. Any other root fails here with a
      // ClassCastException.
      return new IncludeItemCampusPendingReviewBinding((LinearLayout) rootView, tvMore, recyclerView, tvTitleNumber, llEmpty, layoutAudit);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full name, in
    // the form package:id/name, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
