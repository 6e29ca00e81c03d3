/*
 * View binding for ad_interstitial_close_vip_tips that holds the root LinearLayout and a skip text
 * view. Both inflate methods end in bind, which requires tvSkipAd to be present.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renvivo.app.R;

/**
 * This class is a view binding for a layout file (ad_interstitial_close_vip_tips).
 */
public final class AdInterstitialCloseVipTipsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView tvSkipAd;

    private AdInterstitialCloseVipTipsBinding(@NonNull LinearLayout rootView, @NonNull TextView tvSkipAd) {
        this.rootView = rootView;
        this.tvSkipAd = tvSkipAd;
    }

    @Override
    public @NonNull LinearLayout getRoot() {
        return rootView;
    }

    public static @NonNull AdInterstitialCloseVipTipsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static @NonNull AdInterstitialCloseVipTipsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false lets the parent shape the layout params without attaching. Attaching is
        // done by addView only when asked, and it needs a non-null parent.
        View root = inflater.inflate(R.layout.ad_interstitial_close_vip_tips, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static @NonNull AdInterstitialCloseVipTipsBinding bind(@NonNull View rootView) {
        TextView tvSkipAd = rootView.findViewById(R.id.tvSkipAd);
        // A missing tvSkipAd throws NullPointerException naming the id. The root cast comes after
        // this check, so a wrong root type fails only once the id is found.
        if (tvSkipAd == null) {
            throw new NullPointerException("Missing required view with ID: tvSkipAd");
        }
        return new AdInterstitialCloseVipTipsBinding((LinearLayout) rootView, tvSkipAd);
    }
}
