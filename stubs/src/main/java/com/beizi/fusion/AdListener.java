// Stand-in for the BeiZi (com.beizi.fusion) ad SDK, which no registry here serves: every load fails (no fill).
package com.beizi.fusion;

public interface AdListener {
    void onAdLoaded();
    void onAdShown();
    void onAdFailedToLoad(int errorCode);
    void onAdClosed();
    void onAdTick(long millisUntilFinished);
    void onAdClicked();
}
