/*
 * Binds the largest of these item layouts: a LinearLayout root with eighteen required children,
 * exposed as typed final fields. Children are named for a head area, content text, a single large
 * image, three smaller images with a count label, and two video thumbnail groups. inflate builds
 * the root detached, attaches it only when asked, and passes it to bind. bind checks all eighteen
 * IDs in a fixed order and throws on the first one it cannot find. Every view must therefore exist
 * in the layout even if a caller shows only some of them.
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

public final class ItemTeacherCampusMomentUnknownBinding implements ViewBinding {
    /**
     * A LinearLayout root, matched by bind's cast and by getRoot's return type.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * clMultiImage and clVideo are looked up like any other child. They are separate
     * ConstraintLayout fields, not the root.
     */
    @NonNull
    public final ConstraintLayout clMultiImage;

    @NonNull
    public final ConstraintLayout clVideo;

    @NonNull
    public final RoundedImageView ivBigImage;

    /**
     * ivFirstImage, ivSecondImage and ivThirdImage are three distinct RoundedImageView fields,
     * each found by its own ID.
     */
    @NonNull
    public final RoundedImageView ivFirstImage;

    @NonNull
    public final RoundedImageView ivHorizontalVideo;

    /**
     * ImageView rather than RoundedImageView, so the view with this ID may be a plain ImageView.
     */
    @NonNull
    public final ImageView ivHorizontalVideoStart;

    @NonNull
    public final RoundedImageView ivSecondImage;

    @NonNull
    public final RoundedImageView ivThirdImage;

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

    /**
     * tvHorizontalVideo, tvImageCount and tvVerticalVideo are all ShapeTextView. A plain TextView
     * with one of these IDs would fail the typed assignment in bind.
     */
    @NonNull
    public final ShapeTextView tvHorizontalVideo;

    @NonNull
    public final ShapeTextView tvImageCount;

    @NonNull
    public final PerfectTextView tvMore;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final ShapeTextView tvVerticalVideo;

    /**
     * Private, with nineteen parameters: the root, then the eighteen children in the same order as
     * the fields. bind must pass them in exactly this order, because several neighbouring
     * parameters share a type and would silently swap.
     */
    private ItemTeacherCampusMomentUnknownBinding(@NonNull LinearLayout rootView,
            @NonNull ConstraintLayout clMultiImage, @NonNull ConstraintLayout clVideo,
            @NonNull RoundedImageView ivBigImage, @NonNull RoundedImageView ivFirstImage,
            @NonNull RoundedImageView ivHorizontalVideo,
            @NonNull ImageView ivHorizontalVideoStart, @NonNull RoundedImageView ivSecondImage,
            @NonNull RoundedImageView ivThirdImage, @NonNull RoundedImageView ivVerticalVideo,
            @NonNull ImageView ivVerticalVideoStart, @NonNull ConstraintLayout llHead,
            @NonNull ShadowLayout mShadowLayout, @NonNull ExpandableTextView tvContent,
            @NonNull ShapeTextView tvHorizontalVideo, @NonNull ShapeTextView tvImageCount,
            @NonNull PerfectTextView tvMore, @NonNull TextView tvTitle,
            @NonNull ShapeTextView tvVerticalVideo) {
        this.rootView = rootView;
        this.clMultiImage = clMultiImage;
        this.clVideo = clVideo;
        this.ivBigImage = ivBigImage;
        this.ivFirstImage = ivFirstImage;
        this.ivHorizontalVideo = ivHorizontalVideo;
        this.ivHorizontalVideoStart = ivHorizontalVideoStart;
        this.ivSecondImage = ivSecondImage;
        this.ivThirdImage = ivThirdImage;
        this.ivVerticalVideo = ivVerticalVideo;
        this.ivVerticalVideoStart = ivVerticalVideoStart;
        this.llHead = llHead;
        this.mShadowLayout = mShadowLayout;
        this.tvContent = tvContent;
        this.tvHorizontalVideo = tvHorizontalVideo;
        this.tvImageCount = tvImageCount;
        this.tvMore = tvMore;
        this.tvTitle = tvTitle;
        this.tvVerticalVideo = tvVerticalVideo;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTeacherCampusMomentUnknownBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflate with a null parent and false: a detached root with no container
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTeacherCampusMomentUnknownBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so inflate returns the item root itself. Otherwise it would
        // return the parent, which bind would then wrongly search and cast.
        View root = inflater.inflate(R.layout.item_teacher_campus_moment_unknown, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws NullPointerException here, before bind
            // runs.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTeacherCampusMomentUnknownBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one is reported by its ID.
        int id;
        missingId: {
            // Lookups run in the field order, which is alphabetical by name. A layout lacking
            // several views always reports the one earliest in this sequence.
            id = R.id.clMultiImage;
            ConstraintLayout clMultiImage = ViewBindings.findChildViewById(rootView, id);
            if (clMultiImage == null) {
                break missingId;
            }

            id = R.id.clVideo;
            ConstraintLayout clVideo = ViewBindings.findChildViewById(rootView, id);
            if (clVideo == null) {
                break missingId;
            }

            id = R.id.ivBigImage;
            RoundedImageView ivBigImage = ViewBindings.findChildViewById(rootView, id);
            if (ivBigImage == null) {
                break missingId;
            }

            id = R.id.ivFirstImage;
            RoundedImageView ivFirstImage = ViewBindings.findChildViewById(rootView, id);
            if (ivFirstImage == null) {
                break missingId;
            }

            // As with each lookup, the result is cast to the declared type on assignment. A view
            // found with the wrong class throws ClassCastException, not the missing-ID exception.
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

            // ExpandableTextView is required here, whereas tvTitle below is a plain TextView.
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

            // Last of the eighteen checks. Passing it means every field is non-null.
            id = R.id.tvVerticalVideo;
            ShapeTextView tvVerticalVideo = ViewBindings.findChildViewById(rootView, id);
            if (tvVerticalVideo == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if the item root is not a LinearLayout. The
            // argument order must track the constructor's parameter list one for one.
            return new ItemTeacherCampusMomentUnknownBinding((LinearLayout) rootView, clMultiImage,
                    clVideo, ivBigImage, ivFirstImage, ivHorizontalVideo, ivHorizontalVideoStart,
                    ivSecondImage, ivThirdImage, ivVerticalVideo, ivVerticalVideoStart, llHead,
                    mShadowLayout, tvContent, tvHorizontalVideo, tvImageCount, tvMore, tvTitle,
                    tvVerticalVideo);
        }
        // id is left at the ID that broke out. If clVideo exists but ivHorizontalVideoStart does
        // not, the message names ivHorizontalVideoStart, and the later fourteen IDs are never
        // examined.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
