/*
 * A stateless click handler that opens the customer service web page through JumpUtils.
 */
package com.renvivo.app.ui.welfare

import com.renvivo.app.app.constant.WebPage
import com.renvivo.app.app.utils.JumpUtils

/**
 * 点击客服
 */
internal object CustomerServiceLambda : () -> Unit {
    override fun invoke() {
        JumpUtils.jump(WebPage.customerService)
    }

}
