// Stand-in for the NetEase Yunxin IM SDK / IM UIKit (com.netease), which no registry here serves: plain model.
package com.netease.nimlib.sdk.v2.auth.option;

public class V2NIMLoginOption {
    private int retryCount;
    public int getRetryCount() { return retryCount; }
    public void setRetryCount(int v) { retryCount = v; }
}
