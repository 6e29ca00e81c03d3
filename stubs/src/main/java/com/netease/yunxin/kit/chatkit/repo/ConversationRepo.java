// Stand-in for the NetEase Yunxin IM UIKit (com.netease.yunxin.kit), which no registry here serves: conversation
// repository, over the NIM account's conversations on the in-memory IM server (see IMKitClient).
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
import io.openim.android.sdk.listener.OnConversationListener;
import io.openim.android.sdk.models.ConversationInfo;
import io.openim.android.sdk.models.ConversationReq;
import io.openim.android.sdk.stub.ImServer;
import com.netease.yunxin.kit.corekit.im2.provider.ConversationProvider;

public final class ConversationRepo {
    private ConversationRepo() {}

    /** Conversation changes and the unread count (muted ones left out) of the NIM account. */
    public static void addConversationListener(ConversationListenerImpl listener) {
        IMKitClient.CLIENT.conversationManager.setOnConversationListener(new OnConversationListener() {
            @Override public void onNewConversation(List<ConversationInfo> list) {
                for (V2NIMConversation c : ConversationProvider.map(list)) listener.onConversationCreated(c);
            }
            @Override public void onConversationChanged(List<ConversationInfo> list) { listener.onConversationChanged(ConversationProvider.map(list)); }
            @Override public void onTotalUnreadMessageCountChanged(int count) {
                listener.onUnreadCountChangedByFilter(ConversationProvider.unreadFilter, count);
            }
        });
    }

    public static void clearTotalUnreadCount(FetchCallback<Void> callback) {
        ImServer.call(IMKitClient.CLIENT, IMKitClient.base(callback), me -> {
            for (ConversationInfo ci : ImServer.conversations(me, 0, Integer.MAX_VALUE)) ImServer.markAsRead(IMKitClient.CLIENT, ci.conversationID);
            return null;
        });
    }

    public static void getConversation(String conversationId, FetchCallback<V2NIMConversation> callback) {
        ImServer.call(IMKitClient.CLIENT, new io.openim.android.sdk.listener.OnBase<V2NIMConversation>() {
            @Override public void onError(int code, String error) { callback.onError(code, error); }
            @Override public void onSuccess(V2NIMConversation data) { callback.onSuccess(data); }
        }, me -> {
            for (ConversationInfo ci : ImServer.conversations(me, 0, Integer.MAX_VALUE))
                if (ci.conversationID.equals(conversationId)) return ConversationProvider.map(List.of(ci)).get(0);
            return null;
        });
    }

    public static void setStickTop(String conversationId, boolean stickTop, FetchCallback<Void> callback) {
        ConversationReq req = new ConversationReq();
        req.setPinned(stickTop);
        IMKitClient.CLIENT.conversationManager.setConversation(IMKitClient.base(callback), conversationId, req);
    }
}
