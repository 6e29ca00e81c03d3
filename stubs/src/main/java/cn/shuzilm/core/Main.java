// Stand-in for the Shuzilm (Shumeng) device-ID SDK, which no registry here serves: no device id is issued.
package cn.shuzilm.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.HashMap;
import java.util.Map;

public class Main {
    private static final Map<String, String> config = new HashMap<>(), data = new HashMap<>();
    private static String lastError = "";

    public static void init(Context context, String apiKey, boolean log) { lastError = "device id service not available"; }
    public static void setConfig(String key, String value) { config.put(key, value); }
    public static void setData(String key, String value) { data.put(key, value); }

    /** Answers (on the main thread) with no id, since the service cannot be reached. */
    public static void getQueryID(Context context, String channel, String message, boolean async, Listener listener) {
        if (listener != null) new Handler(Looper.getMainLooper()).post(() -> listener.handler(null));
    }

    public static String getTraceInfo(Context context) { return lastError; }
}
