/*
 * Holds one draw outcome; the reward amount is kept as a string, not a number.
 */
package com.renvivo.app.data.model.bean.ad

data class LotteryDrawResult(
    val dayIndex: Int,
    val isNewUser: Boolean,
    val recordId: String,
    val rewardAmount: String,
    val rewardType: Int,
    val roundNo: Int
)
