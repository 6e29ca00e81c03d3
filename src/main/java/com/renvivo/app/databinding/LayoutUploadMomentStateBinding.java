/*
 * Wraps an inflated layout_upload_moment_state tree and keeps typed references to its root
 * LinearLayout and five descendant views. inflate creates the tree and ends in bind, which looks
 * the views up once through the private constructor. There is no overload without a parent, so
 * callers pass null to inflate a detached tree.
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
 * View binding for the layout layout_upload_moment_state (the publish progress / failure bar
 * included in the moment lists).
 */
public final class LayoutUploadMomentStateBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView tvUploadFailState;
    @NonNull
    public final TextView tvCancelUploadMoment;
    @NonNull
    public final ImageView ivCloseMomentState;
    /**
     * Found by id like the others; findViewById checks the root itself before its children.
     */
    @NonNull
    public final LinearLayout llUploadMomentState;
    @NonNull
    public final TextView tvUploadProgressState;

    private LayoutUploadMomentStateBinding(@NonNull View rootView) {
        // bind fails with ClassCastException unless the given root is a LinearLayout. A missing id
        // leaves its field null.
        this.rootView = (LinearLayout) rootView;
        this.tvUploadFailState = rootView.findViewById(R.id.tvUploadFailState);
        this.tvCancelUploadMoment = rootView.findViewById(R.id.tvCancelUploadMoment);
        this.ivCloseMomentState = rootView.findViewById(R.id.ivCloseMomentState);
        this.llUploadMomentState = rootView.findViewById(R.id.llUploadMomentState);
        this.tvUploadProgressState = rootView.findViewById(R.id.tvUploadProgressState);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutUploadMomentStateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates against parent without attaching, so the parent turns the root's layout
        // attributes into params, and then adds the view by hand. attachToParent true with a null
        // parent throws NullPointerException.
        View root = inflater.inflate(R.layout.layout_upload_moment_state, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutUploadMomentStateBinding bind(@NonNull View rootView) {
        // Can wrap any already-inflated tree of this layout, for example one brought in through an
        // include.
        return new LayoutUploadMomentStateBinding(rootView);
    }
}
