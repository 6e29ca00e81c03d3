// Stand-in for the Pangle / GroMore (CSJ, com.bytedance.sdk.openadsdk) ad SDK, which no registry here serves: loads no ads; every load reports "no fill".
package com.bytedance.sdk.openadsdk.mediation.custom;

public class MediationCustomServiceConfig {
    private final String adnNetworkSlotId, customAdapterJson;
    public MediationCustomServiceConfig(String adnNetworkSlotId, String customAdapterJson) { this.adnNetworkSlotId = adnNetworkSlotId; this.customAdapterJson = customAdapterJson; }
    public String getADNNetworkSlotId() { return adnNetworkSlotId; }
    public String getCustomAdapterJson() { return customAdapterJson; }
}
