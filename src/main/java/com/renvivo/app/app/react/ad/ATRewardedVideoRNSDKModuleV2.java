/*
 * Exposes rewarded video ad calls to React Native JavaScript and routes each call to a
 * RnRewardVideoHelper chosen by placement id. getHelper creates a helper the first time a
 * placement id is seen and returns the same one afterwards. As a result, load, show and status
 * calls for one placement all act on the same ad object and state. A placement should be loaded
 * before it is shown, because showing first makes the helper emit a load-fail event instead.
 */
package com.renvivo.app.app.react.ad;

import com.renvivo.app.app.utils.log.ALog;
import com.anythink.reactnativejs.AnythinkReactContextBaseJavaModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;

import java.util.HashMap;

public class ATRewardedVideoRNSDKModuleV2 extends AnythinkReactContextBaseJavaModule {
    public static final String TAG = "RNRewardedVideoModule-AdUtils";
    /**
     * Held per module instance, so a new React context gets new helpers. Entries are never removed,
     * and each helper stays bound to this module instance.
     */
    private final HashMap<String, RnRewardVideoHelper> helperMap = new HashMap<>();

    public ATRewardedVideoRNSDKModuleV2(ReactApplicationContext reactApplicationContext) {
        super(reactApplicationContext);
    }

    @Override
    public String getName() {
        // JavaScript reaches this module by this name, so changing it breaks every call from the
        // React Native side.
        return "ATRewardedVideoRNSDK_V2";
    }

    /**
     * The position is kept by the helper and sent with its request, show, click and close reports
     * and its tracking events.
     */
    @ReactMethod
    public void loadAd(String placementId, String extraMap, int position) {
        RnRewardVideoHelper rewardVideoHelper = getHelper(placementId);
        if (rewardVideoHelper != null) {
            rewardVideoHelper.loadRewardedVideo(placementId, extraMap, position);
        }
    }

    @ReactMethod
    public void showAd(String placementId) {
        // Delegates with an empty scene id, so both show entry points share one helper lookup and
        // one show path.
        showAdInScenario(placementId, "");
    }

    @ReactMethod
    public void showAdInScenario(String placementId, String sceneId) {
        RnRewardVideoHelper rewardVideoHelper = getHelper(placementId);
        if (rewardVideoHelper != null) {
            rewardVideoHelper.showVideo(sceneId);
        }
    }

    @ReactMethod
    public void hasAdReady(String placementId, Promise promise) {
        RnRewardVideoHelper rewardVideoHelper = getHelper(placementId);
        if (rewardVideoHelper != null) {
            promise.resolve(rewardVideoHelper.isAdReady());
        } else {
            ALog.INSTANCE.dToFile(TAG, "RewardVideoHelper = null");
            promise.resolve(false);
        }
    }

    @ReactMethod
    public void checkAdStatus(String placementId, Promise promise) {
        RnRewardVideoHelper rewardVideoHelper = getHelper(placementId);
        if (rewardVideoHelper != null) {
            promise.resolve(rewardVideoHelper.checkAdStatus());
        } else {
            ALog.INSTANCE.dToFile(TAG, "RewardVideoHelper = null");
            promise.resolve("");
        }
    }


    /**
     * Lazy lookup keyed by placement id, using containsKey and then put or get. A null id is a
     * valid HashMap key and gets its own helper like any other id.
     */
    private RnRewardVideoHelper getHelper(String placementId) {
        if (!helperMap.containsKey(placementId)) {
            RnRewardVideoHelper value = new RnRewardVideoHelper(this);
            helperMap.put(placementId, value);
            return value;
        } else {
            return helperMap.get(placementId);
        }
    }

}
