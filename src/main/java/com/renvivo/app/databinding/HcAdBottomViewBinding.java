/*
 * View binding for hc_ad_bottom_view, a root LinearLayout with two images and three text views.
 * inflate creates the tree, optionally adds it to a parent, and passes the root to bind. bind
 * finds each child by id, checks that all five exist and builds the immutable holder, whose
 * getRoot returns the root.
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
 * View binding for R.layout.hc_ad_bottom_view, the advertiser strip under a HuiChuan ad.
 */
public final class HcAdBottomViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivShake;

  @NonNull
  public final TextView tvBtnText;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvDsp;

  private HcAdBottomViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivLogo, @NonNull ImageView ivShake, @NonNull TextView tvBtnText, @NonNull TextView tvDesc, @NonNull TextView tvDsp) {
    this.rootView = rootView;
    this.ivLogo = ivLogo;
    this.ivShake = ivShake;
    this.tvBtnText = tvBtnText;
    this.tvDesc = tvDesc;
    this.tvDsp = tvDsp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HcAdBottomViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attaching off and adds the root by hand afterwards, so when attachToParent is
    // true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.hc_ad_bottom_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HcAdBottomViewBinding bind(@NonNull View rootView) {
    ImageView ivLogo = rootView.findViewById(R.id.ivLogo);
    ImageView ivShake = rootView.findViewById(R.id.ivShake);
    TextView tvBtnText = rootView.findViewById(R.id.tvBtnText);
    TextView tvDesc = rootView.findViewById(R.id.tvDesc);
    TextView tvDsp = rootView.findViewById(R.id.tvDsp);
    // All five lookups are checked together; if any view is absent, the binding is never built and
    // a NullPointerException naming the layout is thrown.
    if (ivLogo == null || ivShake == null || tvBtnText == null || tvDesc == null || tvDsp == null) {
      throw new NullPointerException("Missing required view in hc_ad_bottom_view");
    }
    // The cast requires the given root to be a LinearLayout; a root of any other view type throws
    // ClassCastException.
    return new HcAdBottomViewBinding((LinearLayout) rootView, ivLogo, ivShake, tvBtnText, tvDesc, tvDsp);
  }
}
