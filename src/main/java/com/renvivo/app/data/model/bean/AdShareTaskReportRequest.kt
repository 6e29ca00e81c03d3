/*
 * Share task report body; only taskInstanceId is optional, defaulting to null.
 */
package com.renvivo.app.data.model.bean

data class AdShareTaskReportRequest(
    val reportType: String,
    val sourceBizId: String,
    val classId: String,
    val idempotencyKey: String,
    val taskInstanceId: String? = null
)
