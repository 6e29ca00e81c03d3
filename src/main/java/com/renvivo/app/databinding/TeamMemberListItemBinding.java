/*
 * Wraps one row of the team member list: the user name, an avatar, an identity tag, a remove
 * label, and a selection area with a checkbox. inflate builds the row from team_member_list_item,
 * and bind wraps a row that already exists. Both resolve the six child views by id in the private
 * constructor, so the lookups run once per binding instead of on every access.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.renvivo.app.R;

/**
 * View binding for the layout team_member_list_item.
 */
public final class TeamMemberListItemBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;
    @NonNull
    public final android.widget.TextView tvUserName;
    @NonNull
    public final android.view.View selectLayout;
    @NonNull
    public final android.widget.CheckBox selectorCb;
    @NonNull
    public final com.hjq.shape.view.ShapeTextView tvIdentify;
    @NonNull
    public final android.widget.TextView tvRemove;
    @NonNull
    public final com.netease.yunxin.kit.common.ui.widgets.ContactAvatarView cavUserIcon;

    private TeamMemberListItemBinding(@NonNull View rootView) {
        // The row's root must be a LinearLayout, or this cast throws ClassCastException.
        this.rootView = (android.widget.LinearLayout) rootView;
        this.tvUserName = rootView.findViewById(R.id.tvUserName);
        // selectLayout is kept as a plain View, so its class in the layout does not matter to this
        // binding.
        this.selectLayout = rootView.findViewById(R.id.selectLayout);
        this.selectorCb = rootView.findViewById(R.id.selectorCb);
        this.tvIdentify = rootView.findViewById(R.id.tvIdentify);
        this.tvRemove = rootView.findViewById(R.id.tvRemove);
        this.cavUserIcon = rootView.findViewById(R.id.cavUserIcon);
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TeamMemberListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TeamMemberListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The row is inflated against its parent without attaching, so it gets that parent's
        // layout parameters. It is attached separately, and only when attachToParent is true.
        View root = inflater.inflate(R.layout.team_member_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TeamMemberListItemBinding bind(@NonNull View rootView) {
        return new TeamMemberListItemBinding(rootView);
    }
}
