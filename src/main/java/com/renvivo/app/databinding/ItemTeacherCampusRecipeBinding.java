/*
 * Binds the inflated item_teacher_campus_recipe layout, rooted in a ConstraintLayout, to typed
 * fields for its child views, including a RecyclerView. Both inflate overloads create the tree and
 * hand its root to bind. bind checks ten child ids in a fixed order and either constructs the
 * binding or throws with the name of the first absent id. clCampusFood is the root itself rather
 * than a looked-up child, so it shares one object with the private rootView field.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allen.library.shape.ShapeTextView;
import com.renvivo.app.R;
import com.flyjingfish.perfecttextviewlib.PerfectTextView;
import com.lihang.ShadowLayout;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Every field is final and non-null, because bind only calls the constructor once all lookups have
 * returned views.
 */
public final class ItemTeacherCampusRecipeBinding implements ViewBinding {
    /**
     * Same object as clCampusFood; getRoot hands it out typed as ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Points at the root view, so anything set on it affects the entire item.
     */
    @NonNull
    public final ConstraintLayout clCampusFood;

    @NonNull
    public final ImageView ivBottomMore;

    @NonNull
    public final RoundedImageView ivPic;

    @NonNull
    public final ConstraintLayout llHead;

    @NonNull
    public final ShadowLayout mShadowLayout;

    /**
     * Only the view itself is bound here; any adapter or layout manager has to be attached by the
     * caller after binding.
     */
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView tvAuthor;

    @NonNull
    public final TextView tvBottomTime;

    @NonNull
    public final PerfectTextView tvMore;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final ShapeTextView tvType;

    /**
     * Private, so bind is the sole entry point; it assigns references without checking them.
     */
    private ItemTeacherCampusRecipeBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clCampusFood, @NonNull ImageView ivBottomMore,
            @NonNull RoundedImageView ivPic, @NonNull ConstraintLayout llHead,
            @NonNull ShadowLayout mShadowLayout, @NonNull RecyclerView recyclerView,
            @NonNull TextView tvAuthor, @NonNull TextView tvBottomTime,
            @NonNull PerfectTextView tvMore, @NonNull TextView tvTitle,
            @NonNull ShapeTextView tvType) {
        this.rootView = rootView;
        this.clCampusFood = clCampusFood;
        this.ivBottomMore = ivBottomMore;
        this.ivPic = ivPic;
        this.llHead = llHead;
        this.mShadowLayout = mShadowLayout;
        this.recyclerView = recyclerView;
        this.tvAuthor = tvAuthor;
        this.tvBottomTime = tvBottomTime;
        this.tvMore = tvMore;
        this.tvTitle = tvTitle;
        this.tvType = tvType;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTeacherCampusRecipeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root's layout params stay unresolved until the caller
        // places the view in a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTeacherCampusRecipeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false here: the parent only supplies layout params for the root, and
        // the addView call below performs any actual attachment.
        View root = inflater.inflate(R.layout.item_teacher_campus_recipe, parent, false);
        // With attachToParent true, the parent must not be null, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTeacherCampusRecipeBinding bind(@NonNull View rootView) {
        // Assigned before each lookup, so after a break it names the view that was missing.
        int id;
        // A null result breaks out early. If ivBottomMore, ivPic, llHead and mShadowLayout are
        // found but recyclerView is not, id is R.id.recyclerView at the break, and tvAuthor onward
        // is never checked.
        missingId: {
            // Cast before any lookup, so a root that is not a ConstraintLayout fails immediately
            // with ClassCastException instead of a missing-view error.
            ConstraintLayout clCampusFood = (ConstraintLayout) rootView;

            id = R.id.ivBottomMore;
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

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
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

            // This cast repeats the one at the top of the block on the same object, so it cannot
            // fail at this point.
            return new ItemTeacherCampusRecipeBinding((ConstraintLayout) rootView, clCampusFood,
                    ivBottomMore, ivPic, llHead, mShadowLayout, recyclerView, tvAuthor,
                    tvBottomTime, tvMore, tvTitle, tvType);
        }
        // Builds the message from the resource name, in the form "com.renvivo.app:id/recyclerView".
        String missingId = rootView.getResources().getResourceName(id);
        // Reports only the first missing id in lookup order.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
