/*
 * Connects the SplashAd class to the mediation SDK's custom splash loader contract. load checks
 * the slot and config and converts the accepted image size to dp. It then, on the UI thread,
 * builds one SplashAd and starts its request, and the listener turns each ad event into the
 * matching call* method of the base class. showAd later renders that same stored instance into a
 * container, and receiveBidResult reports the bidding outcome through it. Both therefore depend on
 * load having created mSplashAd first.
 */
package com.renvivo.app.app.ad.gromore.custom.huichuan;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.renvivo.app.app.ad.huichuan.ad.SplashAd;
import com.renvivo.app.app.ad.huichuan.interfaces.SplashAdListener;
import com.renvivo.app.app.utils.log.ALog;
import com.renvivo.parents.ad.custom.util.UIUtil;
import com.blankj.utilcode.util.ThreadUtils;
import com.bytedance.pangle.wrapper.PluginActivityWrapper;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.splash.MediationCustomSplashLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;

import java.util.Map;

import org.json.JSONObject;

public class HcSplashAdapter extends MediationCustomSplashLoader {
    private final String TAG = this.getClass().getSimpleName();
    /**
     * Created at most once per adapter, inside the UI-thread task posted by load, and null until
     * that task runs; showAd, the listener and receiveBidResult all read this one instance.
     */
    private SplashAd mSplashAd;//汇川的SDK开屏广告

    private int shakeEnable = 1; //开屏摇一摇开关,1:开启；0:关闭
    private int shakeSensitivity = 11; //摇一摇灵敏度
    private int timeout = 5000; //开屏请求超时时间，单位:ms

    @Override
    public void load(Context context, AdSlot adSlot, MediationCustomServiceConfig serverConfig) {
        try {
            // Each failed check reports its own code (1001, 1002, or 1003 from the catch) and
            // returns before any ad object is created.
            if (adSlot == null || serverConfig == null) {
                callLoadFail(1001, "adSlot or  mediationCustomServiceConfig param error");
                return;
            }
            String adnNetworkSlotId =  serverConfig.getADNNetworkSlotId();
            if (TextUtils.isEmpty(adnNetworkSlotId)) {
                callLoadFail(1002, "spaceId is empty");
                return;
            }
            ALog.INSTANCE.iToFile(TAG, "customAdapterJson : " + serverConfig.getCustomAdapterJson());
            //客户自定义扩展参数，仅校验是否为合法 JSON
            String customAdapterJson = serverConfig.getCustomAdapterJson();
            // The parsed object is discarded; parsing only serves to throw JSONException on
            // malformed text, which the catch below reports as error 1003. A null or empty string
            // skips the check.
            if (!TextUtils.isEmpty(customAdapterJson)) {
                JSONObject jsonObject = new JSONObject(customAdapterJson);
            }
            //adSlot 中传递的值均为像素单位, 第三方需要转为dp单位
            int imgAcceptedWidth = UIUtil.px2dip(context, adSlot.getImgAcceptedWidth());
            int imgAcceptedHeight = UIUtil.px2dip(context, adSlot.getImgAcceptedHeight());
            // The ad is built and loaded on the main thread, and the null check makes a repeated
            // load call reuse the existing instance without sending a new request.
            ThreadUtils.runOnUiThread(() -> {
                if (mSplashAd == null) {
                    Activity activity = null;
                    if (context instanceof PluginActivityWrapper) {
                        activity = ((PluginActivityWrapper) context).mOriginActivity;
                    }
                    mSplashAd = new SplashAd(context, adnNetworkSlotId, shakeEnable == 1, shakeSensitivity, timeout, new SplashAdListener() {
                        /**请求广告成功回调**/
                        @Override
                        public void onAdLoaded() {
                            ALog.INSTANCE.dToFile(TAG, "--onAdLoadSuccess isClientBidding : " + isClientBidding());
                            // In client bidding the ad's own eCPM is passed as the bid price;
                            // otherwise success is reported with no price.
                            if (isClientBidding()) {
                                int ecpm = mSplashAd.getECPM();
                                ALog.INSTANCE.dToFile(TAG, "splash : ecpm : " + ecpm);
                                callLoadSuccess(ecpm);
                            }
                            else {
                                callLoadSuccess();
                            }
                        }

                        /**广告曝光展示**/
                        @Override
                        public void onAdShown() {
                            ALog.INSTANCE.eToFile(TAG, "----onAdShown");

                            callSplashAdShow();
                        }

                        /**请求广告失败回调**/
                        @Override
                        public void onAdLoadFailed(int errCode, String errMsg) {
                            ALog.INSTANCE.dToFile(TAG, "SplashAd onAdFailedToLoad() code : " + errCode);
                            // The adapter reports code 0 and keeps the network's code in the
                            // message; for example, errCode 40 with msg "no fill" becomes "code =
                            // 40, msg = no fill".
                            callLoadFail(0, "code = " + errCode + ", msg = " + errMsg);
                        }

                        /**广告关闭回调**/
                        @Override
                        public void onAdClosed() {
                            ALog.INSTANCE.dToFile(TAG, "SplashAd onAdClosed()");
                            callSplashAdDismiss();
                        }

                        /**广告点击回调**/
                        @Override
                        public void onAdClicked() {
                            ALog.INSTANCE.dToFile(TAG, "SplashAd onAdClicked()");
                            callSplashAdClicked();
                        }

                        /**广告倒计时回调**/
                        @Override
                        public void onAdTick(long time) {
                        }
                    });
                    mSplashAd.loadAd(imgAcceptedWidth, imgAcceptedHeight);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Reached for anything thrown synchronously above, including JSONException from the
            // custom JSON check.
            callLoadFail(1003, "unknown error :" + e.getMessage());
        }
    }

    @Override
    public void showAd(final ViewGroup container) {
        // Does nothing when load has not yet created the ad.
        ThreadUtils.runOnUiThread(() -> {
            if (mSplashAd != null) {
                mSplashAd.show(container);
            }
        });
    }


    /**
     * 接收竞价结果
     *
     * @param isWin       出价是否胜出
     * @param winnerPrice 赢得竞价的出价
     * @param loseReason  出价失败的原因
     * @param notifyData  其他回调内容
     */
    @Override
    public void  receiveBidResult(boolean isWin, double winnerPrice, int loseReason, Map<String, Object> notifyData) {
        ALog.INSTANCE.dToFile(TAG, "----receiveBidResult win: "+ isWin +", winnerPrice: "+winnerPrice+", loseReason: "+loseReason);
        if (mSplashAd != null) {
            if (isWin) {
                // The double price is cast to int, which drops any fraction, so 12.9 is reported
                // as 12.
                mSplashAd.sendWinedEventReport((int) winnerPrice);
            } else {
                // On a loss, both this ad's own eCPM and the truncated winning price are reported.
                mSplashAd.sendLostEventReport(mSplashAd.getECPM(), (int) winnerPrice);
            }
        }
    }

    /**
     * Only bidding type 1 counts as client bidding; onAdLoaded treats every other value as
     * non-bidding and sends no price.
     */
    public boolean isClientBidding() {
        int biddingType = getBiddingType();
        if (biddingType == 1) {
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
