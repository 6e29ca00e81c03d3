// Stand-in for the NetEase Yunxin IM SDK / IM UIKit (com.netease), which no registry here serves: plain model.
package com.netease.nimlib.sdk.v2;

public class V2NIMError {
    private int code;
    private String desc;
    public int getCode() { return code; }
    public void setCode(int v) { code = v; }
    public String getDesc() { return desc; }
    public void setDesc(String v) { desc = v; }
}
