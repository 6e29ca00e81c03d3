// Stand-in for the OPPO (HeyTap) push SDK, which no registry here serves: no push channel.
package com.heytap.msp.push;

import android.content.Context;

public class HeytapPushManager {
    private static boolean debug;
    public static void init(Context context, boolean needLog) { debug = needLog; }
    public static boolean isSupportPush(Context context) { return false; }
}
