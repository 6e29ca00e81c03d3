/*
 * Wraps the root of the wallet-entry guide layout, which has no child views with ids to look up.
 * inflate builds the tree, adds it to the parent by hand when asked, and bind only checks the root
 * for null and casts it to LinearLayout.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renvivo.app.R;

public final class ViewGuideWelfareWalletEntryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ViewGuideWelfareWalletEntryBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGuideWelfareWalletEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated detached so bind receives it and not the parent. addView then attaches
   * it, which needs a non-null parent.
   */
  @NonNull
  public static ViewGuideWelfareWalletEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_guide_welfare_wallet_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGuideWelfareWalletEntryBinding bind(@NonNull View rootView) {
    // With no child lookups to fail, this null check is the only validation. It throws a
    // NullPointerException whose message is just rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewGuideWelfareWalletEntryBinding((LinearLayout) rootView);
  }
}
