// Stand-in for the EZVIZ open SDK (com.videogo / com.ez.*, native streaming engine), which no registry here serves: no device can be reached, plays report failure.
package com.videogo.util;

public class LogUtil {
    public static void i(String tag, String msg) { android.util.Log.i(tag, msg); }
}
