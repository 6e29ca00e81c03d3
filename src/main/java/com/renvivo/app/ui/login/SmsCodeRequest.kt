/*
 * Builds parameters from the captcha, the view model's current phone and code string, and the
 * scene, then sends them to the SMS endpoint.
 */
package com.renvivo.app.ui.login

import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.network.apiService

internal suspend fun requestSmsCode(viewModel: LoginViewModel, captcha: String, scene: Int) {
    val params = createParams(
        "captchaValidate" to captcha,
        "mobile" to viewModel.phone.get(),
        "reCode" to viewModel.reCodeStr.get(),
        "scene" to scene
    )
    apiService.sendSmsCode(params)
}
