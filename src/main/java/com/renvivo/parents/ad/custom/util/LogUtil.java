package com.renvivo.parents.ad.custom.util;

import com.renvivo.app.app.utils.log.ALog;

/**
 * Logging for the custom ad adapters; goes to the app's file log.
 */
public class LogUtil {
    public static void i(String tag, String msg) {
        ALog.INSTANCE.iToFile(tag, msg, null);
    }
}
