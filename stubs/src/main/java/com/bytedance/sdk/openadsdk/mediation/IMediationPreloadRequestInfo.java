// Stand-in for the Pangle / GroMore (CSJ, com.bytedance.sdk.openadsdk) ad SDK, which no registry here serves: loads no ads; every load reports "no fill".
package com.bytedance.sdk.openadsdk.mediation;

import com.bytedance.sdk.openadsdk.AdSlot;
import java.util.List;

public interface IMediationPreloadRequestInfo {
    int getAdType();
    AdSlot getAdSlot();
    List<String> getPrimeRitList();
}
