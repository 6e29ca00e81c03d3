// Stand-in for the NetEase Yunxin IM SDK / IM UIKit (com.netease), which no registry here serves: plain model.
package com.netease.nimlib.sdk.v2.auth.model;

public class V2NIMLoginClient {
    private String clientId;
    private String os;
    private long timestamp;
    public String getClientId() { return clientId; }
    public void setClientId(String v) { clientId = v; }
    public String getOs() { return os; }
    public void setOs(String v) { os = v; }
    public long getTimestamp() { return timestamp; }
    public void setTimestamp(long v) { timestamp = v; }
}
