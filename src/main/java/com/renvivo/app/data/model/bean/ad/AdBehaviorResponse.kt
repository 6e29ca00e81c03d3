/*
 * Holds the result of one ad behavior; every field is nullable, so callers must null-check each
 * one.
 */
package com.renvivo.app.data.model.bean.ad

data class AdBehaviorResponse(
    val adBehaviorId: String?,
    val pass: Boolean?,
    val rewardCoin: Int?,
    val revenueCode: String?,
    val isRiskCtrl: Boolean?
)
