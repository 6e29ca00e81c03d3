// Stand-in for the Pangle / GroMore (CSJ, com.bytedance.sdk.openadsdk) ad SDK, which no registry here serves: loads no ads; every load reports "no fill".
package com.bytedance.sdk.openadsdk.mediation.custom;

public class MediationCustomInitConfig {
    private final String appId, appKey, customAdapterJson;
    public MediationCustomInitConfig(String appId, String appKey, String customAdapterJson) { this.appId = appId; this.appKey = appKey; this.customAdapterJson = customAdapterJson; }
    public String getAppId() { return appId; }
    public String getAppKey() { return appKey; }
    public String getCustomAdapterJson() { return customAdapterJson; }
}
