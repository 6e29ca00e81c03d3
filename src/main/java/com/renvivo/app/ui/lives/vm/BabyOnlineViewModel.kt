/*
 * Backs the live child-camera screens. It checks whether the school and parent services are open,
 * fetches camera lists, play URLs, status and viewing windows into LiveData, and reports watch
 * records and camera covers. Server calls go through http with suspend lambdas built by the fetch*
 * helpers at the bottom, and several success paths are handed to callback and action objects
 * created there. A second path logs in to the Renvivo session through a main-looper Handler:
 * startLogin posts COMMAND_START, a refreshed session sets mHasLogin and walks the private device
 * tree into mPrivateCamera, and an error logs out and shows a toast. currentCamera, recordId and
 * the frame extraction job are the shared state that the reporting and cover steps read, and
 * onCleared detaches the handler from the session.
 */
package com.renvivo.app.ui.lives.vm

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.renvivo.app.R
import com.renvivo.app.app.appViewModel
import com.renvivo.app.app.download.DownLoadManager
import com.renvivo.app.app.download.OnDownLoadListener
import com.renvivo.app.app.weight.popu.FlowerRewardPopup
import com.renvivo.app.data.model.bean.lives.ReportResponse
import com.renvivo.app.app.ext.createFilePath
import com.renvivo.app.app.ext.currentTimeStamp
import com.renvivo.app.app.ext.getAppFileDir
import com.renvivo.app.app.ext.getString
import com.renvivo.app.app.ext.http
import com.renvivo.app.app.ext.launch
import com.renvivo.app.app.ext.launchDelayed
import com.renvivo.app.app.ext.loopCoroutines
import com.renvivo.app.app.ext.millis2millis
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.isParentApp
import com.renvivo.app.app.isTeacherApp
import com.renvivo.app.app.utils.TimeAsyncManager
import com.renvivo.app.app.utils.getMmkvLong
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.app.weight.player.BabyOnlineVideoPlayer
import com.renvivo.app.data.model.bean.lives.CameraAccessTimeResponse
import com.renvivo.app.data.model.bean.lives.CameraPlayUrlResponse
import com.renvivo.app.data.model.bean.lives.CameraStatusResponse
import com.renvivo.app.data.model.bean.lives.MonitorCamera
import com.renvivo.app.data.model.bean.lives.MonitorCamerasResponse
import com.renvivo.app.data.model.bean.lives.ParentOpenResponse
import com.renvivo.app.data.model.bean.lives.ServiceStatus
import com.renvivo.app.data.model.bean.lives.SunshineBabyParentOpenRequest
import com.renvivo.app.data.model.bean.pay.OpenPayResponse
import com.renvivo.app.ui.lives.BabyOnlineAccessTime
import com.renvivo.base.network.AppException
import com.renvivo.base.viewmodel.BaseViewModel
import com.renvivo.sdk.RenvivoCameraSnappic
import com.renvivo.sdk.RenvivoSession
import com.videogo.openapi.EZOpenSDK
import java.io.File
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The lint suppression covers the anonymous Handler below. It holds this view model until
 * onCleared removes it from the session and empties its queue.
 */
@SuppressLint("HandlerLeak")
class BabyOnlineViewModel : BaseViewModel() {
    /**
     * COMMAND_STOP and COMMAND_START are matched against the same "event" bundle key as the
     * session event codes in handleMessage.
     */
    companion object {
        const val COMMAND_STOP = 0
        const val COMMAND_START = 1
        /**
         * Lives in the companion, so every instance shares one value. A successful watch-record
         * response sets it, and reportWatchRecords clears it to "" when the camera is out of hours
         * or offline.
         */
        @JvmStatic
        var recordId = ""

    }


    /**
     * 当前正在播放的摄像头
     */
    var currentCamera: MonitorCamera? = null


    /**
     * 摄像头 session
     */
    private val mSession by lazy { RenvivoSession.shareInstance() }
    /**
     * Streaming object for the current RTMP stream, built on the session id. It is null before any
     * start and after stopRtmpStreaming.
     */
    private var renvivoCameraSnappic: RenvivoCameraSnappic? = null


    //登录状态
    var mHasLogin = false

    //学校开通状态数据
    var mSchoolStatus: MutableLiveData<ServiceStatus> = MutableLiveData()
    var mParentStatus: MutableLiveData<ServiceStatus> = MutableLiveData()//家长判断是否到期

    /**
     * Written with setValue in isOpenPay, so that success callback has to run on the main thread.
     * The other LiveData writes here use postValue.
     */
    var mParentOpenPay: MutableLiveData<OpenPayResponse> =
        MutableLiveData()//家长判断是否到期返回的数据

    /**
     * Filled by getCameras. loadCameras picks currentCamera again from each new response.
     */
    var mCameras: MutableLiveData<MonitorCamerasResponse> = MutableLiveData()
    var mUrl: MutableLiveData<CameraPlayUrlResponse> = MutableLiveData()

    //摄像头是否在观看时间
    var mAccessTime: MutableLiveData<CameraAccessTimeResponse> = MutableLiveData()
    /**
     * Filled by getCameraStatus, which updateAccessTime calls as the heartbeat of the playing
     * camera.
     */
    var mCameraStatus: MutableLiveData<CameraStatusResponse> = MutableLiveData()
    var mParentOpenList: MutableLiveData<ParentOpenResponse> = MutableLiveData()
    //私有设备
    val mPrivateCamera = MutableLiveData<Map<String, MonitorCamera>>()
    /**
     * Log tag for the ALog and Log calls in this class. downLoadCoverBlock reaches it through
     * this@BabyOnlineViewModel because a parameter there is also named tag.
     */
    internal val tag = "BabyOnlineViewModel"
    /**
     * Holds the loop started by startFrameExtractionTask, so that a new start or
     * stopFrameExtractionTask can cancel it. At most one loop is kept.
     */
    private var mFrameExtractionTaskJob: Job? = null

    /**
     * Chains the open checks: the school status is always posted first. Camera loading depends on
     * that result and, in the parent app, also on the parent's own status.
     */
    fun getOpenStatus(loadCamera: Boolean=false, onError: ((AppException) -> Unit)? = null) {
        http(fetchOpenStatus(), onSuccess={
            mSchoolStatus.postValue(it)
            when (it.isOpened()) {
                true -> {
                    // In the parent app the parent order status is fetched next. Its handling,
                    // including any camera load, is left to OpenStatusCallback with the same
                    // loadCamera and onError.
                    if (isParentApp()) {
                        http(fetchParentOpenStatus(),
                            onSuccess = parentOpenStatusSuccess(this, loadCamera, onError),
                            onError = onError
                        )
                    } else {
                        // Other apps need only the school to be open before cameras are fetched.
                        if (loadCamera)
                            getCameras(onError)
                    }
                }
                false -> {

                    // A closed school ends the chain through onError with code 0. Neither parent
                    // status nor cameras are requested.
                    onError?.invoke(AppException(0, "学校阳光宝贝服务未开通"))
                }
            }
        }, onError = onError)
    }

    /**
     * 获取摄像头列表
     */
    internal fun getCameras(onError: ((AppException) -> Unit)? = null) {

        http(fetchCameras(), livedata = mCameras, onError = onError)

    }

    /**
     * A new camera list arrived: the playing camera is taken from it again, so later reports and
     * checks use its current data.
     */
    suspend fun loadCameras(response: MonitorCamerasResponse) {
        // Nothing to refresh when no camera is playing.
        val playing = currentCamera ?: return
        response.cameras.forEach { classCameras ->
            classCameras.cameras.firstOrNull { it.liveID == playing.liveID && it.platform == playing.platform }?.let {
                currentCamera = it
                return
            }
        }
    }

    /**
     * Heartbeat of the playing camera: its online state is fetched again (mCameraStatus).
     */
    fun updateAccessTime(platform: Int?, liveId: String?) {
        // platform and liveId are only logged; the status request carries neither.
        ALog.dToFile(tag, "updateAccessTime platform: $platform, liveId: $liveId")
        getCameraStatus()
    }

    /**
     * The access times of the shown cameras are fetched again (mAccessTime); nothing is asked for
     * an empty page.
     */
    fun checkAccessTime(liveIds: List<String?>) {
        // The ids themselves are not sent. An empty list only skips the request.
        if (liveIds.isNotEmpty()) getCameraAccessTime()
    }

    /**
     * 检查后台是否开通
     */
    fun isOpenPay(){
        http(fetchOpenPay(),onSuccess = {
            mParentOpenPay.value =it
        })
    }


    /**
     * 获取播放链接
     */
    fun getCameraPlayUrl(liveID: String?, onError: ((AppException) -> Unit)? = null) {
        // A null id sends nothing, and onError is not called.
        if (liveID != null)
            http(fetchCameraPlayUrl(liveID), livedata = mUrl, onError = onError)
    }

    fun getCameraStatus() {
        http(fetchCameraStatus(), livedata = mCameraStatus)
    }

    fun getCameraAccessTime() {
        http(fetchCameraAccessTime(), livedata = mAccessTime)
    }

    /**
     * 上传观看记录
     */
    fun watchReport(
        platform: Int,
        liveId: String,
        reportType: Int,
        snapshotUrl: String? = null,
    ) {
        // Sent through appViewModel's http instead of this view model's, and no result is read.
        appViewModel.http(fetchWatchReport(
            platform, liveId, reportType, snapshotUrl))
    }

    fun reportWatchRecords(isAccessTime: Boolean, isOnline: Boolean) {
        // Teacher apps never report watch records.
        if (isTeacherApp()) return

        var uid = ""
        // Both conditions must hold. Otherwise the shared recordId is cleared and no request is
        // made.
        if (!isAccessTime || !isOnline) {
            ALog.eToFile(tag ,
                "reportWatchRecords failed. 当前摄像头没有播放或已离线 isAccessTime: $isAccessTime, isOnline: $isOnline"
            )
            recordId = ""
            return
        }

        // uid stays "" unless a camera is playing and supports playback. In that case its liveID
        // is sent, or "" when that is null.
        currentCamera?.let { currentCamera ->
            if (currentCamera.getSupportPlayback())
                uid = currentCamera.liveID ?: ""
        }
        // Runs the single-String reportWatchRecords through fetchWatchRecords. On success the
        // returned record id replaces recordId.
        http(fetchWatchRecords(uid,this), onSuccess = watchRecordsSuccess())
    }

    /**
     * The only request here that passes showLoading = true. Its result goes to mParentOpenList.
     */
    fun getParentOpenList(classID: String, onError: (AppException) -> Unit) {
        http(
            fetchParentOpenList(classID),
            livedata = mParentOpenList,
            showLoading = true,
            onError = onError
        )
    }

    fun sunshineBabyParentOpen(request: SunshineBabyParentOpenRequest, onSuccess: () -> Unit) {
        // onSuccess takes no arguments, so the response body is ignored.
        http(fetchSunshineBabyParentOpen(request), onSuccess = sunshineSuccess(onSuccess))

    }


    /**
     * Bound to the main looper, so every branch, including the session Init, Login and Logout
     * calls, runs on the main thread. The session gets this handler only in the COMMAND_START
     * branch.
     */
    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            Log.e(tag, "handleMessage event: " + msg.data.getInt("event"))
            // Every branch is chosen by the "event" int in the message bundle. Bundle.getInt
            // returns 0 for a missing key, which is COMMAND_STOP's value.
            when (msg.data.getInt("event")) {
                // 会话出错
                RenvivoSession.SessionEncounteredError -> {
                    // The handler is detached and the session logged out before wparam and lparam
                    // choose the toast text. mHasLogin goes false, so the next loadPrivateCamera
                    // starts a new login.
                    mSession.removeHandler(this)
                    mSession.Logout()
                    val wparam = msg.data.getInt("wparam")
                    val lparam = msg.data.getInt("lparam")
                    showRenvivoError(wparam, lparam)
                    mHasLogin = false
                    ALog.eToFile(tag , "handleMessage CRenvivoSession.SessionEncounteredError: ${msg.data}")
                }

                // 会话已刷新
                RenvivoSession.SessionRefreshed -> {
                    // Login has completed. The flag is set before loadPrivateCamera, so that call
                    // walks the device tree instead of posting another COMMAND_START.
                    mHasLogin = true
                    loadPrivateCamera()
                    ALog.dToFile(tag ,"handleMessage CRenvivoSession.SessionRefreshed ")
                }

                // Same teardown as the error branch, but without a toast.
                COMMAND_STOP -> {
                    mHasLogin = false
                    mSession.removeHandler(this)
                    mSession.Logout()
                    ALog.dToFile(tag , "handleMessage COMMAND_STOP ")
                }
                COMMAND_START -> {
                    // All four login values come from appViewModel's camera config as it stands
                    // when the message is handled.
                    val mServerUrl = appViewModel.mCameraConfig.value?.renvivoServerURL
                    val mServerPort = appViewModel.mCameraConfig.value?.renvivoServerPort?.toInt()?.toShort()
                    val mAppId = appViewModel.mCameraConfig.value?.renvivoUsername
                    val mSecret = appViewModel.mCameraConfig.value?.renvivoPassword
                    // Any missing config value stops here before Init, and mHasLogin stays false.
                    // The secret is printed only when it is null or empty; otherwise it is logged
                    // as ***.
                    if (mServerUrl.isNullOrEmpty() || mServerPort == null || mAppId.isNullOrEmpty() || mSecret.isNullOrEmpty()) {
                        mHasLogin = false
                        ALog.eToFile(tag , "配置异常 mServerUrl: $mServerUrl, mServerPort: $mServerPort, user: $mAppId, pwd: ${if (mSecret.isNullOrEmpty()) mSecret else "***"}")
                        return
                    }
                    // Cleared again so a login in progress counts as not logged in until
                    // SessionRefreshed. Init and addHandler run before Login, so the handler is
                    // registered before the login call is made.
                    mHasLogin = false
                    mSession.Init()
                    mSession.addHandler(this)
                    mSession.Login(mServerUrl, mServerPort, mAppId, mSecret)
                    ALog.dToFile(tag , "handleMessage COMMAND_START:babyOnline loginIng")
                }
            }
        }
    }

    /**
     * Posts COMMAND_START instead of logging in directly, so login always happens on the main
     * looper. The "param" entry is never read by handleMessage.
     */
    fun startLogin() {
        val msg = handler.obtainMessage()
        msg.data = bundleOf("event" to COMMAND_START, "param" to 0)
        Log.e(tag, "sendMessage event = COMMAND_START")
        handler.sendMessage(msg)
    }


    /**
     * A previous stream is stopped first, so renvivoCameraSnappic holds at most one streaming
     * object. The new one uses the session id at the time the coroutine runs.
     */
    fun startRtmpStreaming(cameraKey: String) {
        this.launch({
            if (renvivoCameraSnappic != null)
                stopRtmpStreaming()
            renvivoCameraSnappic = RenvivoCameraSnappic(mSession.GetSessionId())
            val result = renvivoCameraSnappic?.StartRtmpStreaming(cameraKey)
            ALog.dToFile(tag , "StartRtmpStreaming() cameraKey: $cameraKey, result: $result")
        })
    }

    fun stopRtmpStreaming() {
        // With no stored object, one is built on the current session id so that StopRtmpStreaming
        // is still called. The field is null afterwards in both cases.
        if (renvivoCameraSnappic == null) {
            renvivoCameraSnappic = RenvivoCameraSnappic(mSession.GetSessionId())
        }
        renvivoCameraSnappic?.StopRtmpStreaming()
        renvivoCameraSnappic = null
        ALog.dToFile(tag , "StopRtmpStreaming()")
    }

    fun logout() {

    }

    /**
     * 查询私有设备
     */
    fun loadPrivateCamera() {
        // When not logged in, this only starts login. The refreshed-session branch then calls this
        // method again with mHasLogin true. A failed login shows a toast and does not retry.
        if (mHasLogin) {
            this.launch({
                // The walk runs inside the launched coroutine, and its whole map replaces
                // mPrivateCamera's value through postValue.
                mPrivateCamera.postValue(fillChildrenForNode(""))
            })
        } else {
            startLogin()
        }

    }

    /**
     * 处理私有设备，递归收集各节点下的摄像头
     */
    private fun fillChildrenForNode(key: String): Map<String, MonitorCamera> {
        // Walks the tree depth first. Cameras directly under key are added first, then each child
        // node's map is merged with putAll. When a camera Key repeats, the entry found later,
        // deeper ones after direct ones, overwrites the earlier one.
        val mPrivateMap = mutableMapOf<String, MonitorCamera>()
        val mRenvivoCamerasKey = mSession.GetCamera(key)
        val mRenvivoNodeKey = mSession.GetNode(key)
        mRenvivoCamerasKey?.forEach { renvivoCamera ->
            val camera = MonitorCamera(
                null,
                renvivoCamera.Key,
                renvivoCamera.Name,
                renvivoCamera.Key,
                1L,
                renvivoCamera.isOnline,
                3,
                "rtmp://${renvivoCamera.ip}/${renvivoCamera.Key}",
                "",
                0L,
                "",
                1,
                0
            )
            mPrivateMap[renvivoCamera.Key] = camera
            ALog.dToFile(tag , "RenvivoCamera info: ip->${renvivoCamera.ip}----Name:${renvivoCamera.Parent}----Name:${renvivoCamera.Name}----Key:${renvivoCamera.Key}----isOnline:${renvivoCamera.isOnline}")

        }
        mRenvivoNodeKey?.forEach { renvivoNode ->
            ALog.dToFile(tag , "RenvivoCamera node: name->${renvivoNode.Name}----key:${renvivoNode.Key}")
            // Recurses with the child node's Key, so nesting depth is limited only by the tree the
            // session returns.
            mPrivateMap.putAll(fillChildrenForNode(renvivoNode.Key))
        }
        return mPrivateMap

    }

    /**
     * 接入层错误，显示错误信息
     */
    private fun showRenvivoError(wparam: Int, lparam: Int) {
        // Only a login failure reads lparam for the detailed reason. Network, expiry and unknown
        // errors use fixed strings.
        val errorMsg: String?
        when (wparam) {
            RenvivoSession.SessionLoginFailed -> {
                errorMsg = getErrorDesc(lparam)
                ALog.eToFile(tag , "showRenvivoError RenvivoSession.SessionLoginFailed  :$errorMsg")
            }

            RenvivoSession.SessionNetworkFailed -> {
                ALog.eToFile(tag , "showRenvivoError RenvivoSession.SessionNetworkFailed:当前网络情况不佳,请稍后重试")
                errorMsg = getString(R.string.baby_online_network_err)
            }

            RenvivoSession.SessionExpire -> {
                errorMsg = getString(R.string.baby_online_account_past)
                ALog.eToFile(tag , "showRenvivoError RenvivoSession.SessionExpire  :$errorMsg")
            }

            else -> {
                errorMsg = getString(R.string.baby_online_unknow_err)
                ALog.eToFile(tag , "showRenvivoError default 出现无法预知的错误，请和开发商联系。")
            }
        }
        // Each session error ends in exactly one toast.
        showToast(errorMsg)
    }

    /**
     * Turns a login result code into a message. Unknown codes are formatted into
     * baby_online_unknown_fail, so the number itself reaches the user.
     */
    private fun getErrorDesc(wparam: Int): String {
        return when (wparam) {
            RenvivoSession.RESULT_USER_EXIST -> {
                ALog.eToFile(tag , "RenvivoSession.RESULT_USER_EXIST:您已登录了一个相同的账号，不能重复登录。")
                getString(R.string.baby_online_repetition_login)
            }
            RenvivoSession.RESULT_PASSWORD_ERR -> {
                ALog.eToFile(tag , "RenvivoSession.RESULT_PASSWORD_ERR:请联系学校重置视频权限")
                getString(R.string.baby_online_reset_limits)
            }
            RenvivoSession.RESULT_USER_EXPIRE -> {
                ALog.eToFile(tag , "RenvivoSession.RESULT_USER_EXPIRE: 用户账号已过期。")
                getString(R.string.baby_online_account_past)
            }
            RenvivoSession.RESULT_VERSION_ERROR -> {
                ALog.eToFile(tag , "RenvivoSession.RESULT_VERSION_ERROR:客户端版本错误，请重新下载安装！")
                getString(R.string.baby_online_apk_version_fail)
            }
            // Memory and database errors share one message.
            RenvivoSession.RESULT_MEMORY_ERROR, RenvivoSession.RESULT_DB_ERROR -> {
                ALog.eToFile(tag , "RenvivoSession.RESULT_MEMORY_ERROR RenvivoSession.RESULT_DB_ERROR:网络正忙，请稍后再试！")
                getString(R.string.baby_online_network_fail)
            }
            RenvivoSession.RESULT_SSERVER_FAILED -> {
                ALog.eToFile(tag , "RenvivoSession.RESULT_SSERVER_FAILED:系统访问超时。")
                getString(R.string.baby_online_system_timeout)
            }
            RenvivoSession.RESULT_USER_COUNT_MAX -> {
                ALog.eToFile(tag , "RenvivoSession.RESULT_USER_COUNT_MAX:用户已经达到同时登录上限，请稍后重试！")
                getString(R.string.baby_online_login_upper)
            }
            else -> {
                ALog.eToFile(tag , "default:未预知的错误${wparam}，请稍后重试！")
                getString(R.string.baby_online_unknown_fail, wparam)
            }
        }
    }

    /**
     * 当前是否能播放
     */
    fun isAccessTime(camera: MonitorCamera): Boolean {
        // Only the parent app is limited by viewing windows; every other app can always play.
        if (!isParentApp()) return true
        // Without a synchronized server time, playback is refused instead of being judged by
        // device time.
        val serverDate =
            TimeAsyncManager.getCurrentServerTimeStamp() ?: return false.also {
                ALog.eToFile(tag, "isAccessTime failed. Server time has not been synchronized")
            }
        val serverTime = BabyOnlineAccessTime.fromServerTime(serverDate)
        // Only entries whose week equals the server's week are checked, and entries with a null
        // week are skipped. A camera with no access times returns false.
        camera.accessTimeInfo?.accessTimes?.forEach { accessTime ->
            if (accessTime.week == null || accessTime.week != serverTime.week) return@forEach
            accessTime.list.forEach { timeSpan ->
                val beginMinutes = BabyOnlineAccessTime
                    .parseMinuteOfDay(timeSpan.startTime)
                val finishMinutes = BabyOnlineAccessTime
                    .parseMinuteOfDay(timeSpan.endTime)
                ALog.dToFile(tag,
                    "isAccessTime serverTime: ${serverTime.displayTime}, startTime: ${timeSpan.startTime}, endTime: ${timeSpan.endTime}"
                )
                // A span whose start or end cannot be parsed is skipped, not treated as open.
                if (beginMinutes == null || finishMinutes == null) return@forEach
                val serverMinutes = serverTime.minuteOfDay
                // Both ends are inclusive. If a span parses to 480..1050 and the server minute is
                // 735, true is returned at once, and minute 1050 also matches. A span whose start
                // parses later than its end gives an empty range and never matches.
                if (serverMinutes in beginMinutes..finishMinutes) return true
            }
        }
        ALog.dToFile(tag, "isAccessTime Not within the viewing time period")
        return false
    }


    /**
     * 获取相差的天数
     * [openEndDate] 到期时间
     */
    private fun getExpiredDay(openEndDate: String?): Int {
        // openEndDate is in seconds and is multiplied by 1000. Null counts as 0, and a non-numeric
        // string throws NumberFormatException. Both instants go through millis2millis with the
        // same pattern, and the difference is divided by 86,400,000 ms. A gap of 259,200,000 ms
        // gives 3, and an end date in the past gives a negative count.
        val cancellationTime =
            millis2millis((openEndDate?.toLong() ?: 0) * 1000, "yyyy-MM-dd")
        val serverTime = millis2millis(
            TimeAsyncManager.getCurrentTimeStamp(), "yyyy-MM-dd"
        )
        return ((cancellationTime - serverTime) / (1000 * 60 * 60 * 24)).toInt()
    }


    /**
     * 下载封面
     */
    fun downLoadCover(
        tag: String,
        coverUrl: String,
        savePath: String,
        saveName: String,
        retry: Boolean,
        onDownLoadSuccess: (() -> Unit)? = null,
    ) {
        // Launched in viewModelScope, so the coroutine is cancelled with the scope when the view
        // model is cleared.
        viewModelScope.launch {
            downLoadCoverBlock(tag, coverUrl, savePath, saveName, retry, onDownLoadSuccess)
        }
    }

    /**
     * 点击上报
     */
    fun pointReport(context: Context) {
        // The reward popup appears only for a positive score and an Activity that is not
        // finishing. Other contexts get nothing.
        val action = "see_child_video"
        appViewModel.pointReport(action, pointReportCallback(context, action))
    }

    /**
     * 获取萤石云设备封面
     */
    fun ezvizCapturePicture(camera: MonitorCamera) {
        try {
            // A capture is taken at most once per 4 hours (14,400,000 ms) for each camera. The
            // interval is measured from the time stored under the camera's liveID.
            if (currentTimeStamp - camera.liveID.getMmkvLong() > 4 * 60 * 60 * 1000L) {
                ALog.dToFile(tag , "获取萤石云设备封面：" + TimeAsyncManager.getCurrentTimeStamp())
                val coverUrl = EZOpenSDK.getInstance()
                    .captureCamera(camera.ysSerialNo, camera.ysChannel ?: 1)
                ALog.dToFile(tag , "获取萤石云设备封面 coverUrl：$coverUrl}")
                // An empty capture URL ends here, with no cache update and no download.
                if (coverUrl.isNullOrEmpty())
                    return
                //app首先本地缓存
                camera.snapshotURL = coverUrl

                //下载封面
                downLoadCover(
                    tag = "cover_${camera.liveID}",
                    coverUrl = coverUrl,
                    savePath = createFilePath(getAppFileDir("babyOnline")),
                    saveName = camera.liveID + ".jpg",
                    retry = true,
                    ezvizCaptureCallback(camera)
                )
            }
        } catch (e: Exception) {
            // Exceptions thrown in this method are logged and dropped. Failures inside the
            // launched download are reported through its listener instead.
            e.printStackTrace()
            ALog.eToFile(tag , "capturePicture异常：${e.message}")

        }

    }

    /**
     * [isEZPlayer]是否是萤石云
     * [player] 播放器实例
     * [camera] 播放地址
     */
    fun saveAndUploadCameraCover(
        player: BabyOnlineVideoPlayer,
        isEZPlayer: Boolean,
        camera: CameraPlayUrlResponse,
        onSaved: (() -> Unit)? = null,
        onUploaded: ((String) -> Unit)? = null,
    ) {
        // Waits 2000 ms, then runs SaveAndUploadCameraCoverAction. The action object is built now,
        // from the arguments as given at call time.
        launchDelayed(2000, saveAndUploadCoverBlock(
            camera, this, isEZPlayer, player, onSaved, onUploaded
        ))
    }


    /**
     * 上传封面
     */
    internal fun uploadCameraCover(
        camera: MonitorCamera?,
        coverFilePath: File,
        listener: ((String) -> Unit)? = null,
    ) {
        // Upload needs both a platform and a non-empty liveID. A failed check only logs, and
        // listener is never called.
        if (camera?.platform == null || camera?.liveID.isNullOrEmpty()) {
            ALog.eToFile(this.tag , "uploadCameraCover failed. platform or liveId is null, platform: ${camera?.platform}, liveId: ${camera?.liveID}")
            return
        }

        // A missing cover file stops the upload the same way.
        if (!coverFilePath.exists()) {
            ALog.eToFile(this.tag , "uploadCameraCover failed. cover file is not exist")
            return
        }
        // The upload itself runs in UploadCameraCoverAction, launched on this view model.
        launch(uploadCoverBlock(camera, coverFilePath, listener,this))
    }


    fun startFrameExtractionTask(
        player: BabyOnlineVideoPlayer,
        isEZPlayer: Boolean,
        platform: Int,
        liveID: String,
    ) {
        // Any earlier loop is cancelled first, so only one extraction loop runs per view model.
        stopFrameExtractionTask()
        // The timings passed are 2 minutes (120,000 ms) and 5 seconds (5,000 ms).
        // FrameExtractionCheck is built once here and reused by every iteration.
        mFrameExtractionTaskJob = loopCoroutines(viewModelScope,
            2 * 60L * 1000L,
            true,
            5 * 1000L,
            block = frameExtractionBlock(player, this, liveID, isEZPlayer, platform)
        )

    }

    fun stopFrameExtractionTask() {
        // Cancelling a null job does nothing, so this is safe to call when no loop is running.
        mFrameExtractionTaskJob?.cancel()
        mFrameExtractionTaskJob = null
    }

    override fun onCleared() {
        // Detaches the handler from the session and empties its queue, so a pending COMMAND_START
        // from startLogin cannot log in after clearing.
        mSession.removeHandler(handler)
        handler.removeCallbacksAndMessages(null)
        super.onCleared()
    }



    //<editor-fold desc="请求与回调">
    private fun fetchOpenStatus(): suspend () -> ServiceStatus = { openStatus() }
    private fun fetchParentOpenStatus(): suspend () -> ServiceStatus = { parentOrderStatus() }
    private fun fetchCameras(): suspend () -> MonitorCamerasResponse = { cameras() }
    /**
     * The fully qualified name reaches the top-level isOpenPay. A bare call would resolve to this
     * class's member of the same name.
     */
    private fun fetchOpenPay(): suspend () -> OpenPayResponse = { com.renvivo.app.ui.lives.vm.isOpenPay() }
    private fun fetchCameraPlayUrl(liveID: String): suspend () -> CameraPlayUrlResponse = { cameraPlayUrl(liveID) }
    private fun fetchCameraStatus(): suspend () -> CameraStatusResponse = { cameraStatus() }
    private fun fetchCameraAccessTime(): suspend () -> CameraAccessTimeResponse = { cameraAccessTime() }
    /**
     * Fully qualified for the same reason. A null snapshotUrl is sent as an empty string.
     */
    private fun fetchWatchReport(platform: Int, liveId: String, reportType: Int, snapshotUrl: String?): suspend () -> Any =
        { com.renvivo.app.ui.lives.vm.watchReport(platform, liveId, reportType, snapshotUrl ?: "") }
    /**
     * Calls the single-String reportWatchRecords on vm, not the two-Boolean method of this class.
     */
    private fun fetchWatchRecords(uid: String, vm: BabyOnlineViewModel): suspend () -> ReportResponse = { vm.reportWatchRecords(uid) }
    private fun fetchParentOpenList(classID: String): suspend () -> ParentOpenResponse = { parentOpenList(classID) }
    private fun fetchSunshineBabyParentOpen(request: SunshineBabyParentOpenRequest): suspend () -> Any =
        { com.renvivo.app.ui.lives.vm.sunshineBabyParentOpen(request) }

    /**
     * The parent status result goes to OpenStatusCallback with the same loadCamera flag and
     * onError that getOpenStatus received.
     */
    private fun parentOpenStatusSuccess(vm: BabyOnlineViewModel, loadCamera: Boolean, onError: ((AppException) -> Unit)?): (ServiceStatus) -> Unit =
        OpenStatusCallback(vm, loadCamera, onError)

    /** The record id of this watch is kept for the next report. */
    private fun watchRecordsSuccess(): (ReportResponse) -> Unit = { recordId = it.recordId ?: "" }

    /**
     * Drops the response and calls the caller's no-argument callback.
     */
    private fun sunshineSuccess(onSuccess: () -> Unit): (Any) -> Unit = { onSuccess() }

    private suspend fun downLoadCoverBlock(
        tag: String, coverUrl: String, savePath: String, saveName: String, retry: Boolean, onDownLoadSuccess: (() -> Unit)?,
    ) {
        // Only error and success are handled; prepare, pause and progress are ignored. A failure
        // is only logged, so onDownLoadSuccess, and with it any upload, is skipped.
        DownLoadManager.downLoad(tag, coverUrl, savePath, saveName, retry, object : OnDownLoadListener {
            override fun onDownLoadPrepare(key: String) {}
            override fun onDownLoadError(key: String, throwable: Throwable) {
                // this@BabyOnlineViewModel is needed because the download's tag parameter shadows
                // the property of the same name.
                ALog.eToFile(this@BabyOnlineViewModel.tag, "downLoadCover failed, key: $key, ${throwable.message}")
            }
            override fun onDownLoadSuccess(key: String, path: String, size: Long) {
                onDownLoadSuccess?.invoke()
            }
            override fun onDownLoadPause(key: String) {}
            override fun onUpdate(key: String, progress: Int, read: Long, count: Long, done: Boolean) {}
        })
    }

    /** Points earned by watching are shown as the flower reward popup. */
    private fun pointReportCallback(context: Context, action: String): (Int) -> Unit = { score ->
        if (score > 0 && context is Activity && !context.isFinishing) FlowerRewardPopup(context, action, score).showPopupWindow()
    }

    /** The downloaded capture becomes the camera's cover and is uploaded. */
    private fun ezvizCaptureCallback(camera: MonitorCamera): () -> Unit = {
        uploadCameraCover(camera, File(createFilePath(getAppFileDir("babyOnline")), camera.liveID + ".jpg"))
    }

    /**
     * Wraps SaveAndUploadCameraCoverAction in the CoroutineScope-receiver lambda that
     * launchDelayed takes.
     */
    private fun saveAndUploadCoverBlock(
        camera: CameraPlayUrlResponse, vm: BabyOnlineViewModel, isEZPlayer: Boolean, player: BabyOnlineVideoPlayer,
        onSaved: (() -> Unit)?, onUploaded: ((String) -> Unit)?,
    ): suspend kotlinx.coroutines.CoroutineScope.() -> Unit {
        val action = SaveAndUploadCameraCoverAction(camera, vm, isEZPlayer, player, onSaved, onUploaded)
        return { action() }
    }

    /**
     * Builds the upload action now and returns a lambda that runs it when launched.
     */
    private fun uploadCoverBlock(camera: MonitorCamera, coverFilePath: File, listener: ((String) -> Unit)?, vm: BabyOnlineViewModel): suspend () -> Unit {
        val action = UploadCameraCoverAction(camera, coverFilePath, listener, vm)
        return { action() }
    }

    /**
     * Same pattern for the extraction loop: one FrameExtractionCheck is created per start and
     * invoked on each iteration.
     */
    private fun frameExtractionBlock(
        player: BabyOnlineVideoPlayer, vm: BabyOnlineViewModel, liveID: String, isEZPlayer: Boolean, platform: Int,
    ): suspend kotlinx.coroutines.CoroutineScope.() -> Unit {
        val check = FrameExtractionCheck(player, vm, liveID, isEZPlayer, platform)
        return { check() }
    }
    //</editor-fold>
}
