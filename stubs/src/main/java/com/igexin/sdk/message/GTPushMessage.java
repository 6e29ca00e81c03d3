// Stand-in for the Getui push SDK (com.igexin.sdk), which no registry here serves: see PushManager.
package com.igexin.sdk.message;

import java.io.Serializable;

public class GTPushMessage implements Serializable {
    private String appid, clientId, pkgName;
    public String getAppid() { return appid; }
    public void setAppid(String v) { appid = v; }
    public String getClientId() { return clientId; }
    public void setClientId(String v) { clientId = v; }
    public String getPkgName() { return pkgName; }
    public void setPkgName(String v) { pkgName = v; }
}
