/*
 * Binds the activity_openim_merge_message layout to typed references for its root
 * ConstraintLayout, one ImageView, one RecyclerView and two TextViews. inflate reads the layout
 * and passes the root to bind. bind looks up all four child ids and builds the binding only if
 * each one is found; otherwise it throws with the name of the first missing id.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvivo.app.R;

public final class ActivityOpenimMergeMessageBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final RecyclerView rvMessages;

    @NonNull
    public final TextView tvEmpty;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private, and bind is its only caller. The argument order must match here because tvEmpty and
     * tvTitle share the same type.
     */
    private ActivityOpenimMergeMessageBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivBack,
            @NonNull RecyclerView rvMessages,
            @NonNull TextView tvEmpty,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.rvMessages = rvMessages;
        this.tvEmpty = tvEmpty;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityOpenimMergeMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching, so the layout's own root reaches bind. With attachToParent true,
     * parent must be non-null, and it receives the view afterwards.
     */
    @NonNull
    public static ActivityOpenimMergeMessageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_openim_merge_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityOpenimMergeMessageBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its id.
        int id;
        // Each lookup sets id first, so breaking out leaves the failed id for the message below.
        // For example, a tree lacking both rvMessages and tvEmpty reports rvMessages.
        missingId: {
            id = R.id.ivBack;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.rvMessages;
            RecyclerView rvMessages = ViewBindings.findChildViewById(rootView, id);
            if (rvMessages == null) {
                break missingId;
            }

            id = R.id.tvEmpty;
            TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
            if (tvEmpty == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only after all four views are found; a root that is not a ConstraintLayout
            // fails at this cast.
            return new ActivityOpenimMergeMessageBinding((ConstraintLayout) rootView, ivBack,
                    rvMessages, tvEmpty, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
