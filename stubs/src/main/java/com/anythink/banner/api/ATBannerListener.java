// Stand-in for the TopOn (AnyThink) ad SDK, which no registry here serves: loads no ads; every load reports "no fill".
package com.anythink.banner.api;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public interface ATBannerListener {
    void onBannerLoaded();
    void onBannerFailed(AdError adError);
    void onBannerClicked(ATAdInfo adInfo);
    void onBannerShow(ATAdInfo adInfo);
    void onBannerClose(ATAdInfo adInfo);
    void onBannerAutoRefreshed(ATAdInfo adInfo);
    void onBannerAutoRefreshFail(AdError adError);
}
