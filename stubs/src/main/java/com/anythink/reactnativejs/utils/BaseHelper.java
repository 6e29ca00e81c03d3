// Stand-in for TopOn's React Native bridge (npm anythink-react-native), not served here: registers no ad modules.
package com.anythink.reactnativejs.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import com.anythink.reactnativejs.AnythinkReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import java.util.Iterator;
import java.util.Map;
import org.json.JSONObject;

public class BaseHelper {
    protected final AnythinkReactContextBaseJavaModule module;
    public BaseHelper(AnythinkReactContextBaseJavaModule module) { this.module = module; }

    public Activity getActivity() { return module.getActivity(); }

    public void runOnUiThread(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) r.run(); else new Handler(Looper.getMainLooper()).post(r);
    }

    /** Emits the event to JS through the device event emitter, when a JS instance is running. */
    public void sendEvent(String name, WritableMap params) {
        ReactApplicationContext ctx = module.getContext();
        if (ctx != null && ctx.hasActiveReactInstance())
            ctx.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(name, params);
    }

    public static void fillMapFromJsonObject(Map<String, Object> map, JSONObject json) {
        for (Iterator<String> it = json.keys(); it.hasNext(); ) { String k = it.next(); map.put(k, json.opt(k)); }
    }
}
