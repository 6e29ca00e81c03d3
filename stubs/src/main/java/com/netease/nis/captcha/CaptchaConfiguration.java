// Stand-in for the NetEase Yidun captcha SDK, which no registry here serves: the captcha service is not available.
package com.netease.nis.captcha;

import android.content.Context;

public class CaptchaConfiguration {
    public enum ModeType { MODE_CAPTCHA, MODE_INTELLIGENT_NO_SENSE }
    public enum Theme { LIGHT, DARK }

    final String captchaId;
    final ModeType mode;
    final Theme theme;
    final CaptchaListener listener;
    private CaptchaConfiguration(Builder b) { captchaId = b.captchaId; mode = b.mode; theme = b.theme; listener = b.listener; }

    public static class Builder {
        private String captchaId;
        private ModeType mode = ModeType.MODE_CAPTCHA;
        private Theme theme = Theme.LIGHT;
        private CaptchaListener listener;
        public Builder captchaId(String id) { captchaId = id; return this; }
        public Builder mode(ModeType m) { mode = m; return this; }
        public Builder theme(Theme t) { theme = t; return this; }
        public Builder listener(CaptchaListener l) { listener = l; return this; }
        /**
         * This stub ignores the context, while the SDK keeps it to show the captcha dialog.
         */
        public CaptchaConfiguration build(Context context) { return new CaptchaConfiguration(this); }
    }
}
