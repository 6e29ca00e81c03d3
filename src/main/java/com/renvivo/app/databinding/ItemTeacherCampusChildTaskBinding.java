/*
 * Binds an inflated item layout of eleven child views and exposes each one as a typed public
 * field. inflate creates the root detached and attaches it only on request, then hands it to bind.
 * bind looks up ten children in a fixed order and reuses the root itself for the eleventh. One
 * missing lookup aborts the build with an exception that names that ID, so callers either get a
 * fully populated holder or nothing.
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

import com.allen.library.shape.ShapeTextView;
import com.renvivo.app.R;
import com.flyjingfish.perfecttextviewlib.PerfectTextView;
import com.lihang.ShadowLayout;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemTeacherCampusChildTaskBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Same object as rootView under a public name. bind takes it from the root rather than from a
     * child lookup, so it can never be the missing view.
     */
    @NonNull
    public final ConstraintLayout clParentChildTask;

    @NonNull
    public final ImageView ivBottomMore;

    @NonNull
    public final RoundedImageView ivPic;

    @NonNull
    public final ConstraintLayout llHead;

    /**
     * ShadowLayout, RoundedImageView, PerfectTextView and ShapeTextView are library classes. The
     * views in the layout must be instances of them, or the typed assignments in bind fail.
     */
    @NonNull
    public final ShadowLayout mShadowLayout;

    @NonNull
    public final TextView tvAuthor;

    @NonNull
    public final TextView tvBottomTime;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final PerfectTextView tvMore;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final ShapeTextView tvType;

    /**
     * Private, so instances come only from bind. The root is passed twice, once as rootView and
     * once as clParentChildTask.
     */
    private ItemTeacherCampusChildTaskBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clParentChildTask, @NonNull ImageView ivBottomMore,
            @NonNull RoundedImageView ivPic, @NonNull ConstraintLayout llHead,
            @NonNull ShadowLayout mShadowLayout, @NonNull TextView tvAuthor,
            @NonNull TextView tvBottomTime, @NonNull TextView tvContent, @NonNull PerfectTextView tvMore,
            @NonNull TextView tvTitle, @NonNull ShapeTextView tvType) {
        this.rootView = rootView;
        this.clParentChildTask = clParentChildTask;
        this.ivBottomMore = ivBottomMore;
        this.ivPic = ivPic;
        this.llHead = llHead;
        this.mShadowLayout = mShadowLayout;
        this.tvAuthor = tvAuthor;
        this.tvBottomTime = tvBottomTime;
        this.tvContent = tvContent;
        this.tvMore = tvMore;
        this.tvTitle = tvTitle;
        this.tvType = tvType;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTeacherCampusChildTaskBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the root is inflated without container layout params
        // and stays unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTeacherCampusChildTaskBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false on purpose. Attaching here would make inflate return the parent,
        // and bind would then search and cast the parent instead of the item.
        View root = inflater.inflate(R.layout.item_teacher_campus_child_task, parent, false);
        if (attachToParent) {
            // attachToParent true requires a non-null parent, since addView is called on it
            // without a check.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTeacherCampusChildTaskBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one is reported by its ID.
        int id;
        missingId: {
            // A cast, not a lookup. A root that is not a ConstraintLayout throws
            // ClassCastException here, before any child is checked.
            ConstraintLayout clParentChildTask = (ConstraintLayout) rootView;

            id = R.id.ivBottomMore;
            // The generic lookup result is cast to the declared type on assignment. A view with
            // this ID but of another class throws ClassCastException rather than reaching the
            // missing-ID path.
            ImageView ivBottomMore = ViewBindings.findChildViewById(rootView, id);
            if (ivBottomMore == null) {
                break missingId;
            }

            id = R.id.ivPic;
            RoundedImageView ivPic = ViewBindings.findChildViewById(rootView, id);
            if (ivPic == null) {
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

            id = R.id.tvContent;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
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

            id = R.id.tvType;
            ShapeTextView tvType = ViewBindings.findChildViewById(rootView, id);
            if (tvType == null) {
                break missingId;
            }

            // Reached only after all ten lookups return non-null. Arguments follow the
            // constructor's parameter order, which matches the field order.
            return new ItemTeacherCampusChildTaskBinding((ConstraintLayout) rootView,
                    clParentChildTask, ivBottomMore, ivPic, llHead, mShadowLayout, tvAuthor,
                    tvBottomTime, tvContent, tvMore, tvTitle, tvType);
        }
        // id is the last ID tried. With ivPic and tvTitle both absent, the check stops at ivPic,
        // so only ivPic is named.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
