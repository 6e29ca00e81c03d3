/*
 * View binding for ad_feed_close_vip_tips that holds the root LinearLayout and two text views.
 * Each inflate call ends in bind, which looks the text views up once and throws if either is
 * missing, so a built instance has both.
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
 * This class is a view binding for a layout file (ad_feed_close_vip_tips).
 */
public final class AdFeedCloseVipTipsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final LinearLayout llRoot;
    @NonNull
    public final TextView tvClose;
    @NonNull
    public final TextView tvVipRemove;

    private AdFeedCloseVipTipsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llRoot,
            @NonNull TextView tvClose, @NonNull TextView tvVipRemove) {
        this.rootView = rootView;
        this.llRoot = llRoot;
        this.tvClose = tvClose;
        this.tvVipRemove = tvVipRemove;
    }

    @Override
    public @NonNull LinearLayout getRoot() {
        return rootView;
    }

    public static @NonNull AdFeedCloseVipTipsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static @NonNull AdFeedCloseVipTipsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates against the parent only for its layout params and does not attach here. When
        // attachToParent is true, the parent must be non-null, and addView then attaches the view.
        View root = inflater.inflate(R.layout.ad_feed_close_vip_tips, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static @NonNull AdFeedCloseVipTipsBinding bind(@NonNull View rootView) {
        // The root itself is llRoot, so a root that is not a LinearLayout throws
        // ClassCastException before any lookup.
        LinearLayout llRoot = (LinearLayout) rootView;
        TextView tvClose = rootView.findViewById(R.id.tvClose);
        TextView tvVipRemove = rootView.findViewById(R.id.tvVipRemove);
        if (tvClose == null || tvVipRemove == null) {
            throw new NullPointerException("Missing required view in ad_feed_close_vip_tips");
        }
        // The same view fills both rootView and llRoot, so getRoot() and llRoot return one object.
        return new AdFeedCloseVipTipsBinding(llRoot, llRoot, tvClose, tvVipRemove);
    }
}
