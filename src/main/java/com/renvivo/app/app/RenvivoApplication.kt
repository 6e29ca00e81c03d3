/*
 * Sets up the app's main process when it starts and holds process-wide state that the rest of the
 * app reads through top-level getters. attachBaseContext runs first in every process and prepares
 * the WebView directory suffix and MMKV storage. In the main process only, onCreate then stores
 * the application and its two view models in the companion and wires logging, routing, ads,
 * analytics, IM, UI libraries and crash handling. The foreground and background callbacks record
 * two timestamps, and their difference decides whether a splash or interstitial ad follows a
 * return to the app. Route interceptors redirect cloud and conversation pages and gate the
 * baby-online player, and a React Native host built on first use serves the JS bundle with the
 * app's own native packages.
 */
package com.renvivo.app.app

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.webkit.WebView

import androidx.multidex.MultiDex

import cat.ereza.customactivityoncrash.config.CaocConfig

import com.renvivo.app.R
import com.renvivo.app.app.ad.AdConfig
import com.renvivo.app.app.ad.AdEventBatchWorker
import com.renvivo.app.app.ad.AdSdkManager
import com.renvivo.app.app.ad.AdUtils
import com.renvivo.app.app.ad.InterstitialLoader
import com.renvivo.app.app.ad.TeacherBenefitAdEventQueue
import com.renvivo.app.app.analytics.SensorsAnalytics
import com.renvivo.app.app.common.AppStateTracker
import com.renvivo.app.app.event.AppViewModel
import com.renvivo.app.app.event.EventViewModel
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.ext.millis2String
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.ext.isLogin
import com.renvivo.app.app.im.OpenIMLocalNotificationBridge
import com.renvivo.app.app.im.OpenIMSummaryBridge
import com.renvivo.app.app.im.core.IMConnectionState
import com.renvivo.app.app.im.core.IMProviderError
import com.renvivo.app.app.im.core.IMProviderListener
import com.renvivo.app.app.im.core.IMSessionInvalidReason
import com.renvivo.app.app.im.core.SchoolIMCore
import com.renvivo.app.app.react.CustomNativePackage
import com.renvivo.app.app.react.MultipleImagePickerPackage
import com.renvivo.app.app.react.RNAndroidURIPathPackage
import com.renvivo.app.app.react.ReactNativeResourceCacheKeyFactory
import com.renvivo.app.app.react.VisibleRangePackage
import com.renvivo.app.app.router.RouterPage
import com.renvivo.app.app.utils.HookUtils
import com.renvivo.app.app.utils.MultiLanguageUtil
import com.renvivo.app.app.utils.getMmkvBoolean
import com.renvivo.app.app.utils.getMmkvInt
import com.renvivo.app.app.utils.getMmkvString
import com.renvivo.app.app.utils.putMmkvInt
import com.renvivo.app.app.utils.putMmkvString
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.app.weight.loadCallBack.EmptyCallback
import com.renvivo.app.app.weight.loadCallBack.ErrorCallback
import com.renvivo.app.app.weight.loadCallBack.LoadingCallback
import com.renvivo.app.app.weight.refresh.MyRefreshLottieHeader
import com.renvivo.app.data.model.bean.cloud.CloudSpaceType
import com.renvivo.app.ui.BackToFrontSplashAdActivity
import com.renvivo.app.ui.ErrorActivity
import com.renvivo.app.ui.ReactNativeActivity
import com.renvivo.app.ui.WelcomeActivity
import com.renvivo.app.ui.cloud.worker.CloudDownloadFileWorker
import com.renvivo.app.ui.cloud.worker.CloudUploadFileWorker
import com.renvivo.app.ui.lives.activity.BabyOnlineActivity
import com.renvivo.app.ui.lives.activity.BabyOnlineFullScreenPlayActivity
import com.renvivo.app.ui.lives.activity.BabyOnlinePlaybackHistoryActivity
import com.renvivo.base.BaseApp
import com.renvivo.base.ext.util.getAppScreenHeight
import com.renvivo.base.ext.util.setJetpackMvvmLog
import com.renvivo.parents.utils.PhoneBadgeUtils
import com.blankj.utilcode.util.ProcessUtils
import com.byazt.cw.ApiDownloadHandleNotificationActivity
import com.byazt.ox.JumpKllkActivity
import com.byazt.rp.Stub_Activity
import com.byazt.rp.Stub_SingleTask_Activity
import com.byazt.rp.Stub_SingleTask_Activity_T
import com.byazt.rp.Stub_Standard_Activity
import com.byazt.rp.Stub_Standard_Activity_T
import com.byazt.rp.Stub_Standard_Landscape_Activity
import com.byazt.rp.Stub_Standard_Portrait_Activity
import com.byazt.v.JumpUnknownSourceActivity
import com.byted.live.lite.Activity_bytelive_singleInstance1
import com.byted.live.lite.Activity_bytelive_singleTask1
import com.byted.live.lite.Activity_bytelive_singleTask2
import com.byted.live.lite.Activity_bytelive_singleTask3
import com.byted.live.lite.Activity_bytelive_singleTask4
import com.byted.live.lite.Activity_bytelive_singleTop1
import com.byted.live.lite.Activity_bytelive_singleTop2
import com.byted.live.lite.Activity_bytelive_singleTop3
import com.byted.live.lite.Activity_bytelive_singleTop4
import com.byted.live.lite.Activity_bytelive_singleTop5
import com.byted.live.lite.Activity_bytelive_singleTop6
import com.byted.live.lite.Activity_bytelive_standard
import com.byted.live.lite.Activity_main_singleInstance1
import com.byted.live.lite.Activity_main_singleTask1
import com.byted.live.lite.Activity_main_singleTask2
import com.byted.live.lite.Activity_main_singleTask3
import com.byted.live.lite.Activity_main_singleTask4
import com.byted.live.lite.Activity_main_singleTop1
import com.byted.live.lite.Activity_main_singleTop2
import com.byted.live.lite.Activity_main_singleTop3
import com.byted.live.lite.Activity_main_singleTop4
import com.byted.live.lite.Activity_main_singleTop5
import com.byted.live.lite.Activity_main_singleTop6
import com.byted.live.lite.Activity_main_standard
import com.bytedance.android.openliveplugin.stub.activity.DouyinAuthorizeActivityLiveProcessProxy
import com.bytedance.android.openliveplugin.stub.activity.DouyinAuthorizeActivityProxy
import com.bytedance.android.openliveplugin.stub.activity.StubActivity
import com.bytedance.msdk.api.activity.TTDelegateActivity
import com.bytedance.msdk.api.activity.TTTransparentActivity
import com.bytedance.sdk.openadsdk.core.activity.base.TTNativePageActivity
import com.bytedance.sdk.openadsdk.core.activity.base.TTSevenScreenWebPageActivity
import com.bytedance.sdk.openadsdk.core.activity.base.TTVideoScrollWebPageActivity
import com.bytedance.sdk.openadsdk.core.activity.base.TTVideoWebPageActivity
import com.bytedance.sdk.openadsdk.core.activity.base.TTWebPageActivity
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTFullScreenVideoActivity
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTFullScreenVideoLandscapeActivity
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTRewardVideoActivity
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTRewardVideoLandscapeActivity
import com.facebook.react.JSEngineResolutionAlgorithm
import com.facebook.react.PackageList
import com.facebook.react.ReactApplication
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.modules.fresco.FrescoModule
import com.facebook.react.shell.MainPackageConfig
import com.anythink.reactnativejs.ATReactNativeBridgePackage
import com.hjq.toast.Toaster
import com.kingja.loadsir.callback.SuccessCallback
import com.kingja.loadsir.core.LoadSir
import com.netease.yunxin.kit.common.ui.photo.crop.CropImageActivity
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.ss.android.socialbase.appdownloader.view.DownloadHandleNotificationActivity
import com.ss.android.socialbase.appdownloader.view.DownloadTaskDeleteActivity
import com.tencent.mmkv.MMKV
import com.therouter.TheRouter
import com.therouter.router.addRouterReplaceInterceptor
import com.therouter.router.matchRouteMap
import com.therouter.router.RouteItem
import com.therouter.router.interceptor.RouterReplaceInterceptor
import com.therouter.router.setRouterInterceptor

import me.jessyan.autosize.AutoSizeConfig
import me.jessyan.autosize.onAdaptListener
import me.jessyan.autosize.utils.AutoSizeLog
import me.jessyan.autosize.utils.ScreenUtils

import java.util.Locale

/**
 * Also implements ReactApplication, so React Native screens get their host from the
 * reactNativeHost property below.
 */
class RenvivoApplication : BaseApp(), ReactApplication {

    /**
     * Epoch millis of the last background-to-foreground transition; subtracting frontToBackTime
     * gives how long the user was away.
     */
    private var backToFrontTime: Long = 0L
    /**
     * Epoch millis of the last foreground-to-background transition. Both fields start at 0, so
     * until a background transition is recorded the leave time equals the whole current epoch time
     * and exceeds every ad threshold.
     */
    private var frontToBackTime: Long = 0L

    override fun onCreate() {
        super.onCreate()
        // Every step below runs only in the main process. In any other process the companion
        // lateinit fields stay unset, so reading app, appViewModel or eventViewModel there would
        // throw.
        if (ProcessUtils.isMainProcess()) {
            /**初始化*/
            instance = this
            // The view models come from BaseApp's application-scoped provider. They must be stored
            // before any listener or interceptor below touches eventViewModel or
            // appViewModelInstance.
            eventViewModelInstance = getAppViewModelProvider()[EventViewModel::class.java]
            appViewModelInstance = getAppViewModelProvider()[AppViewModel::class.java]
            // Logging is initialised before the first ALog.eToFile call a few lines down.
            initXlog()
            initNavigation()
            MultiDex.install(this)
            // Analytics starts only once the privacy flag stored in MMKV is true; MMKV is ready
            // because attachBaseContext ran before onCreate.
            if (getMmkvBoolean("is_agree_user_privacy")) {
                SensorsAnalytics.initialize(this)
            }
            ALog.eToFile("app Launch isLogin: " + isLogin())
            // The ad event queue's cold start and the ad SDK both run only for a user who is
            // already logged in at process start; this method does not start them for a user who
            // logs in later.
            if (isLogin()) {
                TeacherBenefitAdEventQueue.coldStart()
            }
            // Runs once per main-process start, so the daily counter counts cold starts rather
            // than activity launches.
            launchCount()
            if (isLogin()) {
                AdSdkManager.initSdk(this)
            }
            initToast()
            initRefreshLayout()
            initAutoSize()
            HookUtils.hookStartActivity()
            // The listener turns IM provider callbacks into SchoolIMCore state dispatches. The
            // three session-invalid callbacks also start a logout through
            // handleOpenIMSessionInvalid.
            SchoolIMCore.install(this, object : IMProviderListener {
                override fun onConnecting() {
                    ALog.dToFile("OpenIM", "connecting")
                    SchoolIMCore.dispatchConnectionState(IMConnectionState.CONNECTING)
                }

                override fun onConnected() {
                    ALog.dToFile("OpenIM", "connected")
                    SchoolIMCore.dispatchConnectionState(IMConnectionState.CONNECTED)
                }

                override fun onConnectFailed(error: IMProviderError) {
                    ALog.eToFile("OpenIM", "connect failed: ${error.code}, ${error.message}")
                    // Passes the provider error along, so listeners of the core receive its code
                    // and message together with the FAILED state.
                    SchoolIMCore.dispatchConnectionState(IMConnectionState.FAILED, error)
                }

                // Being kicked offline logs the whole app out.
                override fun onKickedOffline() {
                    SchoolIMCore.dispatchSessionInvalid(IMSessionInvalidReason.KICKED_OFFLINE)
                    handleOpenIMSessionInvalid("kicked offline", logoutApp = true)
                }

                // An expired or invalid token only logs out of IM and keeps the app session.
                override fun onUserTokenExpired() {
                    SchoolIMCore.dispatchSessionInvalid(IMSessionInvalidReason.TOKEN_EXPIRED)
                    handleOpenIMSessionInvalid("token expired", logoutApp = false)
                }

                override fun onUserTokenInvalid(message: String) {
                    SchoolIMCore.dispatchSessionInvalid(IMSessionInvalidReason.TOKEN_INVALID, message)
                    handleOpenIMSessionInvalid("token invalid: $message", logoutApp = false)
                }
            })
            OpenIMSummaryBridge.start()
            OpenIMLocalNotificationBridge.start(this)
            // Registers the loading, error and empty placeholder pages. With SuccessCallback as
            // the default, a registered view shows its real content until another state is set.
            LoadSir.beginBuilder()
                .addCallback(LoadingCallback())
                .addCallback(ErrorCallback())//错误页面
                .addCallback(EmptyCallback())  //空页面
                .setDefaultCallback(SuccessCallback::class.java).commit()
            setJetpackMvvmLog(false)
            // With enabled(false) the crash-activity library does not intercept crashes, so the
            // remaining settings take effect only if it is enabled.
            CaocConfig.Builder.create()
                .backgroundMode(CaocConfig.BACKGROUND_MODE_SILENT)
                .enabled(false)
                .showErrorDetails(false)
                .showRestartButton(false)
                .logErrorOnRestart(false)
                .trackActivities(true)
                .minTimeBetweenCrashesMs(2000)
                .restartActivity(WelcomeActivity::class.java)
                .errorActivity(ErrorActivity::class.java)
                .apply()
            // Foreground and background changes drive the IM background status, badge clearing, ad
            // event flushing and the hot-start ad decision.
            AppStateTracker.track(this, object : AppStateTracker.AppStateChangeListener {
                override fun appTurnIntoForeground(activity: Activity) {
                    ALog.eToFile("RenvivoApplication", "appTurnIntoForeground isShotLeaveApp: ${isShotLeaveApp()}")
                    updateOpenIMBackgroundStatus(false)
                    if (isLogin()) {
                        TeacherBenefitAdEventQueue.flushOnce()
                    }
                    PhoneBadgeUtils.clearAllBadge()
                    // Recorded before the short-leave check, so the timestamp is fresh even when
                    // the ad logic below is skipped.
                    backToFrontTime = System.currentTimeMillis()
                    // These two thresholds are only logged here; canShowSplashAd and
                    // isShowInterstitialAd compute them again. hotScreenTime and hotStartTime are
                    // in seconds and default to 60 and 30 when getAdRule returns null.
                    val interstitialTime = (AdUtils.getAdRule()?.hotScreenTime ?: 60) * 1000L
                    val splashTime = (AdUtils.getAdRule()?.hotStartTime ?: 30) * 1000L
                    ALog.eToFile(
                        "RenvivoApplication",
                        "appTurnIntoForeground leaveTime: ${backToFrontTime - frontToBackTime} ms"
                                + ", interstitialTime:$interstitialTime ms"
                                + ", splashTime:$splashTime ms"
                    )

                    // A pending short-leave flag is consumed once: it is cleared, and this return
                    // to the app shows no ad at all.
                    if (isShotLeaveApp()) {
                        setShotLeaveApp(false)
                        return
                    }

                    // Today's ad-free state vetoes only the interstitial; the splash check below
                    // does not look at it.
                    val isShowInterstitialAd = isShowInterstitialAd(activity) && !AdUtils.isTodayAdFree()
                    // The splash takes precedence, and the back-to-front page receives the
                    // interstitial decision as an extra. Example with the defaults of 30 and 60
                    // seconds: away 45 s gives splash true and interstitial false; away 90 s makes
                    // both true, so the page gets isShowInterstitialAd=true.
                    if (canShowSplashAd()) {
                        navigation(
                            "app/backToFront",
                            "isShowInterstitialAd" to isShowInterstitialAd
                        )
                    } else {
                        // Without a splash, the interstitial is requested directly, but only after
                        // checkAdSpace supplies the space id and position for the hot-start
                        // interstitial slot. rewardNotificationFlower runs in both branches.
                        if (isShowInterstitialAd && InterstitialLoader.isNotShowing()) {
                            eventViewModel.rewardNotificationFlower()
                            AdUtils.checkAdSpace(AdConfig.HOT_START_INTERSTITIAL_POSITION) { adSpaceData ->
                                InterstitialLoader.create()
                                    .setActivity(activity)
                                    .setPlacementId(adSpaceData.spaceId)
                                    .setPosition(adSpaceData.position)
                                    .request()
                            }
                        } else {
                            eventViewModel.rewardNotificationFlower()
                        }
                    }
                }

                override fun appTurnIntoBackground(activity: Activity) {
                    ALog.eToFile("RenvivoApplication", "appTurnIntoBackground activity: ${activity.javaClass.name}")
                    updateOpenIMBackgroundStatus(true)
                    if (isLogin()) {
                        // Pending ad events are handed to a batch worker each time a logged-in
                        // user leaves the app.
                        AdEventBatchWorker.enqueue(this@RenvivoApplication)
                    }
                    // The foreground handler subtracts this value from backToFrontTime to get the
                    // leave time.
                    frontToBackTime = System.currentTimeMillis()
                    isShotLeaveApp()
                }

            })
            // observeForever has no lifecycle owner, so this observer stays for the life of the
            // process. When a result reports failure, the uploading task and the downloading task
            // that are found, if any, are paused.
            appViewModel.networkConnected.observeForever {
                if (!it.isSuccess) {
                    //网络断开
                    val uploadingTask = CloudUploadFileWorker.findUploadingTask()
                    uploadingTask?.let {
                        // Uploads are paused by task id and downloads by file path.
                        CloudUploadFileWorker.pauseUploadWork(it.id, false)
                    }
                    val downloadingTask = CloudDownloadFileWorker.findDownloadingTask()
                    downloadingTask?.let {
                        CloudDownloadFileWorker.pauseDownloadWork(it.filePath, false)
                    }
                }
            }
        }
    }

    /**
     * Created once on first access and added to the React Native package list. It is public so
     * other code can reach the same instance the host uses.
     */
    val mCustomNativePackage: CustomNativePackage by lazy { CustomNativePackage() }

    /**
     * Keeps the local notification bridge and the IM core in step with the app's visibility. The
     * IM call is asynchronous and its result is only logged, so nothing here retries after a
     * failure.
     */
    private fun updateOpenIMBackgroundStatus(isBackground: Boolean) {
        OpenIMLocalNotificationBridge.setAppBackground(isBackground)
        SchoolIMCore.setAppBackgroundStatus(isBackground) { result ->
            result.onSuccess {
                ALog.dToFile("OpenIM", "setAppBackgroundStatus success: isBackground=$isBackground")
            }.onFailure {
                ALog.eToFile("OpenIM", "setAppBackgroundStatus failed: isBackground=$isBackground", it)
            }
        }
    }

    /**
     * Posting to the main looper runs the view-model logout on the main thread, whichever thread
     * the IM callback arrived on. logoutApp chooses a full logout over an IM-only logout.
     */
    private fun handleOpenIMSessionInvalid(reason: String, logoutApp: Boolean) {
        ALog.eToFile("OpenIM", reason)
        Handler(Looper.getMainLooper()).post {
            if (logoutApp) {
                appViewModelInstance.logout()
            } else {
                appViewModelInstance.imLogout(true)
            }
        }
    }

    /**
     * Built on the first read of reactNativeHost, not at startup, so a process that never opens a
     * React Native screen builds no host.
     */
    private val reactNativeHostImpl by lazy {
        object : ReactNativeHost(this) {
            /**
             * Lazy, so the Fresco configuration with the app's own cache-key factory is built once
             * even if getPackages is called again.
             */
            private val mainPackageConfig by lazy {
                MainPackageConfig.Builder()
                    .setFrescoConfig(
                        FrescoModule.getDefaultConfigBuilder(ReactApplicationContext(this@RenvivoApplication))
                            .setCacheKeyFactory(ReactNativeResourceCacheKeyFactory(this@RenvivoApplication))
                            .build()
                    )
                    .build()
            }

            /**
             * With developer support off, the packaged JS bundle is used instead of a development
             * server, and Hermes is chosen as the JS engine below.
             */
            override fun getUseDeveloperSupport(): Boolean = false

            override fun getJSMainModuleName(): String = "index"

            override fun getJSEngineResolutionAlgorithm(): JSEngineResolutionAlgorithm =
                JSEngineResolutionAlgorithm.HERMES

            /**
             * The autolinked packages come first, then the five app-side packages. The custom
             * package is the shared lazy instance; the other four are created anew on each call.
             */
            override fun getPackages(): List<ReactPackage> {
                val packages = PackageList(this, mainPackageConfig).packages.toMutableList()
                packages.add(mCustomNativePackage)
                packages.add(RNAndroidURIPathPackage())
                packages.add(MultipleImagePickerPackage())
                packages.add(VisibleRangePackage())
                packages.add(ATReactNativeBridgePackage())
                return packages
            }
        }
    }

    /**
     * Installs two router hooks: a replace interceptor that swaps one route item for another, and
     * a router interceptor that decides, for each navigation, whether it continues and to which
     * route.
     */
    private fun initNavigation() {
        addRouterReplaceInterceptor(object : RouterReplaceInterceptor() {
            override fun replace(routeItem: RouteItem?): RouteItem? {
                // The preparation path is served by the browsing page: its extras are copied over
                // and spaceType is forced to MY_SPACE, overwriting any spaceType the caller
                // passed. If the browsing route is not registered, null is returned instead of the
                // original item.
                if (routeItem?.path == "app/cloud/preparation") {
                    val cloudFilePreparationRoute = "app/cloud/cloudFileBrowsing"
                    val route = matchRouteMap(cloudFilePreparationRoute)
                    return route?.apply {
                        getExtras().putAll(routeItem.getExtras())
                        getExtras().putInt("spaceType", CloudSpaceType.MY_SPACE.type)
                    }
                }
                return routeItem
            }
        })
        // Navigation continues only when callback is invoked with a route; a branch that does not
        // call it ends that navigation.
        setRouterInterceptor { routeItem, callback ->

            //区分新旧IM
            if (routeItem.path == "app/im/conversation") {
                // The cached IM user data decides between the two conversation pages. When it is
                // absent it is fetched first, and if the fetch fails the route goes on unchanged.
                val info = appViewModelInstance.imUserData.value
                if (info == null) {
                    appViewModelInstance.getImUserInfo(onError = {
                        callback(routeItem)
                    }) {
                        callback(resolveConversationRoute(routeItem, it.isOpenIMProvider()))
                    }
                } else {
                    callback(resolveConversationRoute(routeItem, info.isOpenIMProvider()))
                }
            } else if (routeItem.path == "app/babyOnline/videoPlay") {
                // In the parent build the player is blocked unless the entrance flag is exactly
                // true, so null counts as closed; in every other build it passes. When blocked,
                // the route is never handed to callback.
                if (isParentApp() && !(eventViewModel.isShowBabyOnLineEntrance.value == true)) {
                    showToast("学校暂未开通此功能")
                } else {
                    callback(routeItem) // 可以跳转，通过
                }
            } else {
                callback(routeItem) // 可以跳转，通过
            }
        }
    }

    /**
     * Picks the conversation page for the IM provider. If the target path equals the requested
     * one, the item is returned as it is; if the target has no registered route, the original is
     * kept. Otherwise the target route receives the caller's extras, copied on top of its own.
     */
    private fun resolveConversationRoute(routeItem: RouteItem, isOpenIMProvider: Boolean): RouteItem {
        val targetPath = RouterPage.messageConversation(isOpenIMProvider)
        if (targetPath == routeItem.path) {
            return routeItem
        }

        val targetRoute = matchRouteMap(targetPath) ?: return routeItem
        targetRoute.apply {
            getExtras().putAll(routeItem.getExtras())
        }
        ALog.dToFile("Navigation", "redirect ${routeItem.path} to App message conversation page: $targetPath")
        return targetRoute
    }

    /**
     * 设置 WebView 多进程数据目录前缀
     */
    private fun setWebViewProcessDir() {
        // setDataDirectorySuffix exists from API 28 and must run before any WebView is used in the
        // process. Example: a process named pkg:web gets the suffix web, while the main process
        // has no colon and keeps the default directory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                val processName: String? = ProcessUtils.getCurrentProcessName()
                Log.d("RenvivoApplication", "app Launch processName: $processName")
                if (processName != null && processName.contains(":")) {
                    val substring = processName.substring(processName.indexOf(":") + 1)
                    WebView.setDataDirectorySuffix(substring)
                    Log.d("RenvivoApplication", "app Launch suffix: $substring")
                }
            } catch (e: Exception) {
                Log.e("RenvivoApplication", "setWebViewProcessDir: ", e)
            }
        }
    }

    private fun initXlog() {
        ALog.init()
    }

    /**
     * Adapts screen density from a 375 x 667 dp design, scaling by width.
     */
    private fun initAutoSize() {
        AutoSizeConfig.getInstance()
            .setBaseOnWidth(true)
            .setDesignWidthInDp(375)
            .setDesignHeightInDp(667)
            .setOnAdaptListener(object : onAdaptListener {
                // AutoSizeConfig is a singleton, so each adaptation first refreshes the screen
                // size and sets the design size for the activity's orientation. Otherwise a
                // landscape activity would leave 667 x 375 in place for the next portrait one.
                override fun onAdaptBefore(`object`: Any?, activity: Activity) {
                    AutoSizeConfig.getInstance().setScreenWidth(ScreenUtils.getScreenSize(activity)[0])
                    AutoSizeConfig.getInstance().setScreenHeight(ScreenUtils.getScreenSize(activity)[1])
                    if (activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        AutoSizeConfig.getInstance().setDesignWidthInDp(667).setDesignHeightInDp(375)
                    } else {
                        AutoSizeConfig.getInstance().setDesignWidthInDp(375).setDesignHeightInDp(667)
                    }
                }

                override fun onAdaptAfter(`object`: Any, activity: Activity?) {
                    AutoSizeLog.d(
                        String.format(
                            Locale.ENGLISH, "%s onAdaptAfter!",
                            `object`.javaClass.name
                        )
                    )
                }
            })
        // The activities listed here keep the system density: the splash pages, the React Native
        // screen, the crop page, and third-party SDK, download and stub activities.
        AutoSizeConfig.getInstance().externalAdaptManager
            //加入无需适配的 Activity
            .addCancelAdaptOfActivity(WelcomeActivity::class.java)
            .addCancelAdaptOfActivity(BackToFrontSplashAdActivity::class.java)
            .addCancelAdaptOfActivity(ReactNativeActivity::class.java)
            .addCancelAdaptOfActivity(CropImageActivity::class.java)
            .addCancelAdaptOfActivity(com.ss.android.downloadlib.activity.TTDelegateActivity::class.java)
            .addCancelAdaptOfActivity(JumpKllkActivity::class.java)
            .addCancelAdaptOfActivity(DownloadHandleNotificationActivity::class.java)//AppDownloader
            .addCancelAdaptOfActivity(DownloadTaskDeleteActivity::class.java)//AppDownloader
            .addCancelAdaptOfActivity(JumpUnknownSourceActivity::class.java)
            .addCancelAdaptOfActivity(TTNativePageActivity::class.java)//Adsdk
            .addCancelAdaptOfActivity(TTWebPageActivity::class.java)//Adsdk
            .addCancelAdaptOfActivity(TTSevenScreenWebPageActivity::class.java)//Adsdk
            .addCancelAdaptOfActivity(TTVideoWebPageActivity::class.java)//Adsdk
            .addCancelAdaptOfActivity(TTVideoScrollWebPageActivity::class.java)//Adsdk
            .addCancelAdaptOfActivity(com.bytedance.sdk.openadsdk.core.activity.base.TTDelegateActivity::class.java)//Adsdk
            .addCancelAdaptOfActivity(TTRewardVideoActivity::class.java)//Adsdk
            .addCancelAdaptOfActivity(TTFullScreenVideoActivity::class.java)//Adsdk
            .addCancelAdaptOfActivity(TTRewardVideoLandscapeActivity::class.java)//Adsdk
            .addCancelAdaptOfActivity(TTFullScreenVideoLandscapeActivity::class.java)//Adsdk
            .addCancelAdaptOfActivity(Stub_Standard_Activity::class.java)
            .addCancelAdaptOfActivity(Stub_Standard_Portrait_Activity::class.java)
            .addCancelAdaptOfActivity(Stub_Standard_Activity_T::class.java)
            .addCancelAdaptOfActivity(Stub_Standard_Landscape_Activity::class.java)
            .addCancelAdaptOfActivity(Stub_Activity::class.java)
            .addCancelAdaptOfActivity(Stub_SingleTask_Activity_T::class.java)
            .addCancelAdaptOfActivity(Stub_SingleTask_Activity::class.java)
            .addCancelAdaptOfActivity(ApiDownloadHandleNotificationActivity::class.java)
            .addCancelAdaptOfActivity(DouyinAuthorizeActivityProxy::class.java)
            .addCancelAdaptOfActivity(DouyinAuthorizeActivityLiveProcessProxy::class.java)
            .addCancelAdaptOfActivity(StubActivity.Activity_Portrait::class.java)
            .addCancelAdaptOfActivity(StubActivity.Activity_Portrait2::class.java)
            .addCancelAdaptOfActivity(StubActivity.Activity_Portrait3::class.java)
            .addCancelAdaptOfActivity(StubActivity.Activity_Portrait4::class.java)
            .addCancelAdaptOfActivity(StubActivity.Activity_Portrait5::class.java)
            .addCancelAdaptOfActivity(Activity_bytelive_singleTask4::class.java)
            .addCancelAdaptOfActivity(Activity_bytelive_singleTop3::class.java)
            .addCancelAdaptOfActivity(Activity_bytelive_singleTop2::class.java)
            .addCancelAdaptOfActivity(Activity_bytelive_singleTop5::class.java)
            .addCancelAdaptOfActivity(Activity_bytelive_singleTop4::class.java)
            .addCancelAdaptOfActivity(Activity_bytelive_standard::class.java)
            .addCancelAdaptOfActivity(Activity_bytelive_singleTop1::class.java)
            .addCancelAdaptOfActivity(Activity_bytelive_singleTask1::class.java)
            .addCancelAdaptOfActivity(Activity_bytelive_singleTop6::class.java)
            .addCancelAdaptOfActivity(Activity_bytelive_singleTask2::class.java)
            .addCancelAdaptOfActivity(Activity_bytelive_singleTask3::class.java)
            .addCancelAdaptOfActivity(Activity_main_singleTask1::class.java)
            .addCancelAdaptOfActivity(Activity_main_singleTask2::class.java)
            .addCancelAdaptOfActivity(Activity_main_singleTask3::class.java)
            .addCancelAdaptOfActivity(Activity_main_singleTask4::class.java)
            .addCancelAdaptOfActivity(Activity_main_standard::class.java)
            .addCancelAdaptOfActivity(Activity_main_singleTop1::class.java)
            .addCancelAdaptOfActivity(Activity_main_singleTop2::class.java)
            .addCancelAdaptOfActivity(Activity_main_singleInstance1::class.java)
            .addCancelAdaptOfActivity(Activity_main_singleTop5::class.java)
            .addCancelAdaptOfActivity(Activity_main_singleTop6::class.java)
            .addCancelAdaptOfActivity(Activity_main_singleTop3::class.java)
            .addCancelAdaptOfActivity(Activity_main_singleTop4::class.java)
            .addCancelAdaptOfActivity(Activity_bytelive_singleInstance1::class.java)
            .addCancelAdaptOfActivity(TTDelegateActivity::class.java)//Ad
            .addCancelAdaptOfActivity(TTTransparentActivity::class.java)//Ad
    }


    /**
     * The default creators apply to every SmartRefreshLayout that sets no header or footer of its
     * own; the header creator also sets the layout's primary colours.
     */
    private fun initRefreshLayout() {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context: Context, layout: RefreshLayout ->
            layout.setPrimaryColorsId(
                R.color.colorPrimary,
                android.R.color.white
            ) //全局设置主题颜色
            MyRefreshLottieHeader(context)
        }

        SmartRefreshLayout.setDefaultRefreshFooterCreator { context: Context, layout: RefreshLayout ->
            ClassicsFooter(
                context
            ).setDrawableSize(20f)
        }
    }

    /**
     * Toast初始化
     */
    private fun initToast() {
        // The toast sits at the bottom centre, raised by a quarter of the screen height; on a
        // screen 2400 px tall the y offset is 600 px.
        Toaster.init(this)
        // 设置布局
        Toaster.setView(R.layout.view_toast)
        // 设置位置
        Toaster.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, getAppScreenHeight() / 4)
    }

    /**
     * Runs before onCreate and in every process, not only the main one.
     */
    override fun attachBaseContext(base: Context?) {
        // Called before super, so the WebView suffix is set before anything in the process can
        // create a WebView.
        setWebViewProcessDir()
        TheRouter.isDebug = false
        // Attaching the base context first makes filesDir available for the MMKV root below.
        // onCreate reads MMKV flags, so MMKV must be ready before it runs.
        super.attachBaseContext(base)
        // 初始化 MMKV
        MMKV.initialize(this, "${filesDir.absolutePath}/mmkv")
    }

    /**
     * 统计当天冷启动APP的次数
     */
    private fun launchCount() {
        // Keeps one counter per calendar day. The first cold start of a day stores the date and 0,
        // and each later cold start that day adds 1; for example, the third cold start today
        // stores and logs 2.
        val todayDate = millis2String(pattern = "yyyy-MM-dd")
        val lastOpenAppTime = getMmkvString("last_open_app_date")

        if (todayDate == lastOpenAppTime) {
            val count = getMmkvInt("today_open_app_count") + 1
            putMmkvInt("today_open_app_count", count)
            ALog.eToFile("RenvivoApplication", "cold start APP, todayDate: $todayDate, count: $count")
        } else {
            ALog.eToFile("RenvivoApplication", "cold start APP, todayDate: $todayDate, count: 0")
            putMmkvString("last_open_app_date", todayDate)
            putMmkvInt("today_open_app_count", 0)
        }
    }


    /**
     * Gives React Native the lazily built host.
     */
    override val reactNativeHost: ReactNativeHost get() = reactNativeHostImpl

    /**
     * 检查符合条件显示开屏广告
     */
    private fun canShowSplashAd(): Boolean {
        // Needs the user_privacy flag, a logged-in user and an allowed hot-start splash slot, and
        // then an absence strictly longer than hotStartTime seconds. Example with the default of
        // 30 s: 30 000 ms away gives false, and 30 001 ms gives true.
        if (getMmkvBoolean("user_privacy") && isLogin() && AdUtils.isCanShow(AdConfig.HOT_START_SPLASH_POSITION)) {
            val leaveTime = backToFrontTime - frontToBackTime
            val splashTime = (AdUtils.getAdRule()?.hotStartTime ?: 30) * 1000
            if (leaveTime > splashTime) return true
        }
        return false
    }

    /**
     * 检查符合条件显示插屏广告
     */
    private fun isShowInterstitialAd(activity: Activity): Boolean {
        // Beyond the splash conditions, this also requires the parent build and no interstitial
        // already showing, and it uses hotScreenTime (default 60 s). It never shows the ad over
        // the three baby-online playback screens, whatever the leave time.
        if (getMmkvBoolean("user_privacy") && isParentApp() && isLogin() && InterstitialLoader.isNotShowing() && AdUtils.isCanShow(AdConfig.HOT_START_INTERSTITIAL_POSITION)) {
            val leaveTime = backToFrontTime - frontToBackTime
            val interstitialTime = (AdUtils.getAdRule()?.hotScreenTime ?: 60) * 1000
            if (leaveTime > interstitialTime
                && activity !is BabyOnlineActivity
                && activity !is BabyOnlineFullScreenPlayActivity
                && activity !is BabyOnlinePlaybackHistoryActivity
            ) {
                return true
            }
        }
        return false
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Applies the app's chosen language again after every configuration change.
        MultiLanguageUtil.setAppLanguage(this)
    }

    companion object {
        /**
         * Set only in the main-process onCreate; reading any of these three fields in another
         * process, or before that point, throws UninitializedPropertyAccessException.
         */
        lateinit var instance: RenvivoApplication
        lateinit var appViewModelInstance: AppViewModel
        lateinit var eventViewModelInstance: EventViewModel

        // Java-style accessor that Kotlin callers use next to the property.
        @JvmName("requireInstance")
        fun getInstance(): RenvivoApplication = instance
    }
}

/**
 * Top-level shortcuts over the companion fields, with the same main-process requirement.
 */
val app: RenvivoApplication get() = RenvivoApplication.instance
val appViewModel: AppViewModel get() = RenvivoApplication.appViewModelInstance
val eventViewModel: EventViewModel get() = RenvivoApplication.eventViewModelInstance

/**
 * JvmName avoids a clash with the JVM getters getApp, getAppViewModel and getEventViewModel that
 * are generated for the properties above.
 */
@JvmName("app") fun getApp(): RenvivoApplication = app
@JvmName("appViewModel") fun getAppViewModel(): AppViewModel = appViewModel
@JvmName("eventViewModel") fun getEventViewModel(): EventViewModel = eventViewModel

// Build flavour flags, read both as a property and as a call; the Is*Lambda objects hold the values.
val isParentApp: Boolean @JvmName("parentAppFlag") get() = IsParentAppLambda()
val isTeacherApp: Boolean @JvmName("teacherAppFlag") get() = IsTeacherAppLambda()
val isPalmBabyApp: Boolean @JvmName("palmBabyAppFlag") get() = IsPalmBabyAppLambda()
val isNotPalmBabyApp: Boolean @JvmName("notPalmBabyAppFlag") get() = IsNotPalmBabyAppLambda()
val isDebug: Boolean @JvmName("debugFlag") get() = IsDebugLambda()
/**
 * The properties above carry JvmName renames because their generated getters, such as
 * isParentApp(), would otherwise clash with these functions of the same JVM name.
 */
fun isParentApp(): Boolean = IsParentAppLambda()
fun isTeacherApp(): Boolean = IsTeacherAppLambda()
fun isPalmBabyApp(): Boolean = IsPalmBabyAppLambda()
fun isNotPalmBabyApp(): Boolean = IsNotPalmBabyAppLambda()
fun isDebug(): Boolean = IsDebugLambda()

/**
 * A process-wide short-leave flag. If it is true at the next foreground transition, that
 * transition skips all ad logic and resets the flag to false.
 */
private var shotLeaveApp = false
fun isShotLeaveApp(): Boolean = shotLeaveApp
fun setShotLeaveApp(value: Boolean) { shotLeaveApp = value }

/** Mobile-data reminder of the baby-online player: shown once per process. */
var isMobileDataTips = true

/** Answer to the cloud mobile-data prompt; null until the user has answered it. */
var isCloudMobileDataTips: Boolean? = null
/**
 * JvmName keeps this function apart from the property's getter, which would otherwise share the
 * JVM name isCloudMobileDataTips.
 */
@JvmName("cloudMobileDataTips") fun isCloudMobileDataTips(): Boolean? = isCloudMobileDataTips
