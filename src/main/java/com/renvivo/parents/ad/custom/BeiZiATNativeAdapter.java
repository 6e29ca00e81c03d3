/*
 * Adapts BeiZi native express ads to AnyThink's custom native adapter, serving both plain loads
 * and client-side bidding through one path. Both entry points read appid, unitid, timeout and
 * templateType from the server map. startLoad then converts the requested size from pixels to dp
 * minus padding and posts the actual load to the main thread. There the SDK is initialised, and
 * one NativeAd is created and reused. Its listener reports results to the bidding listener when
 * one is given, otherwise to mLoadListener, and relays show, click and close events to the wrapper
 * built on load.
 */
package com.renvivo.parents.ad.custom;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.renvivo.parents.ad.custom.util.LogUtil;
import com.renvivo.parents.ad.custom.util.UIUtil;
import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingNotice;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.anythink.nativead.unitgroup.api.CustomNativeAdapter;
import com.beizi.fusion.BeiZis;
import com.beizi.fusion.NativeAd;
import com.beizi.fusion.NativeAdListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BeiZiATNativeAdapter extends CustomNativeAdapter {

    //Third-party ad load object.
    private NativeAd mNativeAd;

    //Wraps the loaded third-party express view for AnyThink.
    private BeiZiATNativeExpressAd mBeiZiATNativeExpressAd;

    /**
     * Filled by readConfiguration; both must be non-empty before any load starts.
     */
    private String appId = "";
    private String unitid = "";

    /**
     * Requested ad size; startLoad reads it in pixels from localExtra and overwrites it with the
     * dp value passed to loadAd.
     */
    private int width = 0;
    private int height = 0;

    /**
     * Load timeout handed to the NativeAd constructor, defaulting to 5000 when the server gives
     * none.
     */
    private long timeout = 5000;

    /**
     * Passed to the NativeAd constructor; 1 when the server map leaves it out or blank.
     */
    private int templateType = 1;

    /**
     * Destroying the wrapper also destroys the NativeAd it holds, so the NativeAd is destroyed
     * directly only when no ad has loaded yet. The field is cleared either way, so the next load
     * builds a new one.
     */
    @Override
    public void destory() {
        if (mBeiZiATNativeExpressAd != null) {
            mBeiZiATNativeExpressAd.destroy();
            mBeiZiATNativeExpressAd = null;
        } else if (mNativeAd != null) {
            mNativeAd.destroy();
        }
        mNativeAd = null;
    }

    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        // Configuration errors, such as a missing unitid or a non-numeric timeout, are reported as
        // a load error instead of being thrown.
        try {
            readConfiguration(serverExtra);
            LogUtil.i("BeiZisAdapter", "loadCustomNetworkAd appId : " + appId + " , unitid : " + unitid);
            // A null bidding listener routes every result of this load to mLoadListener.
            startLoad(context, localExtra, null);
        } catch (Exception e) {
            notifyLoadError(null, e.toString());
        }
    }

    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra, ATBiddingListener biddingListener) {
        try {
            readConfiguration(serverExtra);
            LogUtil.i("BeiZisAdapter", "startBiddingRequest appId : " + appId + " , unitid : " + unitid);
            startLoad(context, localExtra, biddingListener);
        } catch (Exception e) {
            notifyLoadError(biddingListener, e.toString());
        }
        // Returns true even when configuration fails; that failure reaches biddingListener through
        // notifyLoadError.
        return true;
    }

    @Override
    public String getNetworkPlacementId() {
        return unitid;
    }

    @Override
    public String getNetworkSDKVersion() {
        return BeiZis.getSdkVersion();
    }

    @Override
    public String getNetworkName() {
        return "BeiZi";
    }

    /**
     * Throws on a missing or empty appid or unitid and on a timeout of zero or less. A blank
     * timeout or templateType falls back to 5000 or 1, while a non-numeric one throws from the
     * parse. Must run before startLoad, which reads these fields.
     */
    private void readConfiguration(Map<String, Object> serverExtra) {
        appId = serverExtra.get("appid") == null ? "" : serverExtra.get("appid").toString();
        unitid = serverExtra.get("unitid") == null ? "" : serverExtra.get("unitid").toString();
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(unitid)) {
            throw new IllegalArgumentException("appid or unitid is empty!");
        }
        timeout = serverExtra.get("timeout") == null || TextUtils.isEmpty(serverExtra.get("timeout").toString())
                ? 5000 : Long.parseLong(serverExtra.get("timeout").toString());
        if (timeout <= 0) {
            throw new IllegalArgumentException("timeout must be positive");
        }

        templateType = serverExtra.get("templateType") == null || TextUtils.isEmpty(serverExtra.get("templateType").toString())
                ? 1 : Integer.parseInt(serverExtra.get("templateType").toString());
    }

    /**
     * Sends a failure to the channel that started the load: a failed bidding result with no cached
     * ad when bidding, otherwise onAdLoadError with an empty code.
     */
    private void notifyLoadError(ATBiddingListener biddingListener, String errorMsg) {
        if (biddingListener != null) {
            biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail(errorMsg), null);
        } else {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", errorMsg);
            }
        }
    }

    private void startLoad(Context context, Map<String, Object> localExtra, ATBiddingListener biddingListener) {
        try {
            // A missing or unparsable size is logged and leaves the previous field value in place.
            if (localExtra.containsKey("key_width")) {
                width = Integer.parseInt(localExtra.get("key_width").toString());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        try {
            if (localExtra.containsKey("key_height")) {
                height = Integer.parseInt(localExtra.get("key_height").toString());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // 减去内边距（左、上、右、下）后换算为dp。
        int[] adSpacingDistance = new int[]{0, 0, 0, 0};
        // A padding value that is not an int[] fails the cast and is logged, leaving the zero
        // padding.
        try {
            if (localExtra.containsKey("key_beizi_padding")) {
                adSpacingDistance = (int[]) localExtra.get("key_beizi_padding");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Left and right padding are subtracted in pixels before conversion, so a width of 1080
        // with padding {30, 0, 30, 0} converts 1020 px.
        width = UIUtil.px2dip(context, width - adSpacingDistance[0] - adSpacingDistance[2]);
        height = UIUtil.px2dip(context, height - adSpacingDistance[1] - adSpacingDistance[3]);

        try {
            // The load runs on the main thread. Exceptions inside the runnable are caught there,
            // because the outer catch only covers posting it.
            postOnMainThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Initialises the SDK with appId before any NativeAd is created or loaded.
                        BeiZiATInitManager.getInstance().initSDK(context, appId);

                        // The NativeAd and its listener are built only once per adapter, so the
                        // listener keeps the biddingListener of the call that created it until
                        // destory clears the field.
                        if (mNativeAd == null) {
                            NativeAdListener nativeAdListener = new NativeAdListener() {

                                @Override
                                public void onAdShown() {
                                    LogUtil.i("BeiZisAdapter", "NativeAd onAdShown() ");
                                    // Impressions and clicks are forwarded only once the wrapper
                                    // exists, which happens in onAdLoaded.
                                    if (mBeiZiATNativeExpressAd != null) {
                                        mBeiZiATNativeExpressAd.notifyAdImpression();
                                    }
                                }

                                @Override
                                public void onAdFailed(int errorCode) {
                                    LogUtil.i("BeiZisAdapter", "NativeAd onAdFailed() i : " + errorCode);
                                    // Bidding failures carry the raw error code as the message;
                                    // plain loads get it prefixed with "i : ".
                                    if (biddingListener != null) {
                                        biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail(errorCode + ""), null);
                                    } else {
                                        if (mLoadListener != null) {
                                            mLoadListener.onAdLoadError("", "i : " + errorCode);
                                        }
                                    }
                                }

                                @Override
                                public void onAdLoaded(View view) {
                                    LogUtil.i("BeiZisAdapter", "NativeAd onAdLoaded() biddingListener ");
                                    List<CustomNativeAd> nativeAdList = new ArrayList<>();
                                    // Each successful load replaces the wrapper, so later show,
                                    // click and close events go to the newest one.
                                    mBeiZiATNativeExpressAd = new BeiZiATNativeExpressAd(mNativeAd, view);

                                    if (biddingListener != null) {
                                        // A negative eCPM is clamped to 0 and reported in RMB
                                        // cents, the same currency BeiZiATBiddingNotice declares.
                                        int ecpm = mNativeAd.getECPM();
                                        LogUtil.i("BeiZisAdapter", "NativeAd ecpm : " + ecpm);
                                        if (ecpm < 0) ecpm = 0;
                                        ATAdConst.CURRENCY currency = ATAdConst.CURRENCY.RMB_CENT;
                                        // A random UUID serves as the bid ID of each result.
                                        String fakeBidID = UUID.randomUUID().toString();
                                        // Win and loss notices go back through this NativeAd's own
                                        // notification methods.
                                        ATBiddingNotice biddingNotice = new BeiZiATBiddingNotice(mNativeAd::sendWinNotificationWithInfo, mNativeAd::sendLossNotificationWithInfo);
                                        ATBiddingResult result = ATBiddingResult.success(ecpm, fakeBidID, biddingNotice, currency);
                                        // When bidding, the wrapper is handed over as the cached
                                        // ad; otherwise it goes to onAdCacheLoaded as a
                                        // one-element array.
                                        biddingListener.onC2SBiddingResultWithCache(result, mBeiZiATNativeExpressAd);
                                    } else {
                                        nativeAdList.add(mBeiZiATNativeExpressAd);
                                        if (mLoadListener != null) {
                                            mLoadListener.onAdCacheLoaded(nativeAdList.toArray(new CustomNativeAd[nativeAdList.size()]));
                                        }
                                    }
                                }

                                @Override
                                public void onAdClosed() {
                                    LogUtil.i("BeiZisAdapter", "NativeAd onAdClosed() ");
                                    if (mBeiZiATNativeExpressAd != null) {
                                        mBeiZiATNativeExpressAd.onAdClose();
                                    }
                                }

                                @Override
                                public void onAdClosed(View view) {
                                    LogUtil.i("BeiZisAdapter", "NativeAd onAdClosed() ");
                                    if (mBeiZiATNativeExpressAd != null) {
                                        mBeiZiATNativeExpressAd.onAdClose();
                                    }
                                }

                                @Override
                                public void onAdClick() {
                                    LogUtil.i("BeiZisAdapter", "NativeAd onAdClick() ");
                                    if (mBeiZiATNativeExpressAd != null) {
                                        mBeiZiATNativeExpressAd.notifyAdClicked();
                                    }
                                }
                            };

                            mNativeAd = new NativeAd(context, unitid, nativeAdListener, timeout, templateType);

                        }
                        // Loads with the dp size computed above, whether the NativeAd is new or
                        // reused.
                        mNativeAd.loadAd(width, height);
                    } catch (Exception e) {
                        notifyLoadError(biddingListener, e.toString());
                    }
                }
            });
        } catch (Exception e) {
            notifyLoadError(biddingListener, e.toString());
        }
    }

}
