package com.renvivo.app.data.model.bean.welfare

/**
 * 购物娱乐动作返回数据
 */
data class ShoppingActionResponse(
    /** 动作执行结果 */
    var actionResult: ActivityActionResult? = null,
    /** 购物娱乐专属信息 */
    var shopping: ShoppingInfo? = null
)
