package com.renvivo.app.app.ext

/**
 * 把金币数值换算成以元为单位的展示字符串：
 * 1 元 = 10000 金币，不足 100 金币的部分舍去
 * 整元不显示小数；小数部分为整十时只显示一位小数，否则显示两位（<10 补 0）
 * 负值保持符号
 */
fun Number.toYuanString(): String {
    val v = toLong()
    val neg = v < 0
    val abs = kotlin.math.abs(v)
    val yuan = abs / 10000
    // Example: 123456 coins give 12 yuan and 3456 / 100 = 34, shown as "12.34"; the last 56 coins
    // are dropped.
    val jiao = abs % 10000 / 100
    val jiaoStr = when {
        // 无小数部分不显示
        jiao == 0L -> ""
        // 整十时只显示一位小数
        jiao % 10 == 0L -> ".${jiao / 10}"
        // 不足 10 补零
        jiao < 10 -> ".0$jiao"
        // 两位数直接追加
        else -> ".$jiao"
    }
    val prefix = if (neg) "-" else ""
    return "$prefix$yuan$jiaoStr"
}
