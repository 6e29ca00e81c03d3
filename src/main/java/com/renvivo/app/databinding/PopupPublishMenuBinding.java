/*
 * Binds the publish menu popup layout, whose root is a ShapeConstraintLayout. Six children are
 * found by id: a ConstraintLayout, an ImageView, four LinearLayouts and a TextView. The root
 * itself is also exposed a second time as scl. inflate creates the view tree and hands its root to
 * bind, and bind can also be called on a root inflated elsewhere. Lookups run in a fixed order,
 * and the first missing id aborts with a NullPointerException naming it, so a returned binding
 * never holds a null view.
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

import com.allen.library.shape.ShapeConstraintLayout;
import com.renvivo.app.R;

/** Binds a layout resource to the associated View. */
public final class PopupPublishMenuBinding implements ViewBinding {
    /**
     * Same object as scl; kept private and returned by getRoot typed as ShapeConstraintLayout.
     */
    @NonNull private final ShapeConstraintLayout rootView;

    @NonNull public final ConstraintLayout clBtn;

    @NonNull public final ImageView ivCancel;

    @NonNull public final LinearLayout llBabyTask;

    @NonNull public final LinearLayout llMoment;

    @NonNull public final LinearLayout llNotice;

    @NonNull public final LinearLayout llRecipes;

    /**
     * Not a separate child: bind fills it with the root itself, so changes made through scl and
     * through getRoot affect one view.
     */
    @NonNull public final ShapeConstraintLayout scl;

    @NonNull public final TextView tvTitle;

    private PopupPublishMenuBinding(
            @NonNull ShapeConstraintLayout rootView,
            @NonNull ConstraintLayout clBtn,
            @NonNull ImageView ivCancel,
            @NonNull LinearLayout llBabyTask,
            @NonNull LinearLayout llMoment,
            @NonNull LinearLayout llNotice,
            @NonNull LinearLayout llRecipes,
            @NonNull ShapeConstraintLayout scl,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.clBtn = clBtn;
        this.ivCancel = ivCancel;
        this.llBabyTask = llBabyTask;
        this.llMoment = llMoment;
        this.llNotice = llNotice;
        this.llRecipes = llRecipes;
        this.scl = scl;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ShapeConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupPublishMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupPublishMenuBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the call returns the layout root, not the parent; the parent
        // only lends layout params, and attaching happens in the addView step that follows.
        View root = inflater.inflate(R.layout.popup_publish_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupPublishMenuBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing view can be reported by name.
        int id;
        missingId:
        {
            id = R.id.clBtn;
            ConstraintLayout clBtn = ViewBindings.findChildViewById(rootView, id);
            if (clBtn == null) {
                break missingId;
            }

            id = R.id.ivCancel;
            ImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
            if (ivCancel == null) {
                break missingId;
            }

            id = R.id.llBabyTask;
            LinearLayout llBabyTask = ViewBindings.findChildViewById(rootView, id);
            if (llBabyTask == null) {
                break missingId;
            }

            id = R.id.llMoment;
            LinearLayout llMoment = ViewBindings.findChildViewById(rootView, id);
            if (llMoment == null) {
                break missingId;
            }

            id = R.id.llNotice;
            LinearLayout llNotice = ViewBindings.findChildViewById(rootView, id);
            if (llNotice == null) {
                break missingId;
            }

            id = R.id.llRecipes;
            LinearLayout llRecipes = ViewBindings.findChildViewById(rootView, id);
            if (llRecipes == null) {
                break missingId;
            }

            // No lookup or null check is needed because this is the root view cast, not a child. A
            // root of another type fails here with ClassCastException before tvTitle is searched.
            ShapeConstraintLayout scl = (ShapeConstraintLayout) rootView;

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new PopupPublishMenuBinding((ShapeConstraintLayout) rootView, clBtn, ivCancel,
                    llBabyTask, llMoment, llNotice, llRecipes, scl, tvTitle);
        }
        // Example: if llNotice is missing, id is R.id.llNotice when the block is left. llRecipes,
        // scl and tvTitle are never reached, and the message names llNotice's resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
