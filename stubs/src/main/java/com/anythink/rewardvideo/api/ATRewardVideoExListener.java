// Stand-in for the TopOn (AnyThink) ad SDK, which no registry here serves: loads no ads; every load reports "no fill".
package com.anythink.rewardvideo.api;

import android.content.Context;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;

public interface ATRewardVideoExListener extends ATRewardVideoListener {
    void onDeeplinkCallback(ATAdInfo adInfo, boolean isSuccess);
    void onDownloadConfirm(Context context, ATAdInfo adInfo, ATNetworkConfirmInfo confirmInfo);
    void onRewardedVideoAdAgainPlayStart(ATAdInfo adInfo);
    void onRewardedVideoAdAgainPlayEnd(ATAdInfo adInfo);
    void onRewardedVideoAdAgainPlayFailed(AdError adError, ATAdInfo adInfo);
    void onRewardedVideoAdAgainPlayClicked(ATAdInfo adInfo);
    void onAgainReward(ATAdInfo adInfo);
    default void onRewardFailed(ATAdInfo adInfo) { }
    default void onAgainRewardFailed(ATAdInfo adInfo) { }
}
