/*
 * Holds a WeChat nickname and identifiers, all nullable; the JSON keys openId and unionId map onto
 * openID and unionID.
 */
package com.renvivo.app.data.model.bean.login

import com.google.gson.annotations.SerializedName

data class WxInfoResponse(
    /** 昵称 */
    val nickname: String? = null,
    /** 微信对公众号的唯一 openid */
    @SerializedName("openId")
    val openID: String? = null,
    /** 微信开放平台唯一 ID */
    @SerializedName("unionId")
    val unionID: String? = null,
)
