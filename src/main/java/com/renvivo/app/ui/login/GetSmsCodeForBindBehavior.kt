/*
 * Click handler for requesting a bind-phone SMS code. It starts
 * EasyShieldUtils.behaviorVerification with the view's context and a GetSmsCodeForBindCaptcha that
 * receives the captcha result.
 */
package com.renvivo.app.ui.login

import android.view.View

import com.renvivo.app.app.util.EasyShieldUtils

/**
 * 绑定手机号-请求发送验证码按钮点击事件
 */
class GetSmsCodeForBindBehavior constructor(private val view: View, private val model: LoginViewModel) :
    () -> Unit {
    override operator fun invoke() {
        EasyShieldUtils.behaviorVerification(view.context, GetSmsCodeForBindCaptcha(model))
    }
}
