// Stand-in for the NetEase Yunxin IM UIKit (com.netease.yunxin.kit), which no registry here serves: the team
// settings page. Shows the team (extra "team_teamId") with the views the page hands over, by the caller's role; its
// rows open the team info, member list and manager pages, the pin switch pins the team conversation.
package com.netease.yunxin.kit.teamkit.ui.fun.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.netease.nimlib.sdk.v2.conversation.enums.V2NIMConversationType;
import com.netease.nimlib.sdk.v2.team.enums.V2NIMTeamMemberRole;
import com.netease.nimlib.sdk.v2.team.model.V2NIMTeam;
import com.netease.nimlib.sdk.v2.team.model.V2NIMTeamMember;
import com.netease.nimlib.sdk.v2.utils.V2NIMConversationIdUtil;
import com.netease.yunxin.kit.chatkit.repo.ConversationRepo;
import com.netease.yunxin.kit.common.ui.activities.BaseActivity;
import com.netease.yunxin.kit.common.ui.widgets.ContactAvatarView;
import com.netease.yunxin.kit.teamkit.ui.utils.ColorUtils;

public abstract class FunTeamSettingActivity extends BaseActivity {
    protected String teamId;
    protected boolean isNotFamilyClassGroup;
    protected View bg3, tvHistory, tvMark, tvMember, tvTeamNickname, tvTeamManager, nicknameGroup, teamMuteGroup, ivBack, ivAdd, ivDel;
    protected ContactAvatarView ivIcon;
    protected TextView tvName, tvCount, tvQuit;
    protected CompoundButton swStickTop, swMessageTip, swTeamMute;
    protected RecyclerView rvMemberList;
    private V2NIMTeam team;

    public abstract Class<? extends Activity> getTeamInfoActivity();

    public abstract Class<? extends Activity> getTeamMemberListActivity();

    @Override
    protected void onResume() {
        super.onResume();
        if (teamId == null) teamId = getIntent().getStringExtra(TeamPages.KEY_TEAM_ID);
        TeamPages.load(teamId, (t, members, me) -> {
            team = t;
            V2NIMTeamMember member = me == null ? null : me.getTeamMember();
            initCommonUI(t, member);
            V2NIMTeamMemberRole role = member == null ? null : member.getMemberRole();
            if (role == V2NIMTeamMemberRole.V2NIM_TEAM_MEMBER_ROLE_OWNER) initForOwner();
            else if (role == V2NIMTeamMemberRole.V2NIM_TEAM_MEMBER_ROLE_MANAGER) initForManager();
            else initForNormal();
            refreshUI(t, member);
        });
    }

    protected void initCommonUI(V2NIMTeam team, V2NIMTeamMember teamMember) {
        tvName.setText(team.getName());
        tvCount.setText(String.valueOf(team.getMemberCount()));
        ivIcon.setData(team.getAvatar(), team.getName(), ColorUtils.avatarColor(team.getTeamId()));
        swMessageTip.setChecked(true); // message tips on: the app keeps a team's mute on its API server
        ivBack.setOnClickListener(v -> finish());
        tvName.setOnClickListener(v -> startActivity(new Intent(this, getTeamInfoActivity()).putExtra(TeamPages.KEY_TEAM_ID, teamId)));
        tvMember.setOnClickListener(v -> startActivity(new Intent(this, getTeamMemberListActivity()).putExtra(TeamPages.KEY_TEAM_INFO, this.team)));
        tvTeamManager.setOnClickListener(v -> toManagerPage());
        swStickTop.setOnCheckedChangeListener((b, checked) -> ConversationRepo.setStickTop(
            V2NIMConversationIdUtil.conversationId(teamId, V2NIMConversationType.V2NIM_CONVERSATION_TYPE_TEAM), checked, null));
    }

    /** Owners and managers see the manager and mute rows, members don't. */
    protected void initForOwner() { setManaging(true); }

    protected void initForManager() { setManaging(true); }

    protected void initForNormal() { setManaging(false); }

    protected void initForAllUser() {}

    private void setManaging(boolean managing) {
        tvTeamManager.setVisibility(managing ? View.VISIBLE : View.GONE);
        teamMuteGroup.setVisibility(managing ? View.VISIBLE : View.GONE);
    }

    protected void refreshUI(V2NIMTeam team, V2NIMTeamMember teamMember) {}

    protected void toManagerPage() {}
}
