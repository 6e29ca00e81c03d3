/*
 * Gives typed access to the include_moment_details_multi_image layout: its root ConstraintLayout,
 * three rounded image views and one ShapeTextView. The inflate overloads produce the root view and
 * delegate to bind, the only caller of the private constructor. An instance therefore exists only
 * after every child was found. The fields are final and never reassigned after construction.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allen.library.shape.ShapeTextView;
import com.renvivo.app.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class IncludeMomentDetailsMultiImageBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RoundedImageView ivFirstImage;

    @NonNull
    public final RoundedImageView ivSecondImage;

    @NonNull
    public final RoundedImageView ivThirdImage;

    @NonNull
    public final ShapeTextView tvImageCount;

    private IncludeMomentDetailsMultiImageBinding(@NonNull ConstraintLayout rootView,
                                                  @NonNull RoundedImageView ivFirstImage,
                                                  @NonNull RoundedImageView ivSecondImage,
                                                  @NonNull RoundedImageView ivThirdImage,
                                                  @NonNull ShapeTextView tvImageCount) {
        this.rootView = rootView;
        this.ivFirstImage = ivFirstImage;
        this.ivSecondImage = ivSecondImage;
        this.ivThirdImage = ivThirdImage;
        this.tvImageCount = tvImageCount;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludeMomentDetailsMultiImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IncludeMomentDetailsMultiImageBinding inflate(@NonNull LayoutInflater inflater,
                                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // When given, the parent only shapes the root's layout params here, and addView below does
        // the attaching. That needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.include_moment_details_multi_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IncludeMomentDetailsMultiImageBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing child view; id then names it.
        int id;
        missingId:
        {
            // The three image lookups run first, second, third, then the count label. A layout
            // missing both ivThirdImage and tvImageCount reports ivThirdImage.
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

            id = R.id.tvImageCount;
            ShapeTextView tvImageCount = ViewBindings.findChildViewById(rootView, id);
            if (tvImageCount == null) {
                break missingId;
            }

            // The root is first cast here, after all lookups. A root of another type that has all
            // four children therefore fails only at this point, with ClassCastException.
            return new IncludeMomentDetailsMultiImageBinding((ConstraintLayout) rootView,
                    ivFirstImage, ivSecondImage, ivThirdImage, tvImageCount);
        }
        // Reached only through a break, while id still holds the failed lookup's id.
        // getResourceName turns it into a package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
