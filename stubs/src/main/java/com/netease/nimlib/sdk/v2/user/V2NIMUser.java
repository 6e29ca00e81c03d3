// Stand-in for the NetEase Yunxin IM SDK / IM UIKit (com.netease), which no registry here serves: plain model.
package com.netease.nimlib.sdk.v2.user;

public class V2NIMUser implements java.io.Serializable {
    private String accountId;
    private String name;
    private String avatar;
    private String serverExtension;
    public String getAccountId() { return accountId; }
    public void setAccountId(String v) { accountId = v; }
    public String getName() { return name; }
    public void setName(String v) { name = v; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String v) { avatar = v; }
    public String getServerExtension() { return serverExtension; }
    public void setServerExtension(String v) { serverExtension = v; }
}
