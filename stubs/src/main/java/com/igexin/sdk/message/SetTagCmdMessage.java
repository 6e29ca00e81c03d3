// Stand-in for the Getui push SDK (com.igexin.sdk), which no registry here serves: see PushManager.
package com.igexin.sdk.message;

public class SetTagCmdMessage extends GTCmdMessage {
    private String sn, code;
    public String getSn() { return sn; }
    public void setSn(String v) { sn = v; }
    public String getCode() { return code; }
    public void setCode(String v) { code = v; }
}
