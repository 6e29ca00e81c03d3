// Stand-in for the TopOn (AnyThink) ad SDK, which no registry here serves: loads no ads; every load reports "no fill".
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATShowConfig;
import com.anythink.core.api.AdError;
import java.util.Map;

public class ATInterstitial {
    private ATInterstitialListener listener;
    private boolean loading;

    public ATInterstitial(Context context, String placementId) { }
    public void setAdListener(ATInterstitialListener listener) { this.listener = listener; }
    public void setAdDownloadListener(Object listener) { }
    public void setAdSourceStatusListener(ATAdSourceStatusListener listener) { }
    public void setLocalExtra(Map<String, Object> localExtra) { }
    public static void entryAdScenario(String placementId, String scenarioId) { }
    public void entryAdScenario(String scenarioId) { }
    public boolean isAdReady() { return false; }
    public ATAdStatusInfo checkAdStatus() { return new ATAdStatusInfo(loading, false, null); }

    public void load() {
        loading = true;
        AdError.post(() -> { loading = false; if (listener != null) listener.onInterstitialAdLoadFail(AdError.noFill()); });
    }

    public void show(Activity activity) { }
    public void show(Activity activity, String scenario) { }
    public void show(Activity activity, ATShowConfig config) { }
}
