/*
 * Binds the inflated item_teacher_moment_multi_image layout, rooted in a LinearLayout, to typed
 * fields for nine child views: three image slots plus header, shadow, text and count views. Both
 * inflate overloads build the tree and hand the root to bind. bind finds each child id in a fixed
 * order and either builds the binding or throws, naming the first id missing. The three image
 * fields are fixed slots, so a layout with a different number of image views would fail in bind.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * Final, non-null fields assigned once; bind reaches the constructor only when every lookup has
 * returned a view.
 */
public final class ItemTeacherMomentMultiImageBinding implements ViewBinding {
    /**
     * Exposed through getRoot with its narrower LinearLayout type.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RoundedImageView ivFirstImage;

    @NonNull
    public final RoundedImageView ivSecondImage;

    @NonNull
    public final RoundedImageView ivThirdImage;

    @NonNull
    public final ConstraintLayout llHead;

    @NonNull
    public final ShadowLayout mShadowLayout;

    @NonNull
    public final ExpandableTextView tvContent;

    @NonNull
    public final ShapeTextView tvImageCount;

    @NonNull
    public final PerfectTextView tvMore;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private, so bind is the only way to create an instance; it stores references and does no
     * checks.
     */
    private ItemTeacherMomentMultiImageBinding(@NonNull LinearLayout rootView,
            @NonNull RoundedImageView ivFirstImage, @NonNull RoundedImageView ivSecondImage,
            @NonNull RoundedImageView ivThirdImage, @NonNull ConstraintLayout llHead,
            @NonNull ShadowLayout mShadowLayout, @NonNull ExpandableTextView tvContent,
            @NonNull ShapeTextView tvImageCount, @NonNull PerfectTextView tvMore,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivFirstImage = ivFirstImage;
        this.ivSecondImage = ivSecondImage;
        this.ivThirdImage = ivThirdImage;
        this.llHead = llHead;
        this.mShadowLayout = mShadowLayout;
        this.tvContent = tvContent;
        this.tvImageCount = tvImageCount;
        this.tvMore = tvMore;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTeacherMomentMultiImageBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so layout params of the root are not resolved against any
        // container yet.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTeacherMomentMultiImageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given only so the inflater can create layout params for the root;
        // attaching is left to addView below, keeping one path into bind.
        View root = inflater.inflate(R.layout.item_teacher_moment_multi_image, parent, false);
        // When attachToParent is true, the parent must be non-null, because addView is called on
        // it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTeacherMomentMultiImageBinding bind(@NonNull View rootView) {
        // Assigned before each lookup, so on a break it holds the id that failed.
        int id;
        // Lookups run in declaration order, and the first null ends the block. With ivFirstImage
        // and ivSecondImage present but ivThirdImage absent, id is R.id.ivThirdImage at the break,
        // and llHead and later ids are not checked.
        missingId: {
            id = R.id.ivFirstImage;
            RoundedImageView ivFirstImage = ViewBindings.findChildViewById(rootView, id);
            if (ivFirstImage == null) {
                break missingId;
            }

            id = R.id.ivSecondImage;
            RoundedImageView ivSecondImage = ViewBindings.findChildViewById(rootView, id);
            if (ivSecondImage == null) {
                break missingId;
            }

            id = R.id.ivThirdImage;
            RoundedImageView ivThirdImage = ViewBindings.findChildViewById(rootView, id);
            if (ivThirdImage == null) {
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

            id = R.id.tvImageCount;
            ShapeTextView tvImageCount = ViewBindings.findChildViewById(rootView, id);
            if (tvImageCount == null) {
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

            // The root is cast only after every lookup succeeds, so a non-LinearLayout root raises
            // ClassCastException here rather than the missing-view error.
            return new ItemTeacherMomentMultiImageBinding((LinearLayout) rootView, ivFirstImage,
                    ivSecondImage, ivThirdImage, llHead, mShadowLayout, tvContent, tvImageCount,
                    tvMore, tvTitle);
        }
        // Builds the message from the resource name, in the form "com.renvivo.app:id/ivThirdImage".
        String missingId = rootView.getResources().getResourceName(id);
        // Only the first absent id is named, even when several are missing.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
