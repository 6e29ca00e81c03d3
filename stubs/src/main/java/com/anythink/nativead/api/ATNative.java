// Stand-in for the TopOn (AnyThink) ad SDK, which no registry here serves: a load gives a placeholder ad (StandInAd)
// that calls the listener's callbacks, or reports no fill when StandInAd.noFill() says so.
package com.anythink.nativead.api;

import android.content.Context;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATShowConfig;
import com.anythink.core.api.StandInAd;
import java.util.Map;

public class ATNative {
    private ATNativeNetworkListener listener;
    private final String placementId;
    private boolean loading;
    private NativeAd ad;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) { this.placementId = placementId; this.listener = listener; }
    public void setAdListener(ATNativeNetworkListener listener) { this.listener = listener; }
    public void setAdSourceStatusListener(ATAdSourceStatusListener listener) { }
    public void setLocalExtra(Map<String, Object> localExtra) { }
    public static void entryAdScenario(String placementId, String scenarioId) { }
    public void entryAdScenario(String scenarioId) { }
    public ATAdStatusInfo checkAdStatus() { return new ATAdStatusInfo(loading, ad != null, null); }
    /** The loaded ad, handed out once. */
    public NativeAd getNativeAd() { NativeAd a = ad; ad = null; return a; }
    public NativeAd getNativeAd(ATShowConfig config) { return getNativeAd(); }

    public void makeAdRequest() {
        loading = true;
        StandInAd.load(() -> { loading = false; ad = new NativeAd(placementId); if (listener != null) listener.onNativeAdLoaded(); },
                e -> { loading = false; if (listener != null) listener.onNativeAdLoadFail(e); });
    }
}
