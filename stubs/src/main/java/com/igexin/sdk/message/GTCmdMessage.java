// Stand-in for the Getui push SDK (com.igexin.sdk), which no registry here serves: no push connection, no client id.
package com.igexin.sdk.message;

public class GTCmdMessage extends GTPushMessage {
    private int action;
    public int getAction() { return action; }
    public void setAction(int v) { action = v; }
}
