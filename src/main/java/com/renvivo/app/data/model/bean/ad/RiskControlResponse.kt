/*
 * Carries a risk-control result: a nullable flag, daily limit and draw count.
 */
package com.renvivo.app.data.model.bean.ad

data class RiskControlResponse(
    val riskControl: Boolean?,
    val dailyLimit: Int?,
    val drawCnt: Int?
)
