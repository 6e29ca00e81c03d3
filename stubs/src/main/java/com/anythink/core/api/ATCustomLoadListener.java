// Stand-in for the TopOn (AnyThink) ad SDK, which no registry here serves: loads no ads; every load reports "no fill".
package com.anythink.core.api;

public interface ATCustomLoadListener {
    void onAdDataLoaded();
    void onAdCacheLoaded(BaseAd... ads);
    void onAdLoadError(String errorCode, String errorMsg);
}
