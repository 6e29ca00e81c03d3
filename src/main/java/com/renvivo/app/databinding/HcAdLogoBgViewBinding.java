/*
 * Binds the hc_ad_logo_bg_view layout, whose top view is a LinearLayout that also holds a
 * LinearLayout with id llLogo. inflate creates the tree and can add it to a parent; bind then
 * checks for that view and wraps both in a new instance. Each call returns a new binding.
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
import androidx.viewbinding.ViewBinding;

import com.renvivo.app.R;

/**
 * View binding for R.layout.hc_ad_logo_bg_view, the ad-mark badge of a HuiChuan ad.
 */
public final class HcAdLogoBgViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llLogo;

  /**
   * Private, so instances come only from bind, which has already checked both views.
   */
  private HcAdLogoBgViewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llLogo) {
    this.rootView = rootView;
    this.llLogo = llLogo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout that bind was given as the top view.
    return rootView;
  }

  @NonNull
  public static HcAdLogoBgViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach forced to false, so the parent supplies only layout params; the view is
    // added explicitly below. That requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.hc_ad_logo_bg_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HcAdLogoBgViewBinding bind(@NonNull View rootView) {
    // findViewById searches rootView itself as well as its descendants.
    LinearLayout llLogo = rootView.findViewById(R.id.llLogo);
    if (llLogo == null) {
      // A tree without llLogo fails here, at binding time, with a NullPointerException naming the
      // layout.
      throw new NullPointerException("Missing required view in hc_ad_logo_bg_view");
    }
    // rootView must be a LinearLayout, or the cast throws ClassCastException.
    return new HcAdLogoBgViewBinding((LinearLayout) rootView, llLogo);
  }
}
