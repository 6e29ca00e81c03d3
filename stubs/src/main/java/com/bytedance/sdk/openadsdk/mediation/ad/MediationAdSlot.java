// Stand-in for the Pangle / GroMore (CSJ, com.bytedance.sdk.openadsdk) ad SDK, which no registry here serves: loads no ads; every load reports "no fill".
package com.bytedance.sdk.openadsdk.mediation.ad;

import java.util.HashMap;
import java.util.Map;

public class MediationAdSlot {
    private boolean muted, bidNotify, splashPreLoad;
    private final Map<String, Object> extraObject = new HashMap<>();
    private MediationSplashRequestInfo splashRequestInfo;
    public boolean isMuted() { return muted; }
    public boolean isBidNotify() { return bidNotify; }
    public boolean isSplashPreLoad() { return splashPreLoad; }
    public Map<String, Object> getExtraObject() { return extraObject; }
    public MediationSplashRequestInfo getMediationSplashRequestInfo() { return splashRequestInfo; }

    public static class Builder {
        private final MediationAdSlot s = new MediationAdSlot();
        public Builder setMuted(boolean b) { s.muted = b; return this; }
        public Builder setBidNotify(boolean b) { s.bidNotify = b; return this; }
        public Builder setSplashPreLoad(boolean b) { s.splashPreLoad = b; return this; }
        public Builder setExtraObject(String key, Object value) { s.extraObject.put(key, value); return this; }
        public Builder setMediationSplashRequestInfo(MediationSplashRequestInfo info) { s.splashRequestInfo = info; return this; }
        public MediationAdSlot build() { return s; }
    }
}
