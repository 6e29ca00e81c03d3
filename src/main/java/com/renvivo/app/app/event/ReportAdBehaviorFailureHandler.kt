package com.renvivo.app.app.event

import com.renvivo.app.data.model.bean.ad.AdBehaviorResponse
import com.renvivo.base.network.AppException

internal class ReportAdBehaviorFailureHandler(
    private val onCompleted: ((AdBehaviorResponse?) -> Unit)?,
) : (AppException) -> Unit {

    override fun invoke(it: AppException) {
        // Failure still completes the caller, with null; the exception is dropped.
        onCompleted?.invoke(null)
    }
}
