/*
 * Lists the withdrawal methods, each with a label and icon; WeChat is the only one.
 */
package com.renvivo.app.ui.welfare.withdraw

import androidx.annotation.DrawableRes
import com.renvivo.app.R

/**
 * 提现方式类型
 */
enum class WithdrawType(
    val displayName: String,
    @DrawableRes val icon: Int
) {
    WECHAT("微信", R.drawable.ic_wechat)
}
