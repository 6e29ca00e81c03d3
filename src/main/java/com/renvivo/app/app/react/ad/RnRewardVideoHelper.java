/*
 * Wraps one ATRewardVideoAd for a React Native module and turns its callbacks into JavaScript
 * events. loadRewardedVideo records the placement id and position, then reports an ad request to
 * obtain adRequestId. Next, on the UI thread, it shows a loading dialog, creates the ad if needed,
 * applies local extras parsed from a JSON string and starts the load. The listener reads
 * mPlacementId, position and adRequestId when each callback fires, so every event carries whatever
 * values the latest load or replay set. showVideo, isAdReady and checkAdStatus only reach the SDK
 * once a load has created the ad.
 */
package com.renvivo.app.app.react.ad;

import android.content.Context;
import android.text.TextUtils;

import com.renvivo.app.app.ad.AdPlatform;
import com.renvivo.app.app.ad.PassiveRewardVideoAdReporter;
import com.renvivo.app.app.event.EventReport;
import com.renvivo.app.app.ext.DialogExtKt;
import com.renvivo.app.app.utils.log.ALog;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.reactnativejs.AnythinkReactContextBaseJavaModule;
import com.anythink.reactnativejs.utils.BaseHelper;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoExListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;

import java.util.HashMap;
import java.util.Map;

import kotlin.Pair;

import org.json.JSONObject;

public class RnRewardVideoHelper extends BaseHelper {
    public static final String TAG = "RnRewardVideoHelper-AdUtils";
    /**
     * Null until the first load creates it on the UI thread; every later load reuses this object.
     */
    ATRewardVideoAd mRewardVideoAd;
    /**
     * Set by the request report. Show, click and close reports pass it so they match that request,
     * and a replay start replaces it with a new one.
     */
    private String adRequestId = "";
    private String mPlacementId;
    /**
     * Returned by isAdReady when the ad is missing or the SDK check throws; showVideo clears it
     * before each show.
     */
    boolean isReady = false;
    /**
     * Sent as AD_type with tracking events and passed to every PassiveRewardVideoAdReporter call
     * made here.
     */
    private int position;

    public RnRewardVideoHelper(AnythinkReactContextBaseJavaModule context) {
        super(context);
        ALog.INSTANCE.dToFile(TAG,TAG +": " + RnRewardVideoHelper.this);
    }

    /**
     * Called only from the UI-thread part of loadRewardedVideo when no ad exists yet, so the
     * placement passed on the first load is the one this ad keeps.
     */
    private void initVideo(String keyPlacementId) {
        ALog.INSTANCE.dToFile(TAG,"initVideo placementId: " + mPlacementId);
        mRewardVideoAd = new ATRewardVideoAd(getActivity(), keyPlacementId);
        mRewardVideoAd.setAdListener(new ATRewardVideoExListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                ALog.INSTANCE.dToFile(TAG,"onRewardedVideoAdLoaded: " + mPlacementId);
                // The loading dialog shown at the start of a load is dismissed on both load
                // success and load failure.
                DialogExtKt.dismissSmallLoadingDialog();
                WritableMap params = Arguments.createMap();
                params.putString("placementId", mPlacementId);
                sendEvent("ATRewardedVideoLoaded", params);
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                ALog.INSTANCE.dToFile(TAG,"onRewardedVideoAdFailed: " + mPlacementId + ", " + adError.getFullErrorInfo());
                DialogExtKt.dismissSmallLoadingDialog();
                WritableMap params = Arguments.createMap();
                params.putString("placementId", mPlacementId);
                params.putString("errorMsg", adError.getFullErrorInfo());
                sendEvent("ATRewardedVideoLoadFail", params);
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
                ALog.INSTANCE.dToFile(TAG,"onRewardedVideoAdPlayStart: " + mPlacementId + ", atAdInfo: " + atAdInfo.toString());
                // The show report uses the current adRequestId, which was set by the latest load
                // or replay, pairing that request with this impression.
                PassiveRewardVideoAdReporter.reportShow(position, mPlacementId, adRequestId, atAdInfo);

                WritableMap params = Arguments.createMap();
                params.putString("placementId", mPlacementId);
                params.putString("adCallbackInfo", atAdInfo.toString());
                sendEvent("ATRewardedVideoPlayStart", params);
                // Starts the view tracking that trackEnd in onRewardedVideoAdClosed finishes with
                // the ad type, mediation platform and network.
                EventReport.AD_TYPE_VIEW.trackStart();
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {
                ALog.INSTANCE.dToFile(TAG,"onRewardedVideoAdPlayEnd: " + mPlacementId);

                WritableMap params = Arguments.createMap();
                params.putString("placementId", mPlacementId);
                params.putString("adCallbackInfo", atAdInfo.toString());
                sendEvent("ATRewardedVideoPlayEnd", params);
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
                ALog.INSTANCE.dToFile(TAG,"onRewardedVideoAdPlayFailed: " + mPlacementId + ", " + adError.getFullErrorInfo());

                WritableMap params = Arguments.createMap();
                params.putString("placementId", mPlacementId);
                params.putString("errorMsg", adError.getFullErrorInfo());
                params.putString("adCallbackInfo", atAdInfo.toString());
                sendEvent("ATRewardedVideoPlayFail", params);
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {

                ALog.INSTANCE.dToFile(TAG,"onRewardedVideoAdClosed: " + mPlacementId);
                PassiveRewardVideoAdReporter.reportClose(position, mPlacementId, adRequestId, atAdInfo);
                WritableMap params = Arguments.createMap();
                params.putString("placementId", mPlacementId);
                params.putString("adCallbackInfo", atAdInfo.toString());
                sendEvent("ATRewardedVideoClose", params);
                // Close ends the view tracking and also sends a separate close event, both tagged
                // with the same three pairs; AD_platform comes from getAdPlatform.
                EventReport.AD_TYPE_VIEW.trackEnd(
                    new Pair<>("AD_type", position),
                    new Pair<>("Mediation_Platform", AdPlatform.TOPON.getPlatform()),
                    new Pair<>("AD_platform", getAdPlatform(atAdInfo)));
                //事件上报
                EventReport.AD_XTYPE_CLOSE.report(
                    new Pair<>("AD_type", position),
                    new Pair<>("Mediation_Platform", AdPlatform.TOPON.getPlatform()),
                    new Pair<>("AD_platform", getAdPlatform(atAdInfo)));
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {
                ALog.INSTANCE.dToFile(TAG,"onRewardedVideoAdPlayClicked: " + mPlacementId + ", atAdInfo: " + atAdInfo.toString());
                // A first-play click goes three ways: to the passive reporter, to JavaScript as an
                // event, and as an AD_TYPE_CLICK report.
                PassiveRewardVideoAdReporter.reportClick(position, mPlacementId, adRequestId, atAdInfo);
                WritableMap params = Arguments.createMap();
                params.putString("placementId", mPlacementId);
                params.putString("adCallbackInfo", atAdInfo.toString());
                sendEvent("ATRewardedVideoClick", params);
                //事件上报
                EventReport.AD_TYPE_CLICK.report(
                    new Pair<>("AD_type", position),
                    new Pair<>("Mediation_Platform", AdPlatform.TOPON.getPlatform()),
                    new Pair<>("AD_platform", getAdPlatform(atAdInfo)));
            }

            @Override
            public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean isSuccess) {

            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {

            }

            @Override
            public void onRewardedVideoAdAgainPlayStart(ATAdInfo atAdInfo) {
                // A replay counts as a new request. A fresh request id is reported first, so the
                // replay's show report and any later click and close reports use it instead of the
                // first play's id.
                adRequestId = PassiveRewardVideoAdReporter.reportRequest(position, mPlacementId);
                PassiveRewardVideoAdReporter.reportShow(position, mPlacementId, adRequestId, atAdInfo);
            }

            @Override
            public void onRewardedVideoAdAgainPlayEnd(ATAdInfo atAdInfo) {

            }

            @Override
            public void onRewardedVideoAdAgainPlayFailed(AdError adError, ATAdInfo atAdInfo) {

            }

            @Override
            public void onRewardedVideoAdAgainPlayClicked(ATAdInfo atAdInfo) {
                // Replay clicks are reported and sent to JavaScript as ATRewardedVideoClick, the
                // same event as a first-play click, but no AD_TYPE_CLICK report is made.
                ALog.INSTANCE.dToFile(TAG,"onRewardedVideoAdPlayClicked: " + mPlacementId + ", atAdInfo: " + atAdInfo.toString());
                PassiveRewardVideoAdReporter.reportClick(position, mPlacementId, adRequestId, atAdInfo);
                WritableMap params = Arguments.createMap();
                params.putString("placementId", mPlacementId);
                params.putString("adCallbackInfo", atAdInfo.toString());
                sendEvent("ATRewardedVideoClick", params);
            }

            @Override
            public void onAgainRewardFailed(ATAdInfo atAdInfo) {
                ALog.INSTANCE.dToFile(TAG,"onAgainRewardFailed: " + mPlacementId);
            }

            @Override
            public void onAgainReward(ATAdInfo atAdInfo) {
                ALog.INSTANCE.dToFile(TAG,"onReward: " + mPlacementId);

                // Replay rewards use their own event name, letting JavaScript tell them apart from
                // first-play rewards sent by onReward.
                WritableMap params = Arguments.createMap();
                params.putString("placementId", mPlacementId);
                params.putString("adCallbackInfo", atAdInfo.toString());
                sendEvent("ATAgainRewardedVideoReward", params);
            }

            @Override
            public void onReward(ATAdInfo atAdInfo) {
                ALog.INSTANCE.dToFile(TAG,"onReward: " + mPlacementId);

                WritableMap params = Arguments.createMap();
                params.putString("placementId", mPlacementId);
                params.putString("adCallbackInfo", atAdInfo.toString());
                sendEvent("ATRewardedVideoReward", params);
            }

            @Override
            public void onRewardFailed(ATAdInfo atAdInfo) {
                ALog.INSTANCE.dToFile(TAG,"onRewardFailed: " + mPlacementId);
            }
        });
    }

    /**
     * Request reporting runs on the calling thread before the UI work is queued, so adRequestId is
     * already set when the ad's callbacks fire. mPlacementId and position are replaced on every
     * call, even when the ad already exists.
     */
    public void loadRewardedVideo(final String keyPlacementId, final String serverExtra, int position) {
        ALog.INSTANCE.dToFile(TAG,"loadRewardedVideo: " + keyPlacementId + ", settings: " + serverExtra + ", positionId: " + position);
        mPlacementId = keyPlacementId;
        this.position = position;

        //上报广告请求
        adRequestId = PassiveRewardVideoAdReporter.reportRequest(position, keyPlacementId);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogExtKt.showSmallLoadingDialog(getActivity());
                // Runs on the first load only; later loads skip it and reuse the ad created with
                // the first placement id.
                if (mRewardVideoAd == null) {
                    initVideo(keyPlacementId);
                }
                // Extras are applied only for a non-empty string; an empty or null string skips
                // setLocalExtra and goes straight to load.
                if (serverExtra != null && !TextUtils.isEmpty(serverExtra)) {
                    try {
                        JSONObject jsonObject = new JSONObject(serverExtra);
                        String userId = "";
                        // Missing keys leave userId and customData as empty strings, so both
                        // entries are always put into the map.
                        if(jsonObject.has("userID")) {
                            userId = jsonObject.optString("userID");
                        }
                        String customData = "";
                        if(jsonObject.has("media_ext")) {
                            customData = jsonObject.optString("media_ext");
                        }


                        Map<String, Object> localMap = new HashMap<>();
                        localMap.put("user_id", userId);
                        localMap.put("user_custom_data", customData);

                        // The two fixed entries are set first. The map is then passed with the
                        // whole JSON object to fillMapFromJsonObject before it becomes the ad's
                        // local extra.
                        fillMapFromJsonObject(localMap, jsonObject);
                        mRewardVideoAd.setLocalExtra(localMap);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Load runs after any extras are set, so extras parsed in this call apply to this
                // request.
                mRewardVideoAd.load();
            }
        });
    }

    public void showVideo(final String scenario) {
        ALog.INSTANCE.dToFile(TAG,"showVideo: " + mPlacementId + ", scenario: " + scenario);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mRewardVideoAd != null) {
                    // Cleared before showing so that isAdReady's fallback returns false for an ad
                    // that has been shown.
                    isReady =  false;
                    mRewardVideoAd.show(getActivity(), scenario);
                } else {
                    // With no ad object yet, JavaScript receives a load-fail event carrying the
                    // message below, and nothing is shown.
                    ALog.INSTANCE.dToFile(TAG,"showVideo error, you must call loadRewardVideo first " + mPlacementId);
                    WritableMap params = Arguments.createMap();
                    params.putString("placementId", mPlacementId);
                    params.putString("errorMsg", "you must call loadRewardVideo first");
                    sendEvent("ATRewardedVideoLoadFail", params);
                }
            }
        });
    }

    /**
     * Asks the SDK when an ad exists. The local variable shadows the field, so the field is
     * returned only when there is no ad or the SDK call throws.
     */
    public boolean isAdReady() {
        ALog.INSTANCE.dToFile(TAG,"video isAdReady: " + mPlacementId);
        try {
            if (mRewardVideoAd != null) {
                boolean isReady = mRewardVideoAd.isAdReady();
                ALog.INSTANCE.dToFile(TAG,"video isAdReady: " + mPlacementId + ", " + isReady);
                return isReady;
            } else {
                ALog.INSTANCE.dToFile(TAG,"video isAdReady error, you must call loadRewardedVideo first " + mPlacementId);
            }
            ALog.INSTANCE.dToFile(TAG,"video isAdReady end: " + mPlacementId);
            return isReady;
        } catch (Throwable throwable) {
            ALog.INSTANCE.eToFile(TAG,"video isAdReady Throwable: " + throwable.getMessage());
        }
        return isReady;
    }

    /**
     * Returns a JSON string with isLoading, isReady and adInfo taken from the SDK status. With no
     * ad or on any throwable it returns an empty string, the same value the module resolves when
     * no helper is found.
     */
    public String checkAdStatus() {
        ALog.INSTANCE.dToFile(TAG,"video checkAdStatus: " + mPlacementId);
        try {
            if (mRewardVideoAd != null) {
                ATAdStatusInfo adStatusInfo = mRewardVideoAd.checkAdStatus();
                JSONObject jsonobject = new JSONObject();
                jsonobject.put("isLoading",adStatusInfo.isLoading());
                jsonobject.put("isReady",adStatusInfo.isReady());
                jsonobject.put("adInfo",adStatusInfo.getATTopAdInfo());
                String jsonString = jsonobject.toString();
                ALog.INSTANCE.dToFile(TAG,"video checkAdStatus: " + mPlacementId + ", " + jsonString);
                return jsonString;
            } else {
                ALog.INSTANCE.dToFile(TAG,"video checkAdStatus error, you must call loadRewardedVideo first " + mPlacementId);
            }
            ALog.INSTANCE.dToFile(TAG,"video checkAdStatus end: " + mPlacementId);
            return "";
        } catch (Throwable throwable) {
            ALog.INSTANCE.eToFile(TAG,"video checkAdStatus Throwable: " + throwable.getMessage());
        }
        return "";
    }

    /**
     * Network label for tracking: "0" for null info, the network name when it is non-empty,
     * otherwise the network firm id as text, so an empty name with firm id 15 gives "15".
     */
    private String getAdPlatform(ATAdInfo atAdInfo) {
        String adPlatform = "0";
        if (atAdInfo == null)
            return adPlatform;
        adPlatform = !TextUtils.isEmpty(atAdInfo.getNetworkName()) ? atAdInfo.getNetworkName() : (atAdInfo.getNetworkFirmId() + "");
        return adPlatform;
    }


}
