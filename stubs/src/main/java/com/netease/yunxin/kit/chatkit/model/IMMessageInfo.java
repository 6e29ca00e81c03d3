// Stand-in for the NetEase Yunxin IM SDK / IM UIKit (com.netease), which no registry here serves: plain model.
package com.netease.yunxin.kit.chatkit.model;

public class IMMessageInfo {
    private com.netease.nimlib.sdk.v2.message.V2NIMMessage message;
    public com.netease.nimlib.sdk.v2.message.V2NIMMessage getMessage() { return message; }
    public void setMessage(com.netease.nimlib.sdk.v2.message.V2NIMMessage v) { message = v; }
}
