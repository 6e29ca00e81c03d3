// Stand-in for the NetEase Yidun captcha SDK, which no registry here serves: the captcha service is not available.
package com.netease.nis.captcha;

import android.os.Handler;
import android.os.Looper;

public class Captcha {
    public enum CloseType { USER_CLOSE, VERIFY_SUCCESS_CLOSE, TIP_CLOSE }
    /** Error code reported when the captcha cannot be loaded. */
    public static final int NO_NETWORK = 1001;
    private static final Captcha INSTANCE = new Captcha();
    private CaptchaConfiguration config;

    public static Captcha getInstance() { return INSTANCE; }
    public Captcha init(CaptchaConfiguration configuration) { config = configuration; return this; }

    public void validate() {
        CaptchaListener l = config == null ? null : config.listener;
        if (l != null) new Handler(Looper.getMainLooper()).post(() -> l.onError(NO_NETWORK, "captcha service is not available"));
    }

    public void destroy() { config = null; }
}
