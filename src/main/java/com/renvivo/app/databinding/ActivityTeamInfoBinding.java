/*
 * Gives a screen direct fields for the views of the inflated activity_team_info layout, so it can
 * reach them without repeated lookups. Both inflate overloads build the view tree from the layout
 * resource and end in bind, which runs the private constructor. That constructor casts the root to
 * LinearLayout and resolves each named child once by id. getRoot returns the root that was
 * inflated or passed to bind, ready to be set as a screen's content view.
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
 * View binding for the layout activity_team_info.
 */
public final class ActivityTeamInfoBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;
    @NonNull
    public final android.widget.ImageView ivBack;
    @NonNull
    public final android.widget.TextView tvTitle;
    @NonNull
    public final android.widget.TextView tvIcon;
    @NonNull
    public final com.netease.yunxin.kit.common.ui.widgets.ContactAvatarView ivIcon;
    @NonNull
    public final android.view.View line2;
    @NonNull
    public final android.widget.TextView tvName;
    @NonNull
    public final android.widget.TextView tvNameValue;
    @NonNull
    public final android.widget.TextView tvIntroduce;
    @NonNull
    public final android.widget.TextView tvIntroduceValue;

    /**
     * Each field holds whatever findViewById returns for its id under this root, so lookups happen
     * once here rather than on every access. The root must be the layout's top LinearLayout, or
     * the cast throws ClassCastException.
     */
    private ActivityTeamInfoBinding(@NonNull View rootView) {
        this.rootView = (android.widget.LinearLayout) rootView;
        this.ivBack = rootView.findViewById(R.id.ivBack);
        this.tvTitle = rootView.findViewById(R.id.tvTitle);
        this.tvIcon = rootView.findViewById(R.id.tvIcon);
        this.ivIcon = rootView.findViewById(R.id.ivIcon);
        this.line2 = rootView.findViewById(R.id.line2);
        this.tvName = rootView.findViewById(R.id.tvName);
        this.tvNameValue = rootView.findViewById(R.id.tvNameValue);
        this.tvIntroduce = rootView.findViewById(R.id.tvIntroduce);
        this.tvIntroduceValue = rootView.findViewById(R.id.tvIntroduceValue);
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTeamInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTeamInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attach false so it can still supply layout params, and
        // attaching is done by hand below. For that reason, passing attachToParent true needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.activity_team_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTeamInfoBinding bind(@NonNull View rootView) {
        return new ActivityTeamInfoBinding(rootView);
    }
}
