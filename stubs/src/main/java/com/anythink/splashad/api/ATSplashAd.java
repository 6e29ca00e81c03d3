// Stand-in for the TopOn (AnyThink) ad SDK, which no registry here serves: a load gives a placeholder ad (StandInAd)
// that calls the listener's callbacks, or reports no fill when StandInAd.noFill() says so.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATShowConfig;
import com.anythink.core.api.StandInAd;
import java.util.Map;

public class ATSplashAd {
    private ATSplashAdListener listener;
    private final String placementId;
    private boolean loading, ready;

    /**
     * fetchAdTimeout is ignored in this stub, so a load never times out and onAdLoaded always
     * receives false, unlike the TopOn SDK, which gives up on a splash load that runs past this
     * timeout.
     */
    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener, int fetchAdTimeout) { this.placementId = placementId; this.listener = listener; }
    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener, int fetchAdTimeout, String defaultAdSourceConfig) { this(context, placementId, listener, fetchAdTimeout); }

    public static void entryAdScenario(String placementId, String scenarioId) { }
    public void entryAdScenario(String scenarioId) { }
    public void setLocalExtra(Map<String, Object> localExtra) { }
    public void setAdListener(ATSplashAdListener listener) { this.listener = listener; }
    public void setAdDownloadListener(Object listener) { }
    public void setAdSourceStatusListener(ATAdSourceStatusListener listener) { }
    public boolean isAdReady() { return ready; }
    public ATAdStatusInfo checkAdStatus() { return new ATAdStatusInfo(loading, ready, null); }

    public void loadAd() {
        loading = true;
        StandInAd.load(() -> { loading = false; ready = true; if (listener != null) listener.onAdLoaded(false); },
                e -> { loading = false; if (listener != null) listener.onNoAdError(e); });
    }

    /** Puts the placeholder ad into the container; its close word skips the ad. */
    public void show(Activity activity, ViewGroup container) {
        if (!ready || container == null) return;
        ready = false;
        ATAdInfo info = new ATAdInfo(placementId);
        container.addView(StandInAd.view(container.getContext(),
                () -> { if (listener != null) listener.onAdClick(info); },
                () -> { if (listener != null) listener.onAdDismiss(info, new ATSplashAdExtraInfo(2)); }));
        if (listener != null) listener.onAdShow(info);
    }
    public void show(Activity activity, ViewGroup container, String scenario) { show(activity, container); }
    public void show(Activity activity, ViewGroup container, Object skipInfo, ATShowConfig config) { show(activity, container); }
}
