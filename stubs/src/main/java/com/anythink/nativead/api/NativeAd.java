// Stand-in for the TopOn (AnyThink) ad SDK, which no registry here serves: a load gives a placeholder ad (StandInAd)
// that calls the listener's callbacks, or reports no fill when StandInAd.noFill() says so.
package com.anythink.nativead.api;

import android.view.View;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.StandInAd;

/** A loaded native ad: a template ("express") ad whose view is the placeholder. */
public class NativeAd {
    private ATNativeEventListener eventListener;
    private ATNativeDislikeListener dislikeListener;
    private final ATAdInfo info;
    private boolean valid = true;
    NativeAd(String placementId) { info = new ATAdInfo(placementId); }
    public ATNativeMaterial getAdMaterial() { return null; }
    public boolean isNativeExpress() { return true; }
    public boolean isValid() { return valid; }
    public void setNativeEventListener(ATNativeEventListener l) { eventListener = l; }
    public void setDislikeCallbackListener(ATNativeDislikeListener l) { dislikeListener = l; }
    public void renderAdContainer(ATNativeAdView view, View selfRenderView) {
        if (view == null) return;
        view.removeAllViews();
        view.addView(selfRenderView != null ? selfRenderView : StandInAd.view(view.getContext(),
                () -> { if (eventListener != null) eventListener.onAdClicked(view, info); },
                () -> { if (dislikeListener != null) dislikeListener.onAdCloseButtonClick(view, info); }));
    }
    /** Registers the view: the ad counts as seen once it is laid out. */
    public void prepare(ATNativeAdView view, ATNativePrepareInfo prepareInfo) {
        AdError.post(() -> { if (eventListener != null && valid) eventListener.onAdImpressed(view, info); });
    }
    public void destory() { valid = false; }
}
