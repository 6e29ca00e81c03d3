/*
 * Carries a task report result: source id, completion flag, coin estimate and optional feedback,
 * all defaulted.
 */
package com.renvivo.app.data.model.bean

data class AdShareMomentTaskReportData(
    val sourceBizId: String = "",
    val taskCompleted: Boolean = false,
    val estimatedCoins: Int = 0,
    val completionFeedback: AdShareMomentTaskCompletionFeedback? = null
)
