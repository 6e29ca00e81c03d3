/*
 * Handles a tap on a push notification, then closes at once. It reads the payload, taskId and
 * messageId extras from the launching intent. It reports the click to the push SDK and, in the
 * background, to the app's backend. It passes the payload to MyPushProcess and then calls
 * finish().
 */
package com.renvivo.app.app.push

import android.os.Bundle
import com.renvivo.app.app.base.BaseVbActivity
import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.network.apiService
import com.renvivo.app.app.utils.StatusBarUtil
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.databinding.ActivityOpenclickBinding
import com.renvivo.base.viewmodel.BaseViewModel
import com.igexin.sdk.PushManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NotificationClickActivity : BaseVbActivity<BaseViewModel, ActivityOpenclickBinding>() {

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setTransparent(this)
        StatusBarUtil.setDarkMode(this)
        val data = intent.getStringExtra("payload")
        val taskId = intent.getStringExtra("taskId")
        val messageId = intent.getStringExtra("messageId")
        ALog.iToFile("NotificationClickActivity", "taskId=$taskId, payload=$data")
        if (taskId != null && messageId != null) {
            // The SDK feedback needs both ids, so it is skipped when either is missing.
            PushManager.getInstance().sendFeedbackMessage(this, taskId, messageId, 60002)
        }
        // 通知栏点击同样需要上报
        taskId?.let { reportPushClick(it) }
        if (data != null) {
            MyPushProcess.instance.handlePush(this, data)
        }
        // The activity finishes in the same call, so it never stays on screen. The background
        // report keeps running because its scope is not tied to this activity.
        finish()
    }

    /**
     * 异步上报通知点击
     */
    private fun reportPushClick(taskId: String) {
        // The report runs in a standalone IO scope, so it continues after finish(). Nothing
        // cancels it or waits for it.
        CoroutineScope(Dispatchers.IO).launch {
            reportPushClickTask(taskId)
        }
    }

    /**
     * 上报通知点击; a failure is only logged.
     */
    private suspend fun reportPushClickTask(taskId: String) {
        // runCatching turns a thrown network or parse error into a logged failure, so the app does
        // not crash.
        runCatching { apiService.reportPushClick(createParams("taskId" to taskId)) }
            .onFailure { ALog.eToFile("NotificationClickActivity", "reportPushClick failed taskId: $taskId", it) }
    }
}
