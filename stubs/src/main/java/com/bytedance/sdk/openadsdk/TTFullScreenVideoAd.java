// Stand-in for the Pangle / GroMore (CSJ, com.bytedance.sdk.openadsdk) ad SDK, which no registry here serves: loads no ads; every load reports "no fill".
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdManager;

public interface TTFullScreenVideoAd {
    MediationAdManager getMediationManager();
    void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener);
    void showFullScreenVideoAd(Activity activity);

    interface FullScreenVideoAdInteractionListener {
        void onAdShow();
        void onAdVideoBarClick();
        void onAdClose();
        void onVideoComplete();
        void onSkippedVideo();
    }
}
