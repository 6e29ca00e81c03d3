/*
 * Adapts a response of errorCode, errorMsg and data to BaseResponse; each getter returns one of
 * these fields unchanged.
 */
package com.renvivo.app.data.model.bean

import com.renvivo.base.network.BaseResponse

data class ApiResponse<T>(
    val errorCode: Int,
    val errorMsg: String,
    val data: T?
) : BaseResponse<T>() {

    override fun isSuccess(): Boolean {
        // Any code other than 0, negative included, is a failure.
        return errorCode == 0
    }

    override fun getResponseCode(): Int {
        return errorCode
    }

    override fun getResponseData(): T? {
        return data
    }

    override fun getResponseMsg(): String {
        return errorMsg
    }
}
