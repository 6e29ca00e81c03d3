/*
 * Holds direct references to the nineteen views of the team chat settings layout, found once by id
 * when the binding is built, so callers read fields instead of searching the tree. Both inflate
 * methods lead to bind, which calls the private constructor. Nothing is observed or refreshed
 * afterwards, so each field keeps pointing at the same view object for the life of the binding.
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
 * View binding for the layout activity_chat_team_setting.
 */
public final class ActivityChatTeamSettingBinding implements ViewBinding {
    /**
     * The view that was passed to bind, returned unchanged by getRoot.
     */
    @NonNull
    private final android.widget.LinearLayout rootView;
    @NonNull
    public final android.widget.ImageView ivBack;
    @NonNull
    public final android.view.View bg3;
    @NonNull
    public final com.netease.yunxin.kit.common.ui.widgets.ContactAvatarView ivIcon;
    @NonNull
    public final android.widget.TextView tvName;
    @NonNull
    public final android.widget.TextView tvCount;
    @NonNull
    public final android.widget.TextView tvMember;
    @NonNull
    public final android.widget.ImageView ivAdd;
    @NonNull
    public final android.widget.ImageView ivDel;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvMemberList;
    @NonNull
    public final android.widget.TextView tvHistory;
    @NonNull
    public final android.widget.TextView tvMark;
    @NonNull
    public final android.view.View nicknameGroup;
    @NonNull
    public final android.widget.TextView tvTeamNickname;
    @NonNull
    public final android.widget.TextView tvManager;
    @NonNull
    public final android.view.View teamMuteGroup;
    @NonNull
    public final androidx.appcompat.widget.SwitchCompat swTeamMute;
    @NonNull
    public final androidx.appcompat.widget.SwitchCompat swStickTop;
    @NonNull
    public final androidx.appcompat.widget.SwitchCompat swMessageTip;
    @NonNull
    public final android.widget.TextView tvQuit;

    private ActivityChatTeamSettingBinding(@NonNull View rootView) {
        // The root must be a LinearLayout; any other view type makes this cast throw
        // ClassCastException.
        this.rootView = (android.widget.LinearLayout) rootView;
        // Each lookup searches the subtree under the root; if the layout lacks an id, findViewById
        // returns null and that field holds null.
        this.ivBack = rootView.findViewById(R.id.ivBack);
        this.bg3 = rootView.findViewById(R.id.bg3);
        this.ivIcon = rootView.findViewById(R.id.ivIcon);
        this.tvName = rootView.findViewById(R.id.tvName);
        this.tvCount = rootView.findViewById(R.id.tvCount);
        this.tvMember = rootView.findViewById(R.id.tvMember);
        this.ivAdd = rootView.findViewById(R.id.ivAdd);
        this.ivDel = rootView.findViewById(R.id.ivDel);
        this.rvMemberList = rootView.findViewById(R.id.rvMemberList);
        this.tvHistory = rootView.findViewById(R.id.tvHistory);
        this.tvMark = rootView.findViewById(R.id.tvMark);
        this.nicknameGroup = rootView.findViewById(R.id.nicknameGroup);
        this.tvTeamNickname = rootView.findViewById(R.id.tvTeamNickname);
        this.tvManager = rootView.findViewById(R.id.tvManager);
        this.teamMuteGroup = rootView.findViewById(R.id.teamMuteGroup);
        this.swTeamMute = rootView.findViewById(R.id.swTeamMute);
        this.swStickTop = rootView.findViewById(R.id.swStickTop);
        this.swMessageTip = rootView.findViewById(R.id.swMessageTip);
        this.tvQuit = rootView.findViewById(R.id.tvQuit);
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityChatTeamSettingBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and does not attach, so the root's layout_ attributes are not
        // resolved against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityChatTeamSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false so that inflate returns the new root itself rather than the parent; a
        // non-null parent still supplies the layout params.
        View root = inflater.inflate(R.layout.activity_chat_team_setting, parent, false);
        // When attachToParent is true the parent must be non-null, otherwise addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // The returned binding wraps the same root that was added to the parent when attaching.
        return bind(root);
    }

    @NonNull
    public static ActivityChatTeamSettingBinding bind(@NonNull View rootView) {
        // Does no inflation: rootView must already contain this layout's views.
        return new ActivityChatTeamSettingBinding(rootView);
    }
}
