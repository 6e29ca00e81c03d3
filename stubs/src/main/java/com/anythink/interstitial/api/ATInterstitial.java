// Stand-in for the TopOn (AnyThink) ad SDK, which no registry here serves: a load gives a placeholder ad (StandInAd)
// that calls the listener's callbacks, or reports no fill when StandInAd.noFill() says so.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATShowConfig;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.StandInAd;
import java.util.Map;

public class ATInterstitial {
    private ATInterstitialListener listener;
    private final String placementId;
    private boolean loading, ready;

    public ATInterstitial(Context context, String placementId) { this.placementId = placementId; }
    public void setAdListener(ATInterstitialListener listener) { this.listener = listener; }
    public void setAdDownloadListener(Object listener) { }
    public void setAdSourceStatusListener(ATAdSourceStatusListener listener) { }
    public void setLocalExtra(Map<String, Object> localExtra) { }
    public static void entryAdScenario(String placementId, String scenarioId) { }
    public void entryAdScenario(String scenarioId) { }
    public boolean isAdReady() { return ready; }
    public ATAdStatusInfo checkAdStatus() { return new ATAdStatusInfo(loading, ready, null); }

    public void load() {
        loading = true;
        StandInAd.load(() -> { loading = false; ready = true; if (listener != null) listener.onInterstitialAdLoaded(); },
                e -> { loading = false; if (listener != null) listener.onInterstitialAdLoadFail(e); });
    }

    /** Shows the placeholder over the activity; its close word closes the ad. */
    public void show(Activity activity) {
        if (!ready) return;
        ready = false;
        ATAdInfo info = new ATAdInfo(placementId);
        StandInAd.showOver(activity, () -> { if (listener != null) listener.onInterstitialAdClicked(info); }, () -> { if (listener != null) listener.onInterstitialAdClose(info); });
        if (listener != null) listener.onInterstitialAdShow(info);
    }
    public void show(Activity activity, String scenario) { show(activity); }
    public void show(Activity activity, ATShowConfig config) { show(activity); }
}
