/*
 * Bundles a LoginResponse and a WxUserInfo into one value object; both fields are required.
 */
package com.renvivo.app.data.model.bean.login

data class WxResponse(
    val loginInfo: LoginResponse,
    val wxUserInfo: WxUserInfo
)
