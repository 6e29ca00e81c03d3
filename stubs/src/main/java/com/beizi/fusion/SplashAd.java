// Stand-in for the BeiZi (com.beizi.fusion) ad SDK, which no registry here serves: every load fails (no fill).
package com.beizi.fusion;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class SplashAd {
    private final AdListener listener;
    public SplashAd(Context context, View skipView, String adUnitId, AdListener listener, long timeout) { this.listener = listener; }
    public void loadAd(int widthDp, int heightDp) { NoFill.post(() -> { if (listener != null) listener.onAdFailedToLoad(NoFill.CODE); }); }
    public void show(ViewGroup container) { }
    public void cancel(Context context) { }
}
