// Stand-in for the Pangle / GroMore (CSJ, com.bytedance.sdk.openadsdk) ad SDK, which no registry here serves: loads no ads; every load reports "no fill".
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;
import java.util.List;

/** Loader for every ad format; none is ever filled. */
public class TTAdNative {
    /** Pangle's "no ad" error. */
    static final int NO_AD = 20001;
    static final String NO_AD_MSG = "no fill: ad SDK not available";
    TTAdNative() { }
    private static void post(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }

    /**
     * Each load posts error 20001 to the main thread and never requests an ad, so no success
     * callback runs; the real SDK can deliver ads.
     */
    public void loadFeedAd(AdSlot slot, FeedAdListener l) { post(() -> l.onError(NO_AD, NO_AD_MSG)); }
    public void loadDrawFeedAd(AdSlot slot, DrawFeedAdListener l) { post(() -> l.onError(NO_AD, NO_AD_MSG)); }
    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener l) { post(() -> l.onError(NO_AD, NO_AD_MSG)); }
    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener l) { post(() -> l.onError(NO_AD, NO_AD_MSG)); }
    /**
     * The timeout is ignored here, while the real SDK uses it to limit how long the splash load
     * waits.
     */
    public void loadSplashAd(AdSlot slot, CSJSplashAdListener l, int timeout) { post(() -> l.onSplashLoadFail(new CSJAdError(NO_AD, NO_AD_MSG))); }

    public interface FeedAdListener {
        void onError(int code, String message);
        void onFeedAdLoad(List<TTFeedAd> ads);
    }
    public interface DrawFeedAdListener {
        void onError(int code, String message);
        void onDrawFeedAdLoad(List<TTDrawFeedAd> ads);
    }
    public interface FullScreenVideoAdListener {
        void onError(int code, String message);
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);
        void onFullScreenVideoCached();
        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }
    public interface RewardVideoAdListener {
        void onError(int code, String message);
        void onRewardVideoAdLoad(TTRewardVideoAd ad);
        void onRewardVideoCached();
        void onRewardVideoCached(TTRewardVideoAd ad);
    }
    public interface CSJSplashAdListener {
        void onSplashLoadSuccess(CSJSplashAd ad);
        void onSplashLoadFail(CSJAdError error);
        void onSplashRenderSuccess(CSJSplashAd ad);
        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }
}
