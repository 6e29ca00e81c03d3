package com.renvivo.app.app.event

import com.renvivo.app.data.model.bean.ad.AdBehaviorResponse

private class AppViewModelReportAdBehaviorSuccess(
    private val onCompleted: ((AdBehaviorResponse?) -> Unit)?
) : Function1<AdBehaviorResponse, Unit> {
    /**
     * Passes the response through unchanged. With a null callback nothing happens.
     */
    override fun invoke(response: AdBehaviorResponse) {
        onCompleted?.invoke(response)
    }
}
