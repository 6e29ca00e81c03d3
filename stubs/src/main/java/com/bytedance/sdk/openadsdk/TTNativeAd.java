// Stand-in for the Pangle / GroMore (CSJ, com.bytedance.sdk.openadsdk) ad SDK, which no registry here serves: loads no ads; every load reports "no fill".
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import java.util.List;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdManager;

public interface TTNativeAd {
    MediationAdManager getMediationManager();
    void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback);
    void destroy();
    String getTitle();
    String getDescription();
    String getButtonText();
    void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, AdInteractionListener listener);

    interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);
        void onAdCreativeClick(View view, TTNativeAd ad);
        void onAdShow(TTNativeAd ad);
    }
}
