/*
 * Carries a risk-check outcome: whether to show an ad, whether risk control triggered, and task
 * details.
 */
package com.renvivo.app.data.model.bean.welfare

/**
 * Only the first three values are required; the others default to eligible with empty strings.
 */
data class RiskCheckResult(
    val shouldShowAd: Boolean,
    val isTriggerRiskCtrl: Boolean,
    val reason: String?,
    val eligible: Boolean = true,
    val taskInstanceId: String = "",
    val taskToken: String = "",
    val placementId: String = "",
    val expiresAt: String = ""
)
