/*
 * Holds only a success flag for a receipt confirmation result.
 */
package com.renvivo.app.data.model.bean.welfare

data class WechatConfirmReceiptResult(
    val isSuccess: Boolean
)
