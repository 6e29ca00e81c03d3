/*
 * Exposes the include_teacher_campus_moment_item_bottom layout through typed fields: the root
 * ConstraintLayout and nine children. These are three image views, an animation view, four text
 * views and one ShapeTextView. The inflate methods create the root and forward it to bind, which
 * resolves every child by id and is the sole caller of the private constructor. Instances
 * therefore exist only with all nine children present. layoutParentChildTask and getRoot() both
 * return the root.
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

public final class IncludeTeacherCampusMomentItemBottomBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivBottomMore;

    @NonNull
    public final ImageView ivComment;

    @NonNull
    public final ImageView ivLike;

    @NonNull
    public final LottieAnimationView lav;

    /**
     * Filled by casting the root in bind, not by searching its children.
     */
    @NonNull
    public final ConstraintLayout layoutParentChildTask;

    @NonNull
    public final TextView tvAuthor;

    @NonNull
    public final TextView tvBottomTime;

    @NonNull
    public final TextView tvComment;

    @NonNull
    public final TextView tvLike;

    @NonNull
    public final ShapeTextView tvType;

    private IncludeTeacherCampusMomentItemBottomBinding(@NonNull ConstraintLayout rootView,
                                                        @NonNull ImageView ivBottomMore,
                                                        @NonNull ImageView ivComment,
                                                        @NonNull ImageView ivLike,
                                                        @NonNull LottieAnimationView lav,
                                                        @NonNull ConstraintLayout layoutParentChildTask,
                                                        @NonNull TextView tvAuthor,
                                                        @NonNull TextView tvBottomTime,
                                                        @NonNull TextView tvComment,
                                                        @NonNull TextView tvLike,
                                                        @NonNull ShapeTextView tvType) {
        this.rootView = rootView;
        this.ivBottomMore = ivBottomMore;
        this.ivComment = ivComment;
        this.ivLike = ivLike;
        this.lav = lav;
        this.layoutParentChildTask = layoutParentChildTask;
        this.tvAuthor = tvAuthor;
        this.tvBottomTime = tvBottomTime;
        this.tvComment = tvComment;
        this.tvLike = tvLike;
        this.tvType = tvType;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludeTeacherCampusMomentItemBottomBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is returned unattached and without parent-derived layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IncludeTeacherCampusMomentItemBottomBinding inflate(@NonNull LayoutInflater inflater,
                                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater's own attach is switched off, and parent only supplies layout params. An
        // attachToParent of true needs a non-null parent for the addView below.
        View root = inflater.inflate(R.layout.include_teacher_campus_moment_item_bottom, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IncludeTeacherCampusMomentItemBottomBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing child view; id then names it.
        int id;
        missingId:
        {
            // Lookups run ivBottomMore, ivComment, ivLike, lav, tvAuthor, tvBottomTime, tvComment,
            // tvLike, tvType. If every view but tvBottomTime exists, five lookups succeed and the
            // sixth breaks with id holding tvBottomTime's id.
            id = R.id.ivBottomMore;
            ImageView ivBottomMore = ViewBindings.findChildViewById(rootView, id);
            if (ivBottomMore == null) {
                break missingId;
            }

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

            // Placed after four lookups, so a missing ivBottomMore, ivComment, ivLike or lav is
            // reported before a wrong root type could raise ClassCastException.
            ConstraintLayout layoutParentChildTask = (ConstraintLayout) rootView;

            id = R.id.tvAuthor;
            TextView tvAuthor = ViewBindings.findChildViewById(rootView, id);
            if (tvAuthor == null) {
                break missingId;
            }

            id = R.id.tvBottomTime;
            TextView tvBottomTime = ViewBindings.findChildViewById(rootView, id);
            if (tvBottomTime == null) {
                break missingId;
            }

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

            id = R.id.tvType;
            ShapeTextView tvType = ViewBindings.findChildViewById(rootView, id);
            if (tvType == null) {
                break missingId;
            }

            // rootView and layoutParentChildTask both receive the same root object.
            return new IncludeTeacherCampusMomentItemBottomBinding((ConstraintLayout) rootView,
                    ivBottomMore, ivComment, ivLike, lav, layoutParentChildTask, tvAuthor,
                    tvBottomTime, tvComment, tvLike, tvType);
        }
        // Reached only through a break. getResourceName resolves id to package:type/entry form, so
        // the text ends in id/ and the name of the first view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
