/*
 * Holds the listener and callback classes handed to the NetEase IM SDK and its chat UI kit. Of
 * them, SetNotifyCallback carries a body: it receives the result of changing the push-notification
 * setting and writes either outcome to the file log under the tag NIMUtils.
 */
package com.renvivo.app.app.im

import com.renvivo.app.app.utils.log.ALog
import com.netease.nimlib.sdk.v2.notification.V2NIMNotificationListener
import com.netease.yunxin.kit.chatkit.ui.IChatInputMenu
import com.netease.yunxin.kit.chatkit.ui.IChatStudentName
import com.netease.yunxin.kit.chatkit.ui.VideoCompressionListener
import com.netease.yunxin.kit.chatkit.ui.view.ait.IShowAitDialogListener
import com.netease.yunxin.kit.chatkit.ui.view.input.ISelectAlbumListener
import com.netease.yunxin.kit.corekit.im2.extend.FetchCallback

// NIMUtils 交给云信 UIKit 的各类监听与配置实现（旧 IM）。

/** 云信 UIKit 日志输出实现。 */
internal class LogImplementation

/** 推送开关设置结果，只记录日志。 */
internal class SetNotifyCallback : FetchCallback<Void?> {
    /**
     * The Void? payload carries nothing, so success only leaves a log line.
     */
    override fun onSuccess(data: Void?) {
        ALog.dToFile("NIMUtils", "setPushNotify onSuccess")
    }

    /**
     * Failures are only logged with their code and message. They are not rethrown or shown, so the
     * caller learns nothing more from this callback.
     */
    override fun onError(errorCode: Int, errorMsg: String?) {
        ALog.dToFile("NIMUtils", "setPushNotify onError errorCode = $errorCode, errorMsg = $errorMsg")
    }
}

/** 云信系统通知监听。 */
internal class NotificationListener : V2NIMNotificationListener

/** 聊天页导航监听。 */
internal class ChatNavigationListener

/** 聊天页截屏离开应用监听。 */
internal class ShotLeaveAppListener

/** 聊天页初始化云信监听。 */
internal class ChatInitNimListener

/** 聊天页学生姓名提供者。 */
internal class StudentNameImpl : IChatStudentName

/** 输入区域功能菜单。 */
internal class ChatInputMenuImpl : IChatInputMenu

/** 自定义相册选择。 */
internal class SelectAlbumListenerImpl : ISelectAlbumListener

/** @ 成员选择弹窗。 */
internal class ShowAitDialogListenerImpl : IShowAitDialogListener

/** 视频压缩监听。 */
internal class VideoCompressionListenerImpl : VideoCompressionListener

/** UIKit 路由拦截器。 */
internal class RouterInterceptor
