/*
 * Turns the activity_openim_group_info layout into one object that holds typed references to its
 * root ConstraintLayout and twenty child views, so callers use fields instead of repeated id
 * lookups. Either inflate overload reads the layout and passes its root to bind. bind can also be
 * called directly on a view tree inflated elsewhere. bind resolves every id before it builds the
 * instance, so a binding never exists with only some of its views filled in; the first id that is
 * not found stops the process with an exception naming it. The object keeps no state beyond these
 * references, which never change after construction.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvivo.app.R;
import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.view.ShapeView;
import com.netease.yunxin.kit.common.ui.widgets.ContactAvatarView;

/**
 * Every field is final and set once by the private constructor, so a binding always points at the
 * views of the single tree it was built from; each new inflate gives a new, unrelated instance.
 */
public final class ActivityOpenimGroupInfoBinding implements ViewBinding {
    /**
     * Kept private and returned through getRoot; it is the same object bind received, cast to
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Each public view field below is non-null by construction, because bind returns an instance
     * only after every lookup has succeeded.
     */
    @NonNull
    public final NestedScrollView contentScroll;

    @NonNull
    public final ShapeView infoBg;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ContactAvatarView ivIcon;

    @NonNull
    public final View line2;

    @NonNull
    public final ShapeConstraintLayout openimActionBg;

    @NonNull
    public final TextView tvIcon;

    @NonNull
    public final TextView tvIntroduce;

    @NonNull
    public final TextView tvIntroduceValue;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvNameValue;

    @NonNull
    public final TextView tvOpenimAddMembers;

    @NonNull
    public final TextView tvOpenimManager;

    @NonNull
    public final TextView tvOpenimMembers;

    @NonNull
    public final TextView tvOpenimMembersValue;

    @NonNull
    public final TextView tvOpenimMute;

    @NonNull
    public final TextView tvOpenimMuteValue;

    @NonNull
    public final TextView tvOpenimQuit;

    @NonNull
    public final TextView tvOpenimSearchMembers;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private, so bind is the only way to create an instance. The argument order must match the
     * call in bind: many parameters share the TextView type, so a swap would still compile but
     * would wire the wrong views to the fields.
     */
    private ActivityOpenimGroupInfoBinding(@NonNull ConstraintLayout rootView,
            @NonNull NestedScrollView contentScroll,
            @NonNull ShapeView infoBg,
            @NonNull ImageView ivBack,
            @NonNull ContactAvatarView ivIcon,
            @NonNull View line2,
            @NonNull ShapeConstraintLayout openimActionBg,
            @NonNull TextView tvIcon,
            @NonNull TextView tvIntroduce,
            @NonNull TextView tvIntroduceValue,
            @NonNull TextView tvName,
            @NonNull TextView tvNameValue,
            @NonNull TextView tvOpenimAddMembers,
            @NonNull TextView tvOpenimManager,
            @NonNull TextView tvOpenimMembers,
            @NonNull TextView tvOpenimMembersValue,
            @NonNull TextView tvOpenimMute,
            @NonNull TextView tvOpenimMuteValue,
            @NonNull TextView tvOpenimQuit,
            @NonNull TextView tvOpenimSearchMembers,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.contentScroll = contentScroll;
        this.infoBg = infoBg;
        this.ivBack = ivBack;
        this.ivIcon = ivIcon;
        this.line2 = line2;
        this.openimActionBg = openimActionBg;
        this.tvIcon = tvIcon;
        this.tvIntroduce = tvIntroduce;
        this.tvIntroduceValue = tvIntroduceValue;
        this.tvName = tvName;
        this.tvNameValue = tvNameValue;
        this.tvOpenimAddMembers = tvOpenimAddMembers;
        this.tvOpenimManager = tvOpenimManager;
        this.tvOpenimMembers = tvOpenimMembers;
        this.tvOpenimMembersValue = tvOpenimMembersValue;
        this.tvOpenimMute = tvOpenimMute;
        this.tvOpenimMuteValue = tvOpenimMuteValue;
        this.tvOpenimQuit = tvOpenimQuit;
        this.tvOpenimSearchMembers = tvOpenimSearchMembers;
        this.tvTitle = tvTitle;
    }

    /**
     * Returns the outermost view of the bound tree, which is the same object that was given to
     * bind.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container until it is
     * attached somewhere else.
     */
    @NonNull
    public static ActivityOpenimGroupInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates with attachToRoot false and adds the view itself afterwards. This way the
     * value passed to bind is the layout's own root and not the parent, which LayoutInflater
     * returns when it attaches. A non-null parent still supplies layout params for the root even
     * when attachToParent is false.
     */
    @NonNull
    public static ActivityOpenimGroupInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_openim_group_info, parent, false);
        // With attachToParent true, parent must be non-null; the view is added only after
        // inflation, so root still points at the inflated view.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any view tree built from this layout, not only one produced by inflate. The order
     * of the lookups decides what is reported: if both ivBack and tvTitle are absent, the
     * exception names ivBack because it is checked first.
     */
    @NonNull
    public static ActivityOpenimGroupInfoBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its id.
        int id;
        // id is updated before each lookup. When a lookup returns null and control breaks out of
        // this labeled block, id still holds the id that failed, and the code after the block
        // reports it.
        missingId: {
            id = R.id.contentScroll;
            NestedScrollView contentScroll = ViewBindings.findChildViewById(rootView, id);
            if (contentScroll == null) {
                break missingId;
            }

            id = R.id.infoBg;
            ShapeView infoBg = ViewBindings.findChildViewById(rootView, id);
            if (infoBg == null) {
                break missingId;
            }

            id = R.id.ivBack;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.ivIcon;
            ContactAvatarView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.line2;
            View line2 = ViewBindings.findChildViewById(rootView, id);
            if (line2 == null) {
                break missingId;
            }

            id = R.id.openimActionBg;
            ShapeConstraintLayout openimActionBg = ViewBindings.findChildViewById(rootView, id);
            if (openimActionBg == null) {
                break missingId;
            }

            id = R.id.tvIcon;
            TextView tvIcon = ViewBindings.findChildViewById(rootView, id);
            if (tvIcon == null) {
                break missingId;
            }

            id = R.id.tvIntroduce;
            TextView tvIntroduce = ViewBindings.findChildViewById(rootView, id);
            if (tvIntroduce == null) {
                break missingId;
            }

            id = R.id.tvIntroduceValue;
            TextView tvIntroduceValue = ViewBindings.findChildViewById(rootView, id);
            if (tvIntroduceValue == null) {
                break missingId;
            }

            id = R.id.tvName;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tvNameValue;
            TextView tvNameValue = ViewBindings.findChildViewById(rootView, id);
            if (tvNameValue == null) {
                break missingId;
            }

            id = R.id.tvOpenimAddMembers;
            TextView tvOpenimAddMembers = ViewBindings.findChildViewById(rootView, id);
            if (tvOpenimAddMembers == null) {
                break missingId;
            }

            id = R.id.tvOpenimManager;
            TextView tvOpenimManager = ViewBindings.findChildViewById(rootView, id);
            if (tvOpenimManager == null) {
                break missingId;
            }

            id = R.id.tvOpenimMembers;
            TextView tvOpenimMembers = ViewBindings.findChildViewById(rootView, id);
            if (tvOpenimMembers == null) {
                break missingId;
            }

            id = R.id.tvOpenimMembersValue;
            TextView tvOpenimMembersValue = ViewBindings.findChildViewById(rootView, id);
            if (tvOpenimMembersValue == null) {
                break missingId;
            }

            id = R.id.tvOpenimMute;
            TextView tvOpenimMute = ViewBindings.findChildViewById(rootView, id);
            if (tvOpenimMute == null) {
                break missingId;
            }

            id = R.id.tvOpenimMuteValue;
            TextView tvOpenimMuteValue = ViewBindings.findChildViewById(rootView, id);
            if (tvOpenimMuteValue == null) {
                break missingId;
            }

            id = R.id.tvOpenimQuit;
            TextView tvOpenimQuit = ViewBindings.findChildViewById(rootView, id);
            if (tvOpenimQuit == null) {
                break missingId;
            }

            id = R.id.tvOpenimSearchMembers;
            TextView tvOpenimSearchMembers = ViewBindings.findChildViewById(rootView, id);
            if (tvOpenimSearchMembers == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only when all twenty lookups have succeeded. The cast throws
            // ClassCastException if the given root is not a ConstraintLayout, even though every
            // child was found.
            return new ActivityOpenimGroupInfoBinding((ConstraintLayout) rootView, contentScroll,
                    infoBg, ivBack, ivIcon, line2, openimActionBg, tvIcon, tvIntroduce,
                    tvIntroduceValue, tvName, tvNameValue, tvOpenimAddMembers, tvOpenimManager,
                    tvOpenimMembers, tvOpenimMembersValue, tvOpenimMute, tvOpenimMuteValue,
                    tvOpenimQuit, tvOpenimSearchMembers, tvTitle);
        }
        // getResourceName turns the numeric id into a readable name of the form
        // package:id/entryName, which goes into the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
