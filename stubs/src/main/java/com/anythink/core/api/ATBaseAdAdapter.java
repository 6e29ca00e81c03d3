// Stand-in for the TopOn (AnyThink) ad SDK, which no registry here serves: loads no ads; every load reports "no fill".
package com.anythink.core.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.Map;

/** Base of the custom network adapters the mediation would load (none is loaded here). */
public abstract class ATBaseAdAdapter extends BaseAd {
    protected ATCustomLoadListener mLoadListener;
    public abstract void loadCustomNetworkAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra);
    public abstract void destory();
    public abstract String getNetworkPlacementId();
    public abstract String getNetworkSDKVersion();
    public abstract String getNetworkName();
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra, ATBiddingListener biddingListener) { return false; }
    public void postOnMainThread(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }
}
