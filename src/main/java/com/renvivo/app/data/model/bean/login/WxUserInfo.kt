/*
 * Holds a bind flag and two account identifiers, each given a default value.
 */
package com.renvivo.app.data.model.bean.login

data class WxUserInfo(
    val isBind: Int = 0,
    val openid: String = "",
    val unionid: String = ""
)
