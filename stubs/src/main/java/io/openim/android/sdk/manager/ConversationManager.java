// Stand-in for the OpenIM Android SDK (io.openim:android-sdk), which no registry here serves: calls go to io.openim.android.sdk.stub.ImServer.
package io.openim.android.sdk.manager;

import io.openim.android.sdk.OpenIMClient;
import io.openim.android.sdk.listener.OnBase;
import io.openim.android.sdk.listener.OnConversationListener;
import io.openim.android.sdk.models.ConversationInfo;
import io.openim.android.sdk.models.ConversationReq;
import io.openim.android.sdk.stub.ImServer;
import java.util.List;

public class ConversationManager {
    private final OpenIMClient client;
    public volatile OnConversationListener listener;

    public ConversationManager(OpenIMClient client) { this.client = client; }

    public void setOnConversationListener(OnConversationListener listener) { this.listener = listener; }

    public String getConversationIDBySessionType(String sourceID, int sessionType) {
        return ImServer.conversationID(client.getLoginUserID(), sourceID, sessionType);
    }

    public void getConversationListSplit(OnBase<List<ConversationInfo>> base, long offset, int count) {
        ImServer.call(client, base, me -> ImServer.conversations(me, offset, count));
    }

    public void getTotalUnreadMsgCount(OnBase<Integer> base) {
        ImServer.call(client, base, ImServer::totalUnread);
    }

    public void setConversation(OnBase<String> base, String conversationID, ConversationReq req) {
        ImServer.call(client, base, me -> ImServer.setConversation(client, conversationID, req, null));
    }

    public void setConversationDraft(OnBase<String> base, String conversationID, String draft) {
        ImServer.call(client, base, me -> ImServer.setConversation(client, conversationID, null, draft == null ? "" : draft));
    }

    public void deleteConversationAndDeleteAllMsg(OnBase<String> base, String conversationID) {
        ImServer.call(client, base, me -> ImServer.clearConversation(client, conversationID, true));
    }
}
