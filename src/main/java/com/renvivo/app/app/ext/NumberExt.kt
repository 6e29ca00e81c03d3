/*
 * Turns cent strings into yuan text through BigDecimal, truncates doubles to a fixed number of
 * decimals, and spells 0 to 99 in Chinese numerals.
 */
package com.renvivo.app.app.ext

import com.renvivo.app.app.utils.log.ALog
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * @Description 金额分转元，double精度会有问题，所以用string来
 */
fun String?.fenToYuan(scale: Int? = null): String {
    if (isNullOrEmpty()) {
        return "0"
    }
    return try {
        val amount = BigDecimal(this)
        val hundred = BigDecimal("100")
        // With no scale, "12345" gives "123.45" and "1000" gives "10"; scale 1 truncates "12345"
        // to "123.4"; unparseable input is logged and gives "0".
        if (scale == null) {
            amount.divide(hundred).stripTrailingZeros().toPlainString()
        } else {
            amount.divide(hundred, scale, RoundingMode.DOWN).toPlainString()
        }
    } catch (e: Exception) {
        ALog.eToFile("NumberExt", "金额转换出错: input=$this, error=", e)
        "0"
    }
}

// 生成指定小数位数（默认两位）且不四舍五入的文本工具
fun formatWithoutRounding(number: Double, decimalPlaces: Int = 2): String {
    // Going through toString keeps the printed digits, so 1.999 truncates toward zero to "1.99",
    // and -1.999 gives "-1.99".
    val bd = BigDecimal(number.toString())
    val scaleBd = bd.setScale(decimalPlaces, RoundingMode.DOWN)
    return scaleBd.toPlainString()
}

fun Int.intToChineseSimple(): String {
    val digits = arrayOf("零", "一", "二", "三", "四", "五", "六", "七", "八", "九")
    return when {
        // Values outside 0..99 stay Arabic; 15 gives 十五 and 35 gives 三十五.
        this !in 0..99 -> this.toString()
        this < 10 -> digits[this]
        this == 10 -> "十"
        this < 20 -> "十${digits[this % 10]}"
        else -> {
            val tens = this / 10
            val units = this % 10
            "${digits[tens]}十${if (units == 0) "" else digits[units]}"
        }
    }
}
