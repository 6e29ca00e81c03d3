/*
 * Holds app-wide session state as LiveData and runs the server calls and side effects around
 * login, logout, IM, launch screens, downloads and ad reporting. On creation it restores the
 * cached user and VIP data and starts posting foreground changes. Most public methods hand a
 * private suspend *Request function to the http helper, and its onSuccess either writes a LiveData
 * field or forwards the result to the caller's callback. IM login shares imUserData, the
 * pending-callback list and loopCoroutinesJob with imLogout and logout, and both of those cancel
 * or reset that state. initLoginData must run once the user has signed in: it merges and persists
 * the user and then calls afterLogin.
 */
package com.renvivo.app.app.event

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import android.content.Intent
import com.renvivo.app.R
import com.renvivo.app.app.RenvivoApplication
import com.renvivo.app.app.ad.AdConfig
import com.renvivo.app.app.ad.AdPlatform
import com.renvivo.app.app.ad.AdReportContext
import com.renvivo.app.app.ad.AdUtils
import com.renvivo.app.app.ad.StudentClassIdCache
import com.renvivo.app.app.ad.TeacherBenefitAdEventQueue
import com.renvivo.app.app.ad.base.AdBehaviorType
import com.renvivo.app.app.ad.base.AdSceneType
import com.renvivo.app.app.ad.base.AdType
import com.renvivo.app.app.ad.huichuan.HuiChuan
import com.renvivo.app.app.ad.utils.RiskControlHelper
import com.renvivo.app.app.analytics.SensorsAnalytics
import com.renvivo.app.app.appViewModel
import com.renvivo.app.app.common.Cookies
import com.renvivo.app.app.download.OnDownLoadResult
import com.renvivo.app.app.eventViewModel
import com.renvivo.app.app.ext.apkDownloadDir
import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.ext.getSchoolId
import com.renvivo.app.app.ext.getString
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.ext.userID
import com.renvivo.app.app.ext.launchScreenDir
import com.renvivo.app.app.ext.getFileName
import com.renvivo.app.app.ext.http
import com.renvivo.app.app.ext.loopCoroutines as loopFlowCoroutines
import com.renvivo.app.app.ext.request
import com.renvivo.app.app.ext.string2String
import com.renvivo.app.app.ext.schoolName
import com.renvivo.app.app.ext.mobile
import com.renvivo.app.app.ext.studentRelation
import com.renvivo.app.app.ext.studentID
import com.renvivo.app.app.ext.isLogin
import com.renvivo.app.app.im.NIMUtils
import com.renvivo.app.app.im.OpenIMSummaryBridge
import com.renvivo.app.app.im.core.SchoolIMCore
import com.renvivo.app.app.isParentApp
import com.renvivo.app.app.isTeacherApp
import com.renvivo.app.app.network.apiService
import com.renvivo.app.app.network.getApiService
import com.renvivo.app.app.download.DownLoadManager
import com.renvivo.app.app.pay.WechatHelper
import com.renvivo.app.app.push.MyPushProcess
import com.renvivo.app.app.push.TagAliasOperatorHelper
import com.renvivo.app.app.utils.BabyOnlineWatchManager
import com.renvivo.app.app.utils.SettingUtil
import com.renvivo.app.app.utils.TimeAsyncManager
import com.renvivo.app.app.utils.getMmkvObject
import com.renvivo.app.app.utils.getMmkvString
import com.renvivo.app.app.utils.putMmkvBoolean
import com.renvivo.app.app.utils.putMmkvObject
import com.renvivo.app.app.utils.putMmkvString
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.app.weight.popu.GlobalFloatingBall
import com.renvivo.app.app.weight.popu.GlobalFloatingBallV2
import com.renvivo.app.data.db.bean.InspectBean
import com.renvivo.app.data.model.bean.AdShareTaskReportRequest
import com.renvivo.app.data.model.bean.LaunchScreenResponse
import com.renvivo.app.data.model.bean.cloud.Alliances
import com.renvivo.app.data.model.bean.login.WxInfoResponse
import com.renvivo.app.data.model.bean.MediaRule
import com.renvivo.app.data.model.bean.ad.AdBehaviorResponse
import com.renvivo.app.data.model.bean.ad.AdRule
import com.renvivo.app.data.model.bean.ad.LotteryDrawDownloadUrl
import com.renvivo.app.data.model.bean.ad.LotteryDrawResult
import com.renvivo.app.data.model.bean.ad.PassiveAdEvent
import com.renvivo.app.data.model.bean.ad.PrizeResult
import com.renvivo.app.data.model.bean.ad.ReceivePrizesResult
import com.renvivo.app.data.model.bean.ad.RiskControlResponse
import com.renvivo.app.data.model.bean.ad.TeacherBenefitAdEvent
import com.renvivo.app.data.model.bean.bluetooth.CheckDeviceResult
import com.renvivo.app.data.model.bean.bluetooth.InspectResult
import com.renvivo.app.data.model.bean.cloud.Authorizer
import com.renvivo.app.data.model.bean.cloud.CapacityInfoResponse
import com.renvivo.app.data.model.bean.growth.GrowthRecordServiceInfoResponse
import com.renvivo.app.data.model.bean.im.ImLoginStatus
import com.renvivo.app.data.model.bean.im.ImUserInfo
import com.renvivo.app.data.model.bean.lives.CameraConfigResponse
import com.renvivo.app.data.model.bean.login.LoginUserResponse
import com.renvivo.app.data.model.bean.pay.VipServiceInfo
import com.renvivo.app.data.model.bean.welfare.ActivityHomeInfo
import com.renvivo.app.data.model.bean.welfare.CoinWalletResponse
import com.renvivo.app.data.model.bean.welfare.OnlineDurationResponse
import com.renvivo.app.data.model.bean.welfare.RiskControlResult
import com.renvivo.app.data.model.bean.welfare.RiskStatus
import com.renvivo.app.data.model.bean.welfare.WhiteCheckResult
import com.renvivo.app.data.model.bean.welfare.WithdrawalRuleResult
import com.renvivo.app.ui.cloud.worker.CloudDownloadFileWorker
import com.renvivo.app.ui.cloud.worker.CloudUploadFileWorker
import com.renvivo.app.ui.moment.worker.PublishMomentWorker
import com.renvivo.app.ui.pbl.worker.PblUploadFileWorker
import com.renvivo.base.appContext
import com.renvivo.base.callback.livedata.event.EventLiveData
import com.renvivo.base.network.AppException
import com.renvivo.base.network.manager.NetworkStateManager
import com.renvivo.base.viewmodel.BaseViewModel
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATSDKUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.Utils
import com.igexin.sdk.PushManager
import com.netease.yunxin.kit.corekit.im2.IMKitClient
import com.netease.yunxin.kit.corekit.im2.extend.FetchCallback
import java.io.File
import java.util.UUID
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Relies on loadingChange inherited from BaseViewModel for the manual dialog handling in the
 * alliance fetch; every other request goes through the imported http and request helpers.
 */
class AppViewModel : BaseViewModel() {
    private val tag = "AppViewModel"
    /**
     * Used when the server sends no pollInterval. Any value, sent or default, is then raised to at
     * least minIMPollingIntervalSeconds; for example a pollInterval of 5 becomes 15 seconds, which
     * is 15000 ms between login attempts.
     */
    private val defaultIMPollingIntervalSeconds = 30L
    private val minIMPollingIntervalSeconds = 15L
    /**
     * If the OpenIM login callback has not arrived within this many milliseconds, loginIMProvider
     * finishes the attempt with a timeout failure.
     */
    private val openIMLoginTimeoutMillis = 15000L
    /**
     * Fallback file name for launch images whose URL yields no name. It is also the default that
     * getLaunchBitmap reads when nothing is stored under "launchScreen".
     */
    private val launchDefaultFileName by lazy { "launch_screen.png" }
    /**
     * Cast with as?, so the value is null when the service lookup does not return a
     * NotificationManager; clearPush then skips cancelling notifications.
     */
    private val notificationManager: NotificationManager? by lazy { appContext.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager }

    /**
     * Non-null only while the NetEase IM polling loop runs. loopCoroutines refuses to start a
     * second loop while it is set, so every cancel must also reset it to null or polling can never
     * restart.
     */
    private var loopCoroutinesJob: Job? = null

    /**
     * Starts from the live AppUtils state at construction; afterwards only the status listener
     * registered in init changes it.
     */
    val foreground = EventLiveData<Boolean>(isForeground())
    val networkConnected = NetworkStateManager.getInstance().mNetworkStateCallback

    /**
     * userData below is the same object. initLoginData edits fields of the current value in place
     * and then posts it again through this field.
     */
    val userLiveData = EventLiveData<LoginUserResponse>()
    val userData get() = userLiveData
    /**
     * A null value means the IM info was never fetched or has been cleared. getImUserInfo then
     * makes a request; imLogout and the token refresh path both reset it to null.
     */
    val imUserData = EventLiveData<ImUserInfo>()
    val attendanceCardData = EventLiveData<List<String>>()

    /**
     * Filled by fetchGrowthRecordServiceInfo, which afterLogin calls.
     */
    val growthRecordServiceInfo = EventLiveData<GrowthRecordServiceInfoResponse>()

    // 云空间容量信息
    var mCapacityInfo = MutableLiveData<CapacityInfoResponse>()

    // 联盟列表
    var mAlliances = MutableLiveData<List<Authorizer>?>()

    // 加入学校头部数据
    var mIsTopSchool = MutableLiveData<Boolean>()

    // app 颜色
    var appColor = EventLiveData<Int>()

    /**
     * Initialised from SettingUtil.getListMode() in init.
     */
    var appAnimation = EventLiveData<Int>()

    // vip服务
    var mVipData = MutableLiveData<VipServiceInfo>()

    // 广告规则
    var mAdRule = EventLiveData<AdRule>()

    /**
     * Written by getCameraConfig before its optional callback runs.
     */
    val mCameraConfig = EventLiveData<CameraConfigResponse>()

    // 媒体上传规则
    val mediaRules = MutableLiveData<MediaRule>()

    // 福利账户
    val coinWallet = MutableLiveData<CoinWalletResponse?>()

    // 积分提现规则
    val withdrawalRules = MutableLiveData<WithdrawalRuleResult?>()

    // 风控限制结果
    val riskControlRestricted = MutableLiveData<RiskControlResult?>()

    // 本地设备风控标识
    val deviceLocalRisked = MutableLiveData<Boolean>()

    // 白名单
    var whiteCheckResult: Pair<Long, MutableLiveData<WhiteCheckResult>> = Pair(0L, MutableLiveData())

    // 风控状态
    var riskStatus: Pair<Long, MutableLiveData<RiskStatus>> = Pair(0L, MutableLiveData())

    // 福利中心
    val mActivityHomeData = MutableLiveData<ActivityHomeInfo?>()

    /**
     * Restores the persisted user, falling back to an empty LoginUserResponse so userLiveData
     * always has a value. It then reads the colour and list mode settings and the cached VIP info.
     * An empty observeForever keeps userLiveData with an active observer for the whole lifetime of
     * this object. Last, it registers a listener that turns app status changes into foreground
     * values.
     */
    init {
        // 本地读取用户信息
        userLiveData.value = getMmkvObject("userData", LoginUserResponse::class.java) ?: LoginUserResponse()
        // SettingUtil reads these from appContext, so they hold the values saved before this
        // process started.
        appColor.value = SettingUtil.getColor(appContext)
        appAnimation.value = SettingUtil.getListMode()
        mVipData.value = getMmkvObject("vipServiceInfo", VipServiceInfo::class.java) ?: VipServiceInfo()
        // 注册用户数据监听
        userLiveData.observeForever { }
        // The listener uses postValue, so calls from any thread reach observers on the main
        // thread. Analytics user properties are refreshed before true is posted.
        AppUtils.registerAppStatusChangedListener(object : Utils.OnAppStatusChangedListener {
            override fun onForeground(activity: Activity) {
                // 刷新用户属性
                SensorsAnalytics.refreshUserProperties()
                ALog.eToFile(tag, "onForeground")
                foreground.postValue(true)
            }

            override fun onBackground(activity: Activity) {
                ALog.eToFile(tag, "onBackground")
                foreground.postValue(false)
            }
        })
    }

    /**
     * Reads AppUtils directly instead of the foreground LiveData, so loginIM sees the current
     * state even before a posted value arrives.
     */
    fun isForeground() = AppUtils.isAppForeground()

    /**
     * Runs in two steps: the authorization code is exchanged for WxInfoResponse, then that info is
     * bound through the parent or staff endpoint, chosen by isParentApp. onBind runs only after
     * the second request succeeds, and a failure in either step is left to http's default handling
     * with a loading dialog. reCode is passed on unchanged as the "reCode" parameter.
     */
    fun wechatBind(code: String, reCode: String = "86", onBind: () -> Unit) {
        http({
            wechatBindRequest(code)
        }, showLoading = true, onSuccess = { wxInfo ->
            if (isParentApp()) {
                http({
                    wechatBindParentRequest(wxInfo, reCode)
                }, showLoading = true, onSuccess = {
                    onBind()
                })
            } else {
                http({
                    wechatBindStaffRequest(wxInfo, reCode)
                }, showLoading = true, onSuccess = {
                    onBind()
                })
            }
        })
    }

    /**
     * The parent app loads VIP info, and vipServiceInfoSuccess then picks its launch image. Every
     * other app fetches the school launch screen instead, so the source of the launch image
     * depends on the app type.
     */
    fun getVipServiceInfo() {
        if (isParentApp()) {
            // The analytics "generation" is read before the request starts, so the value passed to
            // vipServiceInfoSuccess is the one at call time, not at response time.
            val generation = SensorsAnalytics.readState()["generation"] as? String
            http({ vipServiceInfoRequest() }, showLoading = false, onSuccess = {
                vipServiceInfoSuccess(generation, it)
            })
        } else {
            getSchoolLaunchScreen()
        }
    }

    /**
     * Builds launchScreenDir, a separator and the stored file name. For example, a stored "a.png"
     * gives "<launchScreenDir>/a.png". Any exception while building the path or decoding the image
     * is logged and turns into null.
     */
    fun getLaunchBitmap(): Bitmap? {
        val fileName = getMmkvString("launchScreen", launchDefaultFileName)
        return try {
            val filePath = launchScreenDir + File.separator + fileName
            ALog.iToFile(tag, "getLaunchScreenFileName filePath: $filePath")
            ImageUtils.getBitmap(filePath)
        } catch (e: Exception) {
            e.printStackTrace()
            ALog.eToFile(tag, "getLaunchScreenFileName e: ${e.message}")
            null
        }
    }

    /**
     * Uses request with isShowDialog = false, so no loading dialog appears. An empty or null
     * picURL removes the cached launch screen. Otherwise the image is downloaded and its name is
     * stored only once the download reports completion.
     */
    private fun getSchoolLaunchScreen() {
        request({ schoolLaunchScreenRequest() }, { res ->
            val url = res.picURL
            if (!url.isNullOrEmpty()) {
                downloadFile(
                    "launchScreen",
                    url,
                    launchScreenDir,
                    url.getFileName(launchDefaultFileName),
                    object : OnDownLoadResult() {
                        override fun onResult(
                            success: Boolean,
                            fileName: String,
                            attachment: String,
                            downloadLen: Long,
                            totalLen: Long
                        ) {
                            if (success) {
                                // downloadFileTask also calls onResult(true, …) for progress with
                                // read < count. This check therefore stores the name only on the
                                // final call, where both lengths equal the file size.
                                if (downloadLen >= totalLen) {
                                    putMmkvString("launchScreen", fileName)
                                }
                            } else {
                                // A failed download deletes the whole launch-screen directory and
                                // its stored name, so no stale image stays behind.
                                deleteLaunchScreen()
                            }
                        }
                    }
                )
            } else {
                deleteLaunchScreen()
            }
        }, isShowDialog = false)
    }

    /**
     * 下载文件
     * @param tag String
     * @param url String
     * @param savePath String
     * @param saveName String
     * @param listener OnDownLoadResult?
     * @return Unit
     */
    fun downloadFile(tag: String, url: String, savePath: String, saveName: String, listener: OnDownLoadResult? = null) {
        // Runs in viewModelScope and returns at once; all results arrive through listener.
        viewModelScope.launch {
            downloadFileTask(tag, url, savePath, saveName, listener)
        }
    }

    /**
     * Downloads an apk into apkDownloadDir through the shared appViewModel. Each progress update
     * is reported as a percentage, and once the file is complete the app is opened or its
     * installer is started. onPrepare always runs right before onSuccess or onFail, on success and
     * on failure.
     */
    fun downloadAndLaunchApp(
        downloadUrl: String,
        packageName: String,
        onPrepare: (() -> Unit)? = null,
        onSuccess: (() -> Unit)? = null,
        onFail: (() -> Unit)? = null,
        onProgress: ((Int) -> Unit)? = null // 进度回调（百分比）
    ) {

        // The save name comes from the URL, with "default.apk" as fallback; the same name comes
        // back later as fileName.
        val saveName = downloadUrl.getFileName("default.apk")
        appViewModel.downloadFile(
            tag = "xianwanAPK",
            url = downloadUrl,
            savePath = apkDownloadDir,
            saveName = saveName,
            listener = object : OnDownLoadResult() {
                override fun onResult(
                    success: Boolean,
                    fileName: String,
                    attachment: String,
                    downloadLen: Long,
                    totalLen: Long
                ) {
                    if (success) {
                        if (totalLen > 0) {
                            // The totalLen > 0 guard prevents division by zero. Example:
                            // downloadLen 512 and totalLen 2048 give (512*100)/2048 = 25; the
                            // multiplication happens in Long before toInt.
                            val progress = (downloadLen * 100 / totalLen).toInt()
                            onProgress?.invoke(progress)
                        }

                        // Progress calls have downloadLen < totalLen and skip this block. The
                        // final success call passes size for both values, and so does a
                        // zero-length success, where 0 >= 0 holds.
                        if (downloadLen >= totalLen) { // 下载完成
                            onPrepare?.invoke()
                            // attachment is the savePath that downloadFileTask forwards, so this
                            // resolves to apkDownloadDir/saveName.
                            val filePath = "${attachment}${File.separator}${fileName}"
                            if (tryLaunchApp(appContext, filePath, packageName)) {
                                onSuccess?.invoke()
                            } else {
                                onFail?.invoke()
                            }
                        }
                    } else {
                        // On a failed download onPrepare still runs before onFail, so callers see
                        // the same prepare-then-result order as on success.
                        onPrepare?.invoke()
                        onFail?.invoke()
                    }
                }
            })
    }


    /**
     * Overwrites the "launchScreen" key with putMmkvString's default value and deletes the entire
     * launchScreenDir, not only the current image.
     */
    private fun deleteLaunchScreen() {
        putMmkvString("launchScreen")
        FileUtils.delete(launchScreenDir)
    }

    /**
     * AdUtils.parse runs on the rule before it is posted, so observers of mAdRule receive it only
     * after parsing. Errors are not toasted.
     */
    fun getAdRule() {
        http({ adRuleRequest() }, showErrToast = false, onSuccess = {
            AdUtils.parse(it)
            mAdRule.postValue(it)
        })
    }

    /**
     * Errors are not toasted and leave the previous growthRecordServiceInfo value in place.
     */
    private fun fetchGrowthRecordServiceInfo() {
        http({
            growthRecordServiceInfoRequest()
        }, showErrToast = false, onSuccess = {
            growthRecordServiceInfo.value = it
        })
    }

    /**
     * 获取摄像头配置信息
     */
    fun getCameraConfig(onSuccess: ((CameraConfigResponse) -> Unit)? = null) {
        http({ cameraConfigRequest() }, onSuccess = {
            mCameraConfig.value = it
            onSuccess?.invoke(it)
        })
    }

    /**
     *  获取云空间容量
     */
    fun getCloudCapacity(showDialog: Boolean = false, onSuccess: ((CapacityInfoResponse) -> Unit)? = null) {
        // Publishes the capacity and calls onSuccess first. Then, when both instCapacityInfo and
        // userCapacityInfo are present, it checks expiredDay to decide whether to raise the cloud
        // expiry reminder.
        http(
            { cloudCapacityRequest() },
            showLoading = showDialog,
            onSuccess = { response ->
                mCapacityInfo.value = response
                onSuccess?.invoke(response)
                val inst = response.instCapacityInfo
                val user = response.userCapacityInfo

                if (inst != null && user != null) {
                    val expireDay = inst.expiredDay
                    ALog.dToFile(tag, "getCloudCapacity expireDay: $expireDay")
                    // The range is inclusive: expiredDay 1 or 30 sets cloudExpiredEvent to endTime
                    // formatted as yyyy-MM-dd, while 0 or 31 raises nothing.
                    if (expireDay in 1..30) {
                        // 显示云盘到期提醒
                        eventViewModel.cloudExpiredEvent.value = inst.endTime.string2String(toPattern = "yyyy-MM-dd")
                    }
                }
            }
        )

    }

    /**
     * 获取我的联盟列表
     * @param showDialog Boolean
     * @param onSuccess Function1<[@kotlin.ParameterName] List<Authorizer>, Unit>?
     * @return Unit
     */
    fun getMyAlliancesList(showDialog: Boolean = false, onSuccess: ((List<Authorizer>) -> Unit)? = null) {
        // Does not use http, so myAlliancesListTask shows and dismisses the loading dialog itself
        // and reports errors by toast.
        viewModelScope.launch {
            myAlliancesListTask(showDialog, onSuccess)
        }
    }

    /**
     * 上报任务id
     */
    fun pointReport(taskId: String, onSuccess: ((Int) -> Unit)) {
        // A null score in the response becomes 0 before onSuccess receives it.
        http({ pointReportRequest(taskId).score ?: 0 }, showErrToast = false, onSuccess = (onSuccess))
    }

    /**
     * Failures reach onError with no toast; the same holds for uploadInspect.
     */
    fun checkDevices(bdAddr: String, onSuccess: ((CheckDeviceResult) -> Unit), onError: ((AppException) -> Unit)) {
        http({ checkDevicesRequest(bdAddr) }, showErrToast = false, onSuccess = onSuccess, onFailled = onError)
    }

    fun uploadInspect(inspect: InspectBean, onSuccess: ((InspectResult) -> Unit), onError: ((AppException) -> Unit)) {
        http({ uploadInspectRequest(inspect) }, showErrToast = false, onSuccess = onSuccess, onFailled = onError)
    }

    /**
     * Unlike checkDevices, http's default error toast still applies here; onError is optional.
     */
    fun getImLoginStatus(onSuccess: ((ImLoginStatus) -> Unit), onError: ((AppException) -> Unit)? = null) {
        http({ imLoginStatusRequest() }, onSuccess = onSuccess, onFailled = onError)
    }


    /**
     * True while one imUserInfoRequest is in flight. Later callers only join
     * pendingImUserInfoCallbacks, so concurrent callers share a single request.
     */
    private var imUserInfoFetching = false
    private val pendingImUserInfoCallbacks = mutableListOf<Pair<((String) -> Unit)?, ((ImUserInfo) -> Unit)?>>()

    /**
     * 获取IM用户信息
     * @param forceRefresh Boolean
     * @param onError Function1<[@kotlin.ParameterName] String, Unit>?
     * @param onSuccess Function1<[@kotlin.ParameterName] ImUserInfo, Unit>?
     * @return Unit
     */
    fun getImUserInfo(forceRefresh: Boolean = false, onError: ((String) -> Unit)? = null, onSuccess: ((ImUserInfo) -> Unit)? = null) {
        val existingInfo = imUserData.value
        // A request is made only when forced or when no info is cached; otherwise the cached value
        // goes straight to onSuccess (see below). A forced call made while a fetch is in flight
        // joins that fetch rather than starting a new one.
        if (forceRefresh || existingInfo == null) {
            // The callbacks are queued before the in-flight check. Three calls during one fetch
            // therefore produce a single request, and all three success or error callbacks run
            // when it finishes.
            pendingImUserInfoCallbacks.add(onError to onSuccess)
            if (imUserInfoFetching) return
            imUserInfoFetching = true
            // Both outcomes reset the flag and copy, then clear, the list before invoking
            // anything. A callback that calls getImUserInfo again therefore starts a fresh round
            // instead of changing the list being iterated. On success imUserData is set before the
            // callbacks run.
            http({ imUserInfoRequest() }, onFailled = {
                imUserInfoFetching = false
                val callbacks = pendingImUserInfoCallbacks.toList()
                pendingImUserInfoCallbacks.clear()
                callbacks.forEach { (failureCallback, _) ->
                    failureCallback?.invoke(it.errorMsg)
                }
            }, onSuccess = {
                imUserData.value = it
                imUserInfoFetching = false
                val callbacks = pendingImUserInfoCallbacks.toList()
                pendingImUserInfoCallbacks.clear()
                callbacks.forEach { (_, successCallback) ->
                    successCallback?.invoke(it)
                }
            })
        } else {
            // Only onSuccess is ever called on this cached path; onError is never invoked here.
            existingInfo.let { onSuccess?.invoke(it) }
        }
    }


    /**
     * 获取IM配置（只尝试一次），需要重试时使用[getImConfigWithRetry]。
     * @param forceLogin Boolean
     * @param onSuccess Function0<Unit>?
     * @param onError Function0<Unit>?
     * @return Unit
     */
    fun getImConfig(forceLogin: Boolean = false, onSuccess: (() -> Unit)? = null, onError: (() -> Unit)? = null) {
        // Makes a single attempt, and an error message is dropped before onError is called.
        getImConfigInternal(forceLogin, 1, onSuccess, { onError?.invoke() })
    }

    /**
     * 获取IM配置，失败时最多尝试指定次数。
     * @param forceLogin Boolean
     * @param retryCount Int
     * @param onSuccess Function0<Unit>?
     * @param onError Function1<[@kotlin.ParameterName] String, Unit>?
     * @return Unit
     */
    fun getImConfigWithRetry(
        forceLogin: Boolean = true,
        retryCount: Int = 3,
        onSuccess: (() -> Unit)? = null,
        onError: ((String) -> Unit)? = null
    ) {
        // Never makes fewer than one attempt: a retryCount of 0 or less becomes 1, while 3 allows
        // up to three login attempts in a row.
        getImConfigInternal(forceLogin, retryCount.coerceAtLeast(1), onSuccess, onError)
    }

    /**
     * 内部方法：获取IM配置
     */
    private fun getImConfigInternal(
        forceLogin: Boolean,
        remainAttempts: Int,
        onSuccess: (() -> Unit)? = null,
        onError: ((String) -> Unit)? = null
    ): Unit {
        // Each failure retries at once, with no delay, with one fewer attempt left. Example: with
        // remainAttempts 3, two failures recurse to 2 and then 1, and the third failure reaches
        // onError with that attempt's message.
        val fetchImFailed: (String) -> Unit = { error ->
            if (remainAttempts > 1) {
                getImConfigInternal(forceLogin, remainAttempts - 1, onSuccess, onError)
            } else {
                onError?.invoke(error)
            }
        }
        // Uses the IM info cached on the shared appViewModel when present; otherwise it fetches it
        // without forcing. A fetch failure counts as a failed attempt through fetchImFailed.
        appViewModel.imUserData.value?.let { imData ->
            loginIM(imData, forceLogin, onSuccess, fetchImFailed)
        } ?: getImUserInfo(onError = fetchImFailed, onSuccess = { data ->
            loginIM(data, forceLogin, onSuccess, fetchImFailed)
        })
    }

    /**
     * 登录IM。非OpenIM时先走后端IM状态校验。
     * @param user ImUserInfo 后端IM连接信息
     * @param forceLogin Boolean 是否强制登录
     * @param onSuccess Function0<Unit>? 成功回调
     * @param onError Function1<[@kotlin.ParameterName] String, Unit>? 失败回调
     * @return Unit
     */
    private fun loginIM(user: ImUserInfo, forceLogin: Boolean = false, onSuccess: (() -> Unit)? = null, onError: ((String) -> Unit)? = null) {
        // In the background this fails at once, so each attempt in a retry chain fails here while
        // the app is not in the foreground.
        if (!isForeground()) {
            onError?.invoke("App当前不在前台，暂不登录IM")
            return
        }
        // 如果不强制登录, 就需要验证 user.enableIM 通知版这个值是空和false就不登录im的请求
        if (!forceLogin && user.enableIM != 1) return
        // Reached only when forceLogin is true or enableIM is 1. The early return above calls
        // neither callback, so any waiting retry chain simply ends there. OpenIM users skip the
        // backend status check.
        if (user.isOpenIMProvider()) {
            loginIMProvider(user, onSuccess, onError)
            return
        }

        // For NetEase IM the backend login-status request must succeed before the SDK login
        // starts. If it fails, the error message is prefixed before it reaches onError.
        getImLoginStatus({
            loginIMProvider(user, onSuccess, onError)
        }, {
            onError?.invoke("获取IM登录状态失败: ${it.errorMsg}")
        })
    }

    /**
     * NetEase users log in through NIMUtils, with polling as the fallback after a failure. OpenIM
     * users log in through SchoolIMCore under a timeout, with one optional token refresh.
     * allowOpenIMTokenRefresh is false on the login that follows a refresh, which stops a second
     * refresh.
     */
    private fun loginIMProvider(
        user: ImUserInfo,
        onSuccess: (() -> Unit)? = null,
        onError: ((String) -> Unit)? = null,
        allowOpenIMTokenRefresh: Boolean = true
    ) {
        if (!user.isOpenIMProvider()) {
            // A null accountID or token is sent as an empty string, and a null isMuted as 0.
            NIMUtils.loginNim(user.accountID ?: "", user.token ?: "", user.isMuted ?: 0,
                {
                    ALog.dToFile(tag, "Netease IM login success")
                    onSuccess?.invoke()
                    // 登录成功，停止轮询
                    loopCoroutinesJob?.cancel()
                    loopCoroutinesJob = null
                },
                { error ->
                    ALog.eToFile(tag, "Netease IM login failed: $error")
                    // After reporting the error, loopCoroutines starts periodic loginIM retries,
                    // unless a loop already runs or the user uses OpenIM.
                    onError?.invoke(error)
                    // 启动轮询（如果还没启动）
                    loopCoroutines(user)
                }
            )
            return
        }
        // The first of the login callback, the timeout or a thrown exception wins the
        // compareAndSet. Any later result is ignored, so callbacks fire at most once per attempt.
        val finished = AtomicBoolean(false)
        // Declared before finish so the lambda can cancel it; it is assigned when the timeout
        // coroutine is launched below.
        var timeoutJob: Job? = null

        // 只处理第一次结果（登录回调或超时）
        val finish: (Result<Unit>) -> Unit = { result ->
            if (finished.compareAndSet(false, true)) {
                timeoutJob?.cancel()
                result
                    .fold(onSuccess = {
                        ALog.dToFile(tag, "OpenIM login success")
                        onSuccess?.invoke()
                    }, onFailure = { error ->
                        val message = error.message.orEmpty().ifBlank { "OpenIM登录失败" }
                        if (allowOpenIMTokenRefresh && shouldRefreshOpenIMToken(message)) {
                            // Example: "Token expired" lowercases to a string containing "token",
                            // so fresh IM info is fetched and login is retried once. The timeout
                            // message contains none of the keywords and goes straight to onError.
                            refreshOpenIMTokenAndLogin(message, onSuccess, onError)
                        } else {
                            // OpenIM failures are not retried by polling; the caller decides
                            // whether to retry.
                            ALog.eToFile(tag, "OpenIM login failed: $message")
                            onError?.invoke(message)
                            ALog.dToFile(tag, "OpenIM login failed, stop auto retry")
                        }
                    })
            }
        }

        // The timeout starts before SchoolIMCore.login is called. A login that never calls back
        // still finishes after openIMLoginTimeoutMillis with a failure.
        timeoutJob = viewModelScope.launch {
            delay(openIMLoginTimeoutMillis)
            finish(Result.failure(IllegalStateException("OpenIM登录超时，请稍后重试")))
        }

        // A synchronous throw from SchoolIMCore.login passes through finish too, which cancels the
        // timeout and applies the same refresh-or-fail rules.
        try {
            SchoolIMCore.login(user) { result ->
                finish(result)
            }
        } catch (thr: Throwable) {
            finish(Result.failure(thr))
        }
    }

    /**
     * Stops polling and clears the IM info on both this object and appViewModel before asking for
     * a forced refresh. The retry then uses the newly fetched credentials: OpenIM logs in again
     * with refresh turned off, and any other provider goes back through loginIM with forceLogin,
     * including the backend status check.
     */
    private fun refreshOpenIMTokenAndLogin(
        reason: String,
        onSuccess: (() -> Unit)? = null,
        onError: ((String) -> Unit)? = null
    ) {
        ALog.dToFile(tag, "Refresh OpenIM token before relogin, reason=$reason")
        loopCoroutinesJob?.cancel()
        loopCoroutinesJob = null
        imUserData.value = null
        appViewModel.imUserData.value = null
        getImUserInfo(forceRefresh = true, onError = { refreshError ->
            val message = refreshError.ifBlank { "OpenIM token刷新失败，请稍后重试" }
            ALog.eToFile(tag, "Refresh OpenIM token failed: $message")
            onError?.invoke(message)
            ALog.dToFile(tag, "OpenIM token refresh failed, stop auto retry")
        }, onSuccess = { freshUser ->
            if (freshUser.isOpenIMProvider()) {
                loginIMProvider(freshUser, onSuccess, onError, allowOpenIMTokenRefresh = false)
            } else {
                loginIM(freshUser, forceLogin = true, onSuccess = onSuccess, onError = onError)
            }
        })
    }

    /**
     * A case-insensitive substring test on the failure message. Example: "Invalid Token" matches
     * through "invalid" and "token", while "network error" matches nothing. Lowercasing leaves the
     * Chinese keywords unchanged.
     */
    private fun shouldRefreshOpenIMToken(message: String): Boolean {
        val lowerMessage = message.lowercase()
        return lowerMessage.contains("token") ||
            lowerMessage.contains("expired") ||
            lowerMessage.contains("invalid") ||
            lowerMessage.contains("过期") ||
            lowerMessage.contains("失效") ||
            lowerMessage.contains("无效")
    }

    /**
     * Does nothing while a loop already exists or for OpenIM users. The interval falls back to the
     * default and is floored at the minimum: a null pollInterval gives 30 s, and a pollInterval of
     * 10 gives 15 s.
     */
    private fun loopCoroutines(user: ImUserInfo) {
        if (loopCoroutinesJob != null) return
        if (user.isOpenIMProvider()) {
            ALog.dToFile(tag, "OpenIM login polling skipped")
            return
        }
        val pollingIntervalSeconds = (user.pollInterval ?: defaultIMPollingIntervalSeconds)
            .coerceAtLeast(minIMPollingIntervalSeconds)
        // The loop gets its own IO scope with a SupervisorJob rather than viewModelScope. It ends
        // only when loopCoroutinesJob is cancelled: by a NetEase login success, by imLogout or by
        // the token refresh.
        loopCoroutinesJob = loopFlowCoroutines(
            CoroutineScope(Dispatchers.IO + SupervisorJob()),
            pollingIntervalSeconds * 1000,
            false
        ) {
            // Each tick calls loginIM with forceLogin false and no callbacks. A tick in the
            // background or with enableIM other than 1 therefore does nothing visible, and a
            // successful tick cancels the loop.
            loginIM(user, false)
        }
    }

    /**
     * Ends the session in a fixed order. IM logout comes first, without re-login. Next the workers
     * are paused or logged out and the session LiveData values are cleared. Then the persisted
     * user, token and password are overwritten. Last come local caches, push alias and
     * notifications, cookies, the floating balls and the watch duration.
     */
    fun logout() {
        SensorsAnalytics.logout()
        ALog.wToFile(tag, "logout")
        imLogout(false)
        PublishMomentWorker.pause()
        CloudDownloadFileWorker.logout()
        CloudUploadFileWorker.logout()
        PblUploadFileWorker.logout()
        appViewModel.mCapacityInfo.postValue(null)
        eventViewModel.isShowBabyOnLineEntrance.postValue(null)
        riskControlRestricted.postValue(null)
        putMmkvObject("userData", null)
        putMmkvString("token", "")
        putMmkvString("account_pass", "")
        clearAllData()
        clearPush()
        Cookies.clearCookies()
        GlobalFloatingBall.hide()
        GlobalFloatingBallV2.hide()
        BabyOnlineWatchManager.clearWatchDuration()
    }

    /**
     * 退出IM登录
     */
    fun imLogout(needReLogin: Boolean = false) {
        // The polling loop is stopped before any state is cleared, so the order of these steps
        // matters.
        loopCoroutinesJob?.cancel()
        loopCoroutinesJob = null

        // Both this object and the shared appViewModel are cleared, so a later getImUserInfo has
        // to fetch again.
        imUserData.value = null
        appViewModel.imUserData.value = null
        // 通知版清除未读消息
        eventViewModel.imUnReadCountEvent.value = null
        eventViewModel.imLastMsgEvent.value = null
        eventViewModel.imLastMsgSummaryEvent.value = null
        OpenIMSummaryBridge.reset()

        // When OpenIM is logged in, only its logout runs, and the NetEase steps below are skipped
        // by the return. With needReLogin, getImConfig(false) runs whether the logout succeeds or
        // fails.
        if (SchoolIMCore.isLoggedIn) {
            SchoolIMCore.logout { result ->
                result.fold(onSuccess = {
                    ALog.dToFile(tag, "OpenIM logout success!")
                    if (needReLogin) getImConfig(false)
                }, onFailure = { error ->
                    ALog.eToFile(tag, "OpenIM logout fail: ${error.message}")
                    // 如果退出失败
                    if (needReLogin) getImConfig(false)
                })
            }
            return
        }

        // The NetEase login flag is cleared even when the SDK was never initialised; in that case
        // the SDK logout is skipped, but a requested re-login still happens.
        NIMUtils.isLogin = false
        if (!NIMUtils.isInit) {
            ALog.dToFile(tag, "Netease IM not initialized, logout skipped")
            if (needReLogin) getImConfig(false)
            return
        }

        // 网易IM退出
        // 移除消息监听器
        NIMUtils.removeNotificationListener()
        // 移除用户信息监听器
        NIMUtils.removeLoginListener()
        // The notification and login listeners are removed before the SDK logout call. Both the
        // success and the error callback re-request the IM config when needReLogin is true.
        IMKitClient.logout(object : FetchCallback<Void?> {
            override fun onSuccess(param: Void?) {
                ALog.dToFile(tag, "logout success!")
                if (needReLogin) getImConfig(false)
            }

            override fun onError(errorCode: Int, errorMsg: String?) {
                ALog.eToFile(tag, "logout fail, code:$errorCode errorMsg:$errorMsg")
                // 如果退出失败
                if (needReLogin) getImConfig(false)
            }
        })
    }

    /**
     * 清除所有的数据
     */
    private fun clearAllData() {
        // Replaces the whitelist and risk pairs with new ones holding 0L and fresh LiveData
        // objects. Observers still attached to the old LiveData objects receive no further values.
        deleteLaunchScreen()
        whiteCheckResult = Pair(0L, MutableLiveData())
        riskStatus = Pair(0L, MutableLiveData())
    }

    /**
     * Merges a login response into the current user object. Only the listed fields are copied, so
     * all others keep their earlier values. studentOrSchoolId is stored as studentId in the parent
     * app and as schoolId otherwise. The method then persists the merged user, starts the ad event
     * queue, updates analytics and risk control, posts the user and finally calls afterLogin.
     */
    fun initLoginData(studentOrSchoolId: String, loginUserResponse: LoginUserResponse) {
        mAlliances.postValue(null)
        mIsTopSchool.postValue(false)
        // Syncs the local clock with the server's nowTime before the response's fields are copied.
        TimeAsyncManager.asyncTime(loginUserResponse.nowTime)
        // Each copy uses ?., so nothing is copied when userData has no value; init always sets
        // one.
        userData.value?.nowTime = loginUserResponse.nowTime
        userData.value?.instInfo = loginUserResponse.instInfo
        userData.value?.isAuditAccount = loginUserResponse.isAuditAccount
        userData.value?.auditStatus = loginUserResponse.auditStatus
        userData.value?.forcePwdChange = loginUserResponse.forcePwdChange
        userData.value?.isDataReport = loginUserResponse.isDataReport
        userData.value?.isShowInvite = loginUserResponse.isShowInvite
        userData.value?.isLimitBindCard = loginUserResponse.isLimitBindCard
        userData.value?.floatingBallConfig = loginUserResponse.floatingBallConfig
        userData.value?.extJson = loginUserResponse.extJson

        // 保存数据上报开关
        putMmkvBoolean("hinaDataReport", loginUserResponse.isDataReport == 1)

        // In the parent app, schoolId comes from studentInfo.instID. The staff branch below
        // instead treats the id argument as the school id and clears homepageType.
        if (isParentApp()) {    // 家长端
            userData.value?.homepageType = loginUserResponse.homepageType
            userData.value?.studentInfo = loginUserResponse.studentInfo
            userData.value?.parentInfo = loginUserResponse.parentInfo
            val studentId = studentOrSchoolId
            putMmkvString("studentId", studentId)
            putMmkvString("schoolId", loginUserResponse.studentInfo?.instID)
        } else {                // 员工端
            userData.value?.homepageType = null
            userData.value?.staffInfo = loginUserResponse.staffInfo
            userData.value?.codeList = loginUserResponse.codeList
            putMmkvString("schoolId", studentOrSchoolId)
        }
        // Persisted after all copies, so the next init restores the merged object.
        putMmkvObject("userData", userData.value)
        putMmkvObject("schoolName", schoolName)
        putMmkvObject("mobile", mobile)
        // Starts the queue that reportAdBehavior fills with passive ad events.
        TeacherBenefitAdEventQueue.start()
        // Clears the cached capacity so data from an earlier session is not shown.
        appViewModel.mCapacityInfo.postValue(null)
        SensorsAnalytics.updateSession(RenvivoApplication.getInstance(), loginUserResponse)
        // Posted only after persisting, so observers and storage hold the same merged user.
        userLiveData.postValue(userData.value)
        RiskControlHelper.setUserId()
        // Only the parent app sends a gender, derived from studentRelation.
        if (isParentApp()) HuiChuan.setUserGender(studentRelation)
        afterLogin()
    }

    /**
     * Updates loginUserResponse.studentInfo.classId in place and returns the same object. First it
     * applies the cached class id for the selected student, using studentInfo.studentID when it is
     * not blank and the studentId argument otherwise. A non-blank class id from the server then
     * replaces the cached one and is saved for next time.
     */
    suspend fun refreshSelectedStudentClassId(
        studentId: String,
        loginUserResponse: LoginUserResponse
    ): LoginUserResponse {
        val studentInfo = loginUserResponse.studentInfo
        val selectedStudentId = studentInfo?.studentID?.takeIf { it.isNotBlank() } ?: studentId
        studentInfo?.classId = StudentClassIdCache.get(selectedStudentId)
        val parentId = loginUserResponse.parentInfo?.parentID.orEmpty()
        // With a blank parent or student id, only the cached class id is applied.
        if (parentId.isBlank() || selectedStudentId.isBlank()) return loginUserResponse
        return try {
            val classId = apiService.getParentInfo(parentId, selectedStudentId).classInfo?.classId.orEmpty()
            // A blank class id from the server leaves the cached value in place and is not saved.
            if (classId.isNotBlank()) {
                loginUserResponse.studentInfo?.classId = classId
                StudentClassIdCache.save(selectedStudentId, classId)
            }
            loginUserResponse
        } catch (e: CancellationException) {
            throw e
        } catch (throwable: Throwable) {
            ALog.eToFile(tag, "refresh selected student classId failed: studentId=$selectedStudentId", throwable)
            loginUserResponse
        }
    }

    /**
     * Loads either VIP info or the school launch screen, then the growth record info, then starts
     * the push SDK. initLoginData calls it as its last step.
     */
    fun afterLogin() {
        getVipServiceInfo()
        fetchGrowthRecordServiceInfo()
        initGeTuiSdk()
    }

    /**
     * 初始推送sdk
     */
    private fun initGeTuiSdk() {
        // SDK初始化（请确保调用Context为Application）
        PushManager.getInstance().initialize(RenvivoApplication.getInstance())
        // Runs after PushManager is initialised, both with the Application instance.
        MyPushProcess.instance.init(RenvivoApplication.getInstance())
    }

    /**
     * 清除推送的数据
     */
    private fun clearPush() {
        // 清除所有通知栏通知
        notificationManager?.cancelAll()
        // 退出登录推送
        if (PushManager.getInstance().isPushTurnedOn(RenvivoApplication.getInstance())) {
            // 参数一：上下文
            // 参数二：操作码
            // 参数三：TagAliasBean实例
            val aliasBean = TagAliasOperatorHelper.TagAliasBean().apply {
                // The alias is the stored "account_name"; action 3 and isAliasAction are passed
                // unchanged to TagAliasOperatorHelper.
                alias = getMmkvString("account_name")
                action = 3
                isAliasAction = true
            }
            // getInstance may return null, which skips the alias action. This whole block runs
            // only when push is on, while pushUserId is cleared in every case.
            TagAliasOperatorHelper.getInstance()
                ?.handleAction(RenvivoApplication.getInstance(), 1001, aliasBean)
        }
        putMmkvString("pushUserId", "")
    }

    /**
     * 广告风控请求
     */
    fun checkAdRiskControl(taskId: String, onSuccess: ((RiskControlResponse) -> Unit), onError: ((AppException) -> Unit)) {
        // Shows a loading dialog, does not toast errors and passes them to onError. The FB report
        // and lottery draw below behave the same way.
        http({ checkAdRiskControlRequest(taskId) }, showLoading = true, showErrToast = false, onSuccess = onSuccess, onFailled = onError)
    }

    /**
     * FB广告成功上报
     */
    fun uploadFbAdReport(positionId: Int, onSuccess: ((PrizeResult) -> Unit), onError: ((AppException) -> Unit)) {
        http({ uploadFbAdReportRequest(positionId) }, showLoading = true, showErrToast = false, onSuccess = onSuccess, onFailled = onError)
    }

    /**
     * 执行抽奖  --> LotteryDrawResult
     */
    fun lotteryDraw(adTransId: String, onSuccess: ((LotteryDrawResult) -> Unit), onError: ((AppException) -> Unit)) {
        // adTransId is sent under the "ad_trans_id" key.
        http({ lotteryDrawRequest(adTransId) }, showLoading = true, showErrToast = false, onSuccess = onSuccess, onFailled = onError)
    }

    /**
     * 领取奖品
     */
    fun lotteryReceive(recordId: String, onSuccess: ((ReceivePrizesResult) -> Unit)) {
        // The claim request runs only inside the block passed to
        // WechatHelper.checkWechatBindAndAuth, so whether it is sent depends on that helper
        // calling the block.
        WechatHelper.checkWechatBindAndAuth {
            http({ lotteryReceiveRequest(recordId) }, showLoading = true, onSuccess = onSuccess)
        }
    }

    /**
     * 抽奖下载地址
     */
    fun lotteryDownloadUrl(onSuccess: ((LotteryDrawDownloadUrl) -> Unit)) {
        // No loading dialog; errors use http's default toast.
        http({ lotteryDownloadUrlRequest() }, showLoading = false, onSuccess = onSuccess)
    }

    /**
     * onCompleted runs once after the request: with the server response on success or with null on
     * failure.
     */
    fun reportFloatBallAdBehavior(
        adType: AdType,
        sceneType: AdSceneType,
        placementId: String,
        behaviorType: AdBehaviorType,
        adInfo: ATAdInfo?,
        onCompleted: ((AdBehaviorResponse?) -> Unit)? = null
    ) {
        appViewModel.http({
            floatBallAdBehaviorRequest(adInfo, behaviorType, placementId, adType)
        }, showErrToast = false, onSuccess = {
            onCompleted?.invoke(it)
        }, onFailled = {
            onCompleted?.invoke(null)
        })
    }

    /**
     * 上报广告事件。
     * - 未使用场景：教师端直接回调，家长端入本地队列。
     * - 教师权益激励视频单独上报。
     * - 其它场景按原逻辑上报。
     *
     * @param adType 广告类型。
     * @param sceneType 业务场景。
     * @param adPosition 广告位。
     * @param placementId 广告 placementId。
     * @param behaviorType 行为事件类型。
     * @param adInfo Taku 回调中的广告信息；为空时使用动态 ID。
     * @param onCompleted 上报完成后的 UI 回调。
     * @param adRequestId 原生广告 requestId；不足8位时使用 adInfo.showId，再回退动态 ID。
     * @param adTransactionId 奖励视频 transactionId；默认取 adInfo.showId。
     */
    fun reportAdBehavior(
        adType: AdType,
        sceneType: AdSceneType,
        adPosition: Int,
        placementId: String,
        behaviorType: AdBehaviorType,
        adInfo: ATAdInfo?,
        onCompleted: ((AdBehaviorResponse?) -> Unit)? = null,
        adRequestId: String = adInfo?.showId.orEmpty(),
        adTransactionId: String = adInfo?.showId.orEmpty()
    ) {
        // Without a login the event is dropped, and onCompleted is not called.
        if (isLogin().not()) {
            ALog.eToFile("AdUtils", "reportAdBehavior token is empty")
            return
        }

        // 未使用场景：教师端直接回调，家长端入本地队列。
        if (sceneType == AdSceneType.UNUSED) {
            // In the teacher app an UNUSED-scene event is not recorded anywhere; the callback gets
            // null at once.
            if (isTeacherApp()) {
                onCompleted?.invoke(null)
                return
            }
            // Takes the first id that is at least 8 characters long: adRequestId, then showId,
            // then "req-" plus a random UUID. Example: adRequestId "abc" with showId "1234567890"
            // gives "1234567890". Both defaults equal showId, so an id shorter than 8 falls
            // through to a UUID.
            val requestId = adRequestId.takeIf { it.length >= 8 }
                ?: adInfo?.showId?.takeIf { it.length >= 8 }
                ?: "req-${UUID.randomUUID()}"
            // The when covers every behaviour type; CLOSED maps to "CLOSE", not "CLOSED".
            val action = when (behaviorType) {
                AdBehaviorType.REQUEST -> "REQUEST"
                AdBehaviorType.SHOW -> "SHOW"
                AdBehaviorType.CLICK -> "CLICK"
                AdBehaviorType.CLOSED -> "CLOSE"
            }
            val eventId = AdReportContext.eventId(
                requestId,
                action,
                adType.value,
                sceneType.value,
                adPosition,
                placementId,
                adTransactionId
            )
            // classId and studentId are filled only in the parent app. Missing adInfo fields
            // become 0, 0.0 or empty strings, and the platform label follows AdConfig.adPlatform.
            val evt = PassiveAdEvent(
                eventId = eventId,
                adRequestId = requestId,
                clientEventTime = System.currentTimeMillis(),
                eventType = action,
                adType = adType.value,
                triggerScene = sceneType.value,
                adPosition = adPosition,
                classId = if (isParentApp()) StudentClassIdCache.current() else "",
                studentId = if (isParentApp()) studentID else "",
                adPlacementId = placementId,
                adTransId = adTransactionId,
                adPlatform = if (AdConfig.adPlatform == AdPlatform.GROMORE) "GroMore" else "Taku",
                networkFirmId = adInfo?.networkFirmId ?: 0,
                networkName = adInfo?.networkName.orEmpty(),
                networkPlacementId = adInfo?.networkPlacementId.orEmpty(),
                ecpm = adInfo?.ecpm ?: 0.0,
                encryptedEcpm = adInfo?.encEcpmInfo.orEmpty(),
                revenueKeyId = adInfo?.secretId?.toString().orEmpty(),
                clientVersion = AppUtils.getAppVersionName()
            )
            // The event is only queued here, with no network call, and the callback gets null
            // right away.
            TeacherBenefitAdEventQueue.enqueue(evt)
            onCompleted?.invoke(null)
            return
        } else if (sceneType == AdSceneType.TEACHER_BENEFIT && adType == AdType.REWARD_VIDEO) {
            // A teacher-benefit reward video takes the same request id and action rules as above
            // but is sent straight to the server. onCompleted gets null whether it succeeds or
            // fails.
            val requestId = adRequestId.takeIf { it.length >= 8 }
                ?: adInfo?.showId?.takeIf { it.length >= 8 }
                ?: "req-${UUID.randomUUID()}"
            val safeAction = when (behaviorType) {
                AdBehaviorType.REQUEST -> "REQUEST"
                AdBehaviorType.SHOW -> "SHOW"
                AdBehaviorType.CLICK -> "CLICK"
                AdBehaviorType.CLOSED -> "CLOSE"
            }
            val eventId = AdReportContext.eventId(
                requestId,
                safeAction,
                adType.value,
                sceneType.value,
                adPosition,
                placementId,
                adTransactionId
            )
            // Unlike PassiveAdEvent, this event carries no plain ecpm and uses the fixed slot code
            // "teacher_reward_video".
            val evt = TeacherBenefitAdEvent(
                eventId = eventId,
                adRequestId = requestId,
                clientEventTime = System.currentTimeMillis(),
                eventType = safeAction,
                adType = adType.value,
                triggerScene = sceneType.value,
                adSlotCode = "teacher_reward_video",
                classId = if (isParentApp()) StudentClassIdCache.current() else "",
                studentId = if (isParentApp()) studentID else "",
                adPlacementId = placementId,
                adTransId = adTransactionId,
                adPlatform = if (AdConfig.adPlatform == AdPlatform.GROMORE) "GroMore" else "Taku",
                networkFirmId = adInfo?.networkFirmId ?: 0,
                networkName = adInfo?.networkName.orEmpty(),
                networkPlacementId = adInfo?.networkPlacementId.orEmpty(),
                encryptedEcpm = adInfo?.encEcpmInfo.orEmpty(),
                revenueKeyId = adInfo?.secretId?.toString().orEmpty(),
                clientVersion = AppUtils.getAppVersionName()
            )
            appViewModel.http({ reportTeacherBenefitAdRequest(evt) }, showErrToast = false, onSuccess = {
                onCompleted?.invoke(null)
            }, onFailled = {
                onCompleted?.invoke(null)
            })
            // Any other scene and type combination falls through to reportAdBehaviorRequest, where
            // onCompleted gets the server response or null on failure.
            return
        }
        // 其它场景保持原逻辑
        appViewModel.http({ reportAdBehaviorRequest(adType, behaviorType, placementId, adTransactionId, adInfo, sceneType, adPosition) }, showErrToast = false, onSuccess = { res ->
            onCompleted?.invoke(res)
        }, onFailled = {
            onCompleted?.invoke(null)
        })
    }


    /**
     * 获取福利账户
     */
    fun fetchCoinWallet() {
        // Uses http's default error handling; on success coinWallet is replaced.
        http({ coinWalletRequest() }, onSuccess = {
            coinWallet.value = it
        })
    }

    /**
     * 福利钱包 IM 消息任务上报：仅教师端触发
     */
    fun reportAdShareImMessageTask(messageId: String, classId: String) {
        // Runs only in the teacher app and only with non-blank ids. The launch is fire-and-forget,
        // and failures are logged only; nothing reaches the caller.
        if (!isTeacherApp() || messageId.isBlank() || classId.isBlank()) return
        ALog.dToFile(tag, "福利钱包 IM 消息任务开始上报: messageId=$messageId, classId=$classId")
        viewModelScope.launch {
            runCatching { adShareImMessageTaskRequest(messageId, classId) }
                .onFailure { ALog.eToFile(tag, "福利钱包 IM 消息任务上报失败: ${it.message}") }
        }
    }

    /**
     * 获取积分提现规则
     *
     */
    fun fetchWithdrawalRules() {
        // On success withdrawalRules is replaced.
        http({ withdrawalRulesRequest() }, onSuccess = {
            withdrawalRules.value = it
        })
    }

    /**
     * 福利中心
     * @param useCache Boolean true表示使用缓存的数据
     * @param onSuccess Function1<[@kotlin.ParameterName] ActivityHomeInfo, Unit>?
     * @return Unit
     */
    fun getActivityHome(useCache: Boolean = true, onSuccess: ((ActivityHomeInfo) -> Unit)? = null) {
        // Returns cached data first and always refreshes. With useCache and a cached value,
        // onSuccess gets the cache at once and is not called again when the request returns.
        // Without that, it gets the fresh value instead. A failed request without usable cache
        // never calls onSuccess, but mActivityHomeData is updated on every success.
        var isResult = false
        val cacheData = mActivityHomeData.value
        if (useCache && cacheData != null) {
            onSuccess?.invoke(cacheData)
            isResult = true
        }
        http({ activityHomeRequest() }, onSuccess = {
            mActivityHomeData.value = it
            if (!isResult) onSuccess?.invoke(it)
        })
    }

    /**
     * 宝宝在线时长上报
     */
    fun reportBabyOnlineDuration(duration: Int, onSuccess: ((OnlineDurationResponse) -> Unit)? = null) {
        // Shows a loading dialog; the duration is sent as "duration".
        http({ babyOnlineDurationRequest(duration) }, showLoading = true, onSuccess = onSuccess)
    }

    /**
     * Exchanges the authorization code for the account's open id, union id and nickname used by
     * the bind requests.
     */
    private suspend fun wechatBindRequest(wxCode: String): WxInfoResponse = apiService.getWxOpenId(wxCode)

    /**
     * userType is taken from isTeacherApp, giving 1 or 3, and mobile is the current user's number;
     * only the bindParentAuth endpoint differs from the staff variant.
     */
    private suspend fun wechatBindParentRequest(wxInfoResponse: WxInfoResponse, phoneReCode: String) =
        createParams(
            "oauthType" to 1,
            "userType" to if (isTeacherApp) 1 else 3,
            "oauthId" to wxInfoResponse.openID,
            "unionId" to wxInfoResponse.unionID,
            "nickname" to wxInfoResponse.nickname,
            "mobile" to mobile,
            "reCode" to phoneReCode,
        ).let { data ->
            apiService.bindParentAuth(data)
        }

    /**
     * Same parameters as wechatBindParentRequest, posted to bindStaffAuth.
     */
    private suspend fun wechatBindStaffRequest(wxInfoResponse: WxInfoResponse, code: String) =
        createParams(
            "oauthType" to 1,
            "userType" to if (isTeacherApp) 1 else 3,
            "oauthId" to wxInfoResponse.openID,
            "unionId" to wxInfoResponse.unionID,
            "nickname" to wxInfoResponse.nickname,
            "mobile" to mobile,
            "reCode" to code,
        ).let { data ->
            apiService.bindStaffAuth(data)
        }

    private suspend fun vipServiceInfoRequest(): VipServiceInfo = getApiService().getVipServiceInfo()

    /**
     * Updates analytics from the captured generation, runs calculateExpiredDays, and only then
     * persists and posts the object, so both see that call's result. Next it picks the launch
     * image: startUpImg when isOpenOrFree and the URL is non-empty, otherwise defaultStartUpImg
     * when non-empty, otherwise it clears the launch screen.
     */
    private fun vipServiceInfoSuccess(analyticsGeneration: String?, vipInfo: VipServiceInfo) {
        SensorsAnalytics.updateVipProperties(analyticsGeneration.orEmpty(), vipInfo.isPurchased, vipInfo.isTried)
        vipInfo.calculateExpiredDays()

        putMmkvObject("vipServiceInfo", vipInfo)

        mVipData.postValue(vipInfo)
        if (vipInfo.isOpenOrFree() && !vipInfo.startUpImg.isNullOrEmpty()) {
            downloadFile(
                "launchScreen", vipInfo.startUpImg,
                launchScreenDir,
                vipInfo.startUpImg.getFileName(launchDefaultFileName),
                launchImageDownloadResult(vipInfo.startUpImg)
            )
        } else {
            if (!vipInfo.defaultStartUpImg.isNullOrEmpty()) {
                downloadFile(
                    "launchScreen", vipInfo.defaultStartUpImg,
                    launchScreenDir,
                    vipInfo.defaultStartUpImg.getFileName(launchDefaultFileName),
                    launchImageDownloadResult(vipInfo.defaultStartUpImg)
                )
            } else {
                // Does the same as deleteLaunchScreen: it overwrites the stored name and deletes
                // the directory.
                putMmkvString("launchScreen")
                FileUtils.delete(launchScreenDir)
            }
        }
    }

    /**
     * On success, saves the image's file name under "launchScreen"; a failed download removes the
     * launch screen.
     */
    private fun launchImageDownloadResult(url: String) = object : OnDownLoadResult() {
        // Overrides only the success and error hooks, so progress calls do not affect it. The
        // stored name is worked out from the URL with the same getFileName call used for saveName,
        // so it matches the file that was saved.
        override fun onDownLoadSuccess(key: String, path: String, size: Long) {
            putMmkvString("launchScreen", url.getFileName(launchDefaultFileName))
        }

        override fun onDownLoadError(key: String, throwable: Throwable) {
            deleteLaunchScreen()
        }
    }

    private suspend fun schoolLaunchScreenRequest(): LaunchScreenResponse = getApiService().launchScreen()

    /**
     * Downloads through [DownLoadManager]. Besides its own callbacks, [listener] hears onResult:
     * with partial lengths while a known-size download runs, with equal lengths on success, and
     * with success false on an error. attachment is the save directory.
     */
    private suspend fun downloadFileTask(tag: String, url: String, savePath: String, saveName: String, listener: OnDownLoadResult?) {
        // Every DownLoadManager callback is first passed to the listener's method of the same
        // name, and then, where relevant, to onResult. Example: an update with read 400 and count
        // 1000 gives onResult(true, saveName, savePath, 400, 1000). An update with read equal to
        // count, or with count 0, gives no onResult.
        DownLoadManager.downLoad(tag, url, savePath, saveName, loadListener = object : OnDownLoadResult() {
            override fun onDownLoadPrepare(key: String) {
                listener?.onDownLoadPrepare(key)
            }

            override fun onDownLoadError(key: String, throwable: Throwable) {
                listener?.onDownLoadError(key, throwable)
                listener?.onResult(false, saveName, savePath, 0L, 0L)
            }

            override fun onDownLoadSuccess(key: String, path: String, size: Long) {
                listener?.onDownLoadSuccess(key, path, size)
                listener?.onResult(true, saveName, savePath, size, size)
            }

            override fun onDownLoadPause(key: String) {
                listener?.onDownLoadPause(key)
            }

            override fun onUpdate(key: String, progress: Int, read: Long, count: Long, done: Boolean) {
                listener?.onUpdate(key, progress, read, count, done)
                if (count > 0 && read < count) listener?.onResult(true, saveName, savePath, read, count)
            }
        })
    }

    /**
     * Opens [packageName] when it is installed; otherwise starts installing the apk at [apkPath].
     * False when neither is possible.
     */
    private fun tryLaunchApp(context: Context, apkPath: String, packageName: String): Boolean {
        // The context passed in is appContext, not an Activity, so FLAG_ACTIVITY_NEW_TASK is
        // needed to start the launch intent. true is returned once the installer has been started,
        // not when installation finishes.
        val launchIntent = context.packageManager.getLaunchIntentForPackage(packageName)
        if (launchIntent != null) {
            context.startActivity(launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            return true
        }
        if (!FileUtils.isFileExists(apkPath)) return false
        AppUtils.installApp(apkPath)
        return true
    }

    private suspend fun adRuleRequest(): AdRule = apiService.getAdRule()

    private suspend fun growthRecordServiceInfoRequest() = apiService.getGrowthRecordServiceInfo()

    private suspend fun cameraConfigRequest(): CameraConfigResponse = apiService.getCameraConfig()

    private suspend fun cloudCapacityRequest(): CapacityInfoResponse = apiService.getCloudCapacity()

    /**
     * The alliances are fetched on the IO dispatcher, and the dialog is dismissed on both paths.
     * On success, copies of the list are posted and given to onSuccess, and mIsTopSchool is
     * computed. Any exception, including from a single member-list call, ends in a logged error
     * and a toast.
     */
    private suspend fun myAlliancesListTask(
        showDialog: Boolean,
        onSuccess: ((List<Authorizer>) -> Unit)?
    ) = try {
        val alliances = withContext(Dispatchers.IO) {
            fetchMyAlliancesList(showDialog)
        }

        // Closes the dialog that fetchMyAlliancesList posted when showDialog was true.
        if (showDialog) loadingChange.dismissDialog.postValue(false)

        mAlliances.postValue(alliances.toMutableList())

        // True when some authorizer has roleType 1 and an id equal to getSchoolId(). An empty list
        // gives false.
        val isTopSchool = alliances.any {
            it.roleType == 1 && it.id == getSchoolId()
        }
        mIsTopSchool.postValue(isTopSchool)

        onSuccess?.invoke(alliances.toMutableList())
    } catch (e: Exception) {
        e.printStackTrace()
        ALog.eToFile(tag, "getMyAlliancesList error: ", e)
        if (showDialog) loadingChange.dismissDialog.postValue(false)
        showToast("获取成员列表失败")
    }

    //获取我的Alliances
    private suspend fun fetchMyAlliancesList(showDialog: Boolean): List<Authorizer> {
        // postValue is used because this code runs on the IO dispatcher.
        if (showDialog) {
            loadingChange.showDialog.postValue(getString(R.string.dialog_content_loading))
        }
        // Lists the user's alliances, then expands each one into its member institutions.
        return fetchAllAllianceAuthorizers(apiService.getMyAlliancesList().data)
    }

    /**
     * Fetches every alliance's members at the same time and joins the results in the input order.
     * Inside coroutineScope, one failure cancels the remaining fetches and throws to the caller.
     * An empty alliance list gives an empty result.
     */
    private suspend fun fetchAllAllianceAuthorizers(alliancesList: ArrayList<Alliances>): List<Authorizer> {
        return coroutineScope {
            alliancesList.map { alliances ->
                async { fetchAllianceAuthorizers(alliances) }
            }.awaitAll().flatten()
        }
    }

    private suspend fun fetchAllianceAuthorizers(alliances: Alliances): List<Authorizer> {
        // Keeps only members whose status is 1, maps each to an "inst" Authorizer tagged with its
        // alliance, and turns a null instId into "".
        return apiService.getAlliancesMemberList(alliances.id.orEmpty())
            .data
            .filter { member -> member.status == 1 }
            .map {
                Authorizer(
                    id = it.instId ?: "",
                    type = "inst",
                    name = it.instName,
                    allianceId = alliances.id,
                    allianceName = alliances.name,
                    roleType = it.roleType
                )
            }
    }

    /**
     * The score of the response is read by pointReport, where null becomes 0.
     */
    private suspend fun pointReportRequest(taskId: String) =
        apiService.pointReport(createParams("taskId" to taskId))

    private suspend fun checkDevicesRequest(bdAddr: String): CheckDeviceResult = apiService.checkDevices(bdAddr)

    /**
     * getResult() gives the value sent as "result"; the other fields are copied directly from the
     * inspect record.
     */
    private suspend fun uploadInspectRequest(inspect: InspectBean): InspectResult =
        createParams(
            "deviceId" to inspect.deviceId,
            "cardNo" to inspect.cardNo,
            "result" to inspect.getResult(),
            "temperature" to inspect.temperature,
            "createTime" to inspect.createTime,
        ).let { data ->
            apiService.uploadInspect(data)
        }

    /**
     * Both IM requests identify the user by userID; the login-status check runs before a NetEase
     * login.
     */
    private suspend fun imLoginStatusRequest() = apiService.getImLoginStatus(userID)

    private suspend fun imUserInfoRequest() = apiService.getImUserInfo(userID, 2)

    private suspend fun checkAdRiskControlRequest(taskId: String): RiskControlResponse =
        apiService.checkAdRiskControl(createParams("taskId" to taskId))

    private suspend fun uploadFbAdReportRequest(positionId: Int): PrizeResult =
        createParams(
            "positionId" to positionId,
        ).let { data ->
            apiService.uploadFbAdReport(data)
        }

    /**
     * The draw and the claim requests send snake_case keys: "ad_trans_id" here and "record_id"
     * below.
     */
    private suspend fun lotteryDrawRequest(adTransId: String): LotteryDrawResult {
        val body = createParams("ad_trans_id" to adTransId)
        return apiService.lotteryDraw(body)
    }

    private suspend fun lotteryReceiveRequest(recordId: String): ReceivePrizesResult {
        val body = createParams("record_id" to recordId)
        return apiService.lotteryReceive(body)
    }

    private suspend fun lotteryDownloadUrlRequest(): LotteryDrawDownloadUrl = apiService.lotteryDownloadUrl()

    private suspend fun floatBallAdBehaviorRequest(
        adInfo: ATAdInfo?,
        adBehaviorType: AdBehaviorType,
        placementId: String,
        adType: AdType
    ): AdBehaviorResponse {
        // The platform is always "Taku". The same ecpm is sent as both "up_ecpm" and "ecpm" as a
        // string, with "0" when absent, and missing text fields become "".
        val result = getApiService().reportFloatBallAdBehavior(createParams(
            "ad_trans_id" to (adInfo?.showId ?: ""),
            "behavior_type" to adBehaviorType.value,
            "ad_platform" to "Taku",
            "ad_placement_id" to placementId,
            "ad_type" to adType.value,
            "network_name" to (adInfo?.networkName ?: ""),
            "adunit_id" to (adInfo?.placementId ?: ""),
            "up_ecpm" to (adInfo?.ecpm?.toString() ?: "0"),
            "ecpm" to (adInfo?.ecpm?.toString() ?: "0"), // 收益
            "publisher_revenue" to (adInfo?.publisherRevenue ?: 0.0),
            "currency" to (adInfo?.currency ?: "")
        ))
        return result
    }

    private suspend fun reportTeacherBenefitAdRequest(event: TeacherBenefitAdEvent) =
        apiService.reportTeacherBenefitAdEvent(event)

    /**
     * "ad_trans_id" uses adTransactionId unless it is blank, then showId, then "". Missing numeric
     * fields become 0 or 0f. trigger_scene is sent as a string, class_id is filled only in the
     * parent app, and the rmb_rate is read from ATSDKUtils on each call.
     */
    private suspend fun reportAdBehaviorRequest(
        adType: AdType,
        adBehaviorType: AdBehaviorType,
        adPlacementId: String,
        adTransactionId: String,
        adInfo: ATAdInfo?,
        adSceneType: AdSceneType,
        adPosition: Int
    ): AdBehaviorResponse = getApiService().reportAdBehavior(
        createParams(
            "ad_type" to adType.value, //广告类型
            "behavior_type" to adBehaviorType.value, //事件类型
            "ad_placement_id" to adPlacementId, //广告位 ID
            "ad_trans_id" to adTransactionId.ifBlank { adInfo?.showId ?: /*好奇怪，这个 show_id 可能为空的*/"" },
            "ad_platform" to "Taku",
            "ecpm" to (adInfo?.ecpm ?: 0f),
            "up_ecpm" to (adInfo?.ecpm ?: 0f),
            "trigger_scene" to adSceneType.value.toString(), //广告场景
            "ad_position" to adPosition, //广告位置
            "class_id" to (if (isParentApp()) StudentClassIdCache.current() else ""), //班级id
            "e_c" to (adInfo?.encEcpmInfo ?: ""),
            "s_id" to (adInfo?.secretId?.toString() ?: ""),
            "adsource_id" to (adInfo?.adsourceId ?: ""),
            "rmb_rate" to ATSDKUtils.getUsdChangeToRmbRate(),
            "adsource_index" to (adInfo?.adsourceIndex ?: 0),
            "adunit_format" to (adInfo?.format ?: ""),
            "adunit_id" to (adInfo?.placementId ?: ""),
            "network_firm_id" to (adInfo?.networkFirmId ?: 0),
            "network_name" to (adInfo?.networkName ?: ""),
            "network_placement_id" to (adInfo?.networkPlacementId ?: ""),
            "platform" to 1,
            "publisher_revenue" to (adInfo?.publisherRevenue ?: 0f),
            "scenario_id" to (adInfo?.scenarioId ?: "")
        )
    )

    /**
     * Used only by fetchCoinWallet.
     */
    private suspend fun coinWalletRequest(): CoinWalletResponse = apiService.getCoinWallet()

    /**
     * The idempotency key is built from both ids; for example messageId "m1" and classId "c9" give
     * "im-message-task:m1:c9". Errors are caught here and logged, so they never reach the caller's
     * own runCatching.
     */
    private suspend fun adShareImMessageTaskRequest(messageId: String, classId: String) {
        runCatching {
            getApiService().reportAdShareTask(
                body = AdShareTaskReportRequest(
                    reportType = "imMessage",
                    sourceBizId = messageId,
                    classId = classId,
                    idempotencyKey = "im-message-task:$messageId:$classId",
                )
            )
        }.onSuccess {
            // Only code 0 together with a non-null data field counts as success; anything else is
            // logged with the server's code and message.
            if (it.code == 0 && it.data != null) {
                ALog.dToFile(tag, "福利钱包 IM 消息任务上报成功: messageId=$messageId")
            } else {
                ALog.eToFile(tag, "福利钱包 IM 消息任务上报失败: code=${it.code}, message=${it.message}")
            }
        }.onFailure {
            ALog.eToFile(tag, "福利钱包 IM 消息任务上报失败: ${it.message}")
        }
    }

    private suspend fun withdrawalRulesRequest(): WithdrawalRuleResult = getApiService().getWithdrawalRules()

    private suspend fun activityHomeRequest(): ActivityHomeInfo = apiService.getActivityHome()

    /**
     * 上传在线时长
     */
    private suspend fun babyOnlineDurationRequest(duration: Int): OnlineDurationResponse {
        // Sends the duration as the single "duration" parameter; reportBabyOnlineDuration passes
        // the response to its optional callback.
        return getApiService().reportBabyOnlineDuration(
            createParams(
                "duration" to duration
            )
        )
    }
}
