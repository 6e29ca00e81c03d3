/*
 * Binds the inflated item_video_manager layout, whose root is a ShadowLayout, to an icon and a
 * name view. The inflate overloads create the tree and pass it to bind, which looks up both ids
 * and throws, naming the first one missing.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvivo.app.R;
import com.lihang.ShadowLayout;

/**
 * Both fields are final and non-null, since bind constructs an instance only after both lookups
 * succeed.
 */
public final class ItemVideoManagerBinding implements ViewBinding {
    @NonNull
    private final ShadowLayout rootView;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final TextView tvName;

    private ItemVideoManagerBinding(@NonNull ShadowLayout rootView, @NonNull ImageView ivIcon,
            @NonNull TextView tvName) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public ShadowLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemVideoManagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemVideoManagerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false here: the parent only provides layout params, and addView below does any
        // attaching, which needs a non-null parent.
        View root = inflater.inflate(R.layout.item_video_manager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemVideoManagerBinding bind(@NonNull View rootView) {
        int id;
        // If ivIcon is absent, the block ends there with id equal to R.id.ivIcon, and tvName is
        // never looked up.
        missingId: {
            id = R.id.ivIcon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.tvName;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            // The root is cast only after both lookups, so a root of another type fails here with
            // ClassCastException.
            return new ItemVideoManagerBinding((ShadowLayout) rootView, ivIcon, tvName);
        }
        // Converts the failing numeric id into its resource name so the message says which view
        // the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
