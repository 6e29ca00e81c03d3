// Stand-in for the Pangle / GroMore (CSJ, com.bytedance.sdk.openadsdk) ad SDK, which no registry here serves: loads no ads; every load reports "no fill".
package com.bytedance.sdk.openadsdk.mediation.init;

public class MediationConfig implements IMediationConfig {
    private MediationConfigUserInfoForSegment userInfo;
    @Override public MediationConfigUserInfoForSegment getMediationConfigUserInfoForSegment() { return userInfo; }

    public static class Builder {
        private final MediationConfig c = new MediationConfig();
        public Builder setMediationConfigUserInfoForSegment(MediationConfigUserInfoForSegment info) { c.userInfo = info; return this; }
        public MediationConfig build() { return c; }
    }
}
