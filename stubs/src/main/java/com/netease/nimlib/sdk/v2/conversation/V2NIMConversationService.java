// Stand-in for the NetEase Yunxin IM SDK (com.netease.nimlib V2), which no registry here serves: no NIM connection, so updates fail with "not connected".
package com.netease.nimlib.sdk.v2.conversation;

import com.netease.nimlib.sdk.v2.V2NIMError;
import com.netease.nimlib.sdk.v2.V2NIMFailureCallback;
import com.netease.nimlib.sdk.v2.V2NIMSuccessCallback;
import com.netease.nimlib.sdk.v2.conversation.params.V2NIMConversationUpdate;

public class V2NIMConversationService {
    public void updateConversation(String conversationId, V2NIMConversationUpdate update,
                                   V2NIMSuccessCallback<Void> success, V2NIMFailureCallback failure) {
        V2NIMError error = new V2NIMError();
        error.setCode(191004);
        error.setDesc("NIM not connected");
        if (failure != null) failure.onFailure(error);
    }
}
