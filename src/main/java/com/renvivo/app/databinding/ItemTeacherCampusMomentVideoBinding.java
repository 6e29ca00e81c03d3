/*
 * Binds the inflated item_teacher_campus_moment_video layout, whose root is a LinearLayout, to
 * typed fields for eleven child views, so callers reach them without repeated lookups. Both
 * inflate overloads build the view tree and pass its root to bind. bind looks up each child id in
 * a fixed order. It then either builds the binding through the private constructor or throws,
 * naming the first id it could not find. The object only holds view references and keeps no other
 * state.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allen.library.shape.ShapeTextView;
import com.renvivo.app.R;
import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.flyjingfish.perfecttextviewlib.PerfectTextView;
import com.lihang.ShadowLayout;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Every field is final and set once in the constructor, so the bound views cannot be swapped after
 * binding. All fields are non-null because bind refuses to construct the object unless each lookup
 * succeeded.
 */
public final class ItemTeacherCampusMomentVideoBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, whose return type narrows ViewBinding's View to
     * LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RoundedImageView ivHorizontalVideo;

    @NonNull
    public final ImageView ivHorizontalVideoStart;

    @NonNull
    public final RoundedImageView ivVerticalVideo;

    @NonNull
    public final ImageView ivVerticalVideoStart;

    @NonNull
    public final ConstraintLayout llHead;

    @NonNull
    public final ShadowLayout mShadowLayout;

    @NonNull
    public final ExpandableTextView tvContent;

    @NonNull
    public final ShapeTextView tvHorizontalVideo;

    @NonNull
    public final PerfectTextView tvMore;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final ShapeTextView tvVerticalVideo;

    /**
     * Private, so bind is the only way to create an instance; it stores the references and does no
     * checks of its own.
     */
    private ItemTeacherCampusMomentVideoBinding(@NonNull LinearLayout rootView,
            @NonNull RoundedImageView ivHorizontalVideo, @NonNull ImageView ivHorizontalVideoStart,
            @NonNull RoundedImageView ivVerticalVideo, @NonNull ImageView ivVerticalVideoStart,
            @NonNull ConstraintLayout llHead, @NonNull ShadowLayout mShadowLayout,
            @NonNull ExpandableTextView tvContent, @NonNull ShapeTextView tvHorizontalVideo,
            @NonNull PerfectTextView tvMore, @NonNull TextView tvTitle,
            @NonNull ShapeTextView tvVerticalVideo) {
        this.rootView = rootView;
        this.ivHorizontalVideo = ivHorizontalVideo;
        this.ivHorizontalVideoStart = ivHorizontalVideoStart;
        this.ivVerticalVideo = ivVerticalVideo;
        this.ivVerticalVideoStart = ivVerticalVideoStart;
        this.llHead = llHead;
        this.mShadowLayout = mShadowLayout;
        this.tvContent = tvContent;
        this.tvHorizontalVideo = tvHorizontalVideo;
        this.tvMore = tvMore;
        this.tvTitle = tvTitle;
        this.tvVerticalVideo = tvVerticalVideo;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTeacherCampusMomentVideoBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's XML layout parameters are not resolved against a
        // container until the caller adds the view somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTeacherCampusMomentVideoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attach set to false. The inflater uses it to generate layout
        // params for the root but does not add the root. Attachment is left to the explicit
        // addView below, so bind receives the same root either way.
        View root = inflater.inflate(R.layout.item_teacher_campus_moment_video, parent, false);
        // When attachToParent is true, the parent must be non-null, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTeacherCampusMomentVideoBinding bind(@NonNull View rootView) {
        // id is declared outside the labeled block and set before each lookup, so after a break it
        // still holds the id that failed.
        int id;
        // Each null lookup breaks out of this block, and reaching its end means every view was
        // found. Order decides what is reported: with both ivVerticalVideo and tvTitle absent, the
        // break at ivVerticalVideo fires first, and only that name appears in the message.
        missingId: {
            id = R.id.ivHorizontalVideo;
            RoundedImageView ivHorizontalVideo = ViewBindings.findChildViewById(rootView, id);
            if (ivHorizontalVideo == null) {
                break missingId;
            }

            id = R.id.ivHorizontalVideoStart;
            ImageView ivHorizontalVideoStart = ViewBindings.findChildViewById(rootView, id);
            if (ivHorizontalVideoStart == null) {
                break missingId;
            }

            id = R.id.ivVerticalVideo;
            RoundedImageView ivVerticalVideo = ViewBindings.findChildViewById(rootView, id);
            if (ivVerticalVideo == null) {
                break missingId;
            }

            id = R.id.ivVerticalVideoStart;
            ImageView ivVerticalVideoStart = ViewBindings.findChildViewById(rootView, id);
            if (ivVerticalVideoStart == null) {
                break missingId;
            }

            id = R.id.llHead;
            ConstraintLayout llHead = ViewBindings.findChildViewById(rootView, id);
            if (llHead == null) {
                break missingId;
            }

            id = R.id.mShadowLayout;
            ShadowLayout mShadowLayout = ViewBindings.findChildViewById(rootView, id);
            if (mShadowLayout == null) {
                break missingId;
            }

            id = R.id.tvContent;
            ExpandableTextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tvHorizontalVideo;
            ShapeTextView tvHorizontalVideo = ViewBindings.findChildViewById(rootView, id);
            if (tvHorizontalVideo == null) {
                break missingId;
            }

            id = R.id.tvMore;
            PerfectTextView tvMore = ViewBindings.findChildViewById(rootView, id);
            if (tvMore == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tvVerticalVideo;
            ShapeTextView tvVerticalVideo = ViewBindings.findChildViewById(rootView, id);
            if (tvVerticalVideo == null) {
                break missingId;
            }

            // The root is cast only after all lookups succeed, so a root that is not a
            // LinearLayout fails here with ClassCastException rather than the missing-view error.
            return new ItemTeacherCampusMomentVideoBinding((LinearLayout) rootView,
                    ivHorizontalVideo, ivHorizontalVideoStart, ivVerticalVideo,
                    ivVerticalVideoStart, llHead, mShadowLayout, tvContent, tvHorizontalVideo,
                    tvMore, tvTitle, tvVerticalVideo);
        }
        // Turns the numeric id into its resource name for the message, in the form
        // "com.renvivo.app:id/tvMore".
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown for the first missing id only; later ids are never checked once one lookup fails.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
