// Stand-in for the NetEase Yunxin IM UIKit (com.netease.yunxin.kit), which no registry here serves: the team info
// page (extra "team_teamId"): icon, name and introduction; owners and managers may change them (name and
// introduction on their update pages).
package com.netease.yunxin.kit.teamkit.ui.fun.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import com.netease.nimlib.sdk.v2.team.enums.V2NIMTeamMemberRole;
import com.netease.yunxin.kit.common.ui.activities.BaseActivity;
import com.netease.yunxin.kit.common.ui.widgets.ContactAvatarView;
import com.netease.yunxin.kit.teamkit.ui.utils.ColorUtils;

public abstract class FunTeamInfoActivity extends BaseActivity {
    protected String teamId, teamName, teamIntroduce, teamIconUrl;
    protected boolean hasUpdatePrivilege;
    protected View line2, ivBack;
    protected ContactAvatarView ivIcon;
    protected TextView tvTitle, tvIcon, tvName, tvIntroduce;

    public abstract Class<? extends Activity> getUpdateNameActivity();

    public abstract Class<? extends Activity> getUpdateIntroduceActivity();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        teamId = getIntent().getStringExtra(TeamPages.KEY_TEAM_ID);
        TeamPages.load(teamId, (team, members, me) -> {
            V2NIMTeamMemberRole role = me == null ? null : me.getMemberRole();
            hasUpdatePrivilege = role == V2NIMTeamMemberRole.V2NIM_TEAM_MEMBER_ROLE_OWNER || role == V2NIMTeamMemberRole.V2NIM_TEAM_MEMBER_ROLE_MANAGER;
            teamName = team.getName();
            teamIntroduce = team.getAnnouncement();
            teamIconUrl = team.getAvatar();
            refreshView();
            updateUI();
        });
    }

    protected void refreshView() {
        ivIcon.setData(teamIconUrl, teamName, ColorUtils.avatarColor(teamId));
        ivBack.setOnClickListener(v -> finish());
        tvName.setOnClickListener(v -> open(getUpdateNameActivity(), teamName));
        tvIntroduce.setOnClickListener(v -> open(getUpdateIntroduceActivity(), teamIntroduce));
    }

    private void open(Class<? extends Activity> page, String value) {
        if (hasUpdatePrivilege) startActivity(new Intent(this, page).putExtra(TeamPages.KEY_TEAM_ID, teamId).putExtra("team_value", value));
    }

    protected void updateUI() {}
}
