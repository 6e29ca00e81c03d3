// Stand-in for the NetEase Yunxin IM UIKit (com.netease.yunxin.kit), which no registry here serves: team repository. There is no NIM
// connection here, so queries answer empty and changes fail with "not available".
package com.netease.yunxin.kit.chatkit.repo;

import com.netease.nimlib.sdk.v2.conversation.model.V2NIMConversation;
import com.netease.nimlib.sdk.v2.team.enums.V2NIMTeamType;
import com.netease.nimlib.sdk.v2.team.model.V2NIMTeam;
import com.netease.nimlib.sdk.v2.user.V2NIMUser;
import com.netease.yunxin.kit.chatkit.impl.ConversationListenerImpl;
import com.netease.yunxin.kit.chatkit.model.FriendSearchInfo;
import com.netease.yunxin.kit.chatkit.model.TeamMemberWithUserInfo;
import com.netease.yunxin.kit.chatkit.model.TeamSearchResult;
import com.netease.yunxin.kit.corekit.im2.IMKitClient;
import com.netease.yunxin.kit.corekit.im2.extend.FetchCallback;
import com.netease.yunxin.kit.corekit.im2.model.UserWithFriend;
import java.util.ArrayList;
import java.util.List;

public final class TeamRepo {
    private TeamRepo() {}

    public static void getTeamInfo(String teamId, FetchCallback<V2NIMTeam> callback) { if (callback != null) callback.onSuccess(null); }

    public static void queryAllTeamMemberListWithUserInfo(String teamId, V2NIMTeamType type, FetchCallback<List<TeamMemberWithUserInfo>> callback) { if (callback != null) callback.onSuccess(new ArrayList<>()); }

    public static void updateTeamExtension(String teamId, V2NIMTeamType type, String extension, FetchCallback<Void> callback) { if (callback != null) callback.onError(IMKitClient.NOT_AVAILABLE, "NetEase IM SDK not available"); }
}
