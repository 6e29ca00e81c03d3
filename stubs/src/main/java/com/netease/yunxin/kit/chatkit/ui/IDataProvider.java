// Stand-in for the NetEase Yunxin IM SDK / IM UIKit (com.netease), which no registry here serves: interface.
package com.netease.yunxin.kit.chatkit.ui;

public interface IDataProvider {
    void getTeamInfo(String teamId, OnSuccess onSuccess);

    String getImPushPayload(com.netease.nimlib.sdk.v2.message.V2NIMMessage message, String sessionId, int conversationType);

    interface OnSuccess {
        void onSuccess(Object teamInfo);
    }
}
