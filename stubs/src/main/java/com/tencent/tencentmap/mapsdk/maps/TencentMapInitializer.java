// Stand-in for the privacy/initialiser API of the Tencent map SDK (tencent-map-vector-sdk, whose renderer is native code).
package com.tencent.tencentmap.mapsdk.maps;

import android.content.Context;

public class TencentMapInitializer {
    private static boolean agreePrivacy, started;
    public static void setAgreePrivacy(Context context, boolean agree) { agreePrivacy = agree; }
    public static boolean getAgreePrivacy() { return agreePrivacy; }
    /** The map stand-in needs no start; this only records that the app asked for it. */
    public static void start(Context context) { started = agreePrivacy; }
}
