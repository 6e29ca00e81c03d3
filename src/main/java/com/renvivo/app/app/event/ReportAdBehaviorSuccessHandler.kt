package com.renvivo.app.app.event

import com.renvivo.app.data.model.bean.ad.AdBehaviorResponse
import com.renvivo.app.data.model.bean.ad.TeacherBenefitAdEventEnvelope

internal class ReportAdBehaviorSuccessHandler(
    private val onCompleted: ((AdBehaviorResponse?) -> Unit)?,
) : (TeacherBenefitAdEventEnvelope) -> Unit {

    override fun invoke(it: TeacherBenefitAdEventEnvelope) {
        // The envelope is ignored; callers get null, same as on failure.
        onCompleted?.invoke(null)
    }
}
