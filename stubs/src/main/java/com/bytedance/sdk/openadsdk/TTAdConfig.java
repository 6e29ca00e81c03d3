// Stand-in for the Pangle / GroMore (CSJ, com.bytedance.sdk.openadsdk) ad SDK, which no registry here serves: loads no ads; every load reports "no fill".
package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.init.IMediationConfig;

public class TTAdConfig {
    private String appId;
    private boolean useMediation, supportMultiProcess;
    private IMediationConfig mediationConfig;
    private TTCustomController customController;
    public String getAppId() { return appId; }

    public static class Builder {
        private final TTAdConfig c = new TTAdConfig();
        public Builder appId(String id) { c.appId = id; return this; }
        public Builder useMediation(boolean b) { c.useMediation = b; return this; }
        public Builder setMediationConfig(IMediationConfig config) { c.mediationConfig = config; return this; }
        public Builder supportMultiProcess(boolean b) { c.supportMultiProcess = b; return this; }
        public Builder customController(TTCustomController controller) { c.customController = controller; return this; }
        public TTAdConfig build() { return c; }
    }
}
