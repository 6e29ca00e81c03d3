// Stand-in for the NetEase Yunxin IM SDK / IM UIKit (com.netease), which no registry here serves: plain model.
package com.netease.nimlib.sdk.v2.auth.model;

public class V2NIMKickedOfflineDetail {
    private String reason;
    private String clientType;
    private String customClientType;
    public String getReason() { return reason; }
    public void setReason(String v) { reason = v; }
    public String getClientType() { return clientType; }
    public void setClientType(String v) { clientType = v; }
    public String getCustomClientType() { return customClientType; }
    public void setCustomClientType(String v) { customClientType = v; }
}
