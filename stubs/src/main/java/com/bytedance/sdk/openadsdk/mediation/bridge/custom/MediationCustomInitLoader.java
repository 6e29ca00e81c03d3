// Stand-in for the Pangle / GroMore (CSJ, com.bytedance.sdk.openadsdk) ad SDK, which no registry here serves: loads no ads; every load reports "no fill".
package com.bytedance.sdk.openadsdk.mediation.bridge.custom;

import android.content.Context;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitConfig;
import java.util.Map;

/** Base of a custom network's initialiser; the mediation that would call it is absent. */
public abstract class MediationCustomInitLoader {
    private volatile boolean initSuccess;
    public abstract void initializeADN(Context context, MediationCustomInitConfig config, Map<String, Object> localExtra);
    public abstract String getNetworkSdkVersion();
    public final void callInitSuccess() { initSuccess = true; }
    public final boolean isInitSuccess() { return initSuccess; }
}
