/*
 * Follow-up callback that asks the view model to navigate to SMS verification.
 */
package com.renvivo.app.ui.login

/**
 * 绑定手机号-请求发送验证码按钮点击事件-发送成功后跳转短信验证
 */
class GetSmsCodeForBindRetry constructor(private val model: LoginViewModel) :
    () -> Unit {
    override operator fun invoke() {
        model.navigationSmsVerification()
    }
}
