/*
 * Bundles the withdrawal rules list with one overall description string.
 */
package com.renvivo.app.data.model.bean.welfare

data class WithdrawalRuleResult(
    val rules: List<WithdrawalRule>,
    val withdrawDescription: String
)
