package com.renvivo.base.network

/** A failed request, reduced to a code and a message that can be shown to the user. */
class AppException : Exception {

    var errorMsg: String
    var errCode: Int = 0
    var errorLog: String?
    var throwable: Throwable? = null

    constructor(errCode: Int, error: String?, errorLog: String? = "", throwable: Throwable? = null) : super(error) {
        this.errorMsg = error ?: Error.UNKNOWN.getValue()
        this.errCode = errCode
        this.errorLog = errorLog ?: this.errorMsg
        this.throwable = throwable
    }

    constructor(error: Error, e: Throwable?) : super(error.getValue(), e) {
        errCode = error.getKey()
        errorMsg = error.getValue()
        errorLog = e?.message
        throwable = e
    }

    /** From the error body of an HTTP failure; its code is kept (401, 404...). */
    constructor(error: ApiResponseError, e: Throwable?) : super(error.message, e) {
        errCode = error.code
        errorMsg = error.message ?: Error.UNKNOWN.getValue()
        errorLog = e?.message
        throwable = e
    }
}
