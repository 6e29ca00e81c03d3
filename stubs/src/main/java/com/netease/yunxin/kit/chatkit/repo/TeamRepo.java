// Stand-in for the NetEase Yunxin IM UIKit (com.netease.yunxin.kit), which no registry here serves: team repository,
// over the groups of the in-memory IM server (see IMKitClient); the app changes teams through its API server.
package com.netease.yunxin.kit.chatkit.repo;

import com.netease.nimlib.sdk.v2.team.enums.V2NIMTeamMemberRole;
import com.netease.nimlib.sdk.v2.team.enums.V2NIMTeamType;
import com.netease.nimlib.sdk.v2.team.model.V2NIMTeam;
import com.netease.nimlib.sdk.v2.team.model.V2NIMTeamMember;
import com.netease.nimlib.sdk.v2.user.V2NIMUser;
import com.netease.yunxin.kit.chatkit.model.TeamMemberWithUserInfo;
import com.netease.yunxin.kit.corekit.im2.IMKitClient;
import com.netease.yunxin.kit.corekit.im2.extend.FetchCallback;
import com.netease.yunxin.kit.teamkit.ui.utils.TeamMemberCache;
import io.openim.android.sdk.listener.OnBase;
import io.openim.android.sdk.models.GroupInfo;
import io.openim.android.sdk.models.GroupMembersInfo;
import io.openim.android.sdk.models.PublicUserInfo;
import io.openim.android.sdk.stub.ImServer;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public final class TeamRepo {
    private TeamRepo() {}

    /** Runs op on the IM server as the NIM account; the answer goes to callback on the main thread. */
    static <T> void call(FetchCallback<T> callback, Function<String, T> op) {
        ImServer.call(IMKitClient.CLIENT, new OnBase<T>() {
            @Override public void onError(int code, String error) { if (callback != null) callback.onError(code, error); }
            @Override public void onSuccess(T data) { if (callback != null) callback.onSuccess(data); }
        }, op);
    }

    /** The team, or null when there is no such (or a dismissed) team. */
    public static void getTeamInfo(String teamId, FetchCallback<V2NIMTeam> callback) {
        call(callback, me -> {
            List<GroupInfo> l = ImServer.groupsInfo(List.of(teamId));
            if (l.isEmpty() || l.get(0).status == 2) return null;
            return team(l.get(0));
        });
    }

    static V2NIMTeam team(GroupInfo g) {
        V2NIMTeam t = new V2NIMTeam();
        t.setTeamId(g.groupID);
        t.setTeamType(V2NIMTeamType.V2NIM_TEAM_TYPE_NORMAL);
        t.setName(g.groupName);
        t.setAvatar(g.faceURL);
        t.setIntro(g.introduction);
        t.setAnnouncement(g.notification);
        t.setOwnerAccountId(g.ownerUserID);
        t.setMemberCount(g.memberCount);
        t.setServerExtension(g.ex);
        return t;
    }

    /** The team's members (also kept in TeamMemberCache, by account). */
    public static void queryAllTeamMemberListWithUserInfo(String teamId, V2NIMTeamType type, FetchCallback<List<TeamMemberWithUserInfo>> callback) {
        call(callback, me -> {
            List<TeamMemberWithUserInfo> out = new ArrayList<>();
            for (GroupMembersInfo m : ImServer.groupMemberList(teamId, 0, null, false, false, 0, Integer.MAX_VALUE)) {
                V2NIMTeamMember tm = new V2NIMTeamMember();
                tm.setTeamId(teamId);
                tm.setAccountId(m.userID);
                tm.setMemberRole(m.roleLevel == 100 ? V2NIMTeamMemberRole.V2NIM_TEAM_MEMBER_ROLE_OWNER
                    : m.roleLevel == 60 ? V2NIMTeamMemberRole.V2NIM_TEAM_MEMBER_ROLE_MANAGER : V2NIMTeamMemberRole.V2NIM_TEAM_MEMBER_ROLE_NORMAL);
                tm.setChatBanned(m.muteEndTime > System.currentTimeMillis());
                tm.setServerExtension(m.ex);
                V2NIMUser u = new V2NIMUser();
                u.setAccountId(m.userID);
                u.setName(m.nickname);
                u.setAvatar(m.faceURL);
                for (PublicUserInfo p : ImServer.usersInfo(List.of(m.userID))) u.setServerExtension(p.ex);
                TeamMemberWithUserInfo w = new TeamMemberWithUserInfo();
                w.setTeamMember(tm);
                w.setUserInfo(u);
                out.add(w);
            }
            java.util.Map<String, TeamMemberWithUserInfo> cache = TeamMemberCache.Instance().getTeamMemberMap(teamId);
            cache.clear();
            for (TeamMemberWithUserInfo w : out) cache.put(w.getAccountId(), w);
            return out;
        });
    }

    /** The team's extension as the IM server keeps it (a team member may change it). */
    public static void updateTeamExtension(String teamId, V2NIMTeamType type, String extension, FetchCallback<Void> callback) {
        GroupInfo info = new GroupInfo();
        info.groupID = teamId;
        info.ex = extension;
        call(callback, me -> { ImServer.setGroupInfo(IMKitClient.CLIENT, info); return null; });
    }
}
