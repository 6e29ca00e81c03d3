// Stand-in for the NetEase Yunxin IM UIKit (com.netease.yunxin.kit), which no registry here serves: conversation
// provider. Conversations are the NIM account's conversations on the in-memory IM server (see IMKitClient).
package com.netease.yunxin.kit.corekit.im2.provider;

import com.netease.nimlib.sdk.v2.conversation.enums.V2NIMConversationType;
import com.netease.nimlib.sdk.v2.conversation.model.V2NIMConversation;
import com.netease.nimlib.sdk.v2.conversation.params.V2NIMConversationFilter;
import com.netease.nimlib.sdk.v2.conversation.result.V2NIMConversationResult;
import com.netease.yunxin.kit.corekit.im2.IMKitClient;
import com.netease.yunxin.kit.corekit.im2.extend.FetchCallback;
import io.openim.android.sdk.listener.OnBase;
import io.openim.android.sdk.models.ConversationInfo;
import java.util.ArrayList;
import java.util.List;

public final class ConversationProvider {
    private ConversationProvider() {}

    /** The filter the unread count is reported for. */
    public static volatile V2NIMConversationFilter unreadFilter;

    /**
     * This stub only records the filter, whereas the NIM SDK's subscribeUnreadCountByFilter
     * registers it so that later unread-count changes for that filter are reported.
     */
    public static void subscribeUnreadCountByFilter(V2NIMConversationFilter filter) { unreadFilter = filter; }

    public static void getConversationList(long offset, int limit, FetchCallback<V2NIMConversationResult> callback) {
        IMKitClient.CLIENT.conversationManager.getConversationListSplit(new OnBase<List<ConversationInfo>>() {
            @Override public void onError(int code, String error) { callback.onError(code, error); }
            @Override public void onSuccess(List<ConversationInfo> data) {
                V2NIMConversationResult result = new V2NIMConversationResult();
                result.setConversationList(map(data));
                result.setFinished(data.size() < limit);
                callback.onSuccess(result);
            }
        }, offset, limit);
    }

    public static List<V2NIMConversation> map(List<ConversationInfo> list) {
        List<V2NIMConversation> out = new ArrayList<>();
        for (ConversationInfo ci : list) {
            V2NIMConversation c = new V2NIMConversation();
            boolean team = ci.groupID != null && !ci.groupID.isEmpty();
            c.setConversationId(ci.conversationID);
            c.setType(team ? V2NIMConversationType.V2NIM_CONVERSATION_TYPE_TEAM : V2NIMConversationType.V2NIM_CONVERSATION_TYPE_P2P);
            c.setName(ci.showName);
            c.setAvatar(ci.faceURL);
            c.setUnreadCount(ci.unreadCount);
            c.setUpdateTime(Math.max(ci.latestMsgSendTime, ci.draftTextTime));
            c.setStickTop(ci.isPinned);
            c.setMute(ci.recvMsgOpt == 2);
            out.add(c);
        }
        return out;
    }
}
