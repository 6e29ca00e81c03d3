// Stand-in for the Pangle / GroMore (CSJ, com.bytedance.sdk.openadsdk) ad SDK, which no registry here serves: loads no ads; every load reports "no fill".
package com.bytedance.sdk.openadsdk.mediation.bridge.custom.splash;

import android.content.Context;
import android.view.ViewGroup;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import java.util.Map;

/** Base of a custom network's splash loader; the mediation that would drive it is absent, so the call* reports go nowhere. */
public abstract class MediationCustomSplashLoader {
    private int biddingType;
    public abstract void load(Context context, AdSlot adSlot, MediationCustomServiceConfig serviceConfig);
    public abstract void showAd(ViewGroup container);
    public void receiveBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> extra) { }
    public void onDestroy() { }
    public int getBiddingType() { return biddingType; }
    public final void callLoadSuccess() { }
    public final void callLoadSuccess(double ecpm) { }
    public final void callLoadFail(int code, String message) { }
    public final void callSplashAdShow() { }
    public final void callSplashAdClicked() { }
    public final void callSplashAdDismiss() { }
}
