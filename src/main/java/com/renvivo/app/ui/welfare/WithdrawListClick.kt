package com.renvivo.app.ui.welfare

import com.renvivo.app.app.constant.WebPage
import com.renvivo.app.app.utils.JumpUtils

/**
 * 提现记录
 */
internal val WithdrawListClick = {
    JumpUtils.jump(WebPage.withdrawList)
}
