// Stand-in for the TopOn (AnyThink) ad SDK, which no registry here serves: loads no ads; every load reports "no fill".
package com.anythink.nativead.api;

import android.content.Context;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATShowConfig;
import com.anythink.core.api.AdError;
import java.util.Map;

public class ATNative {
    private ATNativeNetworkListener listener;
    private boolean loading;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) { this.listener = listener; }
    public void setAdListener(ATNativeNetworkListener listener) { this.listener = listener; }
    public void setAdSourceStatusListener(ATAdSourceStatusListener listener) { }
    public void setLocalExtra(Map<String, Object> localExtra) { }
    public static void entryAdScenario(String placementId, String scenarioId) { }
    public void entryAdScenario(String scenarioId) { }
    public ATAdStatusInfo checkAdStatus() { return new ATAdStatusInfo(loading, false, null); }
    public NativeAd getNativeAd() { return null; }
    public NativeAd getNativeAd(ATShowConfig config) { return null; }

    public void makeAdRequest() {
        loading = true;
        AdError.post(() -> { loading = false; if (listener != null) listener.onNativeAdLoadFail(AdError.noFill()); });
    }
}
