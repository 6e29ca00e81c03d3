package com.renvivo.app.app.event

import com.renvivo.app.app.network.apiService
import com.renvivo.app.data.model.bean.ad.TeacherBenefitAdEvent
import com.renvivo.app.data.model.bean.ad.TeacherBenefitAdEventEnvelope

/**
 * Sends the event object itself rather than a createParams body.
 */
internal suspend fun reportAdBehavior(event: TeacherBenefitAdEvent): TeacherBenefitAdEventEnvelope =
    apiService.reportTeacherBenefitAdEvent(event)
