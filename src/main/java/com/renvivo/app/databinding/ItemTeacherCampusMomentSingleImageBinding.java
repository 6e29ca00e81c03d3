/*
 * Binds an inflated item whose root is a LinearLayout and gives typed access to six children,
 * including an ExpandableTextView for content and a RoundedImageView. Both inflate overloads
 * funnel into bind. bind resolves the children in a fixed order and builds the holder only when
 * all of them exist. Otherwise it throws, naming the first ID it could not find.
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

import com.renvivo.app.R;
import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.flyjingfish.perfecttextviewlib.PerfectTextView;
import com.lihang.ShadowLayout;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemTeacherCampusMomentSingleImageBinding implements ViewBinding {
    /**
     * Unlike the other item bindings here, which use ConstraintLayout roots, this root is a
     * LinearLayout. bind's cast and getRoot's return type depend on that.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RoundedImageView ivBigImage;

    @NonNull
    public final ConstraintLayout llHead;

    @NonNull
    public final ShadowLayout mShadowLayout;

    /**
     * Typed as ExpandableTextView, so the layout's view with this ID must be that class or a
     * subclass.
     */
    @NonNull
    public final ExpandableTextView tvContent;

    @NonNull
    public final PerfectTextView tvMore;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private; every argument has already passed bind's null checks.
     */
    private ItemTeacherCampusMomentSingleImageBinding(@NonNull LinearLayout rootView,
            @NonNull RoundedImageView ivBigImage, @NonNull ConstraintLayout llHead,
            @NonNull ShadowLayout mShadowLayout, @NonNull ExpandableTextView tvContent,
            @NonNull PerfectTextView tvMore, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivBigImage = ivBigImage;
        this.llHead = llHead;
        this.mShadowLayout = mShadowLayout;
        this.tvContent = tvContent;
        this.tvMore = tvMore;
        this.tvTitle = tvTitle;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTeacherCampusMomentSingleImageBinding inflate(
            @NonNull LayoutInflater inflater) {
        // A null parent and false yield a detached root with no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTeacherCampusMomentSingleImageBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false, so the returned view is the item root that bind
        // expects, not the parent.
        View root = inflater.inflate(R.layout.item_teacher_campus_moment_single_image, parent, false);
        if (attachToParent) {
            // Only safe with a non-null parent; a null parent with attachToParent true throws at
            // addView.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTeacherCampusMomentSingleImageBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one is reported by its ID.
        int id;
        missingId: {
            // Each lookup stores its ID in id before searching, so a later break still knows which
            // ID failed.
            id = R.id.ivBigImage;
            RoundedImageView ivBigImage = ViewBindings.findChildViewById(rootView, id);
            if (ivBigImage == null) {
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

            // The cast throws ClassCastException if the inflated root is not a LinearLayout.
            return new ItemTeacherCampusMomentSingleImageBinding((LinearLayout) rootView,
                    ivBigImage, llHead, mShadowLayout, tvContent, tvMore, tvTitle);
        }
        // If ivBigImage is present but mShadowLayout is missing, the message names mShadowLayout.
        // Checks after it never run.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
