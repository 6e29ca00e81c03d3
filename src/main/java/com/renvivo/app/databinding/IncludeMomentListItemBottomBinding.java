/*
 * Wraps the include_moment_list_item_bottom layout in an object exposing its root ConstraintLayout
 * and eight children: two image views, an animation view, two text views and three ShapeTextViews.
 * Creation always ends in bind, whether it comes through inflate or is called directly. bind
 * either finds all eight children by id and builds the instance, or throws for the first one
 * absent. layoutParentChildTask is the root itself, so it and getRoot() return the same view.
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

public final class IncludeMomentListItemBottomBinding implements ViewBinding {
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
    public final TextView tvLike;

    /**
     * tvTag1 to tvTag3 are three separate required views, and bind fails if any one of them is
     * missing.
     */
    @NonNull
    public final ShapeTextView tvTag1;

    @NonNull
    public final ShapeTextView tvTag2;

    @NonNull
    public final ShapeTextView tvTag3;

    private IncludeMomentListItemBottomBinding(@NonNull ConstraintLayout rootView,
                                               @NonNull ImageView ivComment,
                                               @NonNull ImageView ivLike,
                                               @NonNull LottieAnimationView lav,
                                               @NonNull ConstraintLayout layoutParentChildTask,
                                               @NonNull TextView tvComment,
                                               @NonNull TextView tvLike,
                                               @NonNull ShapeTextView tvTag1,
                                               @NonNull ShapeTextView tvTag2,
                                               @NonNull ShapeTextView tvTag3) {
        this.rootView = rootView;
        this.ivComment = ivComment;
        this.ivLike = ivLike;
        this.lav = lav;
        this.layoutParentChildTask = layoutParentChildTask;
        this.tvComment = tvComment;
        this.tvLike = tvLike;
        this.tvTag1 = tvTag1;
        this.tvTag2 = tvTag2;
        this.tvTag3 = tvTag3;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludeMomentListItemBottomBinding inflate(@NonNull LayoutInflater inflater) {
        // Parent is null here, so the inflated root gets no layout params and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IncludeMomentListItemBottomBinding inflate(@NonNull LayoutInflater inflater,
                                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is never left to the inflater. With attachToParent true, parent must be
        // non-null or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.include_moment_list_item_bottom, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IncludeMomentListItemBottomBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing child view; id then names it.
        int id;
        missingId:
        {
            // The checks run ivComment, ivLike, lav, tvComment, tvLike, tvTag1, tvTag2, tvTag3. If
            // only tvTag2 and tvTag3 are absent, six lookups succeed and the seventh breaks out
            // with id set to tvTag2.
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

            // This is a cast, not a lookup, so nothing is checked here. A non-ConstraintLayout
            // root is reported only if the first three children were found; otherwise the
            // missing-view exception comes first.
            ConstraintLayout layoutParentChildTask = (ConstraintLayout) rootView;

            id = R.id.tvComment;
            TextView tvComment = ViewBindings.findChildViewById(rootView, id);
            if (tvComment == null) {
                break missingId;
            }

            id = R.id.tvLike;
            TextView tvLike = ViewBindings.findChildViewById(rootView, id);
            if (tvLike == null) {
                break missingId;
            }

            id = R.id.tvTag1;
            ShapeTextView tvTag1 = ViewBindings.findChildViewById(rootView, id);
            if (tvTag1 == null) {
                break missingId;
            }

            id = R.id.tvTag2;
            ShapeTextView tvTag2 = ViewBindings.findChildViewById(rootView, id);
            if (tvTag2 == null) {
                break missingId;
            }

            id = R.id.tvTag3;
            ShapeTextView tvTag3 = ViewBindings.findChildViewById(rootView, id);
            if (tvTag3 == null) {
                break missingId;
            }

            // Reached only when all eight lookups returned non-null views.
            return new IncludeMomentListItemBottomBinding((ConstraintLayout) rootView, ivComment,
                    ivLike, lav, layoutParentChildTask, tvComment, tvLike, tvTag1, tvTag2, tvTag3);
        }
        // id is read here only after a break. The name comes back in package:type/entry form, so
        // the message ends in id/ followed by the missing view's name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
