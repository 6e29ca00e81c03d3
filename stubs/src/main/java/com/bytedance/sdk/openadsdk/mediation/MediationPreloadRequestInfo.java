// Stand-in for the Pangle / GroMore (CSJ, com.bytedance.sdk.openadsdk) ad SDK, which no registry here serves: loads no ads; every load reports "no fill".
package com.bytedance.sdk.openadsdk.mediation;

import com.bytedance.sdk.openadsdk.AdSlot;
import java.util.List;

public class MediationPreloadRequestInfo implements IMediationPreloadRequestInfo {
    private final int adType;
    private final AdSlot adSlot;
    private final List<String> primeRitList;
    public MediationPreloadRequestInfo(int adType, AdSlot adSlot, List<String> primeRitList) { this.adType = adType; this.adSlot = adSlot; this.primeRitList = primeRitList; }
    @Override public int getAdType() { return adType; }
    @Override public AdSlot getAdSlot() { return adSlot; }
    @Override public List<String> getPrimeRitList() { return primeRitList; }
}
