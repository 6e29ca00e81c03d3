// Stand-in for the Alibaba NUI speech SDK (native engine), which no registry here serves: the engine is not available and every call reports an error.
package com.alibaba.idst.nui;

import android.os.Handler;
import android.os.Looper;

public class NativeNui {
    /** NUI error code: the engine is not initialised. */
    public static final int ERROR_NOT_INITIALIZED = 240011;
    private INativeNuiCallback callback;

    public int initialize(INativeNuiCallback callback, String parameters, Constants.LogLevel level, boolean saveLog) {
        this.callback = callback;
        return ERROR_NOT_INITIALIZED;
    }

    public int setParams(String params) { return ERROR_NOT_INITIALIZED; }

    /** Reports an ASR error through the callback, as the engine does when it cannot start. */
    public int startDialog(Constants.VadMode vadMode, String params) {
        INativeNuiCallback cb = callback;
        if (cb != null) new Handler(Looper.getMainLooper()).post(() -> cb.onNuiEventCallback(Constants.NuiEvent.EVENT_ASR_ERROR, ERROR_NOT_INITIALIZED, 0, null, null));
        return ERROR_NOT_INITIALIZED;
    }

    public int stopDialog() { return ERROR_NOT_INITIALIZED; }
    public int release() { callback = null; return 0; }
}
