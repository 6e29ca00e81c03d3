/*
 * Receives the push SDK's callbacks. The client id and pass-through messages are forwarded to
 * MyPushProcess. Tag and alias command results are routed by action code to
 * TagAliasOperatorHelper. Every other callback is only logged, and the service pid callback does
 * nothing.
 */
package com.renvivo.app.app.push

import android.content.Context
import com.renvivo.app.app.utils.log.ALog
import com.igexin.sdk.GTIntentService
import com.igexin.sdk.message.BindAliasCmdMessage
import com.igexin.sdk.message.GTCmdMessage
import com.igexin.sdk.message.GTNotificationMessage
import com.igexin.sdk.message.GTTransmitMessage
import com.igexin.sdk.message.SetTagCmdMessage
import com.igexin.sdk.message.UnBindAliasCmdMessage
import kotlin.text.Charsets

class PushIntentService : GTIntentService() {

    /**
     * 获取客户端ID
     * @param context 上下文
     * @param clientid 客户端ID
     */
    override fun onReceiveClientId(context: Context, clientid: String) {
        ALog.eToFile("intentSer", "onReceiveClientId -> clientId = $clientid")
        // The client id goes to MyPushProcess, which handles registration.
        MyPushProcess.instance.onRegisterResult(context, clientid)
    }

    /**
     * 接收个推透传消息
     * @param context 上下文
     * @param msg 个推透传消息类
     */
    override fun onReceiveMessageData(context: Context, msg: GTTransmitMessage) {
        val appid = msg.appid
        val taskid = msg.taskId
        val messageid = msg.messageId
        val payload = msg.payload
        val pkg = msg.pkgName
        val cid = msg.clientId
        // The payload bytes are decoded as UTF-8. The !! means a message without a payload throws
        // here.
        val payloadData = String(payload!!, Charsets.UTF_8)
        ALog.iToFile("intentSer", "onReceiveMessageData -> appid = $appid\ntaskid = $taskid\nmessageid = $messageid" +
                 "\npkg = $pkg\ncid = $cid\nplayload = $payloadData",)

        // Both the decoded text and the full SDK message are passed on, so the handler can also
        // read the task and message ids.
        MyPushProcess.instance.onTextMessageResult(context, payloadData, msg)
    }

    /**
     * 接收在线, 离线状态改变
     * @param context 上下文
     * @param state 状态: false: 离线, true：在线
     */
    override fun onReceiveOnlineState(context: Context, state: Boolean) {
        ALog.iToFile("intentSer", "onReceiveOnlineState: $state")
    }

    /**
     * 接收来自个推desktop的命令
     * @param context 上下文
     * @param cmdMessage 命令
     */
    override fun onReceiveCommandResult(context: Context, cmdMessage: GTCmdMessage) {
        ALog.iToFile("intentSer", "onReceiveCommandResult -> $cmdMessage")
        // Action codes with no branch here are only logged above.
        when (cmdMessage.action){
            // 标签操作结果
            10009, 10012 -> {
                // The `as` cast throws ClassCastException if a message with this action code is
                // not a SetTagCmdMessage. After the cast, the compiler treats cmdMessage as that
                // subtype.
                cmdMessage as SetTagCmdMessage
                val sn = cmdMessage.sn
                val code = cmdMessage.code
                ALog.iToFile("intentSer", "settag result sn = $sn, code = $code")
                // Both 10009 and 10012 go to the tag handler, and the action is passed along
                // unchanged. getInstance() creates the helper on demand, so this call is not
                // skipped for lack of an instance.
                TagAliasOperatorHelper.getInstance()?.onTagOperatorResult(context, code.toInt(),sn, cmdMessage.action)
            }
            // 绑定别名结果
            10010 -> {
                cmdMessage as BindAliasCmdMessage
                val sn = cmdMessage.sn
                val code = cmdMessage.code
                ALog.iToFile("intentSer", "bind alias result sn = $sn, code = $code")
                // The bind and unbind results share one handler, which tells them apart by the
                // action value, 10010 or 10011.
                TagAliasOperatorHelper.getInstance()?.onAliasOperatorResult(context, code.toInt() ,sn, cmdMessage.action)
            }
            // 解绑别名结果
            10011 -> {
                cmdMessage as UnBindAliasCmdMessage
                val sn = cmdMessage.sn
                val code = cmdMessage.code
                ALog.iToFile("intentSer", "unbindAlias result sn = $sn, code = $code")
                // The same cast rule as above applies, with UnBindAliasCmdMessage.
                TagAliasOperatorHelper.getInstance()?.onAliasOperatorResult(context, code.toInt() ,sn, cmdMessage.action)
            }
        }
    }

    /**
     * 通知到达，只有个推通道下发的通知会回调此方法
     * @param context 上下文
     * @param msg 通知内容
     */
    override fun onNotificationMessageArrived(context: Context, msg: GTNotificationMessage) {
        val title = msg.title
        val content = msg.content
        // Only the SDK's own channel calls this, so arrivals through other channels are not logged
        // here.
        ALog.iToFile("intentSer", "onNotificationMessageArrived: title=$title, content=$content")
    }

    /**
     * 通知被用户点击事件
     * @param context 上下文
     * @param msg 个推消息
     */
    override fun onNotificationMessageClicked(context: Context, msg: GTNotificationMessage) {
        val title = msg.title
        val content = msg.content
        ALog.iToFile("intentSer", "onNotificationMessageClicked: title=$title, content=$content")
    }

    /**
     * 获取sdk服务pid
     * @param context 上下文
     * @param pid 服务pid
     */
    override fun onReceiveServicePid(context: Context, pid: Int) {
    }
}
