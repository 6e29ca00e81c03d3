// Stand-in for the NetEase Yunxin IM SDK (com.netease.nimlib), which no registry here serves: SDK start options (only the app key is kept).
package com.netease.nimlib.sdk;

public class SDKOptions {
    public String appKey;
}
