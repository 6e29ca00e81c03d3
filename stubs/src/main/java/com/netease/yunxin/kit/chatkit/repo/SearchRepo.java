// Stand-in for the NetEase Yunxin IM UIKit (com.netease.yunxin.kit), which no registry here serves: search
// repository. Teams are the NIM account's teams on the in-memory IM server whose name holds the keyword; that server
// keeps no NIM friends, so the friend search finds none.
package com.netease.yunxin.kit.chatkit.repo;

import com.netease.yunxin.kit.chatkit.model.FriendSearchInfo;
import com.netease.yunxin.kit.chatkit.model.TeamSearchInfo;
import com.netease.yunxin.kit.chatkit.model.TeamSearchResult;
import com.netease.yunxin.kit.corekit.im2.extend.FetchCallback;
import io.openim.android.sdk.models.GroupInfo;
import io.openim.android.sdk.stub.ImServer;
import java.util.ArrayList;
import java.util.List;

public final class SearchRepo {
    private SearchRepo() {}

    public static void searchFriend(String keyword, FetchCallback<List<FriendSearchInfo>> callback) { TeamRepo.call(callback, me -> new ArrayList<>()); }

    public static void searchTeam(String keyword, FetchCallback<TeamSearchResult> callback) {
        TeamRepo.call(callback, me -> {
            TeamSearchResult r = new TeamSearchResult();
            r.setTeamList(new ArrayList<>());
            r.setGroupList(new ArrayList<>());
            for (GroupInfo g : ImServer.searchGroups(me, List.of(keyword), false, true)) {
                TeamSearchInfo info = new TeamSearchInfo();
                info.setTeam(TeamRepo.team(g));
                info.setHitText(keyword);
                r.getTeamList().add(info);
            }
            return r;
        });
    }
}
