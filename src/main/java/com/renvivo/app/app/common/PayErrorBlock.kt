/*
 * Serves as the error handler of a pay request. invoke packs the failure message, pay method and
 * order number into a JSON object and posts it keyed by method, so method "pay" yields
 * {"pay":{"result":"fail",...}}.
 */
package com.renvivo.app.app.common

import com.renvivo.base.network.AppException
import org.json.JSONObject

/** Reports a failed pay request to the page as {"method":{"result":"fail",…}}. */
class PayErrorBlock(
    private val payMethod: Int,
    private val orderNo: String,
    private val androidInterface: AndroidInterface,
    private val method: String,
) : (AppException) -> Unit {
    override fun invoke(error: AppException) {
        val msgData = JSONObject()
        msgData.put("result", "fail")
        msgData.put("errorMsg", error.errorMsg)
        msgData.put("payMethod", payMethod)
        msgData.put("orderNo", orderNo)
        androidInterface.postMessage("{\"$method\":$msgData}")
    }
}
