// Stand-in for the NetEase Yunxin IM SDK / IM UIKit (com.netease), which no registry here serves: plain model.
package com.netease.yunxin.kit.corekit.im2.model;

public class FriendInfo {
    private String accountId;
    private String alias;
    public String getAccountId() { return accountId; }
    public void setAccountId(String v) { accountId = v; }
    public String getAlias() { return alias; }
    public void setAlias(String v) { alias = v; }
}
