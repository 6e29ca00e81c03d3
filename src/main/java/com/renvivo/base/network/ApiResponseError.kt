package com.renvivo.base.network

/** Error body the server sends with a failing HTTP status, e.g. {"code":401,"message":"..."}. */
data class ApiResponseError(val code: Int, val message: String?)
