/*
 * Provides typed handles for the home main menu layout: a ConstraintLayout root with a divider
 * View and two PerfectTextView fields. The inflate overloads produce the root view and pass it to
 * bind. bind resolves dividingLine, tvInvite and tvQrCodeScan in that order and constructs the
 * holder only after all three are found; otherwise it throws.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvivo.app.R;
import com.flyjingfish.perfecttextviewlib.PerfectTextView;

public final class PopuHomeMainMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View dividingLine;

  @NonNull
  public final PerfectTextView tvInvite;

  @NonNull
  public final PerfectTextView tvQrCodeScan;

  private PopuHomeMainMenuBinding(@NonNull ConstraintLayout rootView, @NonNull View dividingLine,
      @NonNull PerfectTextView tvInvite, @NonNull PerfectTextView tvQrCodeScan) {
    this.rootView = rootView;
    this.dividingLine = dividingLine;
    this.tvInvite = tvInvite;
    this.tvQrCodeScan = tvQrCodeScan;
  }

  /**
   * Returns the same root that bind received, which is the view callers must add to the hierarchy
   * when inflate was called without attaching.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopuHomeMainMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopuHomeMainMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when it is non-null, even though adding the view is deferred
    // to the check below.
    View root = inflater.inflate(R.layout.popu_home_main_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopuHomeMainMenuBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break it identifies the absent view for the
    // message.
    int id;
    missingId: {
      id = R.id.dividingLine;
      View dividingLine = ViewBindings.findChildViewById(rootView, id);
      if (dividingLine == null) {
        break missingId;
      }

      id = R.id.tvInvite;
      PerfectTextView tvInvite = ViewBindings.findChildViewById(rootView, id);
      if (tvInvite == null) {
        break missingId;
      }

      id = R.id.tvQrCodeScan;
      PerfectTextView tvQrCodeScan = ViewBindings.findChildViewById(rootView, id);
      if (tvQrCodeScan == null) {
        break missingId;
      }

      return new PopuHomeMainMenuBinding((ConstraintLayout) rootView, dividingLine, tvInvite,
          tvQrCodeScan);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
