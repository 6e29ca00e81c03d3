/*
 * Acts as a trampoline for offline notification clicks. It logs the "payload" extra and sends
 * click feedback to the push SDK using the "gttask" and "gtaction" extras. It then starts
 * WelcomeActivity and finishes itself. When the payload is present, it is passed on under the
 * "pushExtras" key.
 */
package com.renvivo.app.app.push

import android.content.Intent
import android.os.Bundle
import com.renvivo.app.app.base.BaseVbActivity
import com.renvivo.app.app.utils.StatusBarUtil
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.databinding.ActivityOpenclickBinding
import com.renvivo.app.ui.WelcomeActivity
import com.renvivo.base.viewmodel.BaseViewModel
import com.igexin.sdk.PushManager
import java.math.BigInteger
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.util.UUID

class OpenClickActivity : BaseVbActivity<BaseViewModel, ActivityOpenclickBinding>() {

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setTransparent(this)
        StatusBarUtil.setDarkMode(this)
        handleAppLaunch(pushClick())
    }

    /**
     * A repeat launch that reaches an existing instance only logs the payload. It does not report
     * the click or start WelcomeActivity again.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val pushExtras = intent.getStringExtra("payload")
        ALog.iToFile("OpenClickActivity", "payload = $pushExtras")
    }


    /**
     * 用户点击了消息上报个推
     */
    private fun pushClick(): String? {
        // With no intent, the function returns an empty string, which handleAppLaunch treats the
        // same as no payload.
        val intent = getIntent() ?: return ""
        val pushExtras = intent.getStringExtra("payload")
        ALog.iToFile("OpenClickActivity", "用户点击了通知, 收到的 payload=$pushExtras")
        try {
            val taskId = intent.getStringExtra("gttask")
            val actionId = intent.getStringExtra("gtaction")
            // 离线点击需要上报个推
            val clientId = PushManager.getInstance().getClientid(this@OpenClickActivity)

            // md5数据
            val messageId = MessageDigest
                .getInstance("MD5")
                .digest((taskId + clientId + UUID.randomUUID().toString().replace("-".toRegex(), ""))
                    .toByteArray(StandardCharsets.UTF_8))
                .let { BigInteger(1, it).toString(16) }

            // messageId is the MD5 of taskId, clientId and a random UUID with its dashes removed.
            // It is written in base 16 through BigInteger, so leading zero bytes are dropped and
            // the string can be shorter than 32 characters. Because of the random UUID, each click
            // produces a new id.
            if (actionId != null) {
                // actionId.toInt() throws on non-numeric text, and the catch below turns that into
                // a log line.
                if (PushManager.getInstance().sendFeedbackMessage(this@OpenClickActivity, taskId, messageId, actionId.toInt())) {
                    ALog.iToFile("OpenClickActivity", "上报离线通知点击数据成功!")
                }
            }
        } catch (e: Exception) {
            ALog.eToFile("OpenClickActivity", "上报离线通知点击数据发生异常")
        }
        // The payload is returned whether or not the feedback succeeded, so a failed report never
        // blocks the launch.
        return pushExtras
    }

    private fun handleAppLaunch(pushExtras: String?) {
        // 非点击推送直接启动主页
        if (pushExtras.isNullOrEmpty()) {
            // A null payload and an empty payload both take this plain launch path.
            startActivity(Intent(this, WelcomeActivity::class.java))
        } else {
            // 从推送进入：传递pushExtras并正常启动
            val intent = Intent(this, WelcomeActivity::class.java).apply {
                putExtra("pushExtras", pushExtras)
            }
            startActivity(intent)
        }
        // Finishing here removes the trampoline from the back stack, so Back from WelcomeActivity
        // does not return to it.
        finish()
    }
}
