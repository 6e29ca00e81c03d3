// Stand-in for the BeiZi (com.beizi.fusion) ad SDK, which no registry here serves: every load fails (no fill).
package com.beizi.fusion;

import android.content.Context;

public class BeiZis {
    private static boolean inited;
    public static void init(Context context, String appId) { inited = true; }
    public static String getSdkVersion() { return "0"; }
}
