/*
 * Binds the include_item_parent_campus_bottom layout to typed fields: the root ConstraintLayout
 * plus two image views, an animation view, three text views and one ShapeTextView found beneath
 * it. inflate loads the layout, optionally adds it to a parent and passes the root to bind. bind
 * resolves each child by id in a fixed order. It either builds the instance or throws, naming the
 * first id it could not find. getRoot returns the same root that layoutParentChildTask holds.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.allen.library.shape.ShapeTextView;
import com.renvivo.app.R;

public final class IncludeItemParentCampusBottomBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivComment;

    @NonNull
    public final ImageView ivLike;

    @NonNull
    public final LottieAnimationView lav;

    @NonNull
    public final ConstraintLayout layoutParentChildTask;

    @NonNull
    public final TextView tvComment;

    @NonNull
    public final TextView tvDel;

    @NonNull
    public final TextView tvLike;

    @NonNull
    public final ShapeTextView tvType;

    private IncludeItemParentCampusBottomBinding(@NonNull ConstraintLayout rootView,
                                                 @NonNull ImageView ivComment,
                                                 @NonNull ImageView ivLike,
                                                 @NonNull LottieAnimationView lav,
                                                 @NonNull ConstraintLayout layoutParentChildTask,
                                                 @NonNull TextView tvComment,
                                                 @NonNull TextView tvDel,
                                                 @NonNull TextView tvLike,
                                                 @NonNull ShapeTextView tvType) {
        this.rootView = rootView;
        this.ivComment = ivComment;
        this.ivLike = ivLike;
        this.lav = lav;
        this.layoutParentChildTask = layoutParentChildTask;
        this.tvComment = tvComment;
        this.tvDel = tvDel;
        this.tvLike = tvLike;
        this.tvType = tvType;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludeItemParentCampusBottomBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching; the three-argument form below handles
        // layout params and attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IncludeItemParentCampusBottomBinding inflate(@NonNull LayoutInflater inflater,
                                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is passed as false. When a parent is present it only supplies layout params, and
        // the explicit addView below does the attaching. An attachToParent of true with a null
        // parent ends in a NullPointerException at addView.
        View root = inflater.inflate(R.layout.include_item_parent_campus_bottom, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IncludeItemParentCampusBottomBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing child view; id then names it.
        int id;
        missingId:
        {
            // Lookups run in the order ivComment, ivLike, lav, tvComment, tvDel, tvLike, tvType.
            // If ivLike and tvDel are both absent, the break happens at ivLike and the message
            // names only that id.
            id = R.id.ivComment;
            ImageView ivComment = ViewBindings.findChildViewById(rootView, id);
            if (ivComment == null) {
                break missingId;
            }

            id = R.id.ivLike;
            ImageView ivLike = ViewBindings.findChildViewById(rootView, id);
            if (ivLike == null) {
                break missingId;
            }

            id = R.id.lav;
            LottieAnimationView lav = ViewBindings.findChildViewById(rootView, id);
            if (lav == null) {
                break missingId;
            }

            // The root cast sits after the first three lookups. A root that is not a
            // ConstraintLayout and also lacks ivComment is reported as a missing view, not as a
            // ClassCastException.
            ConstraintLayout layoutParentChildTask = (ConstraintLayout) rootView;

            id = R.id.tvComment;
            TextView tvComment = ViewBindings.findChildViewById(rootView, id);
            if (tvComment == null) {
                break missingId;
            }

            id = R.id.tvDel;
            TextView tvDel = ViewBindings.findChildViewById(rootView, id);
            if (tvDel == null) {
                break missingId;
            }

            id = R.id.tvLike;
            TextView tvLike = ViewBindings.findChildViewById(rootView, id);
            if (tvLike == null) {
                break missingId;
            }

            id = R.id.tvType;
            ShapeTextView tvType = ViewBindings.findChildViewById(rootView, id);
            if (tvType == null) {
                break missingId;
            }

            return new IncludeItemParentCampusBottomBinding((ConstraintLayout) rootView, ivComment,
                    ivLike, lav, layoutParentChildTask, tvComment, tvDel, tvLike, tvType);
        }
        // getResourceName gives the package:type/entry form, so the message ends in something like
        // id/ivLike.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
