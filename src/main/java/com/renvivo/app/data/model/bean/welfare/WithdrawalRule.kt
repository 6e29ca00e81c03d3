/*
 * Holds one withdrawal rule as read-only data; cash is a String and the is- flags are Ints.
 */
package com.renvivo.app.data.model.bean.welfare

data class WithdrawalRule(
    val ruleId: String,
    val coin: Int,
    val cash: String,
    val intervalLimit: Int,
    val dailyLimit: Int,
    val description: String,
    val sort: Int,
    val autoReviewMaxAmount: Int,
    val isNeedReview: Int,
    val isNoThreshold: Int,
    val isNewUserOnly: Int,
    val status: Int
)
