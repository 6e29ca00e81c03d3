package com.renvivo.app.app.event

import com.renvivo.app.data.model.bean.ad.AdBehaviorResponse

internal class ReportFloatBallAdBehaviorCallback(
    private val onCompleted: ((AdBehaviorResponse?) -> Unit)?,
) : (Any) -> Unit {
    override fun invoke(result: Any) {
        // The request result is discarded; onCompleted, if set, always receives null.
        onCompleted?.invoke(null)
    }
}
