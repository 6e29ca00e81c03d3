// Stand-in for the TopOn (AnyThink) ad SDK, which no registry here serves: a load gives a placeholder ad (StandInAd)
// that calls the listener's callbacks, or reports no fill when StandInAd.noFill() says so.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATShowConfig;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.StandInAd;
import java.util.Map;

public class ATRewardVideoAd {
    private ATRewardVideoListener listener;
    private final String placementId;
    private boolean loading, ready;

    public ATRewardVideoAd(Context context, String placementId) { this.placementId = placementId; }
    public void setAdListener(ATRewardVideoListener listener) { this.listener = listener; }
    public void setAdDownloadListener(Object listener) { }
    public void setAdSourceStatusListener(ATAdSourceStatusListener listener) { }
    public void setLocalExtra(Map<String, Object> localExtra) { }
    public static void entryAdScenario(String placementId, String scenarioId) { }
    public void entryAdScenario(String scenarioId) { }
    public boolean isAdReady() { return ready; }
    public ATAdStatusInfo checkAdStatus() { return new ATAdStatusInfo(loading, ready, null); }

    public void load() {
        loading = true;
        StandInAd.load(() -> { loading = false; ready = true; if (listener != null) listener.onRewardedVideoAdLoaded(); },
                e -> { loading = false; if (listener != null) listener.onRewardedVideoAdFailed(e); });
    }

    /** Shows the placeholder over the activity; its close word closes the ad (after a full play: the reward). */
    public void show(Activity activity) {
        if (!ready) return;
        ready = false;
        ATAdInfo info = new ATAdInfo(placementId);
        StandInAd.showOver(activity, () -> { if (listener != null) listener.onRewardedVideoAdPlayClicked(info); }, () -> { if (listener != null) { listener.onRewardedVideoAdPlayEnd(info); listener.onReward(info); listener.onRewardedVideoAdClosed(info); } });
        if (listener != null) listener.onRewardedVideoAdPlayStart(info);
    }
    public void show(Activity activity, String scenario) { show(activity); }
    public void show(Activity activity, ATShowConfig config) { show(activity); }
}
