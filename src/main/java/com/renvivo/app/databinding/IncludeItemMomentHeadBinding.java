/*
 * Turns the include_item_moment_head layout into an object with typed references to its root
 * ConstraintLayout and to one rounded image view and two text views inside it. Both inflate
 * overloads load the layout and pass the root to bind, which finds each child and builds the
 * instance. Callers that already hold an inflated view call bind directly. Every reference is
 * final and set once in the private constructor, so an instance stays tied to one view tree.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvivo.app.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class IncludeItemMomentHeadBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clHead;

    @NonNull
    public final RoundedImageView ivAvatar;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvTime;

    private IncludeItemMomentHeadBinding(@NonNull ConstraintLayout rootView,
                                         @NonNull ConstraintLayout clHead,
                                         @NonNull RoundedImageView ivAvatar,
                                         @NonNull TextView tvName,
                                         @NonNull TextView tvTime) {
        this.rootView = rootView;
        this.clHead = clHead;
        this.ivAvatar = ivAvatar;
        this.tvName = tvName;
        this.tvTime = tvTime;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludeItemMomentHeadBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has nothing to build layout params from, so the returned
        // root has none until a caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IncludeItemMomentHeadBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // False is always passed here, so the inflater uses parent only to derive layout params
        // and attaching is done by hand below. An attachToParent of true with a null parent throws
        // at addView.
        View root = inflater.inflate(R.layout.include_item_moment_head, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IncludeItemMomentHeadBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing child view; id then names it.
        int id;
        missingId:
        {
            // The cast comes before any lookup, so a root that is not a ConstraintLayout fails
            // with ClassCastException even when all children exist.
            ConstraintLayout clHead = (ConstraintLayout) rootView;

            id = R.id.ivAvatar;
            RoundedImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.tvName;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tvTime;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            return new IncludeItemMomentHeadBinding((ConstraintLayout) rootView, clHead, ivAvatar,
                    tvName, tvTime);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
