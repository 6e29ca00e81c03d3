/*
 * Connects the React Native JavaScript layer, and methods annotated for WebView JavaScript, to
 * native app features: analytics commands, navigation, request headers, sharing, payment, media
 * compression, file upload and download, Bluetooth temperature-gun reconnection, ad-free time and
 * launching other apps. Calls arrive through the bridge, and anything that touches views or
 * dialogs is moved onto the UI thread or the UI queue thread. Results go back through a Promise,
 * or as device events when a task reports more than once. The Sensors subscriptions live from
 * initialize() to invalidate(). The Bluetooth dialogs, isActivated and lastTime are shared between
 * the lifecycle observer, the blueStateEvent observer and firstCheckBlePermission.
 */
package com.renvivo.app.app.react

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.webkit.JavascriptInterface
import android.webkit.WebView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.renvivo.app.R
import com.renvivo.app.app.analytics.SensorsAnalytics
import com.renvivo.app.app.analytics.SensorsAnalyticsPolicy
import com.renvivo.app.app.analytics.SensorsRootVisibility
import com.renvivo.app.app.analytics.SensorsWebViewVisibility
import com.renvivo.app.app.ad.AdUtils
import com.renvivo.app.app.app
import com.renvivo.app.app.appViewModel
import com.renvivo.app.app.common.Cookies
import com.renvivo.app.app.download.DownLoadManager
import com.renvivo.app.app.download.DownloadResultState
import com.renvivo.app.app.download.OnDownLoadResult
import com.renvivo.app.app.download.downLoadExt
import com.renvivo.app.app.eventViewModel
import com.renvivo.app.app.ext.apkDownloadDir
import com.renvivo.app.app.ext.cacheDownloadDir
import com.renvivo.app.app.ext.getFileName
import com.renvivo.app.app.ext.getString
import com.renvivo.app.app.ext.http
import com.renvivo.app.app.ext.launch
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.ext.openFile
import com.renvivo.app.app.ext.showToast as showToastExt
import com.renvivo.app.app.ext.hasPermission as userHasPermission
import com.renvivo.app.app.ext.floatingBallConfigV2
import com.renvivo.app.app.face.FaceSDK
import com.renvivo.app.app.isPalmBabyApp
import com.renvivo.app.app.isParentApp
import com.renvivo.app.app.network.ApiService
import com.renvivo.app.app.network.apiService
import com.renvivo.app.app.pay.AliPayHelper
import com.renvivo.app.app.pay.WechatHelper
import com.renvivo.app.app.utils.JumpUtils
import com.renvivo.app.app.utils.getMmkvString
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.app.weight.popu.FlowerRewardPopup
import com.renvivo.app.app.weight.popu.common.DialogPopup
import com.renvivo.app.app.weight.popu.common.ThirdSharePopup
import com.renvivo.app.app.weight.popu.floatingball.LotteryRemindWindow
import com.renvivo.app.data.model.bean.PublishFile
import com.renvivo.app.data.model.bean.ThirdShareParam
import com.renvivo.app.data.model.bean.pay.PayParamsResponse
import com.renvivo.app.data.model.bean.pay.PayStateResponse
import com.renvivo.app.data.model.bean.VideoFileData
import com.renvivo.app.ui.moment.impl.VideoSaveListener
import com.renvivo.app.app.utils.image.ImageCompressUtil
import com.renvivo.app.app.utils.video.VideoCompressUtil
import com.renvivo.base.network.AppException
import com.renvivo.app.ui.ReactNativeActivity
import com.renvivo.app.ui.dev.bluetooth.util.BleConstantConfig
import com.renvivo.app.ui.dev.bluetooth.util.BluetoothManageService
import com.renvivo.app.ui.dev.bluetooth.util.DevType
import com.renvivo.app.ui.moment.worker.VolcengineFileUploader
import com.renvivo.base.ext.lifecycle.KtxActivityManger
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.NotificationUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.Utils
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableMap
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.facebook.react.uimanager.UIManagerModule
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.reactnativecommunity.webview.RNCWebViewWrapper

import kotlinx.coroutines.launch

import org.json.JSONObject

/**
 * 提供给 RN 与 H5 调用的原生方法模块
 */
class NativeJavaModule(val context: ReactApplicationContext) :
    ReactContextBaseJavaModule(context) {
    /**
     * Unsubscribe callback returned by SensorsAnalytics.observeState; it is set in initialize()
     * and invoked, then cleared, in invalidate().
     */
    private var sensorsStateSubscription: (() -> Unit)? = null
    /**
     * Unsubscribe callback returned by SensorsRootVisibility.observe; it has the same lifetime as
     * sensorsStateSubscription.
     */
    private var sensorsVisibilitySubscription: (() -> Unit)? = null

    /**
     * Subscribes to analytics state and root-visibility changes and forwards each change to JS as
     * a device event. The visibility payload is a map holding rootTag and visible.
     */
    override fun initialize() {
        super.initialize()
        sensorsStateSubscription = SensorsAnalytics.observeState { state ->
            emitSensorsEvent("SensorsAnalyticsStateChanged", state)
        }
        sensorsVisibilitySubscription = SensorsRootVisibility.observe { rootTag, visible ->
            emitSensorsEvent(
                "SensorsAnalyticsRootVisibilityChanged",
                mapOf("rootTag" to rootTag, "visible" to visible)
            )
        }
    }

    /**
     * Each stored unsubscribe callback is called before the fields are nulled, so a second
     * invalidate() finds nulls and does nothing. super.invalidate() runs last, after the listeners
     * are gone.
     */
    override fun invalidate() {
        sensorsStateSubscription?.invoke()
        sensorsVisibilitySubscription?.invoke()
        sensorsStateSubscription = null
        sensorsVisibilitySubscription = null
        super.invalidate()
    }

    /**
     * Events are silently dropped while there is no active Catalyst instance, for example during
     * bridge teardown, because getJSModule has no live JS runtime to reach then.
     */
    private fun emitSensorsEvent(name: String, value: Map<String, Any>) {
        if (context.hasActiveCatalystInstance()) {
            context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                .emit(name, Arguments.makeNativeMap(value))
        }
    }

    /**
     * Synchronous bridge method: JS receives the map returned by SensorsAnalytics.readState()
     * directly as its return value. The same map supplies the allowed and generation keys that
     * sendSensorsAnalytics checks.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    fun getSensorsAnalyticsState(): WritableMap = Arguments.makeNativeMap(SensorsAnalytics.readState())

    /**
     * Synchronous bridge method; JS gets the boolean directly instead of through a promise.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    fun getSensorsAnalyticsRootVisibility(rootTag: Int): Boolean =
        SensorsRootVisibility.isVisible(rootTag)

    /**
     * Single entry point for analytics commands sent as JSON. Each command passes a size check, a
     * parse check and a generation/allowed gate, then takes one of three paths: webViewState,
     * scope "h5" timers, or RN-scoped timer, track, viewScreen and click commands.
     */
    @ReactMethod
    fun sendSensorsAnalytics(commandJson: String?) {
        // Commands longer than 64 * 1024 = 65536 characters are ignored, as are null commands.
        if (commandJson == null || commandJson.length > 64 * 1024) return
        // Malformed JSON is dropped without any answer to JS.
        val payload = try {
            JSONObject(commandJson)
        } catch (_: Exception) {
            return
        }
        val generation = payload.optString("generation")
        val state = SensorsAnalytics.readState()
        val allowed = state["allowed"] == true
        // A command is accepted only when its generation equals the current state's generation, so
        // commands queued under an older state are discarded.
        val isGenerationCurrent = state["generation"] == generation
        // When collection is not allowed, the only command that still passes is a webViewState
        // with visible exactly false. A hide can therefore always be delivered. A "show" sent
        // while disallowed, such as type webViewState with visible true, is dropped here.
        if (!isGenerationCurrent ||
            (!allowed && !(payload.optString("type") == "webViewState" && payload.opt("visible") == false))
        ) return
        val event = payload.optString("event")
        // A properties key that holds anything other than a JSON object, such as a string or JSON
        // null, rejects the whole command. A missing key falls back to an empty object on the next
        // line.
        if (payload.has("properties") && payload.optJSONObject("properties") == null) return
        val properties = payload.optJSONObject("properties") ?: JSONObject()
        // A missing or non-positive rootTag becomes 0. Later steps treat 0 as "no root", for
        // example in the h5 check and in the rn:<tag> scope test.
        val rootTag = SensorsAnalyticsPolicy.positiveTag(payload.opt("rootTag")) ?: 0
        if (payload.optString("type") == "webViewState") {
            // visible must be a real JSON boolean; the string "false" fails the cast and the
            // command is dropped.
            val visible = payload.opt("visible") as? Boolean ?: return
            // A webViewState command needs a positive targetTag; without one nothing is published.
            val webViewTag = SensorsAnalyticsPolicy.positiveTag(payload.opt("targetTag")) ?: return
            // View lookup and publishing run on the UI queue thread. The analytics state is read
            // again there because it can change between the checks above and the moment this block
            // runs.
            context.runOnUiQueueThread {
                val currentState = SensorsAnalytics.readState()
                // If the generation moved on while the block was queued, the command is dropped.
                if (currentState["generation"] != generation) return@runOnUiQueueThread
                val rnManager = context.getNativeModule(UIManagerModule::class.java) ?: return@runOnUiQueueThread
                // resolveView throws for unknown tags; such a failure is turned into null so that
                // acceptsBridgeRoot decides what a missing root means.
                val root = try {
                    rnManager.resolveView(rootTag)
                } catch (_: Exception) {
                    null
                }
                if (!SensorsRootVisibility.acceptsBridgeRoot(rootTag, root, context)) return@runOnUiQueueThread
                val target = try {
                    rnManager.resolveView(webViewTag)
                } catch (_: Exception) {
                    null
                }
                // The target may be the WebView itself or the community WebView wrapper, whose
                // inner WebView is used. Any other view type yields null.
                val webView: WebView? = when (target) {
                    is WebView -> target
                    is RNCWebViewWrapper -> target.webView
                    else -> null
                }
                // 仅在可见且允许采集时才要求 WebView 属于当前根视图
                val visibleAndAllowed = visible && currentState["allowed"] == true
                // For a show, a missing WebView or one that the root does not accept ends the
                // command. A hide never stops here.
                if (visibleAndAllowed &&
                    (webView == null || !SensorsRootVisibility.accepts(rootTag, webView))
                ) return@runOnUiQueueThread
                // When the WebView is found inside this root, the full RN state is published with
                // visibleAndAllowed. Otherwise only a hide is recorded through updateRN, and that
                // call may carry a null WebView.
                if (webView != null && SensorsRootVisibility.contains(rootTag, webView)) {
                    SensorsWebViewVisibility.publishRNState(
                        webView,
                        rootTag,
                        webViewTag,
                        generation,
                        visibleAndAllowed
                    )
                } else if (!visibleAndAllowed) {
                    SensorsWebViewVisibility.updateRN(rootTag, webViewTag, webView, generation, false)
                }
            }
            return
        }
        // Commands without a scope are treated as plain RN scope.
        val scope = payload.optString("scope", "rn")
        if (scope == "h5") {
            // The h5 scope supports only the three timer types; every other type is ignored.
            if (payload.optString("type") !in setOf("timerStart", "timerEnd", "timerClear")) return
            context.runOnUiQueueThread {
                val currentState = SensorsAnalytics.readState()
                // Allowed and generation are re-checked on the UI queue thread, as in the
                // webViewState path.
                if (currentState["allowed"] != true || currentState["generation"] != generation) return@runOnUiQueueThread
                val webViewTag = SensorsAnalyticsPolicy.positiveTag(payload.opt("targetTag")) ?: 0
                // H5 timers must name both a positive root tag and a positive WebView tag.
                if (rootTag <= 0 || webViewTag <= 0) return@runOnUiQueueThread
                val rnManager = context.getNativeModule(UIManagerModule::class.java) ?: return@runOnUiQueueThread
                val root = try {
                    rnManager.resolveView(rootTag)
                } catch (_: Exception) {
                    null
                }
                if (!SensorsRootVisibility.acceptsBridgeRoot(rootTag, root, context)) return@runOnUiQueueThread
                // Unlike the webViewState path, the resolved view is used as is, without
                // unwrapping a WebView wrapper.
                val webView = try {
                    rnManager.resolveView(webViewTag)
                } catch (_: Exception) {
                    null
                }
                // timerClear is handled before the acceptance check, so a clear still runs when
                // the view can no longer be resolved or has left the root.
                if (payload.optString("type") == "timerClear") {
                    SensorsRootVisibility.clearH5Scope(rootTag, webViewTag, generation, webView)
                    return@runOnUiQueueThread
                }
                // timerStart and timerEnd need a resolved view that the root accepts.
                if (webView == null || !SensorsRootVisibility.accepts(rootTag, webView)) return@runOnUiQueueThread
                // The timer key is derived from the root, the view and the generation. Timers
                // started under one generation therefore do not match an end sent under another.
                val h5Scope = SensorsRootVisibility.h5Scope(rootTag, webView, generation)
                if (payload.optString("type") == "timerStart") {
                    SensorsAnalytics.timerStart(event, h5Scope, generation)
                } else {
                    SensorsAnalytics.timerEndJson(event, properties.toString(), h5Scope, generation)
                }
            }
            return
        }
        // Apart from plain "rn", a scope is allowed only as "rn:" followed by this command's own
        // positive rootTag. With rootTag 7, "rn:7" passes and "rn:8" is dropped; with rootTag 0,
        // only "rn" passes.
        if (scope != "rn" && !(rootTag > 0 && scope == "rn:$rootTag")) return
        // Timers and track are passed on immediately on the calling thread without a root check.
        // viewScreen and click go through the UI queue thread because they need view lookup.
        // Unknown types fall through and are ignored.
        when (payload.optString("type")) {
            "timerStart" -> SensorsAnalytics.timerStart(event, scope, generation)
            "timerEnd" -> SensorsAnalytics.timerEndJson(event, properties.toString(), scope, generation)
            "track" -> SensorsAnalytics.trackJson(event, properties.toString(), generation)
            "viewScreen", "click" -> context.runOnUiQueueThread {
                val currentState = SensorsAnalytics.readState()
                val rnManager = context.getNativeModule(UIManagerModule::class.java) ?: return@runOnUiQueueThread
                val root = try {
                    rnManager.resolveView(rootTag)
                } catch (_: Exception) {
                    null
                }
                // Allowed, generation and the root are all checked together on the UI queue thread
                // before either event is recorded.
                if (currentState["allowed"] != true || currentState["generation"] != generation ||
                    !SensorsRootVisibility.acceptsBridgeRoot(rootTag, root, context)
                ) return@runOnUiQueueThread
                if (payload.optString("type") == "viewScreen") {
                    // viewScreen uses the command's url string together with the parsed properties
                    // object.
                    SensorsAnalytics.viewScreen(payload.optString("url"), properties, generation)
                } else {
                    // A click needs a positive targetTag whose view resolves and is accepted by
                    // the root; otherwise nothing is tracked.
                    val targetTag = SensorsAnalyticsPolicy.positiveTag(payload.opt("targetTag")) ?: 0
                    if (targetTag <= 0) return@runOnUiQueueThread
                    val target = try {
                        rnManager.resolveView(targetTag)
                    } catch (_: Exception) {
                        null
                    }
                    if (target != null && SensorsRootVisibility.accepts(rootTag, target)) {
                        SensorsAnalytics.click(target, properties, generation)
                    }
                }
            }
        }
    }

    /**
     * JS reaches this module under the name NativeMethods.
     */
    override fun getName() = "NativeMethods"

    /**
     * The path string is handed unchanged to JumpUtils.jump with the React application context.
     */
    @ReactMethod
    fun launch(path: String) {
        JumpUtils.jump(context, path)
    }

    @ReactMethod
    fun getDeviceInfo(promise: Promise) {
        // Builds the request header map JS attaches to its own API calls. The token comes from
        // MMKV storage, the device id and model from DeviceUtils, and the environment from the
        // current API domain.
        try {
            val requestHeaders = Arguments.createMap()
            requestHeaders.putString("Accept-Language", "zh_CN")
            // App-Type is "3" in the parent app and "1" otherwise.
            requestHeaders.putString("App-Type", if (isParentApp()) "3" else "1")

            requestHeaders.putString("Authorization", getMmkvString("token"))
            requestHeaders.putString("Device-Identity", DeviceUtils.getUniqueDeviceId())
            requestHeaders.putString("Bid", "")
            // Device-Model joins manufacturer and model with a slash, while Device-Name holds the
            // model alone.
            requestHeaders.putString("Device-Model", DeviceUtils.getManufacturer() +"/"+ DeviceUtils.getModel())
            requestHeaders.putString("Device-Name", DeviceUtils.getModel())
            requestHeaders.putString("Version", "1.42.4")

            // Env maps the beta and test domains to their names; any other domain, including one
            // not listed, reports "prod".
            requestHeaders.putString("Env", when (ApiService.currentDoMain) {
                ApiService.DOMAIN_BETA -> "beta"
                ApiService.DOMAIN_TEST -> "test"
                else -> "prod"
            })
            // Brand is "2" in the isPalmBabyApp() variant and "1" otherwise.
            requestHeaders.putString("Brand", if (isPalmBabyApp()) "2" else "1")
            promise.resolve(requestHeaders)
        } catch (e: Exception) {
            e.printStackTrace()
            // Any exception while building the map rejects the promise with code "error".
            promise.reject("error", e)
        }
    }

    @ReactMethod
    fun getUserInfo(promise: Promise) {
        // Resolves with whatever Cookies.getReactNativeCookies() returns.
        promise.resolve(Cookies.getReactNativeCookies())
    }

    /**
     * 按下返回按键
     */
    @ReactMethod
    fun onBackPressed() {
        // The current activity is read again inside the UI block, because it may change between
        // the bridge call and the moment the UI thread runs it.
        context.currentActivity?.runOnUiThread {
            context.currentActivity?.onBackPressed()
        }
    }

    /**
     * 跳转到更换手机页面
     */
    @ReactMethod
    fun launchToChangePhone() {
        // Opens the change-phone page through the shared navigation helper.
        navigation("app/my/changePhone")
    }

    /**
     * 是否有权限
     * @param permission 权限
     * @return 是否有权限
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    fun hasPermission(permission: String): Boolean {
        // Synchronous bridge method, so JS gets the permission check result without awaiting.
        return userHasPermission(permission)
    }

    /**
     * 分享
     * @param params 参数
     */
    @ReactMethod
    fun share(params: ReadableMap) {
        (context.currentActivity ?: ActivityUtils.getTopActivity())?.runOnUiThread {
            // type is read as a required int. url, wxMiniUsername and miniProgramType are optional
            // and fall back to an empty string or 0. title, description and thumbImage fall back
            // to an empty string when null.
            val shareParams = ThirdShareParam(
                type = params.getInt("type"),
                title = params.getString("title") ?: "",
                description = params.getString("description") ?: "",
                thumbImage = params.getString("thumbImage") ?: "",
                url = if (params.hasKey("url")) params.getString("url") ?: "" else "",
                wxMiniUsername = if (params.hasKey("wxMiniUsername")) params.getString("wxMiniUsername") ?: "" else "",
                miniProgramType = if (params.hasKey("miniProgramType")) params.getInt("miniProgramType") else 0
            )
            // The popup is built on the UI thread of the current or top activity. If neither
            // exists, nothing is shown.
            ThirdSharePopup(
                context,
                shareParams
            ).showPopupWindow()
            Log.d("NativeJavaModule", shareParams.toString())
        }
    }

    /**
     * 检测是否是标准证件照
     */
    @ReactMethod
    fun checkFace(imgPath: String, promise: Promise) {
        // Resolves with the path from FaceSDK.detectionIdPhotoBitmap when a standard face is
        // found, and with null otherwise. Errors also resolve null through checkFaceFailed, so JS
        // never sees a rejection.
        appViewModel.launch( {
            if (FaceSDK.hasStandardFace(imgPath)) {
                val filepath = FaceSDK.detectionIdPhotoBitmap(imgPath)
                promise.resolve(filepath)
            } else {
                promise.resolve(null)
            }
        }, onError = checkFaceFailed(promise) )
    }


    /**
     * 发布事件
     * @param eventType 事件类型
     * @param jsonData 事件数据
     */
    @ReactMethod
    fun publishEvent(eventType: String?, jsonData: String?) {
        // The event type and JSON string are forwarded unchanged to receiveRnH5Events.
        receiveRnH5Events(eventType, jsonData)
    }

    /**
     * 显示花朵奖励
     * @param taskId 任务ID
     * @param flowerCount 花朵数量
     * @param signDays 签到天数
     */
    @ReactMethod
    fun showFlowerReward(taskId: String, flowerCount: Int, signDays: Int) {
        (KtxActivityManger.currentActivity ?: ActivityUtils.getTopActivity())?.apply {
            // The popup needs the UI thread; when neither activity source yields an activity, no
            // reward popup appears.
            runOnUiThread {
                FlowerRewardPopup(this, taskId, flowerCount, signDays).showPopupWindow()
            }
        }
    }

    /**
     * 获取通知权限状态
     */
    @ReactMethod
    fun areNotificationsEnabled(promise: Promise) {
        // Resolves with the notification-enabled flag from NotificationUtils.
        promise.resolve(NotificationUtils.areNotificationsEnabled())
    }

    /**
     * 打开系统通知设置
     * @param needReportNotificationTask 是否需要上报通知任务
     */
    @ReactMethod
    fun openSystemSettings(needReportNotificationTask: Boolean) {
        // With reporting requested, the notification settings screen opens only while
        // notifications are disabled. The report flag is then set.
        if (needReportNotificationTask) {
            if (!NotificationUtils.areNotificationsEnabled()) {
                // Without a current activity this returns early, so the report flag is not set in
                // that case.
                val context = context.currentActivity ?: return
                JumpUtils.jumpToAppNotificationSettings(context)
            }
            // Reached when notifications are already enabled, or after jumping to the settings
            // screen.
            eventViewModel.needReportNotificationTask = true
        } else {
            // Without reporting, the app's general details settings screen opens instead.
            AppUtils.launchAppDetailsSettings()
        }
    }

    /**
     * 打开应用商店
     * @param needReportTask 是否需要上报任务
     */
    @ReactMethod
    fun openAppStoreReview(needReportTask: Boolean) {
        // The market is opened first; the report flag is posted 200 ms later through the UI
        // thread.
        JumpUtils.jumpToAppMarket(context)
        ThreadUtils.runOnUiThreadDelayed({
            // postValue delivers needReportTask to observers of
            // eventViewModel.needReportAppStoreTask.
            eventViewModel.needReportAppStoreTask.postValue(needReportTask)
        }, 200)
    }

    /**
     * 调用预下单
     */
    @ReactMethod
    fun pay(payMethod: Int,orderNo : String,promise: Promise) {
        //调用获取预下单信息接口
        appViewModel.http({ apiService.getPayParams(orderNo) }, onSuccess = fun (it : PayParamsResponse) {
            // payMethod 1 goes through WechatHelper and payMethod 2 through AliPayHelper, both
            // using the pre-order data fetched by getPayParams.
            if (payMethod == 1) {
                //微信支付
                WechatHelper.wechatPay(it.payInfo){
                    // Inside this callback, it is the callback's own argument, not the
                    // PayParamsResponse. true means the payment UI was launched.
                    if (it == true){
                        // The order state is queried 3000 ms later. The promise then resolves with
                        // isPay, or with false if that query fails.
                        ThreadUtils.runOnUiThreadDelayed({
                            //调用判断是否支付接口
                            appViewModel.http({ apiService.isPay(orderNo) }, onSuccess = paySucceeded(promise), onError = payFailed(promise))
                        }, 3000)
                    }else{
                        //调起微信支付失败
                        promise.resolve(false)
                    }
                }
            }else if (payMethod == 2) {
                //支付宝支付
                val context = context.currentActivity ?: KtxActivityManger.currentActivity ?: return
                // The Alipay path needs both an activity and non-null payParams before
                // AliPayHelper.pay is called.
                val payParams = it.payParams ?: return
                // The Alipay result is passed to JS exactly as AliPayHelper reports it.
                AliPayHelper.pay(context, orderNo, payParams) { result ->
                    promise.resolve(result)
                }
            }
        })
    }

    /**
     * 设置底部导航隐藏
     */
    @ReactMethod
    fun setTabBarHidden(hidden: Boolean,animated: Boolean) {
        // Only the hidden flag is posted to eventViewModel.homeNavHidden; the animated argument is
        // not read.
        eventViewModel.homeNavHidden.postValue(hidden)
    }

    @ReactMethod
    fun imageCompress(srcFilePath: String, imageQuality: Int, promise: Promise) {
        // The promise resolves with the compressed path, or with null when compression yields no
        // file or throws.
        appViewModel.launch(imageCompressTask(srcFilePath, imageQuality, promise), onError = imageCompressFailed(promise))
    }

    /**
     * 视频压缩
     */
    @ReactMethod
    fun videoCompress(srcFilePath: String, promise: Promise) {
        // Video compression needs an AppCompatActivity, because the work runs in that activity's
        // lifecycleScope and is cancelled when the activity is destroyed.
        val context = context.currentActivity as? AppCompatActivity ?: return
        context.lifecycleScope.launch {
            videoCompressTask(srcFilePath, promise)
        }
    }

    /**
     * 打开文件链接
     * @param linkUrl 文件链接
     */
    @ReactMethod
    fun openFileLink(linkUrl: String?) {
        ALog.eToFile(TAG, "openLink linkUrl: $linkUrl")
        // The download and its observer are bound to the current AppCompatActivity; without one,
        // nothing happens.
        val context = context.currentActivity as? AppCompatActivity ?: return
        context.lifecycleScope.launch {
            // A fresh UnPeekLiveData is created for each call, so results from earlier downloads
            // are not replayed to this observer.
            val downLoadResult = UnPeekLiveData<DownloadResultState>()
            // The activity is the observer's lifecycle owner. A failed download shows a toast, and
            // a successful one opens the downloaded file.
            downLoadResult.observe(context) {
                if (it is DownloadResultState.Error) {
                    showToastExt(R.string.cloud_file_download_failed)
                } else if (it is DownloadResultState.Success) {
                    it.filePath.openFile()
                }
            }
            // The null check comes after the observer is registered; a null link only leaves an
            // unused observer.
            if (linkUrl == null) return@launch
            // The file goes into cacheDownloadDir under the name derived from the link.
            // downLoadExt adapts the LiveData into the download callback.
            DownLoadManager.downLoad(
                "openLinkFile",
                linkUrl,
                cacheDownloadDir,
                linkUrl.getFileName(),
                false,
                downLoadResult.downLoadExt()
            )
        }
    }

    /**
     * 上传文件
     * @param dirType 云盘目录
     * @param filePath 文件路径
     * @param promise 回调
     */
    @ReactMethod
    fun uploadFile(dirType: String,filePath: String, isSuccessDelete: Boolean,promise: Promise) {
        // filePath fills both the source and the compressed path, so the file is uploaded as
        // given, without a compression step.
        val file = PublishFile().apply {
            this.dirType = dirType
            this.filePath = filePath
            this.compressFilePath = filePath
        }
        val uploader = VolcengineFileUploader()
        // Each of the three outcomes resolves the promise with a map whose result is "success" or
        // "fail". JS never receives a rejection.
        uploader.setUploadResultListener(object : VolcengineFileUploader.UploadResultListener {
            override fun onUploadFileSuccess() {
                val outPutTxt = Arguments.createMap()
                outPutTxt.putString("result", "success")
                // fileUrl is read from the same PublishFile instance when success is reported.
                outPutTxt.putString("fileUrl", file.url)
                promise.resolve(outPutTxt)
                // The local file is deleted only after a successful upload, and only when
                // isSuccessDelete is true.
                if(isSuccessDelete) FileUtils.delete(filePath)
            }
            override fun onUploadFileFailed(error: String) {
                val outPutTxt = Arguments.createMap()
                outPutTxt.putString("result", "fail")
                outPutTxt.putString("errorMsg", error)
                promise.resolve(outPutTxt)
            }
            override fun onUploadCancel() {
                val outPutTxt = Arguments.createMap()
                outPutTxt.putString("result", "fail")
                outPutTxt.putString("errorMsg", "任务被取消")
                promise.resolve(outPutTxt)
            }
        })
        // The listener is registered before the upload starts, so no callback can be missed.
        uploader.startUpload(file)
    }

    /**
     * 日志输出
     * @param tag 标签
     * @param message 消息
     */
    @ReactMethod
    fun log(tag: String, message: String?) {
        // A null message is written as the text "null".
        ALog.iToFile(tag, message.toString())
    }

    /**
     * 开始扫描体温枪
     */
    @ReactMethod
    fun startScanTemperatureGun() {
        Log.e("BluetoothChatService", "startScanTemperatureGun")
        // Only works inside ReactNativeActivity; from any other activity the call does nothing.
        val activity = context.currentActivity as? ReactNativeActivity
        activity?.runOnUiThread {
            // Observers added to a lifecycle that has already started receive the catch-up events,
            // so ON_START fires at once and a reconnect is attempted right away.
            activity.lifecycle.addObserver(object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    when (event) {
                        Lifecycle.Event.ON_START -> {
                            // isActivated follows the activity's started state;
                            // firstCheckBlePermission returns early while it is false.
                            isActivated = true
                            firstCheckBlePermission(activity)
                        }
                        Lifecycle.Event.ON_STOP -> {
                            isActivated = false
                        }
                        // Destroying the activity stops the Bluetooth service.
                        Lifecycle.Event.ON_DESTROY -> BluetoothManageService.getInstance().stop()
                        else -> {}
                    }
                }
            })
            // Every Bluetooth state update posted to blueStateEvent is handled here while the
            // activity is alive.
            eventViewModel.blueStateEvent.observe(activity) { deviceEntity ->
                Log.i("BluetoothChatService", "onFlowerTaskEvent connectState: ${deviceEntity.connectState}")
                // An error closes the connected and disconnected dialogs and shows the error once.
                // If the not-bound dialog is already showing, no second copy is opened.
                if (deviceEntity.error.isNotEmpty()) {
                    bleDisconnectedDialog?.dismiss()
                    bleConnectedDialog?.dismiss()
                    if (bleNotBindDialog?.isShowing == true) return@observe
                    DialogPopup(
                        activity, null, deviceEntity.error,
                        positiveText = getString(R.string.dialog_device_not_bind_positive_text)
                    ).also {
                        bleNotBindDialog = it
                    }.showPopupWindow()
                    return@observe
                }
                // Data-only updates and updates without a MAC address do not change dialogs or
                // trigger a reconnect.
                if (deviceEntity.updateData) {
                    return@observe
                }
                if (deviceEntity.addressMac.isEmpty()) return@observe

                // connectState 3 and 5 each open their own dialog; other values change no dialog.
                when (deviceEntity.connectState) {
                    3 -> {
                        bleNotBindDialog?.dismiss()
                        bleDisconnectedDialog?.dismiss()
                        // The connected dialog is created only if one is not already showing. Its
                        // positive button opens the data list.
                        if (bleConnectedDialog?.isShowing != true) {
                            DialogPopup(
                                activity, null,
                                getString(R.string.handheld_bluetooth_device_connected_successfully),
                                getString(R.string.go_check_the_data),
                                negativeText = getString(R.string.dialog_cancel),
                                onPositive = goCheckData(),
                            ).also {
                                bleConnectedDialog = it
                            }.showPopupWindow()
                        }
                    }
                    5 -> {
                        bleNotBindDialog?.dismiss()
                        bleConnectedDialog?.dismiss()
                        bleDisconnectedDialog?.dismiss()
                        // State 5 closes every dialog, then opens the disconnect dialog only when
                        // the disconnect was not started actively.
                        if (!deviceEntity.isActiveDisConnected) {
                            DialogPopup(
                                activity,
                                getString(R.string.ble_abort_tips),
                                getString(R.string.ble_no_auth_content),
                                getString(R.string.skip_bind),
                                getString(R.string.dialog_cancel),
                                skipBindTask(),
                            ).also {
                                bleDisconnectedDialog = it
                            }.showPopupWindow()
                        }
                    }
                }
                // Any state other than 3 leads to another reconnect attempt, still subject to the
                // 5000 ms throttle.
                if (deviceEntity.connectState != 3) {
                    firstCheckBlePermission(activity)
                }
            }
        }
    }
    /**
     * Time of the last reconnect attempt in milliseconds, used by firstCheckBlePermission to space
     * attempts at least 5000 ms apart.
     */
    private var lastTime = 0L

    /**
     * Opens the temperature-gun binding page through the navigation helper.
     */
    fun launchToBindPage(){
        navigation("app/temperatureGun/binding")
    }

    /**
     * The three dialog references let each Bluetooth state dismiss the others and avoid stacking
     * duplicates. Each holds the most recently created dialog of its kind.
     */
    var bleNotBindDialog: DialogPopup? = null
    var bleConnectedDialog: DialogPopup? = null
    var bleDisconnectedDialog: DialogPopup? = null
    /**
     * True between ON_START and ON_STOP of the observed activity.
     */
    var isActivated = false
    /**
     * Reads the cached device from MMKV and reconnects only when a cached device exists, the
     * network is connected, the activity is started and a Bluetooth adapter is present. Attempts
     * are throttled, and Bluetooth and coarse-location permissions must already be granted.
     */
    fun firstCheckBlePermission(activity: ReactNativeActivity) {
        // The cached value is JSON holding macAddress and bluetDeviceType.
        val devCache = getMmkvString(BleConstantConfig.getDevCacheKey(DevType.INSPECT))
        var macAddress = ""
        var bluetDeviceType = -1
        if (!TextUtils.isEmpty(devCache)) {
            try {
                val obj = JSONObject(devCache)
                macAddress = obj.getString("macAddress")
                // If setMacAddress or reading bluetDeviceType throws, the type stays -1, and the
                // check below then stops the reconnect.
                try {
                    BluetoothManageService.getInstance().setMacAddress(macAddress)
                    bluetDeviceType = obj.getInt("bluetDeviceType")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Without a cached MAC, a valid type or a network connection, nothing is attempted and no
        // retry is scheduled.
        if (macAddress.isEmpty() || bluetDeviceType == -1 || !NetworkUtils.isConnected()) return
        if (!isActivated) {
            Log.i("BluetoothChatService", "isActivated state: $isActivated")
            return
        }

        //判断设备是否支持蓝牙
        val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        // Devices without a Bluetooth adapter skip reconnection.
        if (bluetoothAdapter == null) {
            return
        }
        // Example: the last attempt was 2000 ms ago, so a retry is scheduled in 5000 − 2000 = 3000
        // ms. The retry re-runs every check, including isActivated.
        if (System.currentTimeMillis() - lastTime < 5000) {
            ThreadUtils.runOnUiThreadDelayed({
                firstCheckBlePermission(activity)
            }, 5000 - (System.currentTimeMillis() - lastTime))
            return
        }
        // The time is stamped before the permission check, so a denied permission still starts a
        // new 5000 ms window.
        lastTime = System.currentTimeMillis()
        // A connection is started only when the Bluetooth group and coarse location are both
        // granted and the service is not already connected. Permissions are not requested here.
        if (XXPermissions.isGranted(activity,Permission.Group.BLUETOOTH) &&
            XXPermissions.isGranted(activity,Permission.ACCESS_COARSE_LOCATION)
            && BluetoothManageService.getInstance().state != BluetoothManageService.STATE_CONNECTED) {
            autoConnectLastDevice(macAddress, bluetDeviceType)
        }
    }

    /**
     * Hands the cached MAC and device type to the service's automatic connect.
     */
    private fun autoConnectLastDevice(macAddress: String, bluetDeviceType: Int) {
        BluetoothManageService.getInstance().bluetoothAutoConnect(macAddress, bluetDeviceType)
    }

    /**
     * 浮窗广告处理-设置免广告时间
     * @param durationMinutes 免广告分钟数
     */
    @ReactMethod
    fun grantAdFreeTime(durationMinutes: Int) {
        // The minute count is passed straight to AdUtils.grantAdFreeTime.
        AdUtils.grantAdFreeTime(durationMinutes)
    }

    /**
     * 浮窗广告处理-是否处于免广告时间
     * @return Boolean
     */
    @ReactMethod
    fun isAdFreeTime(promise: Promise) {
        // Resolves with the boolean from AdUtils.isAdFreeTime.
        promise.resolve(AdUtils.isAdFreeTime())
    }

    /**
     * 获取免广告状态
     */
    @ReactMethod
    fun getAdFreeStatus(promise: Promise) {
        // Resolves with whatever AdUtils.getAdFreeStatus returns.
        promise.resolve(AdUtils.getAdFreeStatus())
    }

    /**
     * 显示抽奖提醒弹窗
     * @param promise Promise
     */
    @ReactMethod
    fun showLotteryRemindDialog(promise: Promise) {
        // Resolves with "cancel" unless drawEnabled is 1, an activity exists and drawUrl is not
        // empty. Otherwise the window is shown, and the promise resolves with drawUrl on receive
        // or "cancel" on cancel.
        val config = floatingBallConfigV2
        // 只有draw_enabled=1时才显示悬浮框
        if (config?.drawEnabled == 1) {
            val activity = context.currentActivity ?: KtxActivityManger.currentActivity

            if (activity == null) {
                promise.resolve("cancel")
                return
            }

            // The config is read again here and in onReceive, so the resolved URL is the value
            // present when the user taps.
            if (floatingBallConfigV2?.drawUrl.isNullOrEmpty()) {
                promise.resolve("cancel")
                return
            }

            // The window must be created on the main thread; a call from another thread is posted
            // there with the same callbacks.
            if (ThreadUtils.isMainThread()) {
                LotteryRemindWindow(
                    activity,
                    onCancel = {
                        promise.resolve("cancel")
                    },
                    onReceive = {
                        promise.resolve(floatingBallConfigV2?.drawUrl)
                    }
                ).show()
            } else {
                ThreadUtils.runOnUiThread {
                    LotteryRemindWindow(
                        activity,
                        onCancel = {
                            promise.resolve("cancel")
                        },
                        onReceive = {
                            promise.resolve(floatingBallConfigV2?.drawUrl)
                        }
                    ).show()
                }
            }
        } else {
            // This branch also covers a null config, in which case the log shows null.
            ALog.eToFile(TAG, "showLotteryDialog 后端配置隐藏悬浮框，drawEnabled: ${config?.drawEnabled}")
            promise.resolve("cancel")
        }
    }

    /**
     * 友盟上报事件，当前为空实现
     * @param eventName 事件名称
     */
    @ReactMethod
    fun reportUmeng(eventName: String) {
    }

    /** checkFace: a failed detection answers like "no standard face". */
    private fun checkFaceFailed(promise: Promise): (Throwable) -> Unit = {
        ALog.eToFile(TAG, "checkFace failed", it)
        promise.resolve(null)
    }

    /** pay: the order state decides the answer. */
    private fun paySucceeded(promise: Promise): (PayStateResponse) -> Unit = { promise.resolve(it.isPay) }

    /**
     * A failed order-state query is logged and answered as not paid.
     */
    private fun payFailed(promise: Promise): (AppException) -> Unit = {
        ALog.eToFile(TAG, "isPay failed: ${it.errorMsg}")
        promise.resolve(false)
    }

    /** Compresses off the main thread and answers the compressed file's path, or null. */
    private fun imageCompressTask(srcFilePath: String, imageQuality: Int, promise: Promise): suspend () -> Unit = {
        val saveFile = ImageCompressUtil.compress(srcFilePath, imageQuality = imageQuality)
        promise.resolve(saveFile?.absolutePath)
    }

    /**
     * A compression error is logged and answered with null, the same answer as "no file produced".
     */
    private fun imageCompressFailed(promise: Promise): (Throwable) -> Unit = {
        ALog.eToFile(TAG, "imageCompress failed", it)
        promise.resolve(null)
    }

    /**
     * Answers once: success with the compressed file, or failure with a message. Progress goes to JS as the
     * "videoCompressProgress" event, since a promise resolves only once.
     */
    private suspend fun videoCompressTask(srcFilePath: String, promise: Promise) {
        // Only an exception thrown synchronously by VideoCompressUtil.compress reaches the catch
        // below; later outcomes arrive through the listener.
        ALog.dToFile(TAG, "videoCompress srcFilePath: $srcFilePath")
        try {
            VideoCompressUtil.compress(srcFilePath, object : VideoSaveListener {
                override fun onSaveVideoSuccess(data: VideoFileData) {
                    promise.resolve(Arguments.createMap().apply {
                        putString("result", "success")
                        putString("filePath", data.compressFilePath)
                        // Longs are sent as doubles because bridge maps have no long type.
                        putDouble("fileSize", data.fileSize.toDouble())
                        putDouble("duration", data.duration.toDouble())
                        putInt("videoPlayType", data.videoPlayType)
                    })
                }

                override fun onSaveVideoFailed(code: Int) {
                    promise.resolve(Arguments.createMap().apply {
                        putString("result", "fail")
                        putString("errorMsg", "onSaveVideoFailed code = $code")
                    })
                }

                override fun onSaveVideoCanceled() {
                    promise.resolve(Arguments.createMap().apply {
                        putString("result", "fail")
                        putString("errorMsg", "The task has been canceled.")
                    })
                }

                // Progress is emitted on each update and does not touch the promise.
                override fun onProgressUpdate(percentage: Float) {
                    context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                        .emit("videoCompressProgress", Arguments.createMap().apply { putDouble("progress", percentage.toDouble()) })
                }
            })
        } catch (e: Exception) {
            // The exception is logged, and JS receives a generic failure map rather than a
            // rejection.
            ALog.eToFile(TAG, "videoCompress failed", e)
            promise.resolve(Arguments.createMap().apply {
                putString("result", "fail")
                putString("errorMsg", "An error occurred.")
            })
        }
    }

    /** 去查看数据: opens the temperature gun's data list. */
    private fun goCheckData(): () -> Unit = { navigation("app/temperatureGun/dataList") }

    /** 跳过绑定: stops reconnecting to the cached device for this page. */
    private fun skipBindTask(): () -> Unit = { BluetoothManageService.getInstance().stop() }

    /*----------------JavascriptInterface--start---------------*/
    private val TAG = "NativeJavaModule"
    /**
     * 消息提示
     * @param msg 消息内容
     */
    @JavascriptInterface
    fun showToast(msg: String) {
        // Shows the message through the shared toast helper.
        showToastExt(msg)
    }
    /**
     * 下载文件: answers once, on success or error. Prepare and progress go to JS as the "downloadFileProgress"
     * event, since a promise resolves only once.
     * @param key 下载任务唯一 key
     * @param downloadUrl 下载文件地址
     * @param fileName 下载文件名称
     */
    @JavascriptInterface
    fun downloadFile(key: String, downloadUrl: String?, fileName: String, promise: Promise) {
        // The download runs through appViewModel.downloadFile into apkDownloadDir. Prepare and
        // update events carry the task key, so JS can match progress to the right download.
        ALog.dToFile(TAG, "downloadFile key: $key, downloadUrl: $downloadUrl, fileName: $fileName")
        // An empty or null URL logs, shows a toast and stops before any download is created.
        if (downloadUrl.isNullOrEmpty()) {
            ALog.eToFile(TAG, "下载地址为空 downloadUrl: $downloadUrl")
            showToast("下载失败，下载地址为空")
            return
        }
        appViewModel.downloadFile(key, downloadUrl, apkDownloadDir, fileName, object : OnDownLoadResult() {
            override fun onDownLoadSuccess(key: String, path: String, size: Long) {
                promise.resolve(Arguments.createMap().apply {
                    putString("action", "onDownLoadSuccess")
                    putString("key", key)
                    putString("path", path)
                    // size is converted to a double, again because bridge maps have no long type.
                    putDouble("size", size.toDouble())
                })
            }

            override fun onDownLoadPrepare(key: String) {
                context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                    .emit("downloadFileProgress", Arguments.createMap().apply {
                        putString("action", "onDownLoadPrepare")
                        putString("key", key)
                    })
            }

            override fun onDownLoadError(key: String, throwable: Throwable) {
                promise.resolve(Arguments.createMap().apply {
                    putString("action", "onDownLoadError")
                    putString("key", key)
                    // A null throwable message becomes the text "null".
                    putString("error", throwable.message.toString())
                })
            }

            // progress is passed as an int, while read and count are converted to doubles.
            override fun onUpdate(
                key: String,
                progress: Int,
                read: Long,
                count: Long,
                done: Boolean
            ) {
                context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                    .emit("downloadFileProgress", Arguments.createMap().apply {
                        putString("action", "onUpdate")
                        putString("key", key)
                        putInt("progress", progress)
                        putDouble("read", read.toDouble())
                        putDouble("count", count.toDouble())
                        putBoolean("done", done)
                    })
            }
        })
    }
    /**
     * 安装 APK
     * @param apkPath 安装文件路径
     */
    @JavascriptInterface
    fun installApk(apkPath: String) {
        ALog.dToFile(TAG, "installApk apkPath: $apkPath")
        // Starts the system install for the given file without waiting for a result.
        AppUtils.installApp(apkPath)
    }
    /**
     * 安装 APK
     * @param apkPath 安装文件路径
     */
    @JavascriptInterface
    fun installApk(apkPath: String, packageName: String?, promise: Promise) {
        // With a package name, a one-shot receiver resolves installSuccess true once that package
        // is added; without one, the install starts with no receiver.
        ALog.dToFile(TAG, "installApk apkPath: $apkPath, packageName: $packageName")
        try {
            if (!packageName.isNullOrEmpty()) {
                val receiver = object : BroadcastReceiver() {
                    override fun onReceive(context: Context, intent: Intent) {
                        if (Intent.ACTION_PACKAGE_ADDED == intent.action) {
                            // The package name comes from the package: URI carried by the
                            // broadcast.
                            val installedPackageName: String? = intent.data?.schemeSpecificPart
                            ALog.eToFile(TAG, "onReceive installedPackageName: $installedPackageName")
                            // 判断是否是我们的应用被安装
                            if (packageName == installedPackageName) {
                                // 安装成功后取消广播注册
                                context.unregisterReceiver(this)
                                promise.resolve(Arguments.createMap().apply {
                                    putBoolean("installSuccess", true)
                                })
                            }
                        }
                    }
                }
                val filter = IntentFilter(Intent.ACTION_PACKAGE_ADDED)
                // Package broadcasts carry a package: data URI, and the filter matches them only
                // with this scheme added.
                filter.addDataScheme("package")
                // Registered on the application context, so the receiver does not depend on the
                // current activity.
                Utils.getApp().registerReceiver(receiver, filter)
            }
            // The receiver is registered before the installer starts, so the added broadcast
            // cannot arrive before it is listening.
            AppUtils.installApp(apkPath)
        } catch (e: Exception) {
            // Errors are only printed; the promise is not resolved on this path.
            e.printStackTrace()
        }
    }

    /**
     * 判断是否安装 App
     * @param packageName 包名
     */
    @JavascriptInterface
    fun isInstallApp(packageName: String): Boolean {
        // The install check runs once for the log line and once for the return value.
        ALog.dToFile(TAG, "isInstallApp packageName: $packageName, result: ${AppUtils.isAppInstalled(packageName)}")
        return AppUtils.isAppInstalled(packageName)
    }
    /**
     * 启动 App
     * @param packageName 包名
     */
    @JavascriptInterface
    fun launchApp(packageName: String) {
        ALog.dToFile(TAG, "launchApp packageName: $packageName")
        // The app is launched only if it has a launcher activity; otherwise the failure is only
        // logged.
        val launcherActivity = ActivityUtils.getLauncherActivity(packageName)
        if (!launcherActivity.isNullOrEmpty()) {
            AppUtils.launchApp(packageName)
        } else {
            ALog.eToFile("JumpUtils", "launchApp fail. getLauncherActivity is empty. packageName: $packageName")
        }
    }

    /**
     * 启动 App 通过 URL Scheme
     * @param scheme 跳转链接
     * @param promise result
     */
    @JavascriptInterface
    fun launchAppByScheme(scheme: String, promise: Promise) {
        ALog.dToFile(TAG, "launchAppByScheme scheme: $scheme")
        try {
            val uri = Uri.parse(scheme)
            // NEW_TASK is needed because the activity is started from the application context, not
            // from an activity.
            val intent = Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // 检查是否有可用 Activity
            if (intent.resolveActivity(app.packageManager) != null) {
                // The promise resolves with success before startActivity runs.
                promise.resolve(Arguments.createMap().apply { putBoolean("launchSuccess", true) })
                app.startActivity(intent)
            } else {
                promise.resolve(Arguments.createMap().apply {
                     putBoolean("launchSuccess", false)
                     putString("error", "")
                })
            }
        } catch (e: Exception) {
            // Parse or start failures resolve launchSuccess false with the exception message
            // instead of rejecting.
            ALog.eToFile("JumpUtils", "launchApp fail. scheme: $scheme, error: ", e)
            promise.resolve(Arguments.createMap().apply {
                putBoolean("launchSuccess", false)
                putString("error", e.message.toString())
            })
        }
    }
    /*----------------JavascriptInterface--end---------------*/
}
