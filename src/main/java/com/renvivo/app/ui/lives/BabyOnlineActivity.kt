/*
 * Shows live streams from class cameras, with one tab per class plus a leading tab that merges
 * every class's cameras. refresh() asks the view model for the open status, and the observers in
 * createObserver drive what follows. The status sets the action buttons. The camera response
 * builds the tabs and fragments, then requests the config. The config sets mute and screenshot
 * rules and starts a status poll whose results merge access times into the camera lists.
 * onCameraClick picks a camera and either shows a status or calls initPlay, which fetches a URL
 * for the mUrl observer to play. classIndex, index and watchingCamera hold the current selection
 * across refreshes, resumes and the fullscreen screen.
 */
package com.renvivo.app.ui.lives

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager

import androidx.viewpager2.widget.ViewPager2

import com.renvivo.app.R
import com.renvivo.app.app.appViewModel
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.event.EventReport
import com.renvivo.app.app.eventViewModel
import com.renvivo.app.app.ext.bindViewPager2
import com.renvivo.app.app.ext.getDp
import com.renvivo.app.app.ext.hasPermission
import com.renvivo.app.app.ext.init
import com.renvivo.app.app.ext.launch
import com.renvivo.app.app.ext.loopCoroutines
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.isMobileDataTips
import com.renvivo.app.app.react.RnEventType
import com.renvivo.app.app.weight.player.BabyOnlineVideoPlayer
import com.renvivo.app.app.weight.popu.DialogPopup
import com.renvivo.app.app.weight.title.DefaultTitleBarListener
import com.renvivo.app.data.model.bean.lives.ClassCameraInfo
import com.renvivo.app.data.model.bean.lives.MonitorCamera
import com.renvivo.app.data.model.bean.lives.MonitorCamerasResponse
import com.renvivo.app.databinding.ActivityBabyOnlineBinding
import com.renvivo.app.ui.ReactNativeActivity
import com.renvivo.app.ui.lives.viewmodel.BabyOnlineViewModel
import com.renvivo.base.ext.util.setOnClick
import com.renvivo.base.ext.view.gone
import com.renvivo.base.ext.view.setGone
import com.renvivo.base.ext.view.setStrokeWidth
import com.renvivo.base.ext.view.setVisible
import com.renvivo.base.ext.view.visible
import com.blankj.utilcode.util.NetworkUtils
import com.bumptech.glide.Glide
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.shuyu.gsyvideoplayer.utils.Debuger
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

import kotlinx.coroutines.Job

import kotlin.math.max

/**
 * @ClassName BabyOnlineActivity <p>
 * @Description 萌宝直播<p>
 */
class BabyOnlineActivity : BaseActivity<BabyOnlineViewModel, ActivityBabyOnlineBinding>(),
    OnCameraClickCallback, View.OnClickListener {

    /**
     * Starts true and is only ever set to false, once any class in a camera response has at least
     * one camera; it chooses between the unauthorized placeholder and the pager.
     */
    var isUnauthorized = true
    /**
     * Position in mFragmentList of the selected tab, where 0 is the merged tab; -1 means no camera
     * has been selected yet, which enables autoplay in initViewPager.
     */
    var classIndex = -1
    /**
     * Camera position inside the tab at classIndex.
     */
    var index = 0
    /**
     * Kept across responses so the selection can be found again after a refresh re-sorts the
     * lists.
     */
    var watchingCamera: MonitorCamera? = null
    val mFragmentList = ArrayList<BabyOnlineClassCameraFragment>()
    /**
     * Job of the periodic watch report started by startReport; it is cancelled before every
     * restart and in stopReport.
     */
    private var loop: Job? = null

    /**
     * Set once the mobile-data dialog is first built and never cleared here, so the dialog is
     * built at most once per activity.
     */
    private var netWorkDialog: DialogPopup? = null

    // 用于页面切换
    private var pageIndex = 0

    /**
     * Set in onPause when the player was not paused, and read in onResume to decide whether to
     * restart playback.
     */
    private var isPlay = false

    override fun initView(savedInstanceState: Bundle?) {
        titleBar?.setTitle(getString(R.string.page_title_baby_online))
        setRightIcon()
        setOnClick(
            this,
            mBind.btOpen,
            mBind.btSignAgreement,
            mBind.btSignAgreement1,
            mBind.btRenewal,
            mBind.btRenewal1,
            mBind.btSignAgreement2
        )
        // Only pull-to-refresh is used; each pull calls refresh() again, which restarts the whole
        // status, cameras and config chain.
        mBind.refreshLayout.setEnableLoadMore(false)
        mBind.refreshLayout.setOnRefreshListener { refresh() }
        refresh()
        // Reports the page view once per creation, not on each refresh.
        EventReport.SUNSHINEBABY_HOMEGE.report()
    }

    /**
     * 设置右边图标
     */
    private fun setRightIcon() {
        // Without this permission the title bar gets no right icon and no listener, so the camera
        // management page cannot be reached from here.
        if (hasPermission("control_center_views")) {
            titleBar?.setRightIcon(R.drawable.icon_work_set)
            titleBar?.setOnTitleBarListener(DefaultTitleBarListener {
                navigation("app/babyOnline/videoManager")
                EventReport.SUNSHINEBABY_HOMEGE_CENTER.report()
            })
        }
    }

    override fun createObserver() {
        // 网络连接变化
        appViewModel.networkConnected.observeInActivity(this) {
            // Any connectivity change re-checks for mobile data; the dialog itself still appears
            // at most once.
            showMobileDataReminderDialog()
        }

        // 刷新
        eventViewModel.sunshineBaby.observeInActivity(this) {
            when (it.eventType) {
                // A signal from the React Native side, for example after opening the service
                // there, reloads the page state.
                RnEventType.SUNSHINE_BABY_OPEN -> refresh()
                else -> {}
            }
        }

        mViewModel.mSchoolStatus.observe(this) {
            // All buttons are hidden first so that at most one state shows after each status
            // update, and none without the contract permission below.
            setGone(
                mBind.btOpen,
                mBind.btRenewal,
                mBind.btSignAgreement,
                mBind.btPendingReview,
                mBind.llBtn1,
                mBind.llBtn2
            )
            if (hasPermission("monitor_contract")) {
                if (it.examineStatus == 1) {
                    mBind.btPendingReview.visible()
                } else if (it.isOpen) {
                    // expiredDay -3 shows the plain renewal text, 10 shows the text with the day
                    // count, and 20 shows nothing.
                    when {
                        it.expiredDay < 0 -> {
                            mBind.btRenewal.text = getString(R.string.baby_online_renewal_now)
                            mBind.btRenewal.visible()
                        }
                        it.expiredDay < 15 -> {
                            mBind.btRenewal.text =
                                getString(R.string.baby_online_renewal_now_by_day, it.expiredDay)
                            mBind.btRenewal.visible()
                        }
                    }
                } else {
                    mBind.btOpen.visible()
                }
            }
        }

        // The observed response is changed in place: the merged tab is inserted at position 0 of
        // it.cameras, so mCameras.value and the fragments built in complete include that tab.
        mViewModel.mCameras.observe(this) {
            val tabList = ArrayList<String>()
            mViewModel.launch({
                val camerasList = ArrayList<MonitorCamera>()
                // This classIndex is the position in the server list, so the tab position is
                // classIndex + 1 because of the merged tab added at 0; for example, the first
                // class becomes tab 1.
                it.cameras.forEachIndexed { classIndex, item ->
                    if (item.cameras.isNotEmpty()) {
                        isUnauthorized = false
                    }
                    item.cameras.forEachIndexed { cameraIndex, camera ->
                        camera.classID = item.classID
                        camera.serverTime = it.serverTime
                        // 如果列表中已经存在相同的对象，则不添加
                        if (!camerasList.contains(camera)) {
                            camerasList.add(camera)
                        }
                        if (watchingCamera != null && camera == watchingCamera && camera.classID == watchingCamera?.classID) {
                            index = cameraIndex
                            this@BabyOnlineActivity.classIndex = classIndex + 1
                            watchingCamera = camera
                        }
                    }
                    tabList.add(item.className)
                }
                // Online cameras go first: online true sorts ahead of false and null, and cameras
                // with equal status keep their order.
                if (camerasList.size > 1) {
                    // 将在线的摄像头排在前面
                    camerasList.sortByDescending { camera -> camera.online }
                }
                // 将在线的摄像头排在前面
                it.cameras.forEach { classes ->
                    if (classes.cameras.size > 1) {
                        classes.cameras.sortByDescending { camera -> camera.online }
                    }
                }
                // Looks only inside the selected class's list, after the sort and before the
                // merged tab shifts positions; if the camera is missing, index keeps its previous
                // value.
                watchingCamera?.let { w ->
                    it.cameras.getOrNull(this@BabyOnlineActivity.classIndex - 1)?.cameras?.indexOf(w)
                        ?.takeIf { i -> i >= 0 }?.let { i -> index = i }
                }
                val child =
                    ClassCameraInfo(camerasList, "", "全部", "", "")
                tabList.add(0, child.className)
                it.cameras.add(0, child)
            }, error = { e ->
                e.printStackTrace()
                showToast(e.message)
            }, complete = {
                mBind.refreshLayout.finishRefresh()
                mFragmentList.clear()
                mViewModel.mCameras.value?.cameras?.forEachIndexed { index, item ->
                    mFragmentList.add(
                        BabyOnlineClassCameraFragment.newInstance(item, index)
                    )
                }
                initViewPager(tabList, it)
                // 获取配置
                mViewModel.getCameraConfig()
            })
        }

        // FLAG_SECURE is only ever added here, never cleared, so once a config forbids screenshots
        // they stay blocked for the life of this activity.
        mViewModel.mConfig.observe(this) {
            // 是否允许开启摄像头视频直播声音
            GSYVideoManager.instance().isNeedMute = !it.allowSound
            // 是否允许截屏
            if (!it.allowScreen) {
                window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)    //防止应用界面的图片泄露
            }
            // 每隔heartbeatInterval秒轮询摄像头状态，默认180
            heartbeatInterval = it.heartbeatInterval
            reportInterval = it.reportInterval
            // Cancelling first keeps a new config from stacking a second polling loop; a
            // heartbeatInterval of 180 gives 180 * 1000 = 180000 per cycle.
            statusLoop?.cancel()
            statusLoop = lifecycle.loopCoroutines((this.heartbeatInterval ?: 180) * 1000, false) {
                mViewModel.getCameraStatus()
            }
        }

        // Both access-time and status results go through updateCameraList, which merges access
        // time info and server time into the shown lists.
        mViewModel.mAccessTime.observe(this) {
            updateCameraList(it.accessList, it.serverTime)
        }

        mViewModel.mCameraStatus.observe(this) {
            updateCameraList(it.cameras, it.serverTime)
        }

        // 摄像头播放地址
        mViewModel.mUrl.observe(this) {
            // Only onlineStatus 1 starts the watch report and the stream; any other value frees
            // the player and shows the offline state.
            if (it.onlineStatus == 1) {
                startReport()
                play(it.rtmpURL)
                mBind.player.setVideoStatus(BabyOnlineVideoPlayer.Status.NORMAL)
            } else {
                mBind.player.currentPlayer.release()
                mBind.player.setVideoStatus(BabyOnlineVideoPlayer.Status.OFFLINE)
            }
        }
    }

    /**
     * Holds the polling job started from the config observer, so a later config can cancel it.
     */
    private var statusLoop: Job? = null
    private var heartbeatInterval: Long? = null
    private var reportInterval: Long? = null
    private fun startReport() {
        loop?.cancel()
        // reportInterval of 60 gives 60 * 1000 = 60000 per cycle; each tick reports the current
        // camera with 1 when it has both platform and liveID.
        loop = lifecycle.loopCoroutines((reportInterval ?: 60) * 1000) {
            Log.i("startReport", "startReport: 11111")
            // 查看回执
            mViewModel.currentCamera?.let { camera ->
                if (camera.platform != null && camera.liveID != null) {
                    mViewModel.watchReport(camera.platform, camera.liveID, 1)
                }
            }
        }
    }

    /**
     * Called before every camera switch while currentCamera still names the old camera, so that
     * camera gets its closing report with 2.
     */
    private fun stopReport() {
        Log.i("startReport", "stopReport: 11111")
        loop?.cancel()
        mViewModel.currentCamera?.let { camera ->
            if (camera.platform != null && camera.liveID != null) {
                mViewModel.watchReport(camera.platform, camera.liveID, 2)
            }
        }
    }

    private fun refresh() {
        // The lambda ends the pull-to-refresh and switches to the not-open placeholder; other
        // outcomes arrive through the observers.
        mViewModel.getOpenStatus(true) {
            mBind.refreshLayout.finishRefresh()
            setVideoNotOpen()
        }
    }

    private fun setVideoNormal() {
        setVisible(mBind.viewPager)
        // 占位图及教师权限文字提示
        setGone(mBind.ivEmpty, mBind.tvUnauthorized)
        // 页面指示器
        mBind.indicator.visibility = View.VISIBLE
    }

    /**
     * 设置视频空状态
     */
    private fun setVideoUnauthorized() {
        // Called with no URL, so the looping introduction video plays behind the teacher
        // placeholder.
        play()
        // 占位图及教师权限文字提示
        setVisible(mBind.ivEmpty, mBind.tvUnauthorized)
        // 加载教师权限占位图
        Glide.with(this)
            .load("https://file.example/public/app/babyonline/teacher.png")
            .into(mBind.ivEmpty)
        setGone(mBind.indicator, mBind.viewPager)
    }

    /**
     * 设置视频空状态 未开通
     */
    private fun setVideoNotOpen() {
        // Same as the unauthorized state, except that the permission text stays hidden.
        play()
        setVisible(mBind.ivEmpty)
        Glide.with(this).load("https://file.example/public/app/babyonline/teacher.png")
            .into(mBind.ivEmpty)
        setGone(mBind.indicator, mBind.viewPager)
    }

    /**
     * 初始化ViewPage -> 页面指示器（分类）
     * @param tabList List<String>
     */
    internal fun initViewPager(
        tabList: List<String>, monitorCamerasResponse: MonitorCamerasResponse
    ) {
        // Each page change updates pageIndex, which updateCameraList uses to refresh only the
        // visible fragment.
        mBind.indicator.bindViewPager2(viewPager = mBind.viewPager,
            titles = tabList,
            onTitle = { tv, _ -> tv.setStrokeWidth(3f) },
            onIndicator = {
                it.lineWidth = getDp(18f)
                it.lineHeight = getDp(4f)
            },
            onAddOnPageChangeCallback = { _, position -> pageIndex = position }
        )
        // viewPager初始化
        mBind.viewPager.init(this, mFragmentList)
        // Runs on every layout pass so the pager height follows the current page's content; the
        // size check keeps an empty or shrunk list from being indexed.
        mBind.viewPager.viewTreeObserver.addOnGlobalLayoutListener {
            if (mFragmentList.size > mBind.viewPager.currentItem) updatePagerHeightForChild(
                mFragmentList[mBind.viewPager.currentItem].view, mBind.viewPager
            )
        }
        mBind.ivEmpty.gone()
        if (isUnauthorized) setVideoUnauthorized()
        else setVideoNormal()
        // Autoplays the first merged-tab camera only on the first load; when the mobile-data
        // dialog opens instead, its positive button makes the same call.
        if (classIndex < 0 && monitorCamerasResponse.cameras.isNotEmpty() && monitorCamerasResponse.cameras[0].cameras.isNotEmpty() && !showMobileDataReminderDialog()) {
            // 切换并播放第一个摄像头
            onCameraClick(0, 0)
        }
    }

    private fun updatePagerHeightForChild(view: View?, pager: ViewPager2) {
        view ?: return
        // Posted so the child's width is known before measuring; an UNSPECIFIED height gives the
        // content's natural height, and the max with scrollView keeps the pager at least the
        // visible height.
        view.post {
            val wMeasureSpec =
                View.MeasureSpec.makeMeasureSpec(view.width, View.MeasureSpec.EXACTLY)
            val hMeasureSpec =
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            view.measure(wMeasureSpec, hMeasureSpec)
            val layoutParams = pager.layoutParams
            layoutParams.height = max(view.measuredHeight, mBind.scrollView.height)
            pager.layoutParams = layoutParams
        }
    }

    /**
     * 初始化播放
     * @param camera ClassCameraInfo 当前班级的摄像头信息
     */
    private fun initPlay(camera: ClassCameraInfo) {
        // When index is beyond this class's list, currentCamera keeps its previous value.
        if (camera.cameras.size > index) {
            mViewModel.currentCamera = camera.cameras[index]
        }
        // 平台为3时只上报观看，其他平台先获取播放地址
        if (camera.cameras.isEmpty()) play()
        else {
            // Platform 3 gets no URL request and only starts the watch report; other platforms get
            // their stream through the mUrl observer.
            if (camera.cameras[index].platform == 3) {
                startReport()
            } else {
                // The lambda shows the error layout only while the player is in NORMAL status.
                mViewModel.getCameraPlayUrl(camera.cameras[index].liveID) {
                    try {
                        if (mBind.player.status == BabyOnlineVideoPlayer.Status.NORMAL) {
                            mBind.player.llError.visible()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
        // The fullscreen screen receives the current selection; a RESULT_OK reply for
        // REQUEST_NO_ACCESS_TIME is handled in onActivityResult.
        mBind.player.ivFullScreen.setOnClickListener {
            // 跳转全屏播放
            navigation(
                "app/babyOnline/videoPlayFullScreen",
                REQUEST_NO_ACCESS_TIME,
                "config" to mViewModel.mConfig.value,
                "cameras" to camera.cameras,
                "classIndex" to classIndex,
                "index" to index
            )
        }
        // 播放失败，重新拉取URL， 显示直播状态
        mBind.player.llError.setOnClickListener {
            // With a valid selection, retry goes through onCameraClick again, which re-checks
            // access time and online state and fetches a new URL.
            if (classIndex >= 0 && index >= 0) onCameraClick(classIndex, index)
            else mBind.player.startPlayLogic()
        }
    }

    /**
     * A null URL means the introduction video: looping, cached while playing, and without the
     * fullscreen button.
     */
    private fun play(url: String? = null) {
        GSYVideoOptionBuilder()
            .setIsTouchWiget(false)
            .setRotateViewAuto(false)
            .setShowPauseCover(true)
            .setLockLand(false)
            .setAutoFullWithSize(true)
            .setShowFullAnimation(false)
            .setNeedLockFull(false)
            // 未传地址时循环播放介绍视频
            .setLooping(url == null)
            .setUrl(url ?: "https://edu-media.example/prod/babyonline/introduction.mp4")
            // 仅介绍视频边播边缓存
            .setCacheWithPlay(url == null)
            .setVideoAllCallBack(
                object : GSYSampleCallBack() {
                    override fun onStartPrepared(url: String?, vararg objects: Any?) {
                        Debuger.printfLog("onStartPrepared: url:$url, objects:$objects")
                        mBind.player.llError.gone()
                    }

                    override fun onPrepared(url: String?, vararg objects: Any?) {
                        Debuger.printfLog("onPrepared: url:$url, objects:$objects")
                    }

                    // Playback errors show the retry layout, whose click handler is set in
                    // initPlay.
                    override fun onPlayError(url: String?, vararg objects: Any?) {
                        Debuger.printfLog("onPlayError: url:$url, objects:$objects")
                        mBind.player.llError.visible()
                    }
                }
            )
            .build(mBind.player as StandardGSYVideoPlayer?)

        //初始化开始播放
        mBind.player.startPlayLogic()
        // 只有播放直播地址时才显示全屏按钮
        mBind.player.ivFullScreen.visibility = if (url == null) View.GONE else View.VISIBLE

    }

    /**
     * 切换播放摄像头
     * @param classIndex Int
     * @param index Int
     */
    override fun onCameraClick(classIndex: Int, index: Int) {
        // Must run before the indices change so the closing report goes to the camera being left.
        stopReport()
        mBind.player.llError.gone()
        val fragment = mFragmentList.getOrNull(classIndex)
        val classCameraInfo = fragment?.classCameraInfo ?: return
        if (classCameraInfo.cameras.size > index && index >= 0) {
            // The old and new items are both notified so their rows rebind after the selection
            // moves.
            if (
                mFragmentList.getOrNull(this.classIndex)?.classCameraInfo?.cameras?.size ?: 0 > this.index
                && this.classIndex >= 0 && this.index >= 0
            ) {
                mFragmentList.getOrNull(this.classIndex)?.mAdapter?.notifyItemChanged(this.index)
            }
            this.index = index
            this.classIndex = classIndex
            mFragmentList.getOrNull(classIndex)?.mAdapter?.notifyItemChanged(index)
            mViewModel.mCameras.value?.cameras?.let { list ->
                if (classIndex >= 0 && index >= 0 && list.size > classIndex && list[classIndex].cameras.size > index) {
                    // Taken from mCameras, which holds the same lists the fragments were built
                    // from, so the selection survives the next response.
                    watchingCamera = list[classIndex].cameras[index]
                }
            }
            // Access time is checked before online state, so a camera that is online but outside
            // its viewing window shows UNOPENED, not OFFLINE.
            if (!mViewModel.isAccessTime(classCameraInfo.cameras[index])) {
                // 不在观看时间内
                mBind.player.currentPlayer.release()
                mBind.player.setVideoStatus(BabyOnlineVideoPlayer.Status.UNOPENED)
            } else if (classCameraInfo.cameras[index].online != true) {
                // 摄像头离线
                mBind.player.currentPlayer.release()
                mBind.player.setVideoStatus(BabyOnlineVideoPlayer.Status.OFFLINE)
            } else {
                // 直接播放
                initPlay(classCameraInfo)
            }
        }
    }

    /**
     * 显示移动网络提醒弹窗
     */
    private fun showMobileDataReminderDialog(): Boolean {
        // Shows only when connected over mobile data, the shared isMobileDataTips flag is still
        // true and no dialog exists; returning true tells initViewPager to skip autoplay.
        if (NetworkUtils.isConnected() && NetworkUtils.isMobileData() && isMobileDataTips && netWorkDialog == null) {
            // Cleared at once so later network changes do not prompt again.
            isMobileDataTips = false
            val positiveText = getString(R.string.baby_online_wifi_tips_dialog_positive_text)
            val negativeText = getString(R.string.baby_online_wifi_tips_dialog_negative_text)
            netWorkDialog = DialogPopup(this, title = getString(R.string.baby_online_wifi_tips_dialog_title), positiveText = positiveText, negativeText = negativeText, positive = {
                onCameraClick(if (classIndex >= 0) classIndex else 0, index)
            }, negative = {}).apply { showPopupWindow() }
            // Pauses playback until the user chooses in the dialog.
            mBind.player.onVideoPause()
            return true
        } else return false
    }

    /**
     * 更新摄像头列表信息-用于给摄像头绑定观看时间
     * @param cameras List<MonitorCamera>?
     * @param serverTime Long?
     */
    private fun updateCameraList(cameras: List<MonitorCamera>?, serverTime: Long?) {
        // Each camera in every tab gets the new server time when it is above 0, and the access
        // time info of a matching entry with the same classID, if that info is not null.
        mViewModel.launch({
            mViewModel.mCameras.value?.cameras?.forEach { classInfo ->
                classInfo.cameras.forEachIndexed { _, camera ->
                    serverTime?.takeIf { it > 0 }?.let { camera.serverTime = it }
                    cameras?.forEach { microCamera ->
                        if (microCamera.classID == classInfo.classID && microCamera == camera) {
                            if (microCamera.accessTimeInfo != null) {
                                camera.accessTimeInfo = microCamera.accessTimeInfo
                            }
                        }
                    }
                }
            }
        }, complete = {
            if (mFragmentList.size > pageIndex) {
                // Only the visible tab is refreshed; afterwards, if the selected camera has left
                // its viewing window, the player is released and shows UNOPENED.
                mFragmentList[pageIndex].refresh()
                val camera =
                    mFragmentList.getOrNull(classIndex)?.classCameraInfo?.cameras ?: return@launch
                if (camera.size > index && index >= 0 && !mViewModel.isAccessTime(camera[index])) {
                    // 不在观看时间内
                    mBind.player.currentPlayer.release()
                    mBind.player.setVideoStatus(BabyOnlineVideoPlayer.Status.UNOPENED)
                }
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The fullscreen screen returns its camera list and server time, which are merged so the
        // lists here show the same access state.
        if (requestCode == REQUEST_NO_ACCESS_TIME && resultCode == RESULT_OK) {
            showToast("不在观看时间内")
            val cameras = data?.getParcelableArrayListExtra<MonitorCamera>("cameras")
            val serverTime = data?.getLongExtra("serverTime", 0L)
            Log.i("dddddddddddd", "onActivityResult cameras: $cameras")
            Log.i("dddddddddddd", "onActivityResult serverTime: $serverTime")
            updateCameraList(cameras, serverTime)
        }
    }

    /**
     * Records whether playback should resume, then pauses before the activity pauses.
     */
    override fun onPause() {
        // 5为暂停状态，非暂停时恢复页面后继续播放
        isPlay = mBind.player.currentPlayer.currentState != 5
        mBind.player.currentPlayer.onVideoPause()
        super.onPause()
    }

    override fun onResume() {
        // With no selection, onResume restarts the introduction video; otherwise onCameraClick
        // re-selects the camera, which re-checks access and fetches the URL again.
        mBind.player.currentPlayer.onVideoResume(false)
        super.onResume()
        if (isPlay) {
            if (classIndex < 0) mBind.player.startPlayLogic()
            else onCameraClick(classIndex, index)
        }
    }

    /**
     * Frees the player and sends the closing report with 2 for whichever camera was last current.
     */
    override fun onDestroy() {
        super.onDestroy()
        mBind.player.currentPlayer.release()
        // 查看回执
        mViewModel.currentCamera?.let { camera ->
            if (camera.platform != null && camera.liveID != null) {
                mViewModel.watchReport(camera.platform, camera.liveID, 2)
            }
        }
    }

    /**
     * The open and renewal buttons launch the same React Native screen with different openType
     * values; the sign buttons do nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btOpen -> {
                // 去开通页面
                ReactNativeActivity.start(
                    this, "SunshineStack?initialRoute=IndexScreen&openType=0"
                )
            }

            R.id.btSignAgreement, R.id.btSignAgreement1 -> {
                // 签约按钮暂无操作

            }

            R.id.btRenewal, R.id.btRenewal1 -> {
                // 去续费页面
                ReactNativeActivity.start(
                    this, "SunshineStack?initialRoute=IndexScreen&openType=1"
                )
            }
        }
    }

    /**
     * Request code shared by the fullscreen navigation in initPlay and onActivityResult.
     */
    companion object {
        /**
         * 不在观看时间回调
         */
        const val REQUEST_NO_ACCESS_TIME = 10000
    }
}
