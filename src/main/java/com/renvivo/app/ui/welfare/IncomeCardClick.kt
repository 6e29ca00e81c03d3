package com.renvivo.app.ui.welfare

import com.renvivo.app.app.constant.WebPage
import com.renvivo.app.app.utils.JumpUtils

/**
 * 领取记录Click
 */
internal val IncomeCardClick = {
    JumpUtils.jump(WebPage.coinRecords)
}
