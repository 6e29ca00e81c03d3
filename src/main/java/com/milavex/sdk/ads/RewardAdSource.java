/*
 * Loads and shows reward ads through an instance obtained from RuntimeAdBridge, and passes bid win
 * or loss notices to it. load replaces any previous instance, logs an adv_request event and hands
 * results to the success and fail listeners. Price, readiness and showing all go to the current
 * instance, falling back to 0, 0.0 or false when there is none. release destroys the instance and
 * drops the callback.
 */
package com.milavex.sdk.ads;

import android.app.Activity;

import com.milavex.sdk.MilaVexSdk;
import com.milavex.sdk.api.AdError;
import com.milavex.sdk.api.AdRequest;
import com.milavex.sdk.base.common.RuntimeAdBridge;
import com.milavex.sdk.base.models.MilavexAdUnit;

public class RewardAdSource implements AdSource {
    private RuntimeAdBridge.AdInstance ad;

    MilavexAdUnit adUnit;

    LoadCallback loadCallback;

    public int priority;

    public int ratePrice;
    public boolean lossReported;
    public boolean reported;
    /**
     * The first win or loss notice sets this, so at most one of the two reaches each loaded
     * instance; load clears it again.
     */
    private boolean winSent;

    BidParams requestRecord;

    public void release() {

        if (ad != null) {
            ad.destroy();
            ad = null;
        }

        loadCallback = null;
    }

    public void sendWinNotice(int price) {
        if (ad != null && !winSent) {
            winSent = true;

            ad.sendWinNotice(price);
            SdkLogger.debug("other: sendWinNotice: " + price);
        }
    }

    public void sendLossNotice(int price, String main) {
        if (ad != null) {
            // Marked lost whenever an instance exists, even when a notice was already sent and
            // this one is skipped.
            lossReported = true;
            if (!winSent) {
                winSent = true;

                ad.sendLossNotice(price, main);
                SdkLogger.debug("other: sendLossNotice: " + price);
            }

        }
    }

    @Override
    public void bindActivity(Activity activity) {

        if (ad != null) {
            ad.showAd(activity);
        }
    }

    public void load(AdRequest adRequest, long timeout, LoadCallback loadCallback) {
        this.loadCallback = loadCallback;
        if (ad != null) {
            ad.destroy();
        }

        ad = RuntimeAdBridge.getAdImpl("reward");
        winSent = false;

        // With no bridge implementation or no request, the load fails at once with
        // ERROR_AD_NOT_INIT, and no request event is logged.
        if (ad == null || adRequest == null) {
            SdkLogger.warn("MilaVexRewardSource2: no third-party impl, skip load");

            if (this.loadCallback != null) {
                this.loadCallback.onLoadFailed(this, AdError.ERROR_AD_NOT_INIT);
            }

            return;
        }

        // 记录请求参数，用于日志
        requestRecord = new BidParams(adRequest, 5);
        RuntimeAdBridge.AdRequest2 request2 = new RuntimeAdBridge.AdRequest2();
        request2.adType = "reward";
        request2.adId = adRequest.getOtherCodeId();
        request2.extOption = adRequest.getExtOption();
        request2.timeOutMs = timeout;

        RewardLoadSuccessListener successListener = new RewardLoadSuccessListener(this);
        RewardLoadFailListener failListener = new RewardLoadFailListener(this);

        SdkLogger.debug("other: request " + request2.adType + "----" + request2.adId);
        // 上报日志：请求 其他sdk
        requestRecord.requestTime = System.currentTimeMillis();
        EventReporter.report("adv_request", requestRecord, this.getEcpm());
        ad.loadAd(MilaVexSdk.getInstance().getContext(), request2, successListener, failListener);
    }

    public void setAdUnit(MilavexAdUnit milavexAdUnit) {
        adUnit = milavexAdUnit;
    }

    public double getEcpm() {
        if (ad != null) {
            return ad.getPriceDouble();
        }

        return 0.0;
    }

    @Override
    public int getPrice() {
        if (ad != null) {
            return ad.getPrice();
        }

        return 0;
    }

    @Override
    public int getRatePrice() {
        return ratePrice;
    }

    @Override
    public String getSourceId() {
        return "milavex2";
    }

    @Override
    public boolean isReady() {
        // Ready only while an instance exists and reports itself ready, so it is false after
        // release or when no implementation was found.
        return ad != null && ad.isReady();
    }
}
