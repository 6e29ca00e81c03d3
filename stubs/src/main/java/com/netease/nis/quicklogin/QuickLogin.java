// Stand-in for the NetEase Yidun quick-login SDK, which no registry here serves: one-tap login is never available.
package com.netease.nis.quicklogin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.netease.nis.quicklogin.helper.UnifyUiConfig;
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;

public class QuickLogin {
    /** checkNetWork result when the operator is unknown. */
    public static final int OPERATOR_UNKNOWN = 5;
    private static final String NOT_AVAILABLE = "one-tap login is not available";
    private static final QuickLogin INSTANCE = new QuickLogin();
    private String businessId;
    private UnifyUiConfig uiConfig;

    public static QuickLogin getInstance() { return INSTANCE; }
    public void init(Context context, String businessId) { this.businessId = businessId; }
    public void setUnifyUiConfig(UnifyUiConfig config) { uiConfig = config; }
    /**
     * Always OPERATOR_UNKNOWN in this stub; the real SDK reports the SIM's mobile operator.
     */
    public int checkNetWork(Context context) { return OPERATOR_UNKNOWN; }
    private static void post(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }

    /**
     * Always fails here; the real SDK fetches a masked number from the operator.
     */
    public void prefetchMobileNumber(QuickLoginPreMobileListener listener) {
        post(() -> listener.onGetMobileNumberError("", NOT_AVAILABLE));
    }

    public void onePass(QuickLoginTokenListener listener) {
        post(() -> listener.onGetTokenError("", NOT_AVAILABLE));
    }

    public void clearScripCache(Context context) { }
    public void quitActivity() { }
}
