package com.renvivo.app.ui.welfare

import com.renvivo.app.app.utils.JumpUtils

/**
 * 提现
 */
internal val WithdrawClick = {
    JumpUtils.jump("app/withdraw")
}
