// Stand-in for the NetEase Yunxin IM UIKit (com.netease.yunxin.kit), which no registry here serves: conversation provider with no conversations.
package com.netease.yunxin.kit.corekit.im2.provider;

import com.netease.nimlib.sdk.v2.conversation.params.V2NIMConversationFilter;
import com.netease.nimlib.sdk.v2.conversation.result.V2NIMConversationResult;
import com.netease.yunxin.kit.corekit.im2.extend.FetchCallback;
import java.util.ArrayList;

public final class ConversationProvider {
    private ConversationProvider() {}

    public static void subscribeUnreadCountByFilter(V2NIMConversationFilter filter) {}

    public static void getConversationList(long offset, int limit, FetchCallback<V2NIMConversationResult> callback) {
        V2NIMConversationResult result = new V2NIMConversationResult();
        result.setConversationList(new ArrayList<>());
        result.setFinished(true);
        if (callback != null) callback.onSuccess(result);
    }
}
