/*
 * One-shot observer: takes the first WeChat login code posted, detaches itself, binds that code
 * and runs onAuth from the bind callback.
 */
package com.renvivo.app.app.pay

import androidx.lifecycle.Observer
import com.renvivo.app.app.appViewModel
import com.renvivo.app.app.eventViewModel

class WechatBindObserver(val onAuth: () -> Unit) : Observer<String> {
    override fun onChanged(code: String) {
        eventViewModel.wechatLoginEvent.removeObserver(this)
        appViewModel.wechatBind(code, onBind = {
            onAuth()
        })
    }
}
