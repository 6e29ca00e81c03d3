/*
 * Reacts to the secondary ad SDK's initialization result for a reward loader. Success starts the
 * secondary source's load. Failure may finish the load with the main source alone.
 */
package com.milavex.sdk.ads;

import com.milavex.sdk.MilaVexSdk;
import com.milavex.sdk.api.AdError;
import com.milavex.sdk.base.common.RuntimeAdBridge;

class InitCallbackAdapter implements RuntimeAdBridge.AdInitListener {
    @Override//失败
    public void onFail(int providerId, int code, String msg) {
        SdkLogger.debug("other sdk init fail");
        SdkLogger.log("-adgainsdk"
                , "other init fail, providerId=" + providerId + " code=" + code + " msg=" + msg);
        // The failure settles the load only while the load task is live and the main load has
        // already finished; otherwise just the flag is recorded.
        owner.otherInitFailed = true;
        if (owner.loadTask != null && !owner.loadTask.isCancelled()) {
            owner.stopTimer();
            if (owner.mainLoadDone) {
                if (owner.mainSource.isReady()) {
                    // A source already chosen is kept; otherwise the ready main source takes the
                    // slot.
                    if (owner.readySource == null) {
                        owner.readySource = owner.mainSource;
                    }

                    owner.notifyLoaded();
                } else {
                    owner.notifyFailed(owner.lastError != null ? owner.lastError : AdError.ERROR_AD_REQUEST);
                }
            }

        }
    }

    @Override//成功
    public void onSuccess(String result) {
        MilaVexSdk.getInstance().setInit2(true);
        SdkLogger.debug("other sdk init success");
        if (owner.loadTask != null && !owner.loadTask.isCancelled()) {
            owner.otherSource.load(owner.adRequest, owner.timeoutMs, owner);
        }
    }

    InitCallbackAdapter(RewardAdLoader owner) {
        this.owner = owner;
    }

    final RewardAdLoader owner;
}
