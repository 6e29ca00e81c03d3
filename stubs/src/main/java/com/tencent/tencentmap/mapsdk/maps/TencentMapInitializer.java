// Stand-in for the privacy/initialiser API of later Tencent map SDKs, which the served 4.3.9.9 lacks.
package com.tencent.tencentmap.mapsdk.maps;

import android.content.Context;

public class TencentMapInitializer {
    private static boolean agreePrivacy, started;
    public static void setAgreePrivacy(Context context, boolean agree) { agreePrivacy = agree; }
    public static boolean getAgreePrivacy() { return agreePrivacy; }
    /** The 4.3.9.9 map needs no separate start; this only records that the app asked for it. */
    public static void start(Context context) { started = agreePrivacy; }
}
