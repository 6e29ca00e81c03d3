/*
 * Reminder popup with a receive button and a close icon. Each one closes the window first and then
 * runs its own callback. Back press is disabled, so only these two actions end it.
 */
package com.renvivo.app.app.weight.popu.floatingball

import android.app.Activity
import com.renvivo.app.app.base.BaseWindow
import com.renvivo.app.databinding.DialogLotteryRemindBinding

/**
 * 开奖提醒窗口（领取奖励）
 */
class LotteryRemindWindow(activity: Activity?, private val onReceive: () -> Unit, private val onCancel: () -> Unit) :
    BaseWindow<DialogLotteryRemindBinding>(activity)
{
    init {
        setBackPressEnable(false)
    }
    override fun onViewCreated() {
        binding.btn.setOnClickListener {
            easyWindow.cancel()
            onReceive.invoke()
        }
        binding.ivCancel.setOnClickListener {
            easyWindow.cancel()
            onCancel.invoke()
        }
    }
}
