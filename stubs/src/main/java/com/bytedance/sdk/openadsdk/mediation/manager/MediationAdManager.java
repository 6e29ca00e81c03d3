// Stand-in for the Pangle / GroMore (CSJ, com.bytedance.sdk.openadsdk) ad SDK, which no registry here serves: loads no ads; every load reports "no fill".
package com.bytedance.sdk.openadsdk.mediation.manager;

/** The mediation side of a loaded ad (no ad is ever loaded here). */
public interface MediationAdManager {
    boolean isReady();
    boolean isExpress();
    MediationAdEcpmInfo getShowEcpm();
    void destroy();
}
