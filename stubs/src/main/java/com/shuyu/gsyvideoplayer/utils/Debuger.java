// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which no registry here serves: no real decoding.
package com.shuyu.gsyvideoplayer.utils;

import android.util.Log;

public final class Debuger {
    private static final String TAG = "GSYVideoPlayer";
    private static boolean debug;

    private Debuger() {}

    public static void enable() { debug = true; }
    public static void disable() { debug = false; }
    public static boolean getDebugMode() { return debug; }
    public static void printfLog(String log) { if (debug && log != null) Log.i(TAG, log); }
    public static void printfWarning(String log) { if (debug && log != null) Log.w(TAG, log); }
    public static void printfError(String log) { if (debug && log != null) Log.e(TAG, log); }
    public static void printfError(String log, Exception e) { if (debug && log != null) Log.e(TAG, log, e); }
}
