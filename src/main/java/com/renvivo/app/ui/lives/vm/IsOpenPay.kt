/*
 * Suspends on the shared API service and returns its open-pay response unchanged.
 */
package com.renvivo.app.ui.lives.vm

import com.renvivo.app.app.network.apiService
import com.renvivo.app.data.model.bean.pay.OpenPayResponse

internal suspend fun isOpenPay(): OpenPayResponse {
    return apiService.isOpenPay()
}
