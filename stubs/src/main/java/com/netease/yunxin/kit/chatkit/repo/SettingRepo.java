// Stand-in for the NetEase Yunxin IM UIKit (com.netease.yunxin.kit), which no registry here serves: settings repository. A one-to-one
// chat's mute is its conversation's on the in-memory IM server (see IMKitClient); there is no push service here, so
// push notify answers on and its change fails with "not available".
package com.netease.yunxin.kit.chatkit.repo;

import com.netease.nimlib.sdk.v2.conversation.enums.V2NIMConversationType;
import com.netease.nimlib.sdk.v2.conversation.model.V2NIMConversation;
import com.netease.nimlib.sdk.v2.team.enums.V2NIMTeamType;
import com.netease.nimlib.sdk.v2.team.model.V2NIMTeam;
import com.netease.nimlib.sdk.v2.user.V2NIMUser;
import com.netease.nimlib.sdk.v2.utils.V2NIMConversationIdUtil;
import com.netease.yunxin.kit.chatkit.impl.ConversationListenerImpl;
import com.netease.yunxin.kit.chatkit.model.FriendSearchInfo;
import com.netease.yunxin.kit.chatkit.model.TeamMemberWithUserInfo;
import com.netease.yunxin.kit.chatkit.model.TeamSearchResult;
import com.netease.yunxin.kit.corekit.im2.IMKitClient;
import com.netease.yunxin.kit.corekit.im2.extend.FetchCallback;
import com.netease.yunxin.kit.corekit.im2.model.UserWithFriend;
import java.util.ArrayList;
import java.util.List;
import io.openim.android.sdk.models.ConversationReq;

public final class SettingRepo {
    private SettingRepo() {}

    public static boolean isPushNotify() { return true; }

    public static void setPushNotify(boolean notify, FetchCallback<Void> callback) { if (callback != null) callback.onError(IMKitClient.NOT_AVAILABLE, "NetEase IM SDK not available"); }

    public static void setP2PMessageMuteMode(String account, boolean mute, FetchCallback<Void> callback) {
        ConversationReq req = new ConversationReq();
        req.setRecvMsgOpt(mute ? 2 : 0);
        IMKitClient.CLIENT.conversationManager.setConversation(IMKitClient.base(callback),
            V2NIMConversationIdUtil.conversationId(account, V2NIMConversationType.V2NIM_CONVERSATION_TYPE_P2P), req);
    }
}
