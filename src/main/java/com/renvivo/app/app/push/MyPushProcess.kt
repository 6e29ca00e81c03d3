/*
 * Turns push-service callbacks and OpenIM chat messages into Android notifications, and routes
 * taps on them back into the app. A singleton holds shared companion state: a tag sequence
 * counter, a running badge count and the set of notification ids posted for OpenIM chats, so those
 * can be cancelled later. On registration it sets an alias and tags through TagAliasOperatorHelper
 * and reports the client id on an IO coroutine. A pass-through payload becomes a PendingIntent to
 * NotificationClickActivity posted by showNotification. handlePush later reads that same JSON,
 * switches student or school if needed, then opens an OpenIM chat or jumps by the nav/pos codes.
 */
package com.renvivo.app.app.push

import android.Manifest
import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.renvivo.app.R
import com.renvivo.app.app.appViewModel
import com.renvivo.app.app.constant.Constant
import com.renvivo.app.app.event.EventReport
import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.ext.getUserID
import com.renvivo.app.app.ext.isLogin
import com.renvivo.app.app.ext.isTeacher
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.im.OpenIMLocalNotificationBridge
import com.renvivo.app.app.im.core.IMConversationType
import com.renvivo.app.app.im.core.IMMessage
import com.renvivo.app.app.im.core.IMMessageType
import com.renvivo.app.app.im.core.SchoolIMCore
import com.renvivo.app.app.isParentApp
import com.renvivo.app.app.network.apiService
import com.renvivo.app.app.utils.JumpUtils
import com.renvivo.app.app.utils.getMmkvString
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.app.utils.putMmkvBoolean
import com.renvivo.app.app.utils.putMmkvString
import com.renvivo.app.data.model.bean.PushAction
import com.renvivo.app.ui.WelcomeActivity
import com.renvivo.parents.utils.PhoneBadgeUtils
import com.blankj.utilcode.util.JsonUtils
import com.igexin.sdk.PushManager
import com.igexin.sdk.message.GTTransmitMessage
import com.tencent.mmkv.MMKV
import java.util.concurrent.ConcurrentHashMap
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Only reachable through instance; every call shares the companion-level counters and id set
 * below.
 */
class MyPushProcess private constructor() {

    companion object {
        private const val TAG = "MyPushProcess"
        /**
         * Channel ids registered in createNotificationChannel; Android keeps a channel's
         * user-visible settings once an id exists, so changing an importance here does not affect
         * devices that already created that id.
         */
        private const val CHANNEL_ID_APP_PUSH = "app_push"
        /**
         * Public so other code can post to the silent channel created with low importance and no
         * sound or vibration.
         */
        const val CHANNEL_ID_APP_PUSH_MUTE = "app_push_mute"
        private const val CHANNEL_CLASS_DYNAMIC = "class_dynamic"
        private const val CHANNEL_CIRCLE_DYNAMIC = "circle_dynamic"
        private const val CHANNEL_ATTENDANCE = "attendance"
        private const val CHANNEL_SCHOOL_MESSAGE = "school_message"
        private const val CHANNEL_BABY_TASK = "baby_task"
        private const val CHANNEL_MAILBOX = "mailbox"
        private const val CHANNEL_IM_CHAT = "im_chat"
        /**
         * Value of the lower-cased push "type" that makes a tap cancel the matching OpenIM
         * notification before opening the chat.
         */
        private const val OPENIM_PUSH_TYPE_REVOKE = "im_revoke"
        /**
         * Incremented before each handleAction call, so the first registration uses 101 for the
         * alias request and 102 for the tag request.
         */
        private var tagSequence = 100
        /**
         * Counts notifications that passed the enable and permission checks in showNotification;
         * the running total is what the vendor badge helpers receive.
         */
        private var badgeCount = 0
        /**
         * Ids of OpenIM notifications posted in this process; a concurrent set lets adds, removes
         * and the clear loop run from different threads without locking.
         */
        private val openIMNotificationIds = ConcurrentHashMap.newKeySet<Int>()

        /**
         * Kotlin lazy is synchronized by default, so concurrent first callers still get one shared
         * instance.
         */
        val instance: MyPushProcess by lazy { MyPushProcess() }
    }


    /**
     * Only creates channels; showNotification also recreates them, so posting still works if this
     * was skipped.
     */
    fun init(context: Context) {
        // 创建通知渠道（Android 8.0 以上）
        createNotificationChannel(context)
    }

    /**
     * 创建通知渠道（Android 8.0 以上）
     */
    private fun createNotificationChannel(context: Context) {
        // Recreating an existing channel id does not reset the user's settings for it, so this can
        // run before every notification.
        ALog.eToFile(TAG, "createNotificationChannel: ${Build.BRAND}")

        // These three channels exist on every brand; createChannel does nothing below Android 8.0.
        createChannel(context, CHANNEL_ID_APP_PUSH, "普通通知", NotificationManager.IMPORTANCE_DEFAULT)
        createChannel(context, CHANNEL_ID_APP_PUSH_MUTE, "静音通知", NotificationManager.IMPORTANCE_LOW,true,false)
        createChannel(context, CHANNEL_IM_CHAT, "聊聊消息", NotificationManager.IMPORTANCE_HIGH)

        // Brand match ignores case; OPPO devices get four extra category channels and Xiaomi
        // devices get one extra high-importance chat channel whose id comes from Constant.
        if("oppo".equals(Build.BRAND,true)){
            createChannel(context, CHANNEL_ATTENDANCE, "考勤签到", NotificationManager.IMPORTANCE_DEFAULT)
            createChannel(context, CHANNEL_CLASS_DYNAMIC, "班级动态", NotificationManager.IMPORTANCE_DEFAULT)
            createChannel(context, CHANNEL_SCHOOL_MESSAGE, "家校互动", NotificationManager.IMPORTANCE_DEFAULT)
            createChannel(context, CHANNEL_BABY_TASK, "亲子任务", NotificationManager.IMPORTANCE_DEFAULT)
        }else if("xiaomi".equals(Build.BRAND,true)){
            ALog.eToFile(TAG, "createNotificationChannel: xiaomi")
            createChannel(context, Constant.IM_XM_CHANNEL_ID, "聊聊消息", NotificationManager.IMPORTANCE_HIGH)
        }


    }

    /**
     * 创建单个通知渠道
     */
    private fun createChannel(
        context: Context,
        channelId: String,
        channelName: CharSequence,
        importance: Int,
        isMute:Boolean=false,
        isVibration:Boolean=true,
    ) {
        // Notification channels only exist from API 26, so older devices rely on the builder's
        // priority instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(channelId, channelName, importance).apply {
                setShowBadge(true)
                if (isMute) {
                    // Passing null for both sound and attributes removes the channel's sound
                    // entirely.
                    setSound(null, null)   // 静音
                }
                enableVibration(isVibration) // 震动
            }
            context.getSystemService(NotificationManager::class.java)?.createNotificationChannel(channel)
        }
    }

    /**
     * Inverts the push SDK's on/off flag, so true means pushing is currently turned off.
     */
    fun isPushStopped(context: Context): Boolean {
        return !PushManager.getInstance().isPushTurnedOn(context)
    }

    /**
     * A null phone is stored as-is under PUSH_ALIAS.
     */
    fun saveUserAlias(userPhone: String?) {
        MMKV.defaultMMKV().putString("PUSH_ALIAS", userPhone)
    }

    /**
     * An empty argument always returns false, even when the stored alias is also empty.
     */
    fun isSaveUserAlias(userPhone: String): Boolean {
        val alias = MMKV.defaultMMKV().getString("PUSH_ALIAS", "")
        return if (!TextUtils.isEmpty(userPhone)) {
            userPhone == alias
        } else false
    }




    /**
     * 个推注册成功回调
     */
    fun onRegisterResult(context: Context, cid: String){
        // Registration success is the only entry that sets alias and tags and reports the client
        // id.
        setPushTagAlias(context, cid)
    }

    /**
     * 设置推送标签和别名
     */
    private fun setPushTagAlias(context: Context, cid: String) {
        // Pushing is switched back on first if it had been turned off.
        if (isPushStopped(context)) {
            PushManager.getInstance().turnOnPush(context)
        }
        // Stores the current user id and the inverse of isTeacher(), so a non-teacher account
        // records true.
        putMmkvString("pushUserId", getUserID())
        putMmkvBoolean("pushIdLeader", !isTeacher())
        // The alias is the MMKV account_name value, sent as an alias-only request.
        var tagAliasBean = TagAliasOperatorHelper.TagAliasBean()
        tagAliasBean.apply {
            action = TagAliasOperatorHelper.ACTION_SET
            alias = getMmkvString("account_name")
            isAliasAction = true
        }
        // Each handleAction call gets its own sequence number, so alias and tag requests never
        // share one.
        tagSequence++
        TagAliasOperatorHelper.getInstance()?.handleAction(context, tagSequence, tagAliasBean)
        ALog.dToFile("Push", "设置个推Alias别名: ${tagAliasBean.alias}, tagSequence: $tagSequence")

        // Tags are user_all and user_android plus one role tag: user_parent in the parent app,
        // otherwise user_leader for non-teachers and user_teacher for teachers.
        val aliasSets = HashSet<String>().apply {
            add("user_all");
            add("user_android")
            if (isParentApp()) {
                add("user_parent")
            } else if (!isTeacher()) {
                add("user_leader")
            } else {
                add("user_teacher")
            }
        }
        tagAliasBean = TagAliasOperatorHelper.TagAliasBean()
        tagAliasBean.apply {
            action = TagAliasOperatorHelper.ACTION_SET
            tags = aliasSets
            isAliasAction = false
        }
        tagSequence++
        TagAliasOperatorHelper.getInstance()?.handleAction(context, tagSequence, tagAliasBean)
        ALog.dToFile("Push", "设置个推Tag标签: $tagAliasBean, tagSequence: $tagSequence")
        // The client id report starts right after both tag requests have been issued.
        reportPushId(cid)
    }

    /**
     * 上报个推ID
     */
    private fun reportPushId(cid: String) {
        // Fire-and-forget on a new IO scope not tied to any lifecycle; errors are handled inside
        // reportPushIdTask.
        CoroutineScope(Dispatchers.IO).launch { reportPushIdTask(cid) }
    }

    /**
     * 处理透传消息
     * @param payload
     */
    fun onTextMessageResult(context: Context, payload: String, msg: GTTransmitMessage?) {
        ALog.dToFile(TAG, "onTextMessageResult: $payload")
        // OpenIM pushes are dropped while the app is in the foreground; other pushes are shown in
        // any app state.
        val isOpenIMPush = isOpenIMPushPayload(payload)
        if (isOpenIMPush && !OpenIMLocalNotificationBridge.isAppInBackground()) {
            ALog.dToFile(TAG, "ignore foreground OpenIM push")
            return
        }
        // A null result (bad JSON or no extra object) means no notification and no feedback to the
        // push SDK.
        val pushAction = parsePush(payload)
        if (pushAction != null) {
            ALog.dToFile(TAG, "showNotification: message=${pushAction.message}")

            // The action is the current time in milliseconds, so each Intent differs under
            // filterEquals and FLAG_UPDATE_CURRENT cannot overwrite the extras of an earlier
            // notification's PendingIntent.
            val intent = Intent(context, pushAction.clazz)
                .setAction(System.currentTimeMillis().toString())
                .putExtra("payload", payload)
                .putExtra("taskId", msg?.taskId)
                .putExtra("messageId", msg?.messageId)

            // OpenIM pushes use a hash of their conversation id, so a new message replaces that
            // chat's previous notification; other pushes get random 0..999 plus 1001, e.g. 42
            // gives 1043, so ids fall in 1001..2000.
            val pendingIntent = PendingIntent.getActivity(
                context,
                resolveOpenIMNotificationId(payload) ?: (pushAction.type + 1001),
                intent,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                else PendingIntent.FLAG_UPDATE_CURRENT
            )
            // Show the notification
            showNotification(
                context,
                pushAction.title,
                pushAction.message,
                pendingIntent,
                resolveOpenIMNotificationId(payload) ?: (pushAction.type + 1001),
                if(isOpenIMPush)CHANNEL_IM_CHAT else CHANNEL_ID_APP_PUSH
            )
            // Recorded so clearOpenIMNotifications can cancel it later.
            if (isOpenIMPush) {
                openIMNotificationIds.add(resolveOpenIMNotificationId(payload) ?: (pushAction.type + 1001))
            }
            //更新下行服务状态
            PushManager.getInstance().sendFeedbackMessage(context, msg?.taskId, msg?.messageId, 60001)
        }
    }

    /**
     * Posts a local notification for an OpenIM message, but only while the app is in the
     * background.
     */
    fun showOpenIMLocalNotification(
        context: Context,
        message: IMMessage,
        conversationTitle: String,
    ) {
        if (!OpenIMLocalNotificationBridge.isAppInBackground()) return
        // Id comes from the conversation id, then the message id, then the client message id; if
        // all are blank nothing is shown.
        val notificationId = stableNotificationId(message.conversationId)
            ?: stableNotificationId(message.id)
            ?: stableNotificationId(message.clientMessageId)
            ?: return
        // Falls back from nickname to sender id to a fixed placeholder.
        val senderName = message.sender.nickname.ifBlank { message.sender.id.ifBlank { "新消息" } }
        val title = conversationTitle.ifBlank { senderName }
        // In a group chat the sender is prefixed unless it equals the title, e.g. sender "Ann" in
        // group "Class 3" gives "Ann: [图片消息]" for an image.
        val content = notificationPreview(message).let { preview ->
            if (message.conversationType == IMConversationType.GROUP && senderName.isNotBlank() && senderName != title) {
                "$senderName: $preview"
            } else {
                preview
            }
        }
        val conversationId = message.conversationId
        // Groups use the group id as source; single chats use the sender's id.
        val sourceId = if (message.conversationType == IMConversationType.GROUP) {
            message.groupId
        } else {
            message.sender.id
        }
        // The payload copies the remote push format with provider openim, so a tap goes through
        // handlePush and openOpenIMChat like a remote push, and notifyId lets a later revoke
        // cancel exactly this notification.
        val payload = JSONObject()
            .put("title", title)
            .put("message", content)
            .put(
                "extra",
                JSONObject()
                    .put("provider", "openim")
                    .put("conversationId", conversationId)
                    .put("sourceConversationId", conversationId)
                    .put("sourceId", sourceId)
                    .put("sessionId", sourceId)
                    .put("conversationType", message.conversationType.name)
                    .put("messageId", message.id)
                    .put("clientMsgId", message.clientMessageId)
                    .put("notifyId", notificationId)
                    .put("title", title)
                    .put("senderName", senderName)
                    .put("avatarUrl", message.sender.avatarUrl)
            )
            .toString()
        // The action is fixed per conversation, so a newer message in the same chat updates the
        // existing PendingIntent's payload instead of creating another.
        val intent = Intent(context, NotificationClickActivity::class.java)
            .setAction("openim:${message.conversationId}")
            .putExtra("payload", payload)
        val pendingIntent = PendingIntent.getActivity(
            context,
            notificationId,
            intent,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            else PendingIntent.FLAG_UPDATE_CURRENT
        )
        showNotification(
            context = context,
            title = title,
            message = content,
            pendingIntent = pendingIntent,
            notificationId = notificationId,
            channelId = CHANNEL_IM_CHAT,
        )
        // Added only after showNotification returns; if it returned early, the id is still
        // recorded.
        openIMNotificationIds.add(notificationId)
    }

    /**
     * Only ids recorded in this process are cancelled; other notifications stay.
     */
    fun clearOpenIMNotifications(context: Context) {
        val manager = NotificationManagerCompat.from(context)
        openIMNotificationIds.forEach(manager::cancel)
        openIMNotificationIds.clear()
    }

    /**
     * Any JSON parse error counts as not OpenIM.
     */
    private fun isOpenIMPushPayload(payload: String): Boolean {
        return runCatching {
            val payloadJo = JSONObject(payload)
            val extraJo = payloadJo.optJSONObject("extra") ?: JSONObject()
            isOpenIMPush(payloadJo, extraJo)
        }.getOrDefault(false)
    }

    /**
     * The return inside the inline runCatching exits the whole function, giving null for
     * non-OpenIM payloads; the fallback key order matches cancelOpenIMNotification so both derive
     * the same id.
     */
    private fun resolveOpenIMNotificationId(payload: String): Int? {
        return runCatching {
            val payloadJo = JSONObject(payload)
            val extraJo = payloadJo.optJSONObject("extra") ?: JSONObject()
            if (!isOpenIMPush(payloadJo, extraJo)) return null
            val conversationId = optPushString(payloadJo, extraJo, "conversationId")
                .ifBlank { optPushString(payloadJo, extraJo, "sourceConversationId") }
                .ifBlank { optPushString(payloadJo, extraJo, "sessionId") }
                .ifBlank { optPushString(payloadJo, extraJo, "messageId") }
                .ifBlank { optPushString(payloadJo, extraJo, "clientMsgId") }
            stableNotificationId(conversationId)
        }.getOrNull()
    }

    /**
     * The when covers every IMMessageType without else, so a new enum value will not compile until
     * it gets a branch here.
     */
    private fun notificationPreview(message: IMMessage): String {
        return when (message.type) {
            IMMessageType.TEXT -> message.text.ifBlank { "[消息]" }
            IMMessageType.IMAGE -> "[图片消息]"
            IMMessageType.AUDIO -> "[语音消息]"
            IMMessageType.VIDEO -> "[视频消息]"
            IMMessageType.FILE -> "[文件消息]"
            IMMessageType.LOCATION -> "[地理位置]"
            IMMessageType.FACE -> "[表情消息]"
            IMMessageType.QUOTE -> message.text.ifBlank { "[回复消息]" }
            IMMessageType.MERGE -> "[聊天记录]"
            IMMessageType.CUSTOM -> message.text.ifBlank { "[消息]" }
            IMMessageType.NOTIFICATION -> message.text.ifBlank { "[通知消息]" }
        }
    }

    /**
     * 解析透传内容
     * @param payload
     * @return
     */
    private fun parsePush(payload: String): PushAction? {
        // Title and message default to empty; the extra object must exist or the payload is
        // rejected.
        try {
            val payloadJo = JSONObject(payload)
            val title = if (payloadJo.has("title")) payloadJo.getString("title") else ""
            val message = if (payloadJo.has("message")) payloadJo.getString("message") else ""
            payloadJo.optJSONObject("extra") ?: return null
            // The fourth argument is a random 0..999, which onTextMessageResult turns into a
            // notification id.
            return PushAction(
                title,
                message,
                NotificationClickActivity::class.java,
                Random.nextInt(1000)
            )
        } catch (e: Exception) {
            // Any parse failure prints the trace and yields null.
            e.printStackTrace()
            return null
        }
    }

    /**
     * 处理推送展示后，点击通知条时的响应
     * @param context
     * @param payload
     */
    fun handlePush(context: Activity, payload: String) {
        // Any exception below, such as a non-numeric nav or pos that getInt cannot read, aborts
        // the tap handling and only prints the trace.
        try {
            val payloadJo = JSONObject(payload)
            // A blank title falls back to the message text; openOpenIMChat uses it as its last
            // title choice.
            val title = payloadJo.optString("title").ifBlank { payloadJo.optString("message") }
            val extraJo = payloadJo.optJSONObject("extra") ?: JSONObject()
            // Missing nav or pos become -1, which matches no routing branch below.
            val nav = if (extraJo.has("nav")) extraJo.getInt("nav") else -1
            val type = if (extraJo.has("pos")) extraJo.getInt("pos") else -1
            // Read from extra first, then from the top-level payload.
            var instId = optPushString(payloadJo, extraJo, "instId")
            val studentId = optPushString(payloadJo, extraJo, "studentId")
            val router = if (extraJo.has("router")) extraJo.getString("router") else ""
            // Without a login the payload is passed to the welcome screen in a cleared task and
            // this activity finishes.
            if (!isLogin()) {//没有登陆,跳转闪屏页
                val intent =
                    Intent(context, WelcomeActivity::class.java)
                        .setAction(System.currentTimeMillis().toString())
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        .putExtra("pushExtras", payload)
                context.startActivity(intent)
                context.finish()
                return
            }
            // The parent app switches student, other apps switch school, only when the id differs
            // from the stored one; the switch runs on a background coroutine, so the navigation
            // below does not wait for it.
            if(isParentApp()){
                if(studentId.isNotBlank() &&  studentId!=getMmkvString("studentId")){
                    switchStudent(studentId)
                }
            }else{
                if(instId.isNotBlank() &&  instId!=getMmkvString("schoolId")){
                    switchSchool(instId )
                }
            }
            // OpenIM payloads are handled first; when a chat opens, the click is reported and
            // nav/pos routing is skipped.
            if (openOpenIMChat(context, payloadJo, extraJo, title)) {
                EventReport.PUSH_XTYPE_CLICK.report("Push_type" to type, "trackCode" to JsonUtils.getString(extraJo,"trackCode"))
                return
            }
            // Routing only runs for nav 0; any other nav just reports the click.
            if (nav == 0) {
                when (type) {
                    1 -> {
                        EventReport.SIGNIN_PUSH.report()
                        JumpUtils.jump(context, router)
                    }
                    2 -> {
                        EventReport.SIGNIN_PUSH.report()
                        JumpUtils.jump(context, router)
                    }
                    3 -> {
                        // Types 3, 5 and 10 route only outside the parent app; types 6 and 8 route
                        // only inside it.
                        if(!isParentApp()){
                            EventReport.SIGNIN_PUSH.report()
                            JumpUtils.jump(context, router)
                        }
                    }
                    4 -> {
                        EventReport.SIGNIN_PUSH.report()
                        JumpUtils.jump(context, router)
                    }
                    5 -> {
                        if(!isParentApp()){
                            EventReport.SIGNIN_PUSH.report()
                            JumpUtils.jump(context, router)
                        }
                    }
                    6 -> {
                        if(isParentApp()){
                            EventReport.RECIPE_PUSH.report()
                            JumpUtils.jump(context, router)
                        }
                    }
                    7 -> {
                        EventReport.NOTICE_PUSH.report()
                        JumpUtils.jump(context, router)
                    }
                    8 -> {
                        if(isParentApp()){
                            EventReport.HOMEWORK_PUSH.report()
                            JumpUtils.jump(context, router)
                        }
                    }
                    9 -> {
                        EventReport.MOMENTS_PUSH.report()
                        JumpUtils.jump(context,router)
                    }
                    10 -> {
                        if(!isParentApp()){
                            EventReport.MOMENTS_PUSH.report()
                            JumpUtils.jump(context,router)
                        }
                    }
                    11 -> {
                        EventReport.MOMENTS_PUSH.report()
                        JumpUtils.jump(context, router)
                    }
                    12 -> {
                        JumpUtils.jump(context, router)
                    }
                    13 -> {
                        EventReport.EXAMINATION_PENDING_APPROVAL.report()
                        JumpUtils.jump(context, router)
                    }
                    14 -> {
                        // Type 14 ignores router and opens the sign-in screen directly.
                        JumpUtils.rnSignIn(context)
                        EventReport.TASK_PUSH.report()
                    }
                    15 -> {
                        JumpUtils.jump(context, router)
                    }
                    16 -> {
                        JumpUtils.jump(context, router)
                    }
                    // 统一跳路由
                    100 -> {
                        // Type 100 is the generic case that jumps to whatever router the payload
                        // carries.
                        JumpUtils.jump(context, router)
                    }
                    else -> {
                    }
                }
            }
            // Reported for every non-OpenIM tap that parsed, including unknown types and taps that
            // did not navigate.
            EventReport.PUSH_XTYPE_CLICK.report(
                "Push_type" to type,
                "trackCode" to JsonUtils.getString(extraJo,"trackCode"),
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns false for non-OpenIM pushes or incomplete data so handlePush falls back to nav/pos
     * routing.
     */
    private fun openOpenIMChat(
        context: Context,
        payloadJo: JSONObject,
        extraJo: JSONObject,
        fallbackTitle: String,
    ): Boolean {
        if (!isOpenIMPush(payloadJo, extraJo)) {
            return false
        }
        // A revoke push cancels its notification but still goes on to open the chat.
        if (pushType(payloadJo, extraJo) == OPENIM_PUSH_TYPE_REVOKE) {
            cancelOpenIMNotification(context, payloadJo, extraJo)
        }
        // Raw types map to SINGLE or GROUP, e.g. "2" or "supergroup" both become GROUP; unknown
        // values become empty.
        val conversationType = normalizeOpenIMConversationType(
            optPushString(payloadJo, extraJo, "conversationType")
        )
        val resolvedConversationType = conversationType.toOpenIMConversationType()
        // The source id loses an si_ or sg_ prefix only when it matches the type, e.g. "sg_77" for
        // a group becomes "77".
        val sourceId = openIMSourceId(payloadJo, extraJo, resolvedConversationType)
            .toOpenIMSourceId(resolvedConversationType)
        val conversationId = resolveOpenIMConversationId(
            payloadJo = payloadJo,
            extraJo = extraJo,
            sourceId = sourceId,
            conversationType = resolvedConversationType,
        )
        // Any blank value here leaves the tap to the legacy routing.
        if (sourceId.isBlank() || conversationId.isBlank() || conversationType.isBlank()) {
            return false
        }

        // Title comes from the title key, then senderName, then the caller's fallback.
        val title = optPushString(payloadJo, extraJo, "title")
            .ifBlank { optPushString(payloadJo, extraJo, "senderName") }
            .ifBlank { fallbackTitle }
        val avatarUrl = optPushString(payloadJo, extraJo, "avatarUrl")
            .ifBlank { optPushString(payloadJo, extraJo, "avatarURL") }

        // Opens the chat route with the resolved ids; the conversation type is passed as the
        // normalized string.
        navigation(
            "app/im/openim/chat",
            "conversationId" to conversationId,
            "sourceId" to sourceId,
            "conversationType" to conversationType,
            "title" to title,
            "avatarUrl" to avatarUrl,
        )
        return true
    }

    private fun cancelOpenIMNotification(context: Context, payloadJo: JSONObject, extraJo: JSONObject) {
        // An explicit notifyId or notify_id wins; otherwise the hashes follow the same key order
        // used when the notification was posted, so the cancelled id matches.
        val notificationId = optPushInt(payloadJo, extraJo, "notifyId")
            ?: optPushInt(payloadJo, extraJo, "notify_id")
            ?: stableNotificationId(optPushString(payloadJo, extraJo, "conversationId"))
            ?: stableNotificationId(optPushString(payloadJo, extraJo, "sourceConversationId"))
            ?: stableNotificationId(optPushString(payloadJo, extraJo, "sessionId"))
            ?: stableNotificationId(optPushString(payloadJo, extraJo, "messageId"))
            ?: stableNotificationId(optPushString(payloadJo, extraJo, "clientMsgId"))
            ?: return
        NotificationManagerCompat.from(context).cancel(notificationId)
        // Removed from the set so a later clear does not cancel it again.
        openIMNotificationIds.remove(notificationId)
    }

    /**
     * Trimmed and upper-cased first; "1", "C2C", "P2P" and "SINGLE" mean single, "2" and "3" mean
     * group.
     */
    private fun normalizeOpenIMConversationType(conversationType: String): String {
        return when (conversationType.trim().uppercase()) {
            "1", "C2C", "P2P", "SINGLE" -> "SINGLE"
            "2", "3", "TEAM", "GROUP", "SUPERGROUP", "SUPER_GROUP" -> "GROUP"
            else -> ""
        }
    }

    /**
     * Any string other than the two normalized values gives null.
     */
    private fun String.toOpenIMConversationType(): IMConversationType? {
        return when (this) {
            "SINGLE" -> IMConversationType.SINGLE
            "GROUP" -> IMConversationType.GROUP
            else -> null
        }
    }

    /**
     * Prefers values already carrying an si_ or sg_ prefix, then builds one from source id and
     * type, and only then returns the raw conversationId or sessionId.
     */
    private fun resolveOpenIMConversationId(
        payloadJo: JSONObject,
        extraJo: JSONObject,
        sourceId: String,
        conversationType: IMConversationType?,
    ): String {
        val sourceConversationId = optPushString(payloadJo, extraJo, "sourceConversationId")
        if (sourceConversationId.isOpenIMConversationId()) return sourceConversationId

        val conversationId = optPushString(payloadJo, extraJo, "conversationId")
        if (conversationId.isOpenIMConversationId()) return conversationId

        val sessionId = optPushString(payloadJo, extraJo, "sessionId")
            .ifBlank { optPushString(payloadJo, extraJo, "sessionID") }
        if (sessionId.isOpenIMConversationId()) return sessionId

        if (sourceId.isNotBlank() && conversationType != null) {
            // Used when no prefixed id was found but the type and source id are known.
            return SchoolIMCore.conversations.makeConversationId(sourceId, conversationType)
        }

        // May return an unprefixed or empty id; an empty result makes openOpenIMChat give up.
        return conversationId.ifBlank { sessionId }
    }

    /**
     * Other prefixes, or a prefix that does not match the type, keep the string unchanged.
     */
    private fun String.toOpenIMSourceId(conversationType: IMConversationType?): String {
        return when {
            startsWith("si_") && conversationType == IMConversationType.SINGLE -> removePrefix("si_")
            startsWith("sg_") && conversationType == IMConversationType.GROUP -> removePrefix("sg_")
            else -> this
        }
    }

    private fun String.isOpenIMConversationId(): Boolean {
        return startsWith("si_") || startsWith("sg_")
    }

    /**
     * Provider is trimmed and compared case-insensitively with "openim".
     */
    private fun isOpenIMPush(payloadJo: JSONObject, extraJo: JSONObject): Boolean {
        val provider = optPushString(payloadJo, extraJo, "provider")
            .trim()
            .lowercase()
        return provider == "openim"
    }

    /**
     * Lower-cased so "IM_REVOKE" also matches the revoke constant.
     */
    private fun pushType(payloadJo: JSONObject, extraJo: JSONObject): String {
        return optPushString(payloadJo, extraJo, "type")
            .trim()
            .lowercase()
    }

    /**
     * Tries explicit source ids, then group or target ids by type, then session and conversation
     * ids, taking the first non-blank value.
     */
    private fun openIMSourceId(
        payloadJo: JSONObject,
        extraJo: JSONObject,
        conversationType: IMConversationType?,
    ): String {
        return optPushString(payloadJo, extraJo, "sourceId")
            .ifBlank { optPushString(payloadJo, extraJo, "sourceID") }
            .ifBlank {
                if (conversationType == IMConversationType.GROUP) {
                    optPushString(payloadJo, extraJo, "groupId")
                        .ifBlank { optPushString(payloadJo, extraJo, "groupID") }
                } else {
                    optPushString(payloadJo, extraJo, "targetId")
                        .ifBlank { optPushString(payloadJo, extraJo, "targetID") }
                }
            }
            .ifBlank { optPushString(payloadJo, extraJo, "sessionId") }
            .ifBlank { optPushString(payloadJo, extraJo, "sessionID") }
            .ifBlank { optPushString(payloadJo, extraJo, "sourceConversationId") }
            .ifBlank { optPushString(payloadJo, extraJo, "conversationId") }
    }

    /**
     * A non-blank value in extra wins over the same key at the top level; missing keys yield an
     * empty string.
     */
    private fun optPushString(payloadJo: JSONObject, extraJo: JSONObject, key: String): String {
        return extraJo.optString(key).ifBlank { payloadJo.optString(key) }
    }

    /**
     * Only key presence picks the object, so a present but non-numeric value in extra returns null
     * even if the top level has a valid number.
     */
    private fun optPushInt(payloadJo: JSONObject, extraJo: JSONObject, key: String): Int? {
        return when {
            extraJo.has(key) -> extraJo.optString(key).toIntOrNull()
            payloadJo.has(key) -> payloadJo.optString(key).toIntOrNull()
            else -> null
        }
    }

    /**
     * Masking the sign bit keeps ids non-negative, e.g. a hash of -5 becomes 2147483643; different
     * strings can still share an id.
     */
    private fun stableNotificationId(id: String): Int? {
        if (id.isBlank()) return null
        return id.hashCode() and 0x7fffffff
    }

    /**
     * 上报个推ID; a failure is only logged.
     */
    private suspend fun reportPushIdTask(cid: String) {
        // The result is only logged; the client id is not retried.
        runCatching { apiService.reportPushCid(createParams("cid" to cid, "platform" to "android")) }
            .onSuccess { ALog.dToFile(TAG, "reportPushId success cid: $cid") }
            .onFailure { ALog.eToFile(TAG, "reportPushId failed cid: $cid", it) }
    }

    /**
     * Chooses the institution, then reloads the login data for it; failures are swallowed like switchStudent's.
     */
    private suspend fun switchSchoolTask(instId: String) {
        // On success the institution id and the API result reload login data through appViewModel.
        runCatching { apiService.choice(instId) }
            .onSuccess { appViewModel.initLoginData(instId, it) }
            .onFailure { ALog.eToFile(TAG, "switchSchool failed instId: $instId", it) }
    }

    /**
     * 切换学校
     * @param instId
     */
    private fun switchSchool(instId: String) {
        // Launched on a new IO scope, so handlePush returns before the switch finishes.
        CoroutineScope(Dispatchers.IO).launch {
            switchSchoolTask(instId)
        }
    }

    /**
     * The student-choice result is passed through refreshSelectedStudentClassId, and its return
     * value is what initLoginData receives; failures leave the current student unchanged.
     */
    private fun switchStudent(studentId: String) {
        CoroutineScope(Dispatchers.IO).launch {
            runCatching {
                appViewModel.refreshSelectedStudentClassId(studentId, apiService.choiceParent(studentId))
            }.onSuccess {
                appViewModel.initLoginData(studentId, it)
            }
        }

    }

    /**
     * 显示通知
     * @param context 上下文对象，用于获取系统服务
     * @param title 通知标题
     * @param message 通知内容
     * @param pendingIntent 点击通知时触发的PendingIntent
     * @param notificationId
     * @param channelId
     */
    private fun showNotification(
        context: Context,
        title: String,
        message: String,
        pendingIntent: PendingIntent,
        notificationId: Int,
        channelId: String = CHANNEL_ID_APP_PUSH
    ) {
        // Ensures the target channel exists even if init was never called.
        createNotificationChannel(context)
        // Skips posting when the user has blocked all notifications for the app.
        if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            ALog.eToFile(TAG, "showNotification ignored: notifications disabled")
            return
        }
        // From Android 13 posting also needs the runtime POST_NOTIFICATIONS permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
        ) {
            ALog.eToFile(TAG, "showNotification ignored: POST_NOTIFICATIONS not granted")
            return
        }
        // Incremented once checks pass, before notify runs, so a failed notify still raises the
        // count.
        badgeCount++
        // 创建通知
        val notification = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.mipmap.logo)  // 左侧小图标
            .setContentTitle(title)  // 标题
            .setContentText(message) // 内容
            .setStyle(NotificationCompat.BigTextStyle().bigText(message)) // 允许内容换行
            .setPriority(
                if (channelId == CHANNEL_IM_CHAT) NotificationCompat.PRIORITY_HIGH
                else NotificationCompat.PRIORITY_DEFAULT
            )
            .setAutoCancel(true)
            // 设置点击意图 PendingIntent
            .setContentIntent(pendingIntent)
            .build()

        // Xiaomi sets the badge on the notification object; Huawei and Honor set it through a
        // separate call.
        if (Build.MANUFACTURER.equals("xiaomi", ignoreCase = true)){
            PhoneBadgeUtils.setBadgeXiaoMi(notification, badgeCount)
        }else if(Build.MANUFACTURER.equals("HUAWEI", ignoreCase = true) or Build.BRAND.equals("Huawei", ignoreCase = true) or Build.BRAND.equals("HONOR", ignoreCase = true)){
            PhoneBadgeUtils.setHuaweiBadge(badgeCount)
        }

        // 使用 NotificationManagerCompat 发送通知
        try {
            // A SecurityException from notify is logged instead of crashing the push callback.
            NotificationManagerCompat.from(context).notify(notificationId, notification)
        } catch (e: SecurityException) {
            ALog.eToFile(TAG, "showNotification failed", e)
        }
    }

}
