/*
 * Handles the IM login result. Failure clears NIMUtils.isLogin and reports a message with the
 * error code. Success sets the flag and calls the caller's callback first, then initializes vendor
 * push, applies notification settings, and registers the notification, conversation and login
 * listeners.
 */
package com.renvivo.app.app.im

import com.renvivo.app.app.app
import com.renvivo.app.app.utils.DeviceUtils
import com.renvivo.app.app.utils.log.ALog
import com.heytap.msp.push.HeytapPushManager
import com.huawei.hms.support.common.ActivityMgr
import com.netease.yunxin.kit.chatkit.repo.SettingRepo
import com.netease.yunxin.kit.corekit.im2.IMKitClient
import com.netease.yunxin.kit.corekit.im2.extend.FetchCallback

internal class NIMUtilsLoginFetchCallback(
    private val onError: ((msg: String) -> Unit)?,
    private val onSuccess: (() -> Unit)?,
    private val isMuted: Int
) : FetchCallback<Void?> {
    override fun onError(errorCode: Int, errorMsg: String?) {
        ALog.dToFile(
            "NIMUtils",
            "loginNim onError errorCode = $errorCode, errorMsg = $errorMsg"
        )
        NIMUtils.isLogin = false
        // A null errorMsg becomes an empty string, so the message still contains the code in
        // brackets.
        onError?.invoke("网易云信登录失败[$errorCode]: ${errorMsg.orEmpty()}")
    }

    override fun onSuccess(data: Void?) {
        ALog.dToFile("NIMUtils", "loginNim onSuccess")
        NIMUtils.isLogin = true
        onSuccess?.invoke()
        // The Huawei activity manager is initialized only on Huawei devices, while
        // HeytapPushManager is initialized on every device.
        if (DeviceUtils.isHuaWeiDevice()) {
            ActivityMgr.INST.init(app)
        }
        HeytapPushManager.init(app, true)
        NIMUtils.addNotificationListener()
        IMKitClient.toggleNotification(SettingRepo.isPushNotify())
        // isMuted equal to 1 turns notifications off; any other value, including 0, turns them on.
        NIMUtils.setNotify(isMuted != 1)
        NIMUtils.addConversationListener()
        NIMUtils.addLoginListener()
    }
}
