// Stand-in for the BeiZi (com.beizi.fusion) ad SDK, which no registry here serves: every load fails (no fill).
package com.beizi.fusion;

import android.content.Context;
import java.util.Map;

public class NativeAd {
    private NativeAdListener listener;
    public NativeAd(Context context, String adUnitId, NativeAdListener listener, long timeout, int templateType) { this.listener = listener; }
    public void loadAd(int widthDp, int heightDp) { NoFill.post(() -> { if (listener != null) listener.onAdFailed(NoFill.CODE); }); }
    public int getECPM() { return -1; }
    public void sendWinNotificationWithInfo(Map<String, String> info) { }
    public void sendLossNotificationWithInfo(Map<String, String> info) { }
    public void destroy() { listener = null; }
}
