// Stand-in for the Pangle / GroMore (CSJ, com.bytedance.sdk.openadsdk) ad SDK, which no registry here serves: loads no ads; every load reports "no fill".
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    TTAdManager() { }
    public TTAdNative createAdNative(Context context) { return new TTAdNative(); }
    public String getSDKVersion() { return "0"; }
}
