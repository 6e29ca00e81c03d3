/*
 * Exposes native operations to JavaScript running in an AgentWeb WebView through
 * @JavascriptInterface methods. Some calls return a value directly, such as device info, a
 * signature or the ad-free state. Others reply later with a JSON string keyed by the method name,
 * for example {"uploadFile":{...}}, which postMessage dispatches into the page as a DOM "message"
 * event on the main thread. The analytics calls are gated by two volatile flags that the host sets
 * through setSensorsVisible and dispose, and the gated methods are synchronized on the instance.
 * The calendar reminder methods share one SharedPreferences file that holds the saved event id and
 * a flag recording whether permission was already requested once.
 */
package com.renvivo.app.app.common

import android.Manifest
import android.app.Activity
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.CalendarContract
import android.util.Log
import android.webkit.JavascriptInterface
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import com.renvivo.app.app.app
import com.renvivo.app.app.appViewModel
import com.renvivo.app.app.ad.AdConfig
import com.renvivo.app.app.ad.AdPlatform
import com.renvivo.app.app.ad.AdUtils
import com.renvivo.app.app.ad.TeacherBenefitAdEventQueue
import com.renvivo.app.app.ad.base.AdSceneType
import com.renvivo.app.app.ad.utils.ActivityRewardVideoUtils
import com.renvivo.app.app.analytics.SensorsAnalytics
import com.renvivo.app.app.analytics.SensorsWebViewVisibility
import com.renvivo.app.app.download.OnDownLoadResult
import com.renvivo.app.app.eventViewModel
import com.renvivo.app.app.ext.apkDownloadDir
import com.renvivo.app.app.ext.deviceId
import com.renvivo.app.app.ext.http
import com.renvivo.app.app.ext.isValidJsonObject
import com.renvivo.app.app.ext.millis2String
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.pay.WechatHelper
import com.renvivo.app.app.permission.PermissionScene
import com.renvivo.app.app.permission.RequestPermissionInterceptor
import com.renvivo.app.app.react.receiveRnH5Events
import com.renvivo.app.app.utils.BabyOnlineWatchManager
import com.renvivo.app.app.utils.JumpUtils
import com.renvivo.app.app.utils.SignUtils
import com.renvivo.app.app.utils.image.ImageCompressUtil
import com.renvivo.app.app.utils.image.PictureSelectorUtils
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.app.utils.video.VideoCompressUtil
import com.renvivo.app.app.weight.popu.FlowerRewardPopup
import com.renvivo.app.app.weight.popu.GlobalFloatingBall
import com.renvivo.app.app.weight.popu.GlobalFloatingBallV2
import com.renvivo.app.app.weight.popu.common.ThirdSharePopup
import com.renvivo.app.app.weight.popu.floatingball.LotteryRewardWindow
import com.renvivo.app.data.model.bean.PublishFile
import com.renvivo.app.data.model.bean.ThirdShareParam
import com.renvivo.app.data.model.bean.VideoFileData
import com.renvivo.app.data.model.bean.pbl.PblTask
import com.renvivo.app.ui.moment.impl.VideoSaveListener
import com.renvivo.app.ui.moment.worker.VolcengineFileUploader
import com.renvivo.app.ui.pbl.worker.PblUploadFileWorker
import com.renvivo.base.ext.lifecycle.KtxActivityManger
import com.renvivo.base.ext.util.notificationManager
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.JsonUtils
import com.blankj.utilcode.util.NotificationUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.Utils
import com.hjq.permissions.XXPermissions
import com.just.agentweb.AgentWeb
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import kotlin.math.max

/**
 * agent and context are nullable. If agent or its WebView is null, postMessage does nothing, so
 * replies are lost silently. context is used for back and close, permission requests, the video
 * picker and opening file links.
 */
class AndroidInterface(
    private var agent: AgentWeb?,
    private var context: Context?
) {

    /**
     * Handler bound to the main looper. evaluateJavascript must run on the UI thread, so
     * postMessage routes every reply through it, including replies sent from worker-thread
     * callbacks.
     */
    private val deliver = Handler(Looper.getMainLooper())
    /**
     * Timer scope key for this bridge instance, "h5:" plus the identity hash; a hash of 12345
     * gives "h5:12345". Hiding or disposing clears only timers filed under this key.
     */
    private val sensorsScope = "h5:" + System.identityHashCode(this)
    /**
     * Random id for this bridge. It is passed to SensorsWebViewVisibility.hide and reported as
     * host_id in sensorsHostState.
     */
    private val sensorsHostId = UUID.randomUUID().toString()
    /**
     * Starts false, so every analytics call is dropped until the host calls
     * setSensorsVisible(true).
     */
    @Volatile private var sensorsVisible = false
    /**
     * Once set by dispose, nothing in this class resets it, so setSensorsVisible(true) can never
     * re-enable analytics for a disposed bridge.
     */
    @Volatile private var sensorsDisposed = false

    init {
        // Runs on every bridge construction, so each new WebView bridge calls start on the shared
        // queue again.
        TeacherBenefitAdEventQueue.start()
    }

    @Synchronized
    fun dispose() {
        // The disposed flag is set before the cleanup and under the same lock as
        // setSensorsVisible, so a concurrent show cannot re-enable this bridge.
        sensorsDisposed = true
        sensorsVisible = false
        // Hides this host and drops its pending timers, the same cleanup setSensorsVisible does
        // when hiding.
        SensorsWebViewVisibility.hide(sensorsHostId)
        SensorsAnalytics.clearTimers(sensorsScope)
    }

    @Synchronized
    fun setSensorsVisible(visible: Boolean) {
        // Visibility is granted only while the bridge is not disposed; setSensorsVisible(true)
        // after dispose stores false.
        sensorsVisible = visible && !sensorsDisposed
        // When hidden, the host is withdrawn and timers started while visible are discarded, so
        // they are not carried across a hidden period.
        if (!sensorsVisible) SensorsWebViewVisibility.hide(sensorsHostId)
        if (!sensorsVisible) SensorsAnalytics.clearTimers(sensorsScope)
    }

    @Synchronized
    fun sensorsHostState(): JSONObject = SensorsAnalytics.hostState().put("host_id", sensorsHostId).apply {
        if (!sensorsVisible || sensorsDisposed) put("allowed", false).put("reason", "host_hidden")
    }

    @JavascriptInterface
    fun getSensorsAnalyticsState(): String = sensorsHostState().toString()

    @JavascriptInterface
    @Synchronized
    fun sendSensorsAnalytics(commandJson: String?) {
        // Drops the command when the bridge is hidden or disposed, when it is null, or when it is
        // longer than 64 * 1024 = 65536 characters.
        if (sensorsDisposed || !sensorsVisible || commandJson == null || commandJson.length > 64 * 1024) return
        // Malformed JSON is ignored without any reply.
        val command = try { JSONObject(commandJson) } catch (_: Exception) { return }
        // A "properties" key that is present but not an object, such as a string or an array,
        // rejects the whole command. An absent key is allowed.
        if (command.has("properties") && command.optJSONObject("properties") == null) return
        val generation = command.optString("generation")
        val host = SensorsAnalytics.readState()
        // The command's generation must equal the host's current generation and allowed must be
        // exactly true. Example: a command tagged generation "3" is discarded once the host
        // reports "4", and so is any scope other than "h5".
        if (host["allowed"] != true || host["generation"] != generation ||
            command.optString("scope") != "h5") return
        // Only timerStart and timerEnd are handled; any other type is ignored. timerEnd sends "{}"
        // when properties are absent, and both calls carry this bridge's scope and the checked
        // generation.
        when (command.optString("type")) {
            "timerStart" -> SensorsAnalytics.timerStart(command.optString("event"), sensorsScope, generation)
            "timerEnd" -> SensorsAnalytics.timerEndJson(
                command.optString("event"),
                (command.optJSONObject("properties") ?: JSONObject()).toString(),
                sensorsScope,
                generation
            )
        }
    }

    @JavascriptInterface
    fun publishEvent(eventType: String?, jsonData: String?) {
        // Forwarded without the visibility gate, so events are relayed even while the bridge is
        // hidden.
        receiveRnH5Events(eventType, jsonData)
    }

    @JavascriptInterface
    @Synchronized
    fun trackEvent(eventName: String?, properties: String?) {
        // Uses the same visibility gate as sendSensorsAnalytics but does no generation or scope
        // check.
        if (sensorsDisposed || !sensorsVisible) return
        SensorsAnalytics.trackJson(eventName, properties)
    }

    @JavascriptInterface
    @Synchronized
    fun trackTimerStart(eventName: String?) {
        if (sensorsDisposed || !sensorsVisible) return
        // Timer started under this bridge's scope without a generation, so hiding or disposing
        // clears it.
        SensorsAnalytics.timerStart(eventName, sensorsScope)
    }

    @JavascriptInterface
    @Synchronized
    fun trackTimerEnd(eventName: String?, properties: String?) {
        if (sensorsDisposed || !sensorsVisible) return
        // Ends a timer in this bridge's scope. properties is passed through as a raw string.
        SensorsAnalytics.timerEndJson(eventName, properties, sensorsScope)
    }

    fun postMessage(msgData: String) {
        // Every reply is logged to file before it is posted.
        ALog.dToFile("AndroidInterface", "postMessage msgData: $msgData")
        deliver.post {
            try {
                // The raw msgData string is wrapped under "data", so JSONObject escapes it into a
                // JSON string literal and the page receives text in event.data. Example: {"a":1}
                // becomes {"data":"{\"a\":1}"}.
                val data = JSONObject()
                data.put("data", msgData)
                // Builds a MessageEvent with the constructor and falls back to
                // createEvent/initMessageEvent when the constructor throws. The event is
                // dispatched on document; origin, lastEventId and source are undefined because
                // only "data" is set.
                agent?.webCreator?.webView?.evaluateJavascript(
                    "(function () {"
                            + "var event;"
                            + "var data = " + data + ";"
                            + "try {"
                            + "event = new MessageEvent('message', data);"
                            + "} catch (e) {"
                            + "event = document.createEvent('MessageEvent');"
                            + "event.initMessageEvent('message', true, true, data.data, data.origin, data.lastEventId, data.source);"
                            + "}"
                            + "document.dispatchEvent(event);"
                            + "})();", null
                )
            } catch (e: Exception) {
                // A script failure is only printed, and the page gets no notice.
                e.printStackTrace()
            }
        }
    }

    /**
     * Produces {"<methodName>":{"result":"fail","errorMsg":...}}. methodName is inserted into the
     * JSON text as given.
     */
    private fun sendFail(methodName: String?, errorMsg: String?) {
        val msgData = JSONObject()
        msgData.put("result", "fail")
        msgData.put("errorMsg", errorMsg)
        postMessage("{\"$methodName\":$msgData}")
    }

    @JavascriptInterface
    fun launch(path: String) {
        ALog.dToFile("AndroidInterface", "launch path: $path")
        // The path and a possibly null context are handed to JumpUtils.
        JumpUtils.jump(context, path)
    }

    @JavascriptInterface
    fun callAndroid(msg: String) {
        ALog.dToFile("AndroidInterface", "callAndroid msg: $msg")
        // Echoes the page's text as a native toast.
        msg.showToast()
    }

    @JavascriptInterface
    fun showFlowerReward(taskId: String, flowerCount: Int, signDays: Int) {
        ALog.dToFile(
            "AndroidInterface",
            "showFlowerReward taskId: " + taskId + ", flowerCount: " + flowerCount + ", signDays: " + signDays
        )
        // Prefers the tracked current activity and falls back to the top activity. If both are
        // null, nothing is shown and the page gets no reply.
        val activity = KtxActivityManger.currentActivity ?: ActivityUtils.getTopActivity()
        if (activity != null) {
            // The popup is built on the UI thread, either directly or by posting there.
            if (ThreadUtils.isMainThread()) {
                FlowerRewardPopup(activity, taskId, flowerCount, signDays).showPopupWindow()
            } else {
                ThreadUtils.runOnUiThread {
                    FlowerRewardPopup(activity, taskId, flowerCount, signDays).showPopupWindow()
                }
            }
        }
    }

    @JavascriptInterface
    fun areNotificationsEnabled() {
        ALog.dToFile("AndroidInterface", "areNotificationsEnabled")
        // notificationManager is nullable, so the reply can be {"areNotificationsEnabled":null} as
        // well as true or false.
        postMessage("{\"areNotificationsEnabled\":" + notificationManager?.areNotificationsEnabled() + "}")
    }

    @JavascriptInterface
    fun getCalendarReminderStatus(jsonStr: String) {
        // Invalid JSON is treated as an empty object, so the call still replies, with an empty
        // requestId.
        val params = runCatching { JSONObject(jsonStr) }.getOrDefault(JSONObject())
        val requestId = params.optString("requestId")
        // Takes reminderId, or eventId when reminderId is blank, trims it and parses it; only
        // positive values are kept. Example: " 42 " gives 42, while "0" or "abc" gives null.
        val requestedId = params.optString("reminderId")
            .ifBlank { params.optString("eventId") }
            .trim()
            .toLongOrNull()
            ?.takeIf { it > 0L }
        val granted = hasCalendarPermissions()
        // Without calendar permission no provider query is made, and the default-constructed
        // status is reported.
        val status = if (granted) readSavedCalendarReminderStatus(requestedId) else CalendarReminderSystemStatus()
        val result = JSONObject().apply {
            put("type", "GET_CALENDAR_REMINDER_STATUS_RESULT")
            put("requestId", requestId)
            put("permissionStatus", calendarPermissionStatus(granted))
            put("configured", status.configured)
            put("alarmEnabled", status.alarmEnabled)
            // reminderId is added only when a reminder was found.
            status.reminderId?.let { put("reminderId", it) }
        }
        postBridgeResult("getCalendarReminderStatus", result)
    }

    @JavascriptInterface
    fun upsertCalendarReminder(jsonStr: String) {
        // An unparsable payload gets an error reply with an empty requestId.
        val payload = runCatching { JSONObject(jsonStr) }.getOrElse {
            postCalendarReminderError("upsertCalendarReminder", "", "日历提醒参数不正确")
            return
        }
        val requestId = payload.optString("requestId")
        // An Activity is needed to show the permission prompt. It uses the tracked current
        // activity, or the context when that is an Activity.
        val activity = KtxActivityManger.currentActivity ?: context as? Activity
        if (activity == null) {
            postCalendarReminderError("upsertCalendarReminder", requestId, "当前页面无法申请日历权限")
            return
        }
        // When both calendar permissions are already granted, the reminder is saved immediately
        // with no prompt.
        if (hasCalendarPermissions()) {
            saveCalendarReminder(payload)
            return
        }
        val preferences = app.getSharedPreferences("palm_coin_calendar_reminder", Context.MODE_PRIVATE)
        // The system prompt is shown at most once per install. After the flag is set, calls
        // without permission get an immediate "denied" reply.
        if (preferences.getBoolean("permission_requested", false)) {
            postCalendarReminderError(
                "upsertCalendarReminder",
                requestId,
                "日历权限未开启",
                "denied"
            )
            return
        }
        // The flag is written before the prompt, so a dismissed or denied prompt still counts as
        // already asked.
        preferences.edit().putBoolean("permission_requested", true).apply()
        // The permission request must start on the main thread. UpsertCalendarReminderCallback
        // receives this bridge, the payload and the requestId so it can continue or reply.
        if (ThreadUtils.isMainThread()) {
            XXPermissions.with(activity)
                .permission(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
                .interceptor(RequestPermissionInterceptor(PermissionScene.CALENDAR))
                .request(UpsertCalendarReminderCallback(this, payload, requestId))
        } else {
            ThreadUtils.runOnUiThread {
                XXPermissions.with(activity)
                    .permission(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
                    .interceptor(RequestPermissionInterceptor(PermissionScene.CALENDAR))
                    .request(UpsertCalendarReminderCallback(this, payload, requestId))
            }
        }
    }

    @JavascriptInterface
    fun cancelCalendarReminder(jsonStr: String) {
        val requestId = JsonUtils.getString(jsonStr, "requestId")
        // Cancelling never prompts. Without permission it replies with "denied" or
        // "notDetermined", depending on the once-asked flag.
        if (!hasCalendarPermissions()) {
            postCalendarReminderError(
                "cancelCalendarReminder",
                requestId,
                "日历权限未开启",
                calendarPermissionStatus(false)
            )
            return
        }
        runCatching {
            // Deletes the saved event and clears the stored id. The success reply is fixed to
            // authorized, configured false and alarmEnabled false.
            deleteSavedCalendarEvent()
            val result = JSONObject().apply {
                put("type", "CANCEL_CALENDAR_REMINDER_RESULT")
                put("requestId", requestId)
                put("permissionStatus", "authorized")
                put("configured", false)
                put("alarmEnabled", false)
            }
            postBridgeResult("cancelCalendarReminder", result)
        }.onFailure { e ->
            postCalendarReminderError("cancelCalendarReminder", requestId, e.message ?: "取消日历提醒失败")
        }
    }

    @JavascriptInterface
    fun openSystemSettings() {
        ALog.dToFile("AndroidInterface", "openSystemSettings")
        // Opens this app's system details screen.
        AppUtils.launchAppDetailsSettings()
    }

    @JavascriptInterface
    fun openSystemSettings(needReportNotificationTask: Boolean = false) {
        ALog.dToFile(
            "AndroidInterface",
            "openSystemSettings needReportNotificationTask: $needReportNotificationTask"
        )
        if (needReportNotificationTask) {
            if (!NotificationUtils.areNotificationsEnabled()) {
                val activity: Activity = KtxActivityManger.currentActivity ?: return
                JumpUtils.jumpToAppNotificationSettings(activity)
            }
            eventViewModel.needReportNotificationTask = true
        } else {
            // With false, it behaves like the no-argument overload.
            AppUtils.launchAppDetailsSettings()
        }
    }

    @JavascriptInterface
    fun onBackPressed() {
        ALog.dToFile("AndroidInterface", "onBackPressed")
        // Back is dispatched on the main thread. It does nothing when context is not an
        // AppCompatActivity.
        if (ThreadUtils.isMainThread()) {
            (context as? AppCompatActivity)?.onBackPressed()
        } else {
            ThreadUtils.runOnUiThread {
                (context as? AppCompatActivity)?.onBackPressed()
            }
        }
    }

    @JavascriptInterface
    fun closeWebView() {
        ALog.dToFile("AndroidInterface", "closeWebView")
        // Finishes the hosting activity on the main thread; it does nothing when context is not an
        // AppCompatActivity.
        if (ThreadUtils.isMainThread()) {
            (context as? AppCompatActivity)?.finish()
        } else {
            ThreadUtils.runOnUiThread {
                (context as? AppCompatActivity)?.finish()
            }
        }
    }

    @JavascriptInterface
    fun imageCompress(srcFilePath: String, imageQuality: Int) {
        ALog.dToFile(
            "AndroidInterface",
            "imageCompress srcFilePath: $srcFilePath, imageQuality: $imageQuality"
        )
        try {
            // Compression runs synchronously on the calling thread. The reply is the quoted
            // absolute path, or null when compress returns null, e.g. {"imageCompress":"/x/a.jpg"}
            // or {"imageCompress":null}.
            val saveFile = ImageCompressUtil.compress(srcFilePath, imageQuality = imageQuality)
            postMessage("{\"imageCompress\":" + saveFile?.absolutePath?.let { JSONObject.quote(it) } + "}")
        } catch (e: Exception) {
            e.printStackTrace()
            // A thrown exception gives the same null reply as a missing result.
            postMessage("{\"imageCompress\":null}")
        }
    }

    //视频压缩
    @JavascriptInterface
    fun videoCompress(srcFilePath: String) {
        ALog.dToFile("AndroidInterface", "videoCompress srcFilePath: $srcFilePath")
        try {
            // Replies arrive through the listener. Progress messages carry only "progress", and
            // final messages carry "result", so the page tells them apart by which key is present.
            VideoCompressUtil.compress(srcFilePath, object : VideoSaveListener {
                override fun onSaveVideoSuccess(data: VideoFileData) {
                    val msgData = JSONObject()
                    msgData.put("result", "success")
                    msgData.put("filePath", data.compressFilePath)
                    msgData.put("fileSize", data.fileSize)
                    msgData.put("duration", data.duration)
                    msgData.put("videoPlayType", data.videoPlayType)
                    postMessage("{\"videoCompress\":$msgData}")
                }

                override fun onSaveVideoFailed(code: Int) {
                    val msgData = JSONObject()
                    msgData.put("result", "fail")
                    msgData.put("errorMsg", "onSaveVideoFailed code = $code")
                    postMessage("{\"videoCompress\":$msgData}")
                }

                // A cancel is reported as result "fail" with a fixed message.
                override fun onSaveVideoCanceled() {
                    val msgData = JSONObject()
                    msgData.put("result", "fail")
                    msgData.put("errorMsg", "The task has been canceled.")
                    postMessage("{\"videoCompress\":$msgData}")
                }

                override fun onProgressUpdate(percentage: Float) {
                    val msgData = JSONObject()
                    msgData.put("progress", percentage)
                    postMessage("{\"videoCompress\":$msgData}")
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
            val msgData = JSONObject()
            msgData.put("result", "fail")
            msgData.put("errorMsg", "An error occurred.")
            postMessage("{\"videoCompress\":$msgData}")
        }
    }

    @JavascriptInterface
    fun share(jsonStr: String) {
        ALog.dToFile("AndroidInterface", "share path: $jsonStr")
        // Input that is not a JSON object is logged and dropped with no reply to the page.
        if (!jsonStr.isValidJsonObject()) {
            ALog.eToFile("AndroidInterface", "share params is not json object. jsonStr: $jsonStr")
            return
        }
        val activity: Activity? = KtxActivityManger.currentActivity ?: ActivityUtils.getTopActivity()
        activity?.let {
            // Fields are read inside the activity's UI thread. A missing type or miniProgramType
            // becomes 0.
            it.runOnUiThread {
                val type: Int = JsonUtils.getInt(jsonStr, "type", 0)
                val title: String = JsonUtils.getString(jsonStr, "title")
                val description: String = JsonUtils.getString(jsonStr, "description")
                val thumbImage: String = JsonUtils.getString(jsonStr, "thumbImage")
                val miniProgramType: Int = JsonUtils.getInt(jsonStr, "miniProgramType", 0)
                val url: String = JsonUtils.getString(jsonStr, "url")
                val wxMiniUsername: String = JsonUtils.getString(jsonStr, "wxMiniUsername")
                // Arguments are positional, with url before wxMiniUsername and miniProgramType
                // last.
                val thirdShare = ThirdShareParam(
                    type,
                    title,
                    description,
                    thumbImage,
                    url,
                    wxMiniUsername,
                    miniProgramType
                )
                ThirdSharePopup(it, thirdShare).showPopupWindow()
                Log.d("AndroidInterface", "$thirdShare")
            }
        }
    }

    @JavascriptInterface
    fun openFileLink(linkUrl: String?) {
        ALog.dToFile("AndroidInterface", "openFileLink linkUrl: $linkUrl")
        // Requires context to be an AppCompatActivity. The coroutine is tied to that activity's
        // lifecycleScope, so it is cancelled when the activity is destroyed.
        val activity = context as? AppCompatActivity ?: return
        activity.lifecycleScope.launch {
            openFileLinkBlock(activity, linkUrl)
        }
    }

    @JavascriptInterface
    fun uploadFile(dirType: String, filePath: String, isSuccessDelete: Boolean) {
        val uploadFile = PublishFile()
        uploadFile.dirType = dirType
        uploadFile.filePath = filePath
        // Both paths point at the same file, so this method does no compression before uploading.
        uploadFile.compressFilePath = filePath
        val uploader = VolcengineFileUploader()
        uploader.setUploadResultListener(object :
            VolcengineFileUploader.UploadResultListener {
            override fun onUploadFileSuccess() {
                val msgData = JSONObject()
                msgData.put("result", "success")
                // The URL is read back from the same PublishFile instance that was passed to
                // startUpload.
                msgData.put("fileUrl", uploadFile.url)
                postMessage("{\"uploadFile\":$msgData}")
                // The local file is deleted only after a successful upload, and only when the page
                // asked for it.
                if (isSuccessDelete) {
                    FileUtils.delete(filePath)
                }
            }

            override fun onUploadFileFailed(error: String) {
                val msgData = JSONObject()
                msgData.put("result", "fail")
                msgData.put("errorMsg", error)
                postMessage("{\"uploadFile\":$msgData}")
            }

            override fun onUploadCancel() {
                val msgData = JSONObject()
                msgData.put("result", "fail")
                // A cancelled upload is reported as result "fail".
                msgData.put("errorMsg", "任务被取消")
                postMessage("{\"uploadFile\":$msgData}")
            }
        })
        uploader.startUpload(uploadFile)
    }

    @JavascriptInterface
    fun log(tag: String, message: String?) {
        // A null message is logged as the text "null".
        ALog.iToFile(tag, message.toString())
    }

    @JavascriptInterface
    fun openPicker(jsonStr: String?) {
        // The picker's JSON array is forwarded as-is under "openPicker".
        PictureSelectorUtils.openPicker(jsonStr) { _, jsonArray, _ ->
            postMessage("{\"openPicker\":$jsonArray}")
        }
    }

    @JavascriptInterface
    fun selectVideoAndUploadV2(jsonStr: String?) {
        ALog.iToFile("selectVideoAndUpload", "selectVideoAndUploadV2 jsonStr: $jsonStr")
        // Defaults apply when keys are missing: maxCount 1, maxVideoDuration 360, needCompress
        // true, quality 3, and bitrate 6 * 1000 * 1000 = 6,000,000.
        val maxCount: Int = JsonUtils.getInt(jsonStr, "maxCount", 1)
        val maxVideoDuration: Int = JsonUtils.getInt(jsonStr, "maxVideoDuration", 360)
        val needCompress: Boolean = JsonUtils.getBoolean(jsonStr, "needCompress", true)
        val uploadDir: String = JsonUtils.getString(jsonStr, "uploadDir")
        val videoCompressQuality: Int = JsonUtils.getInt(jsonStr, "videoCompressQuality", 3)
        val videoCompressBitrate: Int =
            JsonUtils.getInt(jsonStr, "videoCompressBitrate", 6 * 1000 * 1000)
        PictureSelectorUtils.selectVideoAndUpload(
            context,
            maxCount,
            maxVideoDuration,
            needCompress,
            videoCompressQuality,
            videoCompressBitrate,
            uploadDir,
            SelectVideoAndUploadCallback("selectVideoAndUpload", this)
        )
    }

    //添加PBL媒体上传任务
    @JavascriptInterface
    fun observeAddMedia(jsonStr: String?) {
        ALog.iToFile("AndroidInterface", "addPblTask jsonStr: $jsonStr")
        val videoCompressQuality: Int = JsonUtils.getInt(jsonStr, "videoCompressQuality", 3)
        val videoCompressBitrate: Int =
            JsonUtils.getInt(jsonStr, "videoCompressBitrate", 6 * 1000 * 1000)
        val medias: JSONArray =
            JsonUtils.getJSONArray(jsonStr, "medias", JSONArray())
        val dataExtra: JSONObject = JsonUtils.getJSONObject(jsonStr, "dataExtra", JSONObject())
        val mediasExtra: JSONObject = JsonUtils.getJSONObject(jsonStr, "mediasExtra", JSONObject())
        // A 17-digit millisecond timestamp string. It is the task id, and together with the media
        // index it forms each file id.
        val timestampStr: String = System.currentTimeMillis().millis2String("yyyyMMddHHmmssSSS")
        val pblTask = PblTask(
            id = timestampStr.toLong(),
            uploadFiles = ArrayList(),
            vip = true,
            videoCompressQuality = videoCompressQuality,
            videoCompressBitrate = videoCompressBitrate,
            dataExtraStr = dataExtra.toString(),
            mediasExtraStr = mediasExtra.toString(),
        )
        for (index in 0 until medias.length()) {
            val media = medias.optJSONObject(index)
            // Entries that are not objects are skipped, but the index still advances, so file ids
            // can have gaps.
            media?.let {
                pblTask.uploadFiles.add(
                    PublishFile(
                        filePath = JsonUtils.getString(it, "filePath"),
                        fileId = (timestampStr + index).toLong(),
                        dirType = "pbl",
                        compressFilePath = JsonUtils.getString(it, "coverFilePath"),
                        fileSize = JsonUtils.getLong(it, "fileSize", 0),
                        fileName = JsonUtils.getString(it, "fileName"),
                        duration = JsonUtils.getLong(it, "duration", 0),
                        videoPlayType = JsonUtils.getInt(it, "videoPlayType", 1),
                        type = JsonUtils.getInt(it, "type", 2),
                    )
                )
            }
        }
        // The task is handed to the upload worker. This method sends no reply of its own.
        PblUploadFileWorker.addUploadTask(pblTask)
    }

    @JavascriptInterface
    fun savePictureToAlbum(linkUrl: String?) {
        ALog.eToFile("AndroidInterface", "savePictureToAlbum linkUrl: $linkUrl")
        val activity = context
        // Requires a non-null context and a non-empty link. Otherwise it only logs.
        if (activity != null && !linkUrl.isNullOrEmpty()) {
            if (ThreadUtils.isMainThread()) {
                // The storage permission request runs on the main thread. SavePictureCallback gets
                // the link, this bridge and the context so it can save and reply.
                XXPermissions.with(activity).permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .interceptor(RequestPermissionInterceptor(PermissionScene.DOWNLOAD_FILE))
                    .request(SavePictureCallback(linkUrl, this, activity))
            } else {
                ThreadUtils.runOnUiThread {
                    XXPermissions.with(activity).permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .interceptor(RequestPermissionInterceptor(PermissionScene.DOWNLOAD_FILE))
                        .request(SavePictureCallback(linkUrl, this, activity))
                }
            }
        } else {
            ALog.eToFile(
                "AndroidInterface",
                "savePictureToAlbum context or linkUrl is null. linkUrl: $linkUrl, context: $context"
            )
        }
    }

    @JavascriptInterface
    fun pay(payMethod: Int, orderNo: String) {
        // The order request runs through appViewModel.http. Failures go to PayErrorBlock, which
        // holds this bridge and the reply key "pay".
        appViewModel.http(
            PayBlock(orderNo),
            onError = PayErrorBlock(payMethod, orderNo, this, "pay")
        )
    }

    @JavascriptInterface
    fun launchWeChatConfirmReceipt(query: String) {
        WechatHelper.confirmReceipt(query)
    }

    @JavascriptInterface
    fun grantAdFreeTime(durationMinutes: Int) {
        // The duration is passed through as given, in minutes.
        AdUtils.grantAdFreeTime(durationMinutes)
    }

    @JavascriptInterface
    fun isAdFreeTime(): Boolean {
        // Returned synchronously to JavaScript as a boolean.
        return AdUtils.isAdFreeTime()
    }

    /**
     * 获取免广告状态
     */
    @JavascriptInterface
    fun getAdFreeStatus(): String {
        // The status string is returned synchronously.
        return AdUtils.getAdFreeStatus()
    }

    /**
     * 抽奖
     */
    @JavascriptInterface
    fun lottery() {
        // Does nothing when no activity is tracked.
        val activity = KtxActivityManger.currentActivity ?: return
        GlobalFloatingBall.lottery(activity)
    }

    /**
     * 抽奖
     */
    @JavascriptInterface
    fun lotteryV2() {
        val activity = KtxActivityManger.currentActivity ?: return
        // Same as lottery but uses GlobalFloatingBallV2.
        GlobalFloatingBallV2.lottery(activity)
    }

    /**
     * 领取奖品
     */
    @JavascriptInterface
    fun receivePrizes(rewardType: Int, recordId: String, rewardAmount: String) {
        // Does nothing without a current activity. Type 1 is claimed through the view model, types
        // 2 to 4 open a reward window, and any other value is ignored. Both branches behave the
        // same; the first only moves the work to the UI thread.
        val activity = KtxActivityManger.currentActivity?:return
        if(!ThreadUtils.isMainThread()){
            ThreadUtils.runOnUiThread {
                when(rewardType){
                    1 -> {
                        appViewModel.lotteryReceive(recordId, ReceivePrizesResultCallback)
                    }
                    2,3,4->{
                        LotteryRewardWindow(activity, rewardType, rewardAmount).show()
                    }
                }
            }
            return
        }
        when(rewardType){
            1 -> {
                appViewModel.lotteryReceive(recordId, ReceivePrizesResultCallback)
            }
            2,3,4->{
                LotteryRewardWindow(activity, rewardType, rewardAmount).show()
            }
        }

    }

    @JavascriptInterface
    fun showToast(msg: String) {
        // Shows the page's text as a native toast.
        msg.showToast()
    }

    @JavascriptInterface
    fun downloadFile(key: String, downloadUrl: String?, fileName: String) {
        ALog.dToFile(
            "AndroidInterface",
            "downloadFile key: $key, downloadUrl: $downloadUrl, fileName: $fileName"
        )
        // An empty URL only shows a toast, and the page receives no downloadFile message.
        if (!downloadUrl.isNullOrEmpty()) {
            // Downloads into apkDownloadDir under fileName. Each callback posts
            // {"downloadFile":{"action":...,"key":...}} so the page can match events to its key.
            appViewModel.downloadFile(
                key,
                downloadUrl,
                apkDownloadDir,
                fileName,
                object : OnDownLoadResult() {
                    override fun onDownLoadSuccess(key: String, path: String, size: Long) {
                        // key and path are inserted into the JSON text as given; size is a bare
                        // number.
                        postMessage("{\"downloadFile\":{\"action\":\"onDownLoadSuccess\", \"key\":\"$key\", \"path\":\"$path\", \"size\":$size}}")
                    }

                    override fun onDownLoadPrepare(key: String) {
                        postMessage("{\"downloadFile\":{\"action\":\"onDownLoadPrepare\", \"key\":\"$key\"}}")
                    }

                    override fun onDownLoadError(key: String, throwable: Throwable) {
                        // The error text is quoted. A null message becomes the text "null".
                        postMessage("{\"downloadFile\":{\"action\":\"onDownLoadError\", \"key\":\"$key\", \"error\":${JSONObject.quote(throwable.message.toString())}}}")
                    }

                    override fun onUpdate(
                        key: String,
                        progress: Int,
                        read: Long,
                        count: Long,
                        done: Boolean
                    ) {
                        // Forwards progress, bytes read, total count and the done flag as bare
                        // JSON values.
                        postMessage("{\"downloadFile\":{\"action\":\"onUpdate\", \"key\":\"$key\", \"progress\":$progress, \"read\":$read, \"count\":$count, \"done\":$done}}")
                    }
                })
        } else {
            ALog.eToFile("AndroidInterface", "下载地址为空 downloadUrl: $downloadUrl")
            showToast("下载失败，下载地址为空")
        }
    }

    @JavascriptInterface
    fun installApk(apkPath: String) {
        ALog.dToFile("AndroidInterface", "installApk apkPath: $apkPath")
        // Passes a null package, so no install receiver is registered.
        installApk(apkPath, null)
    }

    @JavascriptInterface
    fun installApk(apkPath: String, packageName: String?) {
        ALog.dToFile(
            "AndroidInterface",
            "installApk apkPath: $apkPath, packageName: $packageName"
        )
        try {
            // A receiver is registered only for a non-empty package name. The "package" data
            // scheme is needed because package-added broadcasts carry package: URIs, and a filter
            // with no scheme would not match them.
            packageName?.let {
                if ("" != packageName) {
                    val receiver = InstallPackageReceiver(packageName, this)
                    val filter = IntentFilter(Intent.ACTION_PACKAGE_ADDED)
                    filter.addDataScheme("package")
                    Utils.getApp().registerReceiver(receiver, filter)
                }
            }
            // Starts the installer. Any exception from registration or install is only printed.
            AppUtils.installApp(apkPath)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JavascriptInterface
    fun isInstallApp(packageName: String): Boolean {
        ALog.dToFile(
            "AndroidInterface",
            "isInstallApp packageName: $packageName, result: ${AppUtils.isAppInstalled(packageName)}"
        )
        // Returned synchronously. The log line above queries installation a second time.
        return AppUtils.isAppInstalled(packageName)
    }

    @JavascriptInterface
    fun launchApp(packageName: String) {
        ALog.dToFile("AndroidInterface", "launchApp packageName: $packageName")
        // An app with no launcher activity is only logged and is not started.
        val launchClass = ActivityUtils.getLauncherActivity(packageName)
        if (!launchClass.isNullOrEmpty()) {
            AppUtils.launchApp(packageName)
        } else {
            ALog.eToFile("JumpUtils", "launchApp fail. getLauncherActivity is empty. packageName: $packageName")
        }
    }

    @JavascriptInterface
    fun launchAppByScheme(scheme: String) {
        ALog.dToFile("AndroidInterface", "launchAppByScheme scheme: $scheme")
        try {
            val schemeUri: Uri = scheme.toUri()
            // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the
            // application context and not from an Activity.
            val intent = Intent(Intent.ACTION_VIEW, schemeUri).apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
            // A null resolve result means no installed app handles the URI, and the page gets
            // launchSuccess false. On success the message is posted before startActivity, so if
            // startActivity throws, a second message with false follows.
            if (intent.resolveActivity(app.packageManager) != null) {
                postMessage("{\"launchAppByScheme\":{\"launchSuccess\":true}}")
                app.startActivity(intent)
            } else {
                postMessage("{\"launchAppByScheme\":{\"launchSuccess\":false, \"error\":\"\"}}")
            }
        } catch (e: Exception) {
            ALog.eToFile("JumpUtils", "launchApp fail. scheme: $scheme, error: ", e)
            // The exception message is inserted into the JSON text as given.
            postMessage("{\"launchAppByScheme\":{\"launchSuccess\":false, \"error\":\"${e.message}\"}}")
        }
    }

    @JavascriptInterface
    fun generateSignature(data: String): String {
        ALog.dToFile("AndroidInterface", "generateSignature data: $data")
        // The signature is returned synchronously to JavaScript.
        return SignUtils.generateSignature(data)
    }

    @JavascriptInterface
    fun getDeviceInfo(): String {
        ALog.dToFile("AndroidInterface", "getDeviceInfo")
        val deviceInfo = JSONObject()
        // Combines the device id, Build.DEVICE, Build.MODEL and the app version name into one JSON
        // string.
        deviceInfo.put("deviceIdentity", deviceId)
        deviceInfo.put("deviceName", Build.DEVICE)
        deviceInfo.put("deviceModel", Build.MODEL)
        deviceInfo.put("version", AppUtils.getAppVersionName())
        return deviceInfo.toString()
    }

    @JavascriptInterface
    fun loadRewardVideoAd(jsonStr: String) {
        ALog.eToFile("AndroidInterface", "loadRewardVideoAd jsonStr:$jsonStr")
        val type = JsonUtils.getString(jsonStr, "type")
        val requestId = JsonUtils.getString(jsonStr, "requestId")
        val triggerScene = JsonUtils.getInt(jsonStr, "triggerScene")
        val prepareFeedAd = JsonUtils.getBoolean(jsonStr, "prepareFeedAd")
        val showInterstitialAd = JsonUtils.getBoolean(jsonStr, "showInterstitialAd")
        val showResultFeedAd = JsonUtils.getBoolean(jsonStr, "showResultFeedAd")
        val taskInstanceId = JsonUtils.getString(jsonStr, "taskInstanceId")
        val taskToken = JsonUtils.getString(jsonStr, "taskToken")
        val placementId = JsonUtils.getString(jsonStr, "placementId")
        val expiresAt = JsonUtils.getString(jsonStr, "expiresAt")
        ALog.eToFile(
            "AndroidInterface",
            "loadRewardVideoAd type:" + type + ", requestId:" + requestId + ", triggerScene:" + triggerScene + ", prepareFeedAd:" + prepareFeedAd + ", showInterstitialAd:" + showInterstitialAd + ", showResultFeedAd:" + showResultFeedAd
        )
        // Accepted only when type is exactly "LOAD_REWARDED_VIDEO_AD", requestId is not blank and
        // triggerScene is between 1 and 10 inclusive; 0 or 11 takes the error branch.
        if (type == "LOAD_REWARDED_VIDEO_AD" && requestId.isNotBlank() && triggerScene in 1..10) {
            val adSceneType = AdSceneType.fromValue(triggerScene)
            // A non-blank taskInstanceId marks the ad as tied to a task. The ids are passed on in
            // a small JSON object even when blank.
            val hasTaskInstance = taskInstanceId.isNotBlank()
            ActivityRewardVideoUtils.showAd(
                adSceneType,
                prepareFeedAd,
                showInterstitialAd,
                showResultFeedAd,
                hasTaskInstance,
                JSONObject().apply {
                    put("task_instance_id", taskInstanceId)
                    put("task_token", taskToken)
                }.toString()
            ) { isRewardVerify, transId, rewardCoin, message ->
                val result = JSONObject()
                result.put("type", "LOAD_REWARDED_VIDEO_AD_RESULT")
                result.put("requestId", requestId)
                result.put("isRewardVerify", isRewardVerify)
                // A transaction id is sent only when the reward was verified. The provider label
                // is picked from AdConfig.adPlatform, with one label for that platform and the
                // other for any other value.
                result.put("adTransId", if (isRewardVerify) transId else "")
                result.put("provider", if (AdConfig.adPlatform == AdPlatform.GROMORE) "gromore" else "taku")
                result.put("rewardCoin", rewardCoin)
                result.put("taskInstanceId", taskInstanceId)
                result.put("taskToken", taskToken)
                result.put("placementId", placementId)
                result.put("expiresAt", expiresAt)
                // state is "SETTLING" and serverAccepted is true only for verified rewards;
                // otherwise state is "FAILED" and serverAccepted is false.
                result.put("state", if (isRewardVerify) "SETTLING" else "FAILED")
                result.put("serverAccepted", isRewardVerify)
                result.put("message", message)
                postMessage("{\"loadRewardVideoAd\": $result}")
            }
        } else {
            // The invalid-parameter reply keeps the same type and requestId but has no
            // isRewardVerify, state or task fields.
            val result = JSONObject().apply {
                put("type", "LOAD_REWARDED_VIDEO_AD_RESULT")
                put("requestId", requestId)
                put("adTransId", "")
                put("message", "激励视频请求参数不正确")
            }
            postMessage("{\"loadRewardVideoAd\": $result}")
        }
    }

    //获取今日在线观看时长
    @JavascriptInterface
    fun getBabyOnlineWatchDuration(jsonStr: String) {
        ALog.eToFile("AndroidInterface", "getBabyOnlineWatchDuration jsonStr:$jsonStr")
        JsonUtils.getString(jsonStr, "type")
        val requestId = JsonUtils.getString(jsonStr, "requestId")
        val result = JSONObject()
        result.put("type", "GET_BABY_ONLINE_WATCH_DURATION_RESULT")
        result.put("requestId", requestId)
        // Reports today's watch duration from BabyOnlineWatchManager, in the unit given by
        // durationUnit.
        result.put("currentDuration", BabyOnlineWatchManager.getTodayWatchDuration())
        result.put("durationUnit", "second")
        result.put("message", "")
        postMessage("{\"getBabyOnlineWatchDuration\": $result}")
    }

    /**
     * Validates the payload and finds a writable calendar. It updates the saved event, or inserts
     * a new one when none is usable, replaces its reminder rows and stores the id. Every failure
     * inside runCatching, including a require or error, becomes an error reply that carries the
     * exception message.
     */
    private fun saveCalendarReminder(payload: JSONObject) {
        val requestId = payload.optString("requestId")
        runCatching {
            val title = payload.optString("title").trim()
            val startAt = payload.optLong("startAt")
            // When endAt is missing it is startAt + 30 * 60 * 1000 = 1,800,000 ms later.
            val endAt = payload.optLong("endAt", startAt + 30 * 60 * 1000L)
            val repeatType = payload.optString("repeatType", "daily")
            val alarmEnabled = payload.optBoolean("alarmEnabled", true)
            // A recurrence end of 0 or below means an unbounded daily repeat.
            val recurrenceEndAt = payload.optLong("recurrenceEndAt", 0L)
                .takeIf { it > 0L }
            // Each check throws IllegalArgumentException with the parameter message. Only
            // repeatType "daily" is accepted.
            require(title.isNotEmpty() && startAt > 0L && endAt > startAt) { "日历提醒参数不正确" }
            require(repeatType == "daily") { "日历提醒参数不正确" }
            require(recurrenceEndAt == null || recurrenceEndAt >= startAt) { "日历提醒参数不正确" }
            val calendarId = findWritableCalendarId()
                ?: error("未找到可写入的系统日历")
            val values = ContentValues().apply {
                put(CalendarContract.Events.CALENDAR_ID, calendarId)
                put(CalendarContract.Events.TITLE, title)
                put(CalendarContract.Events.DESCRIPTION, payload.optString("notes"))
                put(CalendarContract.Events.DTSTART, startAt)
                // Recurring events use DURATION with DTEND left null, as CalendarContract
                // requires. Duration is whole seconds with a floor of 1. Example: 1,800,000 ms
                // gives PT1800S, and 500 ms gives PT1S.
                putNull(CalendarContract.Events.DTEND)
                put(CalendarContract.Events.DURATION, "PT${max(1L, (endAt - startAt) / 1000)}S")
                put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
                put(CalendarContract.Events.HAS_ALARM, if (alarmEnabled) 1 else 0)
                put(CalendarContract.Events.HAS_ATTENDEE_DATA, 0)
                put(CalendarContract.Events.STATUS, CalendarContract.Events.STATUS_CONFIRMED)
                put(
                    CalendarContract.Events.SELF_ATTENDEE_STATUS,
                    CalendarContract.Attendees.ATTENDEE_STATUS_ACCEPTED
                )
                // A set end date adds a UNTIL clause formatted in UTC; otherwise the rule is plain
                // daily.
                put(
                    CalendarContract.Events.RRULE,
                    recurrenceEndAt?.let { "FREQ=DAILY;UNTIL=${formatCalendarUntil(it)}" }
                        ?: "FREQ=DAILY"
                )
                val deepLink = targetCalendarDeepLink(payload.optString("deepLink"))
                // The link fields are cleared explicitly when there is no link, so an update
                // removes a link left by an earlier save.
                if (deepLink != null) {
                    put(CalendarContract.Events.CUSTOM_APP_PACKAGE, app.packageName)
                    put(CalendarContract.Events.CUSTOM_APP_URI, deepLink)
                } else {
                    putNull(CalendarContract.Events.CUSTOM_APP_PACKAGE)
                    putNull(CalendarContract.Events.CUSTOM_APP_URI)
                }
            }
            val preferences = app.getSharedPreferences("palm_coin_calendar_reminder", Context.MODE_PRIVATE)
            val existingId = preferences.getLong("event_id", 0L)
                .takeIf { it > 0L }
            // The stored event is updated first. If the update changes 0 rows, for example because
            // the event was deleted in the calendar app, a new event is inserted.
            val eventId = if (existingId != null &&
                app.contentResolver.update(
                    ContentUris.withAppendedId(
                        CalendarContract.Events.CONTENT_URI,
                        existingId
                    ),
                    values,
                    null,
                    null
                ) > 0
            ) {
                existingId
            } else {
                val eventUri = app.contentResolver.insert(CalendarContract.Events.CONTENT_URI, values)
                    ?: error("创建日历提醒失败")
                // The new event id is the last path segment of the returned URI.
                ContentUris.parseId(eventUri)
            }
            // Existing reminder rows for the event are removed first, so repeated saves do not
            // pile up alarms.
            app.contentResolver.delete(
                CalendarContract.Reminders.CONTENT_URI,
                "${CalendarContract.Reminders.EVENT_ID}=?",
                arrayOf(eventId.toString())
            )
            if (alarmEnabled) {
                val reminderValues = ContentValues().apply {
                    put(CalendarContract.Reminders.EVENT_ID, eventId)
                    // alarmMinutesBefore defaults to 0, which means the alert fires at the start
                    // time.
                    put(CalendarContract.Reminders.MINUTES, payload.optInt("alarmMinutesBefore", 0))
                    put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
                }
                app.contentResolver.insert(CalendarContract.Reminders.CONTENT_URI, reminderValues)
                    ?: error("创建日历提醒失败")
            }
            // The id is stored only after the event and its reminder are written.
            preferences.edit().putLong("event_id", eventId).apply()
            postBridgeResult("upsertCalendarReminder", JSONObject().apply {
                put("type", "UPSERT_CALENDAR_REMINDER_RESULT")
                put("requestId", requestId)
                put("permissionStatus", "authorized")
                put("configured", true)
                put("alarmEnabled", alarmEnabled)
                put("reminderId", eventId.toString())
            })
        }.onFailure { e ->
            postCalendarReminderError(
                "upsertCalendarReminder",
                requestId,
                e.message ?: "创建日历提醒失败"
            )
        }
    }

    /**
     * Both READ_CALENDAR and WRITE_CALENDAR must be granted.
     */
    private fun hasCalendarPermissions(): Boolean {
        return ContextCompat.checkSelfPermission(app, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(app, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED
    }

    private fun targetCalendarDeepLink(rawDeepLink: String): String? {
        // Blank input or a failed parse gives null. Otherwise the scheme is replaced with a fixed
        // one while host, path and query stay the same.
        return rawDeepLink.takeIf { it.isNotBlank() }?.runCatching {
            toUri().buildUpon().scheme("ancdateacher").build().toString()
        }?.getOrNull()
    }

    /**
     * Has three outcomes: "authorized" when granted, "denied" once the prompt was shown, and
     * "notDetermined" before that.
     */
    private fun calendarPermissionStatus(granted: Boolean): String {
        if (granted) return "authorized"
        val requested = app.getSharedPreferences("palm_coin_calendar_reminder", Context.MODE_PRIVATE)
            .getBoolean("permission_requested", false)
        return if (requested) "denied" else "notDetermined"
    }

    /**
     * Looks for visible calendars with at least contributor access, ordered primary first and then
     * by lowest id, and takes the first id. It returns null when there is no row or the cursor is
     * null.
     */
    private fun findWritableCalendarId(): Long? {
        val projection = arrayOf(CalendarContract.Calendars._ID)
        val selection = "${CalendarContract.Calendars.VISIBLE}=1 AND " +
            "${CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL}>=?"
        val args = arrayOf(CalendarContract.Calendars.CAL_ACCESS_CONTRIBUTOR.toString())
        val order = "${CalendarContract.Calendars.IS_PRIMARY} DESC, " +
            "${CalendarContract.Calendars._ID} ASC"
        app.contentResolver.query(
            CalendarContract.Calendars.CONTENT_URI,
            projection,
            selection,
            args,
            order
        )?.use { cursor ->
            if (cursor.moveToFirst()) return cursor.getLong(0)
        }
        return null
    }

    /**
     * Checks the saved id first and then the id passed by the page, after removing duplicates. The
     * saved id is accepted if its row exists. A passed id is accepted only if the event's
     * CUSTOM_APP_PACKAGE is this app, and it then becomes the saved id.
     */
    private fun readSavedCalendarReminderStatus(
        recoveredEventId: Long? = null
    ): CalendarReminderSystemStatus {
        val preferences = app.getSharedPreferences("palm_coin_calendar_reminder", Context.MODE_PRIVATE)
        val savedId = preferences.getLong("event_id", 0L)
            .takeIf { it > 0L }
        val eventIds = listOfNotNull(savedId, recoveredEventId).distinct()
        for (eventId in eventIds) {
        val uri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId)
        app.contentResolver.query(
            uri,
            arrayOf(CalendarContract.Events._ID, CalendarContract.Events.HAS_ALARM, CalendarContract.Events.CUSTOM_APP_PACKAGE),
            null,
            null,
            null
        )?.use { cursor ->
            if (cursor.moveToFirst() && (eventId == savedId || cursor.getString(2) == app.packageName)) {
                // The alarm counts as on only when HAS_ALARM is 1 and a reminder row exists.
                val alarmEnabled = cursor.getInt(1) == 1 &&
                    savedCalendarAlarmExists(eventId)
                if (savedId != eventId) {
                    preferences.edit().putLong("event_id", eventId).apply()
                }
                return CalendarReminderSystemStatus(
                    configured = true,
                    alarmEnabled = alarmEnabled,
                    reminderId = eventId.toString()
                )
            }
        }
        }
        // No candidate matched, so a stale saved id is removed and the default status is returned.
        if (savedId != null) {
            preferences.edit().remove("event_id").apply()
        }
        return CalendarReminderSystemStatus()
    }

    /**
     * Returns true if any reminder row exists for the event, and false for a null cursor.
     */
    private fun savedCalendarAlarmExists(eventId: Long): Boolean {
        val selection = "${CalendarContract.Reminders.EVENT_ID}=?"
        return app.contentResolver.query(
            CalendarContract.Reminders.CONTENT_URI,
            arrayOf(CalendarContract.Reminders._ID),
            selection,
            arrayOf(eventId.toString()),
            null
        )?.use { cursor -> cursor.moveToFirst() } ?: false
    }

    /**
     * Deletes the stored event when there is one. The stored id is cleared in every case.
     */
    private fun deleteSavedCalendarEvent() {
        val preferences = app.getSharedPreferences("palm_coin_calendar_reminder", Context.MODE_PRIVATE)
        val eventId = preferences.getLong("event_id", 0L)
        if (eventId > 0L) {
            val uri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId)
            app.contentResolver.delete(uri, null, null)
        }
        preferences.edit().remove("event_id").apply()
    }

    private fun formatCalendarUntil(timestamp: Long): String {
        // Formats an RRULE UNTIL value: an 8-digit date, T, a 6-digit time and a trailing Z, in
        // UTC. Locale.US keeps the digits ASCII.
        return SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'", Locale.US).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }.format(Date(timestamp))
    }

    private fun postBridgeResult(method: String, result: JSONObject) {
        // Wraps the result under the method name, e.g. {"cancelCalendarReminder":{...}}.
        postMessage(JSONObject().put(method, result).toString())
    }

    /**
     * Public, so callbacks outside this class can reply. The default permissionStatus is computed
     * at call time. Only "cancelCalendarReminder" gets the cancel type; any other method name gets
     * the upsert type, and configured and alarmEnabled are always false.
     */
    fun postCalendarReminderError(
        method: String,
        requestId: String,
        message: String,
        permissionStatus: String = calendarPermissionStatus(hasCalendarPermissions())
    ) {
        postBridgeResult(method, JSONObject().apply {
            put(
                "type",
                if (method == "cancelCalendarReminder") "CANCEL_CALENDAR_REMINDER_RESULT"
                else "UPSERT_CALENDAR_REMINDER_RESULT"
            )
            put("requestId", requestId)
            put("permissionStatus", permissionStatus)
            put("configured", false)
            put("alarmEnabled", false)
            put("message", message)
        })
    }
}
