package com.renvivo.app.data.model.bean.welfare

/**
 * 签到操作响应
 */
data class SignActionResponse(
    /** 业务结果 */
    var actionResult: ActivityActionResult? = null,
    /** 更新后的签到档案 */
    var sign: SignInfo? = null
)
