// Stand-in for the NetEase Yunxin IM SDK / IM UIKit (com.netease), which no registry here serves: interface.
package com.netease.nimlib.sdk.msg.model;

public interface IMMessage {
    String getSessionId();
    com.netease.nimlib.sdk.msg.constant.SessionTypeEnum getSessionType();
    String getFromAccount();
    String getContent();
}
