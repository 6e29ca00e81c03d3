package com.renvivo.app.app.event

import com.renvivo.app.data.model.bean.ad.AdBehaviorResponse
import com.renvivo.base.network.AppException

private class AppViewModelReportAdBehaviorFailure(
    private val onCompleted: ((AdBehaviorResponse?) -> Unit)?
) : Function1<AppException, Unit> {
    /**
     * Any request error reaches the callback as null, and the exception is dropped.
     */
    override fun invoke(exception: AppException) {
        onCompleted?.invoke(null)
    }
}
