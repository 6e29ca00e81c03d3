// Stand-in for the EZVIZ open SDK (com.videogo / com.ez.*, native streaming engine), which no registry here serves: no device can be reached, plays report failure.
package com.ez.baselib.utils;

public class LogUtil {
    public static void d(String tag, String msg) { android.util.Log.d(tag, msg); }
}
