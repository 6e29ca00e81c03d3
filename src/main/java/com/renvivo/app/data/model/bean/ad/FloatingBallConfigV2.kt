/*
 * Holds the draw settings as plain values; only drawUrl can be reassigned after construction.
 */
package com.renvivo.app.data.model.bean.ad

data class FloatingBallConfigV2(
    val drawEnabled: Int,
    var drawUrl: String,// 抽奖URL
    val dailyLimit: Int,
    val todayDrawCnt: Int
)
