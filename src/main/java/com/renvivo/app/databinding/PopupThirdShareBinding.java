/*
 * Binds the share popup layout: a ShapeConstraintLayout root with an ImageView, a LinearLayout and
 * three TextViews. The inflate overloads produce the root and pass it to bind, which resolves five
 * children by id in declaration order. The first unresolved child ends the search with a
 * NullPointerException carrying its resource name. A returned binding therefore has all five
 * fields set, and getRoot hands back the same root that was bound.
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
import androidx.viewbinding.ViewBindings;

import com.allen.library.shape.ShapeConstraintLayout;
import com.renvivo.app.R;

/** Binds a layout resource to the associated View. */
public final class PopupThirdShareBinding implements ViewBinding {
    @NonNull private final ShapeConstraintLayout rootView;

    @NonNull public final ImageView ivCancel;

    /**
     * llWxFriends and tvWxFriends are looked up separately, so each needs its own id in the layout
     * and bind fails if either is absent.
     */
    @NonNull public final LinearLayout llWxFriends;
    @NonNull public final TextView tvWxFriends;
    @NonNull public final TextView tvWxMoments;
    @NonNull public final TextView tvLink;

    private PopupThirdShareBinding(
            @NonNull ShapeConstraintLayout rootView,
            @NonNull ImageView ivCancel,
            @NonNull LinearLayout llWxFriends, @NonNull TextView tvWxFriends,
            @NonNull TextView tvWxMoments, @NonNull TextView tvLink) {
        this.rootView = rootView;
        this.ivCancel = ivCancel;
        this.llWxFriends = llWxFriends;
        this.tvWxFriends = tvWxFriends;
        this.tvWxMoments = tvWxMoments;
        this.tvLink = tvLink;
    }

    @Override
    @NonNull
    public ShapeConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupThirdShareBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is neither attached nor given layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupThirdShareBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.popup_third_share, parent, false);
        // Attaching only after inflation means addView receives the layout root, the same view
        // bind then gets.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupThirdShareBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing view can be reported by name.
        int id;
        missingId:
        {
            id = R.id.ivCancel;
            ImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
            if (ivCancel == null) {
                break missingId;
            }

            id = R.id.llWxFriends;
            LinearLayout llWxFriends = ViewBindings.findChildViewById(rootView, id);
            if (llWxFriends == null) {
                break missingId;
            }

            id = R.id.tvWxFriends;
            TextView tvWxFriends = ViewBindings.findChildViewById(rootView, id);
            if (tvWxFriends == null) {
                break missingId;
            }

            id = R.id.tvWxMoments;
            TextView tvWxMoments = ViewBindings.findChildViewById(rootView, id);
            if (tvWxMoments == null) {
                break missingId;
            }

            id = R.id.tvLink;
            TextView tvLink = ViewBindings.findChildViewById(rootView, id);
            if (tvLink == null) {
                break missingId;
            }

            // rootView is cast only here; any root that is not a ShapeConstraintLayout fails with
            // ClassCastException after all five lookups succeed.
            return new PopupThirdShareBinding((ShapeConstraintLayout) rootView, ivCancel,
                    llWxFriends, tvWxFriends, tvWxMoments, tvLink);
        }
        // Example: if only tvLink is missing, four lookups succeed, id ends as R.id.tvLink, and no
        // binding is constructed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
