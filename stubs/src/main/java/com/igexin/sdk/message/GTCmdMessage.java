// Stand-in for the Getui push SDK (com.igexin.sdk), which no registry here serves: see PushManager.
package com.igexin.sdk.message;

public class GTCmdMessage extends GTPushMessage {
    private int action;
    public int getAction() { return action; }
    public void setAction(int v) { action = v; }
}
