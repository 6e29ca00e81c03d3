/*
 * Shows live class camera streams in one shared player, or a "not opened" screen with a product
 * introduction, a pay page and a looping promo video, depending on subscription status. refresh()
 * asks the view model for open status, and the status LiveData observers choose between the two
 * layouts. The mCameras observer fills tabList and the per-class fragments, and the camera-config
 * observer then builds the pager and starts the heartbeat and access-time loops. onCameraClick
 * records playingPageIndex/playingIndex and currentCamera and checks access time; initPlay then
 * sets mUrl (directly or by request), and the mUrl observer plays the stream and starts the
 * periodic watch report. Access-time and status updates come back through updateCameraList, which
 * can stop playback or restart it.
 */
package com.renvivo.app.ui.lives.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager

import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.postDelayed
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView

import com.renvivo.app.R
import com.renvivo.app.app.appViewModel
import com.renvivo.app.app.eventViewModel
import com.renvivo.app.app.isMobileDataTips
import com.renvivo.app.app.isParentApp
import com.renvivo.app.app.isTeacherApp
import com.renvivo.app.app.ad.AdConfig
import com.renvivo.app.app.ad.AdUtils
import com.renvivo.app.app.ad.BannerLoader
import com.renvivo.app.app.ad.FeedLoader
import com.renvivo.app.app.ad.RewardVideoLoader
import com.renvivo.app.app.ad.base.BaseAdLoader
import com.renvivo.app.app.ad.interfaces.BannerListener
import com.anythink.core.api.ATAdInfo
import com.renvivo.app.app.ad.interfaces.InformationFlowListener
import com.renvivo.app.app.ad.interfaces.RewardVideoListener
import com.renvivo.app.app.anim.ShakeAndPulseAnimator
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.event.EventReport
import com.renvivo.app.app.ext.bindViewPager2
import com.renvivo.app.app.ext.dp
import com.renvivo.app.app.ext.hasPermission
import com.renvivo.app.app.ext.init
import com.renvivo.app.app.ext.isAgentYear
import com.renvivo.app.app.ext.isAuditAccount
import com.renvivo.app.app.ext.isBannerMarkDisabled
import com.renvivo.app.app.ext.isMonitorSnapshot
import com.renvivo.app.app.ext.isVip
import com.renvivo.app.app.ext.launch
import com.renvivo.app.app.ext.loopCoroutines
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.network.ApiService
import com.renvivo.app.app.utils.BabyOnlineRewardManager
import com.renvivo.app.app.utils.EzvizUtils
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.utils.JumpUtils
import com.renvivo.app.app.utils.MmkvConstant
import com.renvivo.app.app.utils.TimeAsyncManager
import com.renvivo.app.app.utils.getMmkvBoolean
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.app.utils.putMmkvBoolean
import com.renvivo.app.app.weight.player.BabyOnlineVideoPlayer
import com.renvivo.app.app.weight.popu.BabyOnlineRetainPopup
import com.renvivo.app.app.weight.popu.common.DialogPopup
import com.renvivo.app.app.weight.title.DefaultTitleBarListener
import com.renvivo.app.data.model.bean.lives.CameraPlayUrlResponse
import com.renvivo.app.data.model.bean.lives.ClassCameraInfo
import com.renvivo.app.data.model.bean.lives.MonitorCamera
import com.renvivo.app.data.model.bean.lives.MonitorCamerasResponse
import com.renvivo.app.databinding.ActivityBabyOnlineBinding
import com.renvivo.app.ui.common.fragment.CommonWebFragment
import com.renvivo.app.ui.lives.fragment.BabyOnlineClassCameraFragment
import com.renvivo.app.ui.lives.fragment.ProductIntroductionFragment
import com.renvivo.app.ui.lives.vm.BabyOnlineViewModel
import com.renvivo.base.ext.util.setOnClick
import com.renvivo.base.ext.view.gone
import com.renvivo.base.ext.view.setGone
import com.renvivo.base.ext.view.setVisibles
import com.renvivo.base.ext.view.visible
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.NetworkUtils
import com.daimajia.androidanimations.library.YoYo
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView

import com.therouter.router.Route
import kotlinx.coroutines.Job

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

import org.json.JSONException
import org.json.JSONObject

/**
 * Registered under a router path; it also implements the camera-click callback used by the class
 * fragments, the click listener for its own buttons and the React Native hardware-back handler.
 */
@Route(path = "app/babyOnline/videoPlay")
class BabyOnlineActivity : BaseActivity<BabyOnlineViewModel, ActivityBabyOnlineBinding>(),
    OnCameraClickCallback, View.OnClickListener,
    DefaultHardwareBackBtnHandler {

    /**
     * Class names in the order of the camera response, one per class. They are cleared and
     * refilled in the mCameras observer and passed to initViewPager as tab titles, so tab i
     * matches mFragmentList[i].
     */
    private val tabList: MutableList<String> by lazy {
        mutableListOf()
    }
    /**
     * Starts true and is set to false only when some class in the camera response has at least one
     * camera; nothing here sets it back to true. initViewPager uses it to pick between
     * setVideoUnauthorized and setVideoNormal.
     */
    var isUnauthorized = true//未授权，订阅过期
    /**
     * Holds the same listener instance that was registered in createObserver, so onDestroy can
     * unregister it.
     */
    private var networkChangedListener: NetworkUtils.OnNetworkStatusChangedListener? = null
    /**
     * Heartbeat period in seconds from the camera config; when null the loop uses 180, which is
     * 180 * 1_000 = 180000 ms.
     */
    private var heartbeatInterval: Long? = null
    /**
     * Watch-report period in seconds from the camera config; when null startReport uses 60, which
     * is 60000 ms.
     */
    private var reportInterval: Long? = null
    /**
     * The running watch-report loop. startReport cancels and replaces it, stopReport cancels and
     * clears it, and onDestroy cancels it.
     */
    private var reportJob: Job? = null
    /**
     * Created once, guarded by a null check, so repeated camera-config emissions do not start a
     * second heartbeat loop.
     */
    private var updateAccessTimeJob: Job? = null
    /**
     * Parent-app-only loop, created once like the heartbeat, that re-checks access time for the
     * cameras of the current tab.
     */
    private var checkAccessTimeJob: Job? = null
    /**
     * -1 means no camera has been selected yet. initViewPager auto-plays the first camera only
     * while it is negative, and onResume reconnects only when it is zero or more.
     */
    var playingPageIndex = -1
    /**
     * Camera position inside the class at playingPageIndex. It is only meaningful together with
     * that index, and every read checks it against the list sizes.
     */
    var playingIndex = 0
    /**
     * Once set, it stays non-null for the life of the activity, so showMobileDataReminderDialog
     * cannot show a second dialog.
     */
    private var netWorkDialog: DialogPopup? = null
    /**
     * One camera fragment per class, in the same order as tabList and mCameras.value.cameras;
     * playingPageIndex and pageIndex index into it.
     */
    internal val mFragmentList = arrayListOf<BabyOnlineClassCameraFragment>()
    private val productIntroductionFragment: ProductIntroductionFragment by lazy {
        ProductIntroductionFragment.newInstance()
    }
    /**
     * Built lazily, only when the pay tab is first needed. The parent and teacher apps get
     * different pay-page identifiers.
     */
    private val payFragment: CommonWebFragment by lazy {
        val webViewUrl = ApiService.sunshinePayUrl(
            if (isParentApp()) "sunshineKt_baby_online_parent" else "sunshineKt_baby_online_teacher",
            fullScreen = true,
            isReactive = true
        )
        CommonWebFragment.newInstance(webViewUrl)
    }
    /**
     * When it equals "1", an opened parent status triggers mViewModel.pointReport.
     */
    var reportTask: String? = null

    /**
     * Set by the drag view's close button. Because it is an instance field, the drag view comes
     * back when the activity is opened again.
     */
    private var hideDragView = false//在当前页面中关闭后不再显示，退出页面后再次显示
    private var shakeAnima: YoYo.YoYoString? = null
    /**
     * Playback position captured in onPause; onResume restarts the promo video only when this is
     * greater than 0.
     */
    private var savedPosition: Long = 0
    /**
     * Set true when a feed ad is shown. A later load failure saves the ad count again and resets
     * it, and onDestroy uses it to decide whether to save close counts.
     */
    var isAdCountAdd = false

    /**
     * Tab the user last tapped in the indicator; only the tab-click callback in initViewPager
     * changes it. The access-check loop and updateCameraList use it to choose which fragment to
     * work on.
     */
    var pageIndex = 0
    /**
     * Created at the end of initView; asked to show only when the camera list has classes, and
     * destroyed in onDestroy.
     */
    private var rewardManager: BabyOnlineRewardManager? = null

    @Throws(JSONException::class)
    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties("阳光宝贝")
    }

    /**
     * Sets up the title, keep-screen-on flag and click handlers, then starts the status chain with
     * refresh(); the observers registered in createObserver carry on from there.
     */
    override fun initView(savedInstanceState: Bundle?) {
        titleBar?.setTitle(getString(R.string.page_title_baby_online))
        setRightMenu()
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Opens the full-screen page only when the selected class exists in the camera response.
        // It passes that class's cameras, the private-camera map and both indices, and waits for a
        // result under REQUEST_NO_ACCESS_TIME.
        mBind.player.ivFullScreen.setOnClickListener(View.OnClickListener {
            if (playingPageIndex >= 0 && playingIndex >= 0 && (mViewModel.mCameras.value?.cameras?.size
                    ?: 0) > playingPageIndex
            ) {
                navigation(
                    "app/babyOnline/videoPlayFullScreen",
                    REQUEST_NO_ACCESS_TIME,
                    Pair(
                        "cameras",
                        mViewModel.mCameras.value?.cameras?.get(playingPageIndex)?.cameras
                    ),
                    Pair("privateCamera", mViewModel.mPrivateCamera.value),
                    *arrayOf(
                        Pair("classIndex", playingPageIndex),
                        Pair("index", playingIndex)
                    )
                )
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        })
        // Retrying from the error layout re-selects the current camera, which re-runs the access
        // check and URL lookup. With nothing selected it restarts whatever source the player
        // already holds, such as the promo video.
        mBind.player.llError.setOnClickListener(View.OnClickListener {
            if (playingPageIndex >= 0 && playingIndex >= 0) {
                onCameraClick(playingPageIndex, playingIndex)
            } else {
                mBind.player.startPlayLogic()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        })
        // All these views route to onClick below.
        setOnClick(
            this,
            mBind.btOpen,
            mBind.btRenewal,
            mBind.ivBanner,
            mBind.dragView,
            mBind.ivDragViewClose,
            mBind.adBannerLayoutMasker
        )

        // Kicks off loading of open status, which drives every later step of the screen.
        refresh()
        EventReport.SUNSHINEBABY_HOMEPAGE.report()
        // The matching trackEnd is sent in onDestroy together with the open state.
        EventReport.SUNSHINEBABY_VIEW.trackStart()//PageStart

        // Only the parent app shows the bottom banner.
        if (isParentApp()) {
            showBottomBannerView()
        }

        rewardManager = BabyOnlineRewardManager(this, this)
    }

    override fun createObserver() {
        // First hides all three buttons, then shows at most one of them. It applies only in the
        // teacher app, with the monitor_contract permission, and outside the agent-year case.
        mViewModel.mSchoolStatus.observe(this) {
            setGone(mBind.btOpen, mBind.btRenewal, mBind.btPendingReview)
            if (isTeacherApp() && hasPermission("monitor_contract") && !isAgentYear()) {
                // A pending review (examineStatus 1) takes precedence over the open and renewal
                // checks.
                if (it.examineStatus == 1) {
                    mBind.btPendingReview.visible()
                } else {
                    // Counts as open only with isOpen and an end date above 0. A null or 0 end
                    // date falls through to the Open button.
                    if (it.isOpen && ((it.openEndDate?.toLong() ?: 0L) > 0L)) {
                        // Example: expiredDay -1 shows "renew now"; expiredDay 0 shows the
                        // day-count text with 1; expiredDay 20 shows no button at all.
                        if (it.expiredDay < 0) {
                            mBind.btRenewal.text =
                                getString(R.string.baby_online_renewal_now)
                            mBind.btRenewal.visible()
                        } else if (it.expiredDay < 15) {
                            mBind.btRenewal.text = getString(
                                R.string.baby_online_renewal_now_by_day,
                                it.expiredDay + 1
                            )
                            mBind.btRenewal.visible()
                        }
                    } else {
                        mBind.btOpen.visible()
                    }
                }
            }
        }
        // Point reporting runs only for an opened parent status, and only when the activity was
        // given reportTask "1".
        mViewModel.mParentStatus.observe(this) {
            if (it.isOpened()) {
                if (reportTask == "1") {
                    mViewModel.pointReport(this)
                }
            }
        }
        // A non-parent account sees a "cannot buy" tip. In every case the not-opened pager is
        // rebuilt from the now-known purchase eligibility.
        mViewModel.mParentOpenPay.observe(this) {
            if (!it.isParent) {
                mBind.tvUnauthorized.visibility = View.VISIBLE
                mBind.tvUnauthorized.text =
                    getString(R.string.sunshine_baby_tips_unable_to_buy)
            }
            initNotOpenedViewPager()
        }
        // Copies the online flag from the private-camera map, keyed by liveID, onto every
        // platform-3 camera in the current response. Cameras with no map entry keep their flag.
        mViewModel.mPrivateCamera.observe(this) {
            mViewModel.launch {
                mViewModel.mCameras.value?.cameras?.forEach { info ->
                    info.cameras.forEach { camera ->
                        if (camera.platform == 3) {
                            it?.get(camera.liveID)?.let { privateCamera ->
                                camera.online = privateCamera.online
                            }
                        }
                    }
                }
            }
        }
        mViewModel.mCameras.observe(this) {
            // The reward manager is asked to show only when the response has at least one class.
            if (it.cameras.isNotEmpty()) rewardManager?.showIfAllowed()
            // Server time from each response is handed to TimeAsyncManager, which the access-time
            // checks rely on.
            TimeAsyncManager.asyncTime(it.serverTime)
            mViewModel.launch({
                mViewModel.loadCameras(it)
            }, onError = {
                it.printStackTrace()
            }, onComplete = {
                // One tab and one camera page per class; the camera config request in
                // ReloadFragments then builds the pager.
                tabList.clear()
                it.cameras.forEach { info -> tabList.add(info.className) }
                if (it.cameras.any { info -> info.cameras.isNotEmpty() }) isUnauthorized = false
                ReloadFragments(this)()
                mFragmentList.forEach { fragment -> fragment.refresh() }
            })
        }
        // Camera config arrives after ReloadFragments, so the pager is built here from the
        // prepared tabList and fragments rather than in the mCameras observer.
        appViewModel.mCameraConfig.observe(this) {
            EzvizUtils.ysAccessToken = it.ysAccessToken ?: ""
            initViewPager(tabList, mViewModel.mCameras.value)
            // In the parent app, FLAG_SECURE blocks screenshots and screen recording when the
            // config disallows them.
            if (isParentApp() && !it.allowScreen) {
                window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
            }
            this.heartbeatInterval = it.heartbeatInterval
            this.reportInterval = it.reportInterval
            if (updateAccessTimeJob == null) {
                // Runs immediately and then every heartbeat interval. With heartbeatInterval 120
                // it fires every 120000 ms. It reads currentCamera on each tick, so it follows
                // camera switches.
                updateAccessTimeJob = loopCoroutines(
                    lifecycle,
                    intervalMillis = (heartbeatInterval ?: 180L) * 1_000,
                    immediately = true
                ) {
                    val camera = mViewModel.currentCamera
                    if (camera?.platform != null && camera.liveID != null) {
                        // A parent outside the camera's access time sends no heartbeat; the branch
                        // only skips the update.
                        if (isParentApp() && !mViewModel.isAccessTime(camera)) {
                            Unit//家长端：未到上课时间
                        } else {
                            mViewModel.updateAccessTime(camera.platform, camera.liveID)
                        }
                    }
                }
            }
            if (isParentApp()) {
                if (checkAccessTimeJob == null) {
                    // Every 15000 ms, and once right away, it sends the liveIDs of the current
                    // tab's cameras for an access check. The result comes back through
                    // mAccessTime.
                    checkAccessTimeJob = loopCoroutines(
                        lifecycle,
                        intervalMillis = (15 * 1_000).toLong(),
                        immediately = true
                    ) {
                        mFragmentList.getOrNull(pageIndex)?.classCameraInfo?.cameras?.let { cameras ->
                            mViewModel.checkAccessTime(cameras.map { it.liveID })
                        }
                    }
                }
                // The report banner is for VIP parents with snapshots enabled; setDragViewVisible
                // covers the non-VIP case.
                mBind.ivBanner.isVisible = isMonitorSnapshot() && isVip()
                setDragViewVisible(false)
            }
        }
        // Access-time results only merge accessTimeInfo; updateStatus is left false.
        mViewModel.mAccessTime.observe(this) {
            TimeAsyncManager.asyncTime(
                it.serverTime
            )
            updateCameraList(it.accessList)
        }
        // Status results merge liveMode, watchNum, snapshot and online, with updateStatus true.
        mViewModel.mCameraStatus.observe(this) {
            TimeAsyncManager.asyncTime(
                it.serverTime
            )
            updateCameraList(it.cameras, true)
        }
        mViewModel.mUrl.observe(this) {
            // Online streams start the watch report and play.
            if (it.onlineStatus == 1) {
                startReport()
                mBind.player.setVideoStatus(BabyOnlineVideoPlayer.Status.NORMAL)
                play(it)
            } else {
                // Platform 4 and 5 cameras are played even when reported offline, because their
                // player connects by device serial rather than by URL. Other platforms release the
                // player and show the offline state.
                if (mViewModel.currentCamera?.platform == 4 || mViewModel.currentCamera?.platform == 5) {
                    startReport()
                    mBind.player.setVideoStatus(BabyOnlineVideoPlayer.Status.NORMAL)
                    play(it)
                } else {
                    mBind.player.currentPlayer.release()
                    mBind.player.setVideoStatus(BabyOnlineVideoPlayer.Status.OFFLINE)
                }
            }
            // Writes the stream's online state back into the response model, after bounds-checking
            // both indices, so the fragment list shows it.
            if (playingPageIndex >= 0 && playingIndex >= 0 && (mViewModel.mCameras.value?.cameras?.size
                    ?: 0) > playingPageIndex && (mViewModel.mCameras.value?.cameras?.get(
                    playingPageIndex
                )?.cameras?.size ?: 0) > playingIndex
            ) {
                mViewModel.mCameras.value?.cameras?.get(playingPageIndex)?.cameras?.get(
                    playingIndex
                )?.online = it.onlineStatus == 1
            }
            if (mFragmentList.size > playingPageIndex && playingPageIndex >= 0) {
                mFragmentList[playingPageIndex].refresh()
            }
        }
        // Both callbacks belong to the same anonymous object, so isDisconnect carries state from
        // onDisconnected to the next onConnected.
        NetworkUtils.registerNetworkStatusChangedListener(object :
            NetworkUtils.OnNetworkStatusChangedListener {
            var isDisconnect = false
            override fun onDisconnected() {
                isDisconnect = true
            }

            override fun onConnected(networkType: NetworkUtils.NetworkType?) {
                // A reconnect that follows a disconnect logs in again first.
                if (isDisconnect) mViewModel.startLogin()
                isDisconnect = false
                // Retries only while this screen is resumed and in the foreground, the player is
                // in NORMAL status but in the error state, and no mobile-data dialog was just
                // shown. showMobileDataReminderDialog is evaluated only after the first two checks
                // pass and can show the dialog as a side effect.
                if (AppUtils.isAppForeground() && lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) && !showMobileDataReminderDialog() && NetworkUtils.isConnected() && mBind.player.status == BabyOnlineVideoPlayer.Status.NORMAL && mBind.player.currentState == GSYVideoView.CURRENT_STATE_ERROR
                ) {
                    mBind.player.release()
                    // With no class selected yet, the retry falls back to class 0.
                    onCameraClick(if (playingPageIndex >= 0) playingPageIndex else 0, playingIndex)
                }
            }
        }.also { networkChangedListener = it })
        // An external sunshineBaby event reloads the whole status chain.
        eventViewModel.sunshineBaby.observe(this) {
            refresh()
        }
    }

    /**
     * Visible only for a parent in the snapshot feature without VIP who has not closed it here.
     * Passing isScroll true hides it, for example while a list scrolls.
     */
    fun setDragViewVisible(isScroll: Boolean) {
        mBind.dragView.visibility =
            if (isParentApp() && !hideDragView && isMonitorSnapshot() && !isVip() && !isScroll) View.VISIBLE else View.GONE
        startDragViewAnima()
    }

    private fun startDragViewAnima() {
        // The animation runs only while the view is visible and the persisted flag is still true,
        // which defaults to true. Clicking the drag view sets the flag to false for good.
        if (mBind.dragView.visibility == View.VISIBLE && MmkvConstant.KEY_BABY_ONLINE_VIDEO_DAILY_REPORT_SHOW.getMmkvBoolean(
                true
            )
        ) mBind.dragView.post {
            shakeAnima = YoYo.with(ShakeAndPulseAnimator())
                .pivot(30f.dp, 30f.dp)
                .duration(1000).repeat(YoYo.INFINITE)
                .playOn(mBind.dragView)
        }
    }

    /**
     * A renewal icon opens the parent pay flow. Otherwise teachers with the control_center_views
     * permission get a settings icon. In any other case the title bar is left unchanged.
     */
    private fun setRightMenu(isRenewalFee: Boolean = false) {
        if (isRenewalFee) {
            titleBar?.setRightIcon(R.drawable.ic_renewal_fee)
            titleBar?.setOnTitleBarListener(DefaultTitleBarListener(onRightClick = {
                JumpUtils.rnSunshinePay(this)
            }))
        } else if (isTeacherApp() && hasPermission("control_center_views")) {
            titleBar?.setRightIcon(R.drawable.icon_work_set)
            titleBar?.setOnTitleBarListener(DefaultTitleBarListener(onRightClick = {
                JumpUtils.jump(ApiService.getWebDomainNameUrl("live/setting"))
            }))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result from the full-screen page is handled. The player is set to UNOPENED
        // until the camera is selected again.
        if (requestCode == REQUEST_NO_ACCESS_TIME && resultCode == Activity.RESULT_OK) {
            mBind.player.setVideoStatus(BabyOnlineVideoPlayer.Status.UNOPENED)
            // Falls back to the current indices when the extras are missing. It is posted to the
            // UI thread because updateCameraList invokes it from inside a view-model coroutine.
            val onComplete = {
                val classIndex = data?.getIntExtra("classIndex", playingPageIndex) ?: playingPageIndex
                val index = data?.getIntExtra("index", playingIndex) ?: playingIndex
                runOnUiThread { onCameraClick(classIndex, index) }
            }
            // Returned cameras first merge their accessTimeInfo into the model before the camera
            // is re-selected; without that extra it re-selects right away.
            data?.getParcelableArrayListExtra<MonitorCamera>("cameras")?.let {
                updateCameraList(it, false, onComplete)
            } ?: onComplete()
        }
    }

    /**
     * Requires a current camera with both platform and liveID, and passes whether it is in access
     * time and whether the stream is online.
     */
    private fun reportWatchRecords() {
        val camera = mViewModel.currentCamera
        if (camera?.platform != null && camera.liveID != null) {
            mViewModel.reportWatchRecords(
                mViewModel.isAccessTime(camera),
                mViewModel.mUrl.value?.onlineStatus == 1
            )
        }
    }

    private fun startReport() {
        // The previous loop is cancelled first, so at most one report loop runs at a time.
        reportJob?.cancel()
        reportJob =
            loopCoroutines(lifecycle, intervalMillis = 1_000 * (reportInterval ?: 60)) {
                val camera = mViewModel.currentCamera
                if (camera?.platform != null && camera.liveID != null) {
                    if (isParentApp()) {
                        // In the parent app, ticks outside access time or while the stream is not
                        // online send nothing.
                        if (!mViewModel.isAccessTime(camera)) return@loopCoroutines//家长端：未到上课时间
                        if (mViewModel.mUrl.value?.onlineStatus != 1) return@loopCoroutines//家长端：直播中断
                    }
                    mViewModel.watchReport(
                        camera.platform,
                        camera.liveID,
                        1
                    )//记录观看记录
                }
            }
    }

    /**
     * Sends report type 2 for currentCamera. onCameraClick calls this before it changes
     * currentCamera, so the end report goes to the camera that was playing.
     */
    private fun stopReport() {
        reportJob?.cancel()
        reportJob = null
        val camera = mViewModel.currentCamera
        if (camera?.platform != null && camera.liveID != null) {
            mViewModel.watchReport(
                camera.platform,
                camera.liveID,
                2
            )//结束观看记录
        }
    }

    fun refresh() {
        // Buttons are hidden until the school status observer decides which one to show.
        setGone(mBind.btOpen, mBind.btRenewal, mBind.btPendingReview)
        // After open status loads, the parent app goes on to check purchase eligibility, which
        // ends in the mParentOpenPay observer. The teacher app goes straight to the not-opened
        // pager.
        mViewModel.getOpenStatus(true) {
            if (isParentApp()) {
                mViewModel.isOpenPay()
            } else setVideoNotOpen()
        }
    }

    private fun setVideoNormal() {
        ALog.dToFile("BabyOnlineActivity", "setVideoNormal")
        setVisibles(mBind.player, mBind.viewPager)
        setGone(mBind.llNotOpened, mBind.tvUnauthorized)
        // The class tab indicator is shown only in the teacher app.
        mBind.indicator.visibility = if (isParentApp()) View.GONE else View.VISIBLE
        loadOpenAd()
    }

    private fun setVideoUnauthorized() {
        ALog.dToFile("BabyOnlineActivity", "setVideoUnauthorized")
        // Reached from LiveData and async callbacks, so it returns if the activity is already
        // destroyed.
        if (isDestroyed) return
        setVisibles(mBind.tvUnauthorized)
        initNotOpenedViewPager()
    }

    private fun setVideoNotOpen() {
        ALog.dToFile("BabyOnlineActivity", "setVideoNotOpen")
        if (isDestroyed) return
        initNotOpenedViewPager()
    }

    private fun initViewPager(
        tabList: MutableList<String>,
        camerasResponse: MonitorCamerasResponse?
    ) {
        // Tab taps update pageIndex. The title and action callbacks do nothing.
        mBind.indicator.bindViewPager2<SimplePagerTitleView?>(
            mBind.viewPager,
            tabList,
            titleBlock = { _, _ -> },
            action = { _ -> },
            onTabClick = { _, index -> pageIndex = index }
        )
        mBind.viewPager.init(
            this,
            mFragmentList
        )
        // ViewPager2 rejects a page limit of 0, so the limit is set only with at least one
        // fragment; it keeps every class page alive.
        if (mFragmentList.isNotEmpty()) mBind.viewPager.offscreenPageLimit = mFragmentList.size
        mBind.llNotOpened.gone()
        // Chooses the unauthorized or normal layout from whether any camera was returned.
        if (isUnauthorized) {
            setVideoUnauthorized()
        } else {
            setVideoNormal()
        }
        // Auto-plays class 0, camera 0 only on the first build, when the first class has cameras.
        // The mobile-data dialog, if shown, takes its place, and its positive button starts
        // playback.
        if (playingPageIndex < 0 && camerasResponse != null && camerasResponse.cameras != null && camerasResponse.cameras.isNotEmpty() && camerasResponse.cameras[0].cameras.isNotEmpty()) {
            //默认播放第一路
            if (!showMobileDataReminderDialog()) onCameraClick(0, 0)
        }
    }

    /**
     * The product introduction is always the last tab. A pay tab is put in front only for an
     * eligible parent whose school is open but who has not subscribed.
     */
    private fun initNotOpenedViewPager() {
        setVisibles(mBind.llNotOpened, mBind.miNotOpened)
        val tabs =
            mutableListOf(getString(R.string.sunshine_baby_tab_text_product_introduction))
        val fragments = arrayListOf<Fragment>(productIntroductionFragment)
        // Missing statuses count as not opened.
        val isSchoolOpen = mViewModel.mSchoolStatus.value?.isOpened() == true
        val isParentOpen = mViewModel.mParentStatus.value?.isOpened() == true
        val isParent =
            mViewModel.mParentOpenPay.value?.isParent == true//非家长不能购买，但可以查看直播状态
        ALog.dToFile(
            "BabyOnlineActivity",
            "initNotOpenedViewPager isSchoolOpened=$isSchoolOpen, isParentOpened=$isParentOpen, isParentOpenPay=$isParent"
        )
        if (isSchoolOpen) {
            if (isParentApp() && isParent) {
                if (!isParentOpen) {
                    mBind.player.gone()
                    tabs.add(0, getString(R.string.sunshine_baby_tab_text_open))
                    fragments.add(0, payFragment)
                    loadNotOpenAd()
                    // Reports that the buy page was shown.
                    EventReport.BBZX_TOCOFF_BUY_VIEW.report()
                } else {
                    // An opened parent that is not on a free plan gets the renewal icon in the
                    // title bar.
                    if (mViewModel.mParentStatus.value?.isFree() != true) {
                        setRightMenu(true)
                    }
                }
            }
        } else mViewModel.mSchoolStatus.value?.let {
            mBind.tvUnauthorized.visibility = View.VISIBLE
            mBind.tvUnauthorized.text = getString(R.string.sunshine_baby_tips_school_not_open)
            EventReport.BBZX_TOBOFF_VIEW.report()
        }
        // The tab strip is hidden when the introduction is the only tab.
        mBind.miNotOpened.visibility =
            if (tabs.size > 1) View.VISIBLE else View.GONE
        mBind.miNotOpened.bindViewPager2<SimplePagerTitleView?>(
            mBind.vpNotOpened,
            tabs,
            true,
            titleBlock = { _, _ -> },
            action = { _ -> }
        )
        mBind.vpNotOpened.init(
            this,
            fragments,
            false
        )
        // With only the introduction tab, the player is shown with the promo video; parents also
        // get the bottom ad.
        if (fragments.size == 1 && fragments.first() == productIntroductionFragment) {
            mBind.player.visible()
            play()//播放宣传视频
            if (isParentApp()) loadBottomAd()
        }
    }

    /**
     * Decides how to obtain the stream for cameras[playingIndex]; every branch except the early
     * returns ends in mUrl, whose observer plays it. An empty class plays the promo video instead.
     */
    private fun initPlay(classCameraInfo: ClassCameraInfo) {
        if (classCameraInfo.cameras.isEmpty()) {
            ALog.eToFile("BabyOnlineActivity", "initPlay camera is empty.")
            play()
            return
        } else if (classCameraInfo.cameras.size <= playingIndex) {
            ALog.eToFile(
                "BabyOnlineActivity",
                "initPlay Array out of bounds. cameras.size: ${classCameraInfo.cameras.size}, playingIndex: $playingIndex"
            )
            return
        }
        classCameraInfo.cameras[playingIndex].apply {
            // Platform 3 takes its URL and online state from the private-camera map. Streaming is
            // started only for an online camera with a non-empty liveID.
            if (platform == 3) {
                val rtmpUrl = mViewModel.mPrivateCamera.value?.get(liveID)?.rtmpURL ?: ""
                val isOnline = mViewModel.mPrivateCamera.value?.get(liveID)?.online ?: false
                val privateCameraOnline = if (isOnline) 1 else 0
                if (privateCameraOnline == 1 && !liveID.isNullOrEmpty()) mViewModel.startRtmpStreaming(
                    liveID ?: ""
                )
                mViewModel.mUrl.value = CameraPlayUrlResponse(
                    liveID ?: "",
                    privateCameraOnline,
                    rtmpUrl,
                    "",
                    this
                )
            } else if (platform == 4 || platform == 5) {//萤石摄像头
                // Platform 4 and 5 use the camera's own online flag and an empty URL; play()
                // connects them by device serial.
                mViewModel.mUrl.value = CameraPlayUrlResponse(
                    liveID ?: "",
                    if (this.online == true) 1 else 0,
                    "",
                    "",
                    this
                )
            } else {
                // Any other platform asks the view model for a URL. The callback passed here shows
                // the error layout, but only while the player is in NORMAL status.
                mViewModel.getCameraPlayUrl(
                    liveID
                ) {
                    try {
                        if (mBind.player.status == BabyOnlineVideoPlayer.Status.NORMAL) mBind.player.llError.visible()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * With a null camera it plays the bundled promo video URL, looping and cached. A live stream
     * is neither looped nor cached. The retry counters are reset for the new source.
     */
    private fun play(camera: CameraPlayUrlResponse? = null) {
        ALog.dToFile(
            "BabyOnlineActivity",
            "play url: " + (camera?.takeIf { it.rtmpURL != null }?.rtmpURL
                ?: "https://edu-media.example/prod/babyonline/introduction.mp4")
        )
        mBind.player.retryIng = false
        mBind.player.retryCount = 0
        GSYVideoOptionBuilder()
            .setIsTouchWiget(false)
            .setRotateViewAuto(false)
            .setShowPauseCover(true)
            .setLockLand(false)
            .setAutoFullWithSize(true)
            .setShowFullAnimation(false)
            .setNeedLockFull(false)
            .setLooping(camera?.rtmpURL == null)
            .setUrl(camera?.takeIf { it.rtmpURL != null }?.rtmpURL
                ?: "https://edu-media.example/prod/babyonline/introduction.mp4")
            .setCacheWithPlay(camera?.rtmpURL == null)
            .setVideoAllCallBack(object : GSYSampleCallBack() {
                override fun onStartPrepared(url: String?, vararg objects: Any?) {
                    ALog.dToFile("GSYVideoPlayer", "onStartPrepared url: $url")
                    mBind.player.llError.gone()
                }

                override fun onPrepared(url: String?, vararg objects: Any?) {
                    ALog.dToFile("GSYVideoPlayer", "onPrepared url: $url")
                    // Mute applies only to live cameras and follows allowSound, which defaults to
                    // muted when config is missing.
                    if (camera != null) {
                        GSYVideoManager.instance().isNeedMute =
                            !(appViewModel.mCameraConfig.value?.allowSound ?: false)//静音
                    }
                    mBind.player.retryIng = false
                    mBind.player.retryCount = 0
                    EventReport.BBZX_TOCON_PLAYSV.report()
                    // The indices are captured at prepare time because the user can switch cameras
                    // before the cover upload finishes. The callbacks then use getOrNull in case
                    // the lists have changed.
                    val preparedPageIndex = playingPageIndex
                    val preparedIndex = playingIndex
                    val isEzPlayer = objects.isNotEmpty() && objects[0] == "EZPlayer"
                    if (preparedPageIndex >= 0 && mFragmentList.size > preparedPageIndex) {
                        if ((mFragmentList[preparedPageIndex].classCameraInfo?.cameras?.size
                                ?: 0) > preparedIndex
                        ) {
                            val playingCamera =
                                mFragmentList[preparedPageIndex].classCameraInfo?.cameras?.get(preparedIndex)
                            //当前播放的摄像头没有封面时，截图上传作为封面
                            if (!playingCamera?.liveID.isNullOrEmpty()
                                && playingCamera?.liveID == camera?.cameraInfo?.liveID
                                && camera?.cameraInfo?.isNoCover() == true
                            ) {
                                mViewModel.saveAndUploadCameraCover(
                                    mBind.player,
                                    isEzPlayer,
                                    camera,
                                    {
                                        mFragmentList.getOrNull(preparedPageIndex)?.refresh()
                                    },
                                    { snapshotUrl ->
                                        mFragmentList.getOrNull(preparedPageIndex)?.classCameraInfo?.cameras?.getOrNull(
                                            preparedIndex
                                        )?.snapshotURL = snapshotUrl
                                    }
                                )
                            }
                        }
                    }
                }

                override fun onPlayError(url: String?, vararg objects: Any?) {
                    ALog.eToFile(
                        "BabyOnlineActivity",
                        "onPlayError: retryIng:${mBind.player.retryIng}, retryCount:${mBind.player.retryCount}, url:$url"
                    )
                    // Retries after retryInterval while the count is below maxRetryCount and the
                    // network is up. For example, with maxRetryCount 3, the fourth error shows the
                    // error layout.
                    if (mBind.player.retryCount < mBind.player.maxRetryCount && NetworkUtils.isConnected()) {
                        ALog.eToFile(
                            "BabyOnlineActivity",
                            "onPlayError: retry play, retryIng:${mBind.player.retryIng}, retryCount:${mBind.player.retryCount}, url:$url"
                        )
                        mBind.player.retryCount++
                        mBind.player.retryIng = true
                        mBind.player.postDelayed(mBind.player.retryInterval) {
                            // The "EZPlayer" tag in the callback arguments means a device-serial
                            // stream, which is restarted with the player's stored serial, channel,
                            // level and sound settings. Everything else restarts through
                            // startPlayLogic.
                            if (objects.isNotEmpty() && objects.first() == "EZPlayer") {
                                mBind.player.startRealPlay(
                                    mBind.player.liveId ?: "",
                                    mBind.player.deviceSerial ?: "",
                                    mBind.player.channel ?: 1,
                                    mBind.player.level,
                                    mBind.player.allowSound,
                                    mBind.player.onSizeChangedListener
                                )
                            } else mBind.player.startPlayLogic()
                        }
                        return
                    }
                    mBind.player.retryIng = false
                    mBind.player.llError.visible()
                }
            })
            .build(mBind.player)
        val cameraInfo = camera?.cameraInfo
        // Platform 4 and 5 cameras connect by serial, with channel 1 and live mode 1 as defaults.
        // The promo video and all other platforms use the built URL.
        if (camera == null || cameraInfo == null || !(cameraInfo.platform == 4 || cameraInfo.platform == 5)) {//非萤石摄像头
            mBind.player.startPlayLogic()
        } else startRealPlay(
            camera.liveID,
            cameraInfo.ysSerialNo ?: "",
            cameraInfo.ysChannel ?: 1,
            appViewModel.mCameraConfig.value?.ysLiveMode ?: 1,
            appViewModel.mCameraConfig.value?.allowSound
        )
        // The full-screen button is hidden for the promo video. onResume reads that to tell promo
        // playback apart from a live camera.
        mBind.player.ivFullScreen.visibility =
            if (camera == null) View.GONE else View.VISIBLE
    }

    private fun startRealPlay(
        liveId: String?,
        deviceSerial: String,
        cameraNo: Int,
        level: Int,
        allowSound: Boolean?,
        isLower: Boolean = false
    ) {
        // A null liveId is passed as an empty string.
        mBind.player.startRealPlay(
            liveId.orEmpty(),
            deviceSerial,
            cameraNo,
            level,
            allowSound
        )
    }

    /**
     * 摄像头点击
     */
    override fun onCameraClick(classIndex: Int, index: Int) {
        ALog.eToFile("BabyOnlineActivity", "onCameraClick classIndex: $classIndex, index: $index")
        // Must run before currentCamera changes, so the end report goes to the previous camera.
        stopReport()//停止上一路上报
        mBind.player.llError.gone()
        // Out-of-range or negative indices are ignored without any feedback.
        if (mFragmentList.size > classIndex && classIndex >= 0 && index >= 0) {
            val classCameraInfo = mFragmentList[classIndex].classCameraInfo
            if (classCameraInfo != null && classCameraInfo.cameras.size > index) {
                val oldPlayingPageIndex = playingPageIndex
                val oldPlayingIndex = playingIndex
                playingIndex = index
                playingPageIndex = classIndex
                // Only when something was playing before does it refresh that fragment, to clear
                // its highlight, and release the player.
                if (oldPlayingPageIndex >= 0 && oldPlayingIndex >= 0 && mFragmentList.size > oldPlayingPageIndex) {
                    mFragmentList[oldPlayingPageIndex].refresh()
                    mBind.player.currentPlayer.release()
                }
                // currentCamera is set before the async access check, so the heartbeat and report
                // loops already follow the new camera.
                mViewModel.currentCamera = classCameraInfo.cameras[playingIndex]//选中播放
                mViewModel.launch {
                    val isAccessTime = mViewModel.isAccessTime(classCameraInfo.cameras[index])
                    runOnUiThread {
                        // Outside access time the player shows UNOPENED. An offline camera is
                        // marked OFFLINE but still goes through initPlay, and the mUrl observer
                        // decides whether it plays.
                        if (!isAccessTime) {//直播未开始/已结束
                            mBind.player.currentPlayer.release()
                            mBind.player.setVideoStatus(BabyOnlineVideoPlayer.Status.UNOPENED)
                        } else if (classCameraInfo.cameras[index].online != true) {//设备离线
                            mBind.player.currentPlayer.release()
                            mBind.player.setVideoStatus(BabyOnlineVideoPlayer.Status.OFFLINE)
                            initPlay(classCameraInfo)//尝试播放
                        } else {//设备在线
                            initPlay(classCameraInfo)
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows only when connected over mobile data, while the shared tip flag is set and no dialog
     * exists. It clears that flag, pauses the video and returns true so that callers skip
     * auto-play. Afterwards it returns false.
     */
    fun showMobileDataReminderDialog(): Boolean {
        if (NetworkUtils.isConnected() && NetworkUtils.isMobileData() && isMobileDataTips && netWorkDialog == null) {
            isMobileDataTips = false
            netWorkDialog = DialogPopup(
                this,
                content = getString(R.string.baby_online_wifi_tips_dialog_title),
                positiveText = getString(R.string.baby_online_wifi_tips_dialog_positive_text),
                negativeText = getString(R.string.baby_online_wifi_tips_dialog_negative_text),
                onPositive = {
                    onCameraClick(
                        if (playingPageIndex >= 0) playingPageIndex else 0,
                        playingIndex
                    )
                },
                onNegative = {
                }
            )
            netWorkDialog?.showPopupWindow()
            mBind.player.onVideoPause()
            return true
        }
        return false
    }

    /**
     * 更新摄像头列表
     */
    private fun updateCameraList(
        cameras: List<MonitorCamera>?,
        updateStatus: Boolean? = false,
        onComplete: (() -> Unit)? = null
    ) {
        mViewModel.launch {
            //更新列表
            mViewModel.mCameras.value?.cameras?.forEach { info ->
                info.cameras.forEach { camera ->
                    cameras?.forEach {
                        if (it == camera) {
                            // Status mode copies live fields, but keeps the online flag of
                            // platform-3 cameras, which comes from the private-camera map. Access
                            // mode copies accessTimeInfo only when the class matches and the value
                            // is non-null.
                            if (updateStatus == true) {
                                camera.liveMode = it.liveMode
                                camera.watchNum = it.watchNum
                                camera.snapshotURL = it.snapshotURL
                                if (camera.platform != 3) {
                                    camera.online = it.online
                                }
                            } else if (it.classID == info.classID && it.accessTimeInfo != null) {
                                camera.accessTimeInfo = it.accessTimeInfo
                            }
                        }
                    }
                }
            }
            //更新判断条件
            mFragmentList.forEachIndexed { classIndex, fragment ->
                if (pageIndex == classIndex) runOnUiThread {
                    fragment.refresh()
                }
                fragment.classCameraInfo?.cameras?.forEachIndexed { index, camera ->
                    if (classIndex == playingPageIndex && index == playingIndex) {
                        // A playing camera that has left its access time clears recordId, ends the
                        // report and shows UNOPENED.
                        if (!mViewModel.isAccessTime(camera)) {
                            BabyOnlineViewModel.recordId = ""
                            stopReport()
                            runOnUiThread{
                                mBind.player.currentPlayer.release()
                                mBind.player.setVideoStatus(BabyOnlineVideoPlayer.Status.UNOPENED)
                            }
                        } else if (fragment.classCameraInfo != null && mBind.player.status != BabyOnlineVideoPlayer.Status.NORMAL) {
                            runOnUiThread{
                                initPlay(fragment.classCameraInfo!!)
                            }
                        }
                    }
                }
            }
            onComplete?.invoke()
        }
    }

    fun scrollByDistance(
        recyclerView: RecyclerView,
        index: Int
    ) {
        // Jumps without animation, and does nothing when the RecyclerView has no layout manager.
        recyclerView.layoutManager?.scrollToPosition(index)
    }

    private fun loadOpenAd() {
        // Requests an ad only when the container is visible and still empty, so repeated calls
        // from setVideoNormal do not stack ads.
        if (mBind.adLayout.visibility == View.VISIBLE && mBind.adLayout.childCount == 0) {
            AdUtils.checkAdSpace(AdConfig.SUNSHINE_BABY_OPENED_POSITION) {
                FeedLoader.create().setActivity(this).setPlacementId(it.spaceId).setSceneId(it.sceneId)
                    .setPosition(it.position).setAdCallback(object : InformationFlowListener {
                        override fun onAdLoaded(adViews: List<View>?) {
                            // Only the first returned view is added.
                            adViews?.firstOrNull()?.let { v -> mBind.adLayout.addView(v) }
                        }

                        override fun onAdFailedLoad() {
                            super.onAdFailedLoad()
                            ALog.dToFile(
                                "BabyOnlineActivity",
                                "信息流广告加载异常"
                            )
                            // A failure after an earlier show saves the count once more and clears
                            // the flag, so it is not saved twice.
                            if (isAdCountAdd) {
                                AdUtils.saveAdCount(AdConfig.SUNSHINE_BABY_OPENED_POSITION)
                                isAdCountAdd = false
                            }
                        }

                        fun onAdViewError(code: Int?, errorMsg: String?) {
                            ALog.dToFile(
                                "BabyOnlineActivity",
                                "信息流广告view error: code=$code, $errorMsg"
                            )
                            mBind.adLayout.removeAllViews()
                        }

                        // Showing an ad saves the count for the opened position and marks it for
                        // the close count in onDestroy.
                        override fun onAdShowed(adLoader: BaseAdLoader<*>) {
                            isAdCountAdd = true
                            AdUtils.saveAdCount(AdConfig.SUNSHINE_BABY_OPENED_POSITION)
                        }
                    }).request()
            }
        }
    }

    private fun loadNotOpenAd() {
        if (mBind.adLayout.visibility == View.VISIBLE && mBind.adLayout.childCount == 0) {
            // The teacher app never loads this ad; this request does no counting.
            if (isTeacherApp()) return
            AdUtils.checkAdSpace(AdConfig.SUNSHINE_BABY_TOP_POSITION) {
                FeedLoader.create().setActivity(this).setPlacementId(it.spaceId).setSceneId(it.sceneId)
                    .setPosition(it.position).setAdCallback(object : InformationFlowListener {
                        override fun onAdFailedLoad() {
                            super.onAdFailedLoad()
                            ALog.dToFile(
                                "BabyOnlineActivity",
                                "信息流广告 not open ad 加载异常"
                            )
                        }

                        fun onAdViewError(code: Int?, errorMsg: String?) {
                            ALog.dToFile(
                                "BabyOnlineActivity",
                                "信息流广告 not open ad view error: code=$code, $errorMsg"
                            )
                            mBind.adLayout.removeAllViews()
                        }
                    }).request()
            }
        }
    }

    private fun loadBottomAd() {
        // Same visibility and empty-container guard as the other feed ads, but for the bottom
        // container.
        if (mBind.adBottomLayout.visibility == View.VISIBLE && mBind.adBottomLayout.childCount == 0) {
            if (isTeacherApp()) return
            AdUtils.checkAdSpace(AdConfig.SUNSHINE_BABY_NOT_OPEN_POSITION) {
                FeedLoader.create().setActivity(this).setPlacementId(it.spaceId).setSceneId(it.sceneId)
                    .setPosition(it.position).setAdCallback(object : InformationFlowListener {
                        override fun onAdFailedLoad() {
                            super.onAdFailedLoad()
                            ALog.dToFile(
                                "BabyOnlineActivity",
                                "信息流广告_底部广告位(14)视频加载异常"
                            )
                            if (isAdCountAdd) {
                                AdUtils.saveAdCount(AdConfig.SUNSHINE_BABY_NOT_OPEN_POSITION)
                                isAdCountAdd = false
                            }
                        }

                        fun onAdViewError(code: Int?, errorMsg: String?) {
                            ALog.dToFile(
                                "BabyOnlineActivity",
                                "信息流广告_底部广告位(14)view error: code=$code, $errorMsg"
                            )
                            mBind.adBottomLayout.removeAllViews()
                        }

                        // Marks the flag on show without saving a count; the count for this
                        // position is saved on a later failure or as a close count in onDestroy.
                        override fun onAdShowed(adLoader: BaseAdLoader<*>) {
                            isAdCountAdd = true
                        }
                    }).request()
            }
        }
    }

    override fun onPause() {
        // Saves the position before pausing; RTMP streaming is stopped while the screen is not
        // visible.
        savedPosition = mBind.player.currentPositionWhenPlaying
        mBind.player.onVideoPause()
        mViewModel.stopRtmpStreaming()
        super.onPause()
    }

    override fun onResume() {
        GSYVideoType.setShowType(GSYVideoType.SCREEN_MATCH_FULL)
        // Applies only to promo playback, where the full-screen button is hidden. A saved position
        // with a player that is not paused restarts the video; otherwise playback resumes.
        if (mBind.player.ivFullScreen.isGone && mBind.player.isVisible) {
            if (savedPosition > 0 && mBind.player.currentPlayer.currentState != GSYVideoView.CURRENT_STATE_PAUSE) {
                play()
            } else {
                mBind.player.currentPlayer.onVideoResume(false)
            }
        }
        super.onResume()
        // With a camera selected, the live stream is released and the camera re-selected after 300
        // ms. This also reconnects after returning from the full-screen page.
        if (playingPageIndex >= 0) mBind.player.postDelayed(300) {
            mBind.player.release()
            onCameraClick(
                playingPageIndex,
                playingIndex
            )
        }
    }

    @Deprecated("Deprecated in Java")
    @Suppress("DEPRECATION")
    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        // For parents who are not audit accounts and have not turned off the retain dialog, back
        // shows the dialog if any class fragment's adapter has data. In that case super is never
        // called.
        if (isParentApp() && !isAuditAccount() && MmkvConstant.KEY_BABY_ONLINE_RETAIN_DIALOG_SHOW.getMmkvBoolean(
                true
            )
        ) {
            mFragmentList.forEach { fragment ->
                val mList = fragment.mAdapter?.data
                if (mList.isNullOrEmpty()) return@forEach
                showRetainDialog()
                return
            }
        }
        super.onBackPressed()
    }

    private fun showRetainDialog() {
        // Checks the persisted flag again so that the dialog respects it when called from
        // elsewhere.
        if (!MmkvConstant.KEY_BABY_ONLINE_RETAIN_DIALOG_SHOW.getMmkvBoolean(true)) {
            ALog.eToFile(
                "AdUtils",
                "baby online dialog today no longer remind"
            )
            return
        }
        BabyOnlineRetainPopup(this) { isWatchVideo ->
            if (!isWatchVideo) {
                finish();return@BabyOnlineRetainPopup
            }
            AdUtils.getAdRuleForPosition(AdConfig.SUNSHINE_BABY_RETENTION_DIALOG_POSITION)?.let {
                RewardVideoLoader.create().setActivity(this).setPlacementId(it.spaceId)
                    .setPosition(it.position).setAdCallback(object : RewardVideoListener {
                        override fun onAdLoaded() {
                            super.onAdLoaded()
                        }

                        override fun onAdClose(isRewardVerify: Boolean, atAdInfo: ATAdInfo?) {
                            super.onAdClose(isRewardVerify, atAdInfo)
                        }
                    }).request()
            }
        }.showPopupWindow()
    }

    fun showBottomBannerView() {
        // The masker over the banner is shown unless the banner mark is disabled.
        mBind.adBannerLayoutMasker.isVisible = !isBannerMarkDisabled()
        AdUtils.checkAdSpace(AdConfig.BANNER_POSITION) {
            BannerLoader.create().setActivity(this).setPlacementId(it.spaceId)
                .setSceneId(it.sceneId).setPosition(it.position)
                .setAdCallback(object : BannerListener {
                    override fun onAdClosed() {
                        super.onAdClosed()
                    }

                    override fun onAdClicked() {
                        super.onAdClicked()
                    }
                }).request()
        }
    }

    override fun onStop() {
        super.onStop()
        // recordId is cleared only when the whole app has gone to the background, not when moving
        // to another screen in the app.
        if (!AppUtils.isAppForeground()) BabyOnlineViewModel.recordId = ""
    }

    override fun onDestroy() {
        rewardManager?.onDestroy()
        super.onDestroy()
        // Parent status is used in the parent app and school status otherwise. Example: isOpen
        // with expiredDay -1 reports "未开通".
        val isOpened =
            (if (isParentApp()) mViewModel.mParentStatus else mViewModel.mSchoolStatus).value?.let {
                it.isOpen && it.expiredDay >= 0
            } == true
        EventReport.SUNSHINEBABY_VIEW.trackEnd(
            "is_opened" to (if (isOpened) "已开通" else "未开通")
        )//PageEnd
        // Ends the view-model session, then cancels all three loops so that no further heartbeat
        // or report is sent.
        mViewModel.logout()
        reportJob?.cancel()
        updateAccessTimeJob?.cancel()
        checkAccessTimeJob?.cancel()
        netWorkDialog?.dismiss()
        // Sends the final end-of-watch report for the camera that was current.
        mViewModel.currentCamera?.let {
            if (it.platform != null && it.liveID != null) {
                mViewModel.watchReport(
                    it.platform,
                    it.liveID,
                    2
                )
            }
        }
        NetworkUtils.unregisterNetworkStatusChangedListener(networkChangedListener)
        // Close counts are saved for both feed positions only if an ad was shown and not cleared
        // by a failure.
        if (isAdCountAdd) {
            AdUtils.saveCloseAdCount(AdConfig.SUNSHINE_BABY_NOT_OPEN_POSITION)
            AdUtils.saveCloseAdCount(AdConfig.SUNSHINE_BABY_OPENED_POSITION)
        }
        mBind.player.currentPlayer.release()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Opening the report also stops the animation and clears the persisted flag, so
            // startDragViewAnima will not animate it again.
            R.id.dragView -> {
                JumpUtils.jump(ApiService.getWebDomainNameUrl("live/weeklyReport?hideTitleBar=true&isImmersive=true"))
                EventReport.VIDEO_REPORT_FAB_CLICK.report()
                shakeAnima?.stop()
                MmkvConstant.KEY_BABY_ONLINE_VIDEO_DAILY_REPORT_SHOW.putMmkvBoolean(false)
            }
            R.id.ivDragViewClose -> {
                // Hides the drag view for this activity only.
                hideDragView = true
                setDragViewVisible(false)
            }
            R.id.ivBanner -> {
                JumpUtils.jump(ApiService.getWebDomainNameUrl("live/weeklyReport?hideTitleBar=true&isImmersive=true"))
                EventReport.VIDEO_REPORT_BANNER_VIP_CLICK.report()
            }
            // Teachers open their pay flow with true for a new subscription and false for a
            // renewal; parents use the same pay flow for both.
            R.id.btOpen -> if (isTeacherApp()) JumpUtils.rnTeacherSunshinePay(
                this,
                true
            ) else JumpUtils.rnSunshinePay(this)
            R.id.btRenewal -> if (isTeacherApp()) JumpUtils.rnTeacherSunshinePay(
                this,
                false
            ) else JumpUtils.rnSunshinePay(this)
        }
        // Reports every click to the auto-track helper, including clicks on views with no branch
        // above.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun invokeDefaultOnBackPressed() {
        // Back requests from the React Native side go straight to the default handling and skip
        // the retain dialog.
        super.onBackPressed()
    }

    companion object {
        /**
         * Request code for the full-screen page; onActivityResult acts only on this code with
         * RESULT_OK.
         */
        const val REQUEST_NO_ACCESS_TIME = 10000
    }
}
