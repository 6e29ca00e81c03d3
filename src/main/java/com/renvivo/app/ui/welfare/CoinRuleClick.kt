package com.renvivo.app.ui.welfare

import com.renvivo.app.app.constant.WebPage
import com.renvivo.app.app.utils.JumpUtils

/**
 * 金币规则点击
 */
internal val CoinRuleClick = {
    JumpUtils.jump(WebPage.coinRule)
}
