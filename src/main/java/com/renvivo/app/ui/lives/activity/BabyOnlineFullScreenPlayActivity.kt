/*
 * Shows a list of monitor cameras full screen, one fragment per camera in a ViewPager2, and hands
 * the selected index (plus, in the parent app, a camera list) back to the caller. The router
 * injects the cameras and the starting index before initView builds the pages and moves to that
 * index. In the parent app, one loop asks the view model for access times on the heartbeat
 * interval, and a 15-second loop reapplies the latest access list and reports watch records. Both
 * the loop and the mAccessTime observer pass access lists to updateCameraList, which finishes the
 * activity once the selected camera falls outside its access time. Watch reporting sends type 1
 * repeatedly from startReport and type 2 from stopReport and onDestroy.
 */
package com.renvivo.app.ui.lives.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.viewpager2.widget.ViewPager2
import com.renvivo.app.R
import com.renvivo.app.app.appViewModel
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.ext.init
import com.renvivo.app.app.ext.launch
import com.renvivo.app.app.ext.loopCoroutines
import com.renvivo.app.app.isMobileDataTips
import com.renvivo.app.app.isParentApp
import com.renvivo.app.app.utils.BabyOnlineRewardManager
import com.renvivo.app.app.utils.CountDownTimer
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.utils.TimeAsyncManager
import com.renvivo.app.app.weight.player.BabyOnlineVideoPlayer
import com.renvivo.app.app.weight.popu.common.DialogPopup
import com.renvivo.app.data.model.bean.lives.CameraAccessTimeResponse
import com.renvivo.app.data.model.bean.lives.MonitorCamera
import com.renvivo.app.databinding.ActivityBabyOnlineFullScreenVideoPlayBinding
import com.renvivo.app.ui.lives.fragment.BabyOnlineFullScreenPlayFragment
import com.renvivo.app.ui.lives.vm.BabyOnlineViewModel
import com.renvivo.base.ext.util.setOnClick
import com.renvivo.base.ext.view.setGone
import com.renvivo.base.ext.view.setVisibles
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.NetworkUtils
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import com.therouter.router.Autowired
import com.therouter.router.Route
import kotlinx.coroutines.Job
import org.json.JSONObject

@Route(path = "app/babyOnline/videoPlayFullScreen")
class BabyOnlineFullScreenPlayActivity : BaseActivity<BabyOnlineViewModel, ActivityBabyOnlineFullScreenVideoPlayBinding>(), View.OnClickListener {

    /**
     * Filled in the same order as cameras, so one page position indexes both lists.
     */
    private val mFragmentList = ArrayList<BabyOnlineFullScreenPlayFragment>()
    /**
     * Created in initView and restarted by onVideoClick, so the title and bottom bars hide 3000 ms
     * after they were last shown.
     */
    private var timeCount: CountDownTimer? = null

    /**
     * Injected from the route extras; when null, no fragments are created and the pager stays
     * empty.
     */
    @Autowired
    @JvmField
    var cameras: ArrayList<MonitorCamera>? = null
    var currentCamera: MonitorCamera? = null
    /**
     * Starting page chosen by the caller; after that it follows the selected page and is returned
     * in the result.
     */
    @Autowired
    @JvmField
    var index = 0
    @Autowired
    @JvmField
    var classIndex = 0
    /**
     * Both jobs are started only in the parent app and are cancelled in onDestroy.
     */
    private var updateAccessTimeJob: Job? = null
    private var checkAccessTimeJob: Job? = null
    /**
     * Never cleared after being set, so the mobile-data prompt opens at most once per activity
     * instance.
     */
    private var netWorkDialog: DialogPopup? = null
    private var reportJob: Job? = null
    private var rewardManager: BabyOnlineRewardManager? = null

    @Autowired
    @JvmField
    var privateCamera: Map<String, MonitorCamera>? = null

    override fun getPageCustomProperties(): JSONObject? {
        return HinaDataUtils.getProperties("阳光宝贝全屏")
    }

    override fun initView(savedInstanceState: Bundle?) {
        // 保持屏幕常亮，防止在播放视频时息屏
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // 设置无截屏
        if(isParentApp()){
            // Screenshots are blocked only when the config explicitly sets allowScreen to false; a
            // missing config leaves them allowed.
            if (appViewModel.mCameraConfig.value?.allowScreen == false) {
                window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
            }
        }
        // 设置 display cutout 横屏间界面
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // 这句代码说明 APP 内容是否延伸到凹槽区域，默认是 never
            // LayoutInDisplayCutoutMode.SHORT_EDGES = 1;  LayoutInDisplayCutoutMode.DEFAULT = 0
            window.attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }
        //设置 immerse 沉浸模式
        BarUtils.setStatusBarVisibility(this, false)
        BarUtils.setNavBarVisibility(this, false)
        // 初始化 viewpager2
        cameras?.forEachIndexed { i, monitorCamera ->
            val fragment = BabyOnlineFullScreenPlayFragment.newInstance(i).apply {
                // Each fragment gets its camera object, which updateCameraList later reads and
                // updates in place.
                cameraInfo = monitorCamera
            }
            mFragmentList.add(fragment)
        }
        mBind.viewPager.init(this, mFragmentList)
        mBind.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // 更新 title
                mBind.tvTitle.text = cameras?.get(position)?.let { it.cameraName }
                // 停止上一个摄像头的上报
                if (index != position) {
                    // stopReport still sees the old index here, so the end report goes to the
                    // camera being left; index is updated only afterwards.
                    stopReport()
                }
                index = position
                index.let {
                    cameras?.get(it)?.let { camera ->
                        // 更新 ViewModel 中的 currentCamera
                        mViewModel.currentCamera = camera
                    }
                }
            }
        })
        if (mFragmentList.isNotEmpty()) {
            // ViewPager2 rejects a limit of 0, hence the guard; a limit equal to the page count
            // keeps every camera's fragment alive while swiping.
            mBind.viewPager.offscreenPageLimit = mFragmentList.size
        }
        rewardManager = BabyOnlineRewardManager(this, this)
        rewardManager?.showIfAllowed()
        //定位到点击的视频
        mBind.viewPager.setCurrentItem(index, false)
        // 计时三秒隐藏标题和底部控制按钮
        timeCount = CountDownTimer(3000L, onFinish = {
            setGone(mBind.llTitle, mBind.llBottom)
        })
        setOnClick(this, mBind.ivReturn, mBind.ivExit)
        if (isParentApp()) {
            // 按心跳间隔（秒）刷新可访问时间
            updateAccessTimeJob = loopCoroutines(lifecycle, (appViewModel.mCameraConfig.value?.heartbeatInterval ?: 180L) * 1000, false) { mViewModel.getCameraAccessTime() }
            // Reuses the last fetched access list rather than requesting a new one, so pages are
            // rechecked between heartbeats.
            checkAccessTimeJob = loopCoroutines(lifecycle, 15000L, false) {
                updateCameraList(mViewModel.mAccessTime.value?.accessList)
                reportWatchRecords()
            }
        }
    }

    override fun createObserver() {
        // 同步服务器时间并更新摄像头列表
        mViewModel.mAccessTime.observe(this) { response: CameraAccessTimeResponse ->
            TimeAsyncManager.asyncTime(response.serverTime!!)
            updateCameraList(response.accessList)
        }
        //监听网络状态
        appViewModel.networkConnected.observe(this){
            // Only reacts when the data prompt was not just opened and the device is connected;
            // opening the prompt releases the player instead.
            if (!showMobileDataReminderDialog()&&NetworkUtils.isConnected()){
                if (mFragmentList.size > index ){
                    val player = mFragmentList[index].mBind.player
                    // 7：播放器出错状态
                    if (player.status == BabyOnlineVideoPlayer.Status.NORMAL && player.currentState == 7) {
                        mFragmentList[index].initPlay()
                    }
                }
            }
        }
    }

    fun onVideoClick() {
        // Tapping the video toggles the bars; hiding cancels the timer so it cannot fire again
        // later.
        if (mBind.llTitle.visibility == View.VISIBLE) {
            timeCount?.cancel()
            setGone(mBind.llTitle, mBind.llBottom)
        } else {
            setVisibles(mBind.llTitle, mBind.llBottom)
            timeCount?.start()
        }
    }

    private fun reportWatchRecords() {
        currentCamera?.let { camera ->
            if (camera.platform != null && camera.liveID != null) {
                val accessable = mViewModel.isAccessTime(camera)
                // The stream counts as running only when the current fragment's URL reports
                // onlineStatus 1; a missing fragment or URL counts as not running.
                val isRunning = mFragmentList.getOrNull(index)?.mViewModel?.mUrl?.value?.onlineStatus == 1
                mViewModel.reportWatchRecords(accessable, isRunning)
            }
        }
    }

    fun startReport() {
        // 开始上报记录
        reportJob?.cancel()
        // reportInterval is in seconds; the default of 60 gives a start report every 60000 ms, and
        // any earlier loop is cancelled first.
        reportJob = loopCoroutines(lifecycle, 1000 * (appViewModel.mCameraConfig.value?.reportInterval ?: 60L)) {
            // 判断是否在可访问时间内
            currentCamera?.let { camera ->
                if (camera.platform != null && camera.liveID != null) {
                    // In the parent app a tick is skipped when outside access time or when the
                    // stream is offline; other apps report on every tick.
                    if(isParentApp()){
                        if (!mViewModel.isAccessTime(camera)) {
                            return@loopCoroutines
                        }
                        val isRunning = mFragmentList.getOrNull(index)?.mViewModel?.mUrl?.value?.onlineStatus == 1
                        if(!isRunning){
                            return@loopCoroutines
                        }
                    }
                    // 上报开始记录
                    mViewModel.watchReport(camera.platform, camera.liveID, 1)
                }
            }
        }
    }

    private fun stopReport() {
        // Cancels the loop before sending type 2, so no start report can follow the end report.
        reportJob?.cancel()
        reportJob = null
        val camera = cameras?.get(index)
        if (camera?.platform != null && camera.liveID != null) {
            mViewModel.watchReport(camera.platform, camera.liveID, 2)
        }
    }

    /**
     * 更新摄像头列表
     */
    private fun updateCameraList(cameras: ArrayList<MonitorCamera>?) {
        // Runs in the view model's coroutine scope, so player calls below are posted with
        // runOnUiThread.
        mViewModel.launch {
            mFragmentList.forEach { fragment ->
                cameras?.forEach { accessCamera ->
                    if (fragment.cameraInfo != null && fragment.cameraInfo == accessCamera && accessCamera.accessTimeInfo != null && accessCamera.classID == fragment.cameraInfo?.classID) {
                        fragment.cameraInfo?.accessTimeInfo = accessCamera.accessTimeInfo!!
                    }
                }
            }
            // 如果当前摄像头不可访问，则返回上一页
            for ((index, fragment) in mFragmentList.withIndex()) {
                fragment.cameraInfo?.let { camera ->
                    if (index in 0 until mFragmentList.size && this@BabyOnlineFullScreenPlayActivity.index == index) {
                        if (!mViewModel.isAccessTime(camera)) {
                            BabyOnlineViewModel.recordId = ""
                            stopReport()
                            runOnUiThread {
                                fragment.mBind.player.currentPlayer.release()
                                fragment.mBind.player.setVideoStatus(BabyOnlineVideoPlayer.Status.UNOPENED)
                            }
                            // cameras here is the parameter, the access list from the server, not
                            // the injected field.
                            setResult(RESULT_OK, Intent().putExtra("cameras",cameras).putExtra("index",this@BabyOnlineFullScreenPlayActivity.index))
                            finish()
                            return@launch
                        } else if (fragment.mBind.player.status != BabyOnlineVideoPlayer.Status.NORMAL) {
                            runOnUiThread { fragment.initPlay() }
                        }
                    }
                }
            }
        }
    }

    /**
     * 显示流量提醒弹窗
     */
    private fun showMobileDataReminderDialog(): Boolean {
        // Opens only on mobile data, while the shared isMobileDataTips flag is set, and only if no
        // prompt exists yet; clearing the flag stops later prompts.
        if (NetworkUtils.isConnected() && NetworkUtils.isMobileData() && isMobileDataTips && netWorkDialog == null) {
            isMobileDataTips = false
            // Stops playback until the user confirms; the positive button restarts the current
            // page, while the negative button leaves it stopped.
            mFragmentList.getOrNull(index)?.mBind?.player?.currentPlayer?.release()
            netWorkDialog = DialogPopup(this, content = getString(R.string.baby_online_wifi_tips_dialog_title), positiveText = getString(R.string.baby_online_wifi_tips_dialog_positive_text), negativeText = getString(
                R.string.baby_online_wifi_tips_dialog_negative_text), onPositive = {

                    mFragmentList.getOrNull(index)?.initPlay()

            }, onNegative = {})
            netWorkDialog?.showPopupWindow()
            return true
        }
        return false
    }

    override fun onClick(v: View) {
        onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        // -4：铺满全屏
        GSYVideoType.setShowType(GSYVideoType.SCREEN_MATCH_FULL)
    }

    override fun onPause() {
        super.onPause()
        // Streaming stops whenever the activity leaves the foreground.
        mViewModel.stopRtmpStreaming()
    }

    override fun onStop() {
        super.onStop()
        // Clears the shared record id so a later screen does not reuse it.
        BabyOnlineViewModel.recordId = ""
    }

    /**
     * 退出全屏界面，返回摄像头更新的列表
     */
    override fun onBackPressed() {
        // The index is always returned, but the camera list is added only in the parent app.
        val result = Intent().putExtra("index", index)
        if(isParentApp()){
            result.putParcelableArrayListExtra("cameras",cameras)
        }
        setResult(RESULT_OK, result)
        super.onBackPressed()
    }

    override fun onDestroy() {
        rewardManager?.onDestroy()
        // Cancels every loop before the final end report so no start report can follow it.
        reportJob?.cancel()
        updateAccessTimeJob?.cancel()
        checkAccessTimeJob?.cancel()
        // 结束上报
        currentCamera?.let { camera ->
            if (camera.platform != null && camera.liveID != null) {
                mViewModel.watchReport(camera.platform, camera.liveID, 2)
            }
        }
        super.onDestroy()
    }
}
