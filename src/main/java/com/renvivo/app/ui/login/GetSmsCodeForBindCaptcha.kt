/*
 * Captcha callback that calls sendSmsCode with the captcha and scene, passing
 * GetSmsCodeForBindRetry as the follow-up.
 */
package com.renvivo.app.ui.login

/**
 * 绑定手机号-请求发送验证码按钮点击事件-滑动验证回调事件
 */
class GetSmsCodeForBindCaptcha constructor(private val model: LoginViewModel) :
    (String) -> Unit {
    override operator fun invoke(captcha: String) {
        // scene must be non-null and an integer string, or !! or toInt throws.
        model.sendSmsCode(captcha, model.scene.get()!!.toInt(), GetSmsCodeForBindRetry(model))
    }
}
