// Stand-in for the NetEase Yidun captcha SDK, which no registry here serves: the captcha service is not available.
package com.netease.nis.captcha;

public interface CaptchaListener {
    void onCaptchaShow();
    void onValidate(String result, String validate, String msg);
    void onError(int code, String msg);
    void onClose(Captcha.CloseType closeType);
}
