// Stand-in for the NetEase Yunxin IM UIKit (com.netease.yunxin.kit), which no registry here serves: what the team
// pages share: the team and its members from TeamRepo, the extras they pass ("team_teamId", "team_info").
package com.netease.yunxin.kit.teamkit.ui.fun.activity;

import com.netease.nimlib.sdk.v2.team.model.V2NIMTeam;
import com.netease.yunxin.kit.chatkit.model.TeamMemberWithUserInfo;
import com.netease.yunxin.kit.chatkit.repo.TeamRepo;
import com.netease.yunxin.kit.corekit.im2.IMKitClient;
import com.netease.yunxin.kit.corekit.im2.extend.FetchCallback;
import java.util.List;

final class TeamPages {
    static final String KEY_TEAM_ID = "team_teamId", KEY_TEAM_INFO = "team_info";

    interface Loaded { void on(V2NIMTeam team, List<TeamMemberWithUserInfo> members, TeamMemberWithUserInfo me); }

    private TeamPages() {}

    /** Loads the team and its members; the caller's own member is null when not in the team. */
    static void load(String teamId, Loaded loaded) {
        TeamRepo.getTeamInfo(teamId, new Fetch<V2NIMTeam>() {
            @Override public void onSuccess(V2NIMTeam team) {
                if (team == null) return;
                TeamRepo.queryAllTeamMemberListWithUserInfo(teamId, team.getTeamType(), new Fetch<List<TeamMemberWithUserInfo>>() {
                    @Override public void onSuccess(List<TeamMemberWithUserInfo> members) {
                        TeamMemberWithUserInfo me = null;
                        for (TeamMemberWithUserInfo m : members) if (m.getAccountId().equals(IMKitClient.account())) me = m;
                        team.setMemberCount(members.size());
                        loaded.on(team, members, me);
                    }
                });
            }
        });
    }

    abstract static class Fetch<T> implements FetchCallback<T> {
        @Override public void onError(int errorCode, String errorMsg) {}
    }
}
