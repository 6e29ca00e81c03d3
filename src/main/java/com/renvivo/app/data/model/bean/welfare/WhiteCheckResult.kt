package com.renvivo.app.data.model.bean.welfare

/**
 * 白名单校验结果
 */
data class WhiteCheckResult(
    /**
     * 是否在白名单内
     */
    val inWhitelist: Boolean,

    /**
     * 白名单类型
     */
    val whitelistType: String?,

    /**
     * 匹配到的目标
     */
    val whitelistTarget: String?
)
