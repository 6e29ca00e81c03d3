package com.renvivo.app.app.utils

import android.util.Log

/**
 * 定时器
 * @param millisInFuture Long 总时长（毫秒，比如1000豪秒 = 1秒）
 * @param countDownInterval Long 倒计时时间间隔（毫秒，比如1000豪秒 = 1秒），默认总时长!!!一次性回调
 * @param onTick Function1<[@kotlin.ParameterName] Long, Unit>? 倒计时回调，将剩余倒计时时间（毫秒）回调出去
 * @param onFinish Function0<Unit>? 倒计时结束回调
 */
class CountDownTimer(
    millisInFuture: Long,
    countDownInterval: Long = millisInFuture,
    private val onTick: ((Long) -> Unit)? = null,
    private val onFinish: (() -> Unit)? = null
) : android.os.CountDownTimer(millisInFuture, countDownInterval) {
    /**
     * Receives the remaining milliseconds. With the default interval equal to the total, this
     * fires about once, at start, before onFinish.
     */
    override fun onTick(millisUntilFinished: Long) {
        onTick?.invoke(millisUntilFinished)
        Log.d("CountDownTimer", "onTick: $millisUntilFinished")
    }

    override fun onFinish() {
        onFinish?.invoke()
        Log.d("CountDownTimer", "onFinish: ")
    }
}
