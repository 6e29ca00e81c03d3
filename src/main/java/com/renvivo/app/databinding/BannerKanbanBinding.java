/*
 * Binds the kanban banner layout to a LinearLayout root and its two LinearLayout rows. inflate
 * inflates without attaching, optionally adds the view to parent itself, and then calls bind. bind
 * looks up each child and throws if either is absent.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvivo.app.R;

public final class BannerKanbanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llFirst;

  @NonNull
  public final LinearLayout llSecond;

  private BannerKanbanBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llFirst,
      @NonNull LinearLayout llSecond) {
    this.rootView = rootView;
    this.llFirst = llFirst;
    this.llSecond = llSecond;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerKanbanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BannerKanbanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflated root take its layout params from parent without
    // being attached yet; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.banner_kanban, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerKanbanBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a miss reports the right resource name.
    int id;
    missingId: {
      id = R.id.llFirst;
      LinearLayout llFirst = ViewBindings.findChildViewById(rootView, id);
      if (llFirst == null) {
        // Leaves the labeled block with id still set to the view that was not found.
        break missingId;
      }

      id = R.id.llSecond;
      LinearLayout llSecond = ViewBindings.findChildViewById(rootView, id);
      if (llSecond == null) {
        break missingId;
      }

      return new BannerKanbanBinding((LinearLayout) rootView, llFirst, llSecond);
    }
    // If llFirst exists but llSecond does not, id is R.id.llSecond here and the message ends with
    // that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
