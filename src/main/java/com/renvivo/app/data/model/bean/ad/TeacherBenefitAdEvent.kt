/*
 * Describes one teacher-benefit ad event as plain data, pairing ad identifiers and network details
 * with the ECPM, which is held only as an encrypted string beside its revenueKeyId.
 */
package com.renvivo.app.data.model.bean.ad

/**
 * Defaults cover schemaVersion 1, bizScene "teacher_benefit", empty classId and studentId, and
 * retryCount 0; every other field must be supplied.
 */
data class TeacherBenefitAdEvent(
    val schemaVersion: Int = 1,
    val eventId: String,
    val adRequestId: String,
    val clientEventTime: Long,
    val eventType: String,
    val adType: Int,
    val triggerScene: Int,
    val bizScene: String = "teacher_benefit",
    val adSlotCode: String,
    val classId: String = "",
    val studentId: String = "",
    val adPlacementId: String,
    val adTransId: String,
    val adPlatform: String,
    val networkFirmId: Int,
    val networkName: String,
    val networkPlacementId: String,
    val encryptedEcpm: String,
    val revenueKeyId: String,
    val retryCount: Int = 0,
    val clientVersion: String
)
