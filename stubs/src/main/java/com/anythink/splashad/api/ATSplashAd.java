// Stand-in for the TopOn (AnyThink) ad SDK, which no registry here serves: loads no ads; every load reports "no fill".
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATShowConfig;
import com.anythink.core.api.AdError;
import java.util.Map;

public class ATSplashAd {
    private ATSplashAdListener listener;
    private boolean loading;

    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener, int fetchAdTimeout) { this.listener = listener; }
    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener, int fetchAdTimeout, String defaultAdSourceConfig) { this(context, placementId, listener, fetchAdTimeout); }

    public static void entryAdScenario(String placementId, String scenarioId) { }
    public void entryAdScenario(String scenarioId) { }
    public void setLocalExtra(Map<String, Object> localExtra) { }
    public void setAdListener(ATSplashAdListener listener) { this.listener = listener; }
    public void setAdDownloadListener(Object listener) { }
    public void setAdSourceStatusListener(ATAdSourceStatusListener listener) { }
    public boolean isAdReady() { return false; }
    public ATAdStatusInfo checkAdStatus() { return new ATAdStatusInfo(loading, false, null); }

    public void loadAd() {
        loading = true;
        AdError.post(() -> { loading = false; if (listener != null) listener.onNoAdError(AdError.noFill()); });
    }

    /** Nothing is ever ready, so nothing is shown. */
    public void show(Activity activity, ViewGroup container) { }
    public void show(Activity activity, ViewGroup container, String scenario) { }
    public void show(Activity activity, ViewGroup container, Object skipInfo, ATShowConfig config) { }
}
