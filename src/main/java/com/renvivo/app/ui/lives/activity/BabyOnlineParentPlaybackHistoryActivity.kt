/*
 * Shows the playback clips of one camera and plays them inline in a RecyclerView, with the list's
 * source chosen by platform. For 4 and 5 an Ezviz device record query runs as an async task and
 * reports back through this class's QueryPlayBackListTaskCallback methods. For 6 the view model
 * fetches a playback URL and reads an m3u8 into timed segments. Any other value asks the view
 * model for playback histories, which createObserver turns into rows. The date text in tvDate is
 * the single source for startTime, endTime and queryDate through parseTimeSlot, so it must run
 * before requestData. Every inline player shares the GSYVideoManager singleton, and this screen
 * only pauses, resumes or releases it when its play tag equals TAG.
 */
package com.renvivo.app.ui.lives.activity

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.renvivo.app.R
import com.renvivo.app.app.appViewModel
import com.renvivo.app.app.isParentApp
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.app.event.EventReport
import com.renvivo.app.app.ext.dismissLoadingDialog
import com.renvivo.app.app.ext.getAdjacentStartDate
import com.renvivo.app.app.ext.getSp
import com.renvivo.app.app.ext.getStringForHtml
import com.renvivo.app.app.ext.loadSirInit
import com.renvivo.app.app.ext.millis2String
import com.renvivo.app.app.ext.second2String
import com.renvivo.app.app.ext.showEmpty
import com.renvivo.app.app.ext.showError
import com.renvivo.app.app.ext.showLoadingDialog
import com.renvivo.app.app.ext.showSuccess
import com.renvivo.app.app.ext.string2second
import com.renvivo.app.app.playback.bean.CloudPartInfoFileEx
import com.renvivo.app.app.playback.querylist.QueryDeviceRecordFilesAsyncTask
import com.renvivo.app.app.playback.querylist.QueryPlayBackListTaskCallback
import com.renvivo.app.app.utils.EzvizUtils
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.utils.JumpUtils
import com.renvivo.app.app.utils.VipPagerSource
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.app.weight.player.SampleCoverVideo
import com.renvivo.app.app.weight.popu.common.DatePickerPopup
import com.renvivo.app.app.weight.popu.live.playback.LimitedFreePopup
import com.renvivo.app.app.weight.popu.live.playback.NoFreeNumberOfTimesPopup
import com.renvivo.app.app.weight.loadCallBack.EmptyCallback
import com.renvivo.app.data.model.bean.lives.ParentPlaybackHistory
import com.renvivo.app.databinding.ActivityBabyonlineParentPlaybackHistoryBinding
import com.renvivo.app.ui.lives.vm.StatisticsViewModel
import com.renvivo.base.ext.view.setVisibleOrInvisible
import com.blankj.utilcode.util.SpanUtils
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.shuyu.gsyvideoplayer.utils.OrientationUtils
import com.therouter.router.Autowired
import com.therouter.router.Route
import com.videogo.openapi.EZConstants
import com.videogo.openapi.bean.resp.CloudPartInfoFile

import java.util.Date

import org.json.JSONObject

@Route(path = "app/babyOnline/watchParentPlaybackHistory")
class BabyOnlineParentPlaybackHistoryActivity :
    BaseActivity<StatisticsViewModel, ActivityBabyonlineParentPlaybackHistoryBinding>(),
    QueryPlayBackListTaskCallback {

    /**
     * Camera name used as the title bar text, the player's video title and the analytics page
     * property.
     */
    @Autowired
    @JvmField
    var cameraName = ""

    //直播Id
    @Autowired
    @JvmField
    var liveId = ""

    //监控平台
    @Autowired
    @JvmField
    var platform: Int = 0;

    //萤石设备序列号
    @Autowired
    @JvmField
    var ysSerialNo = ""

    //萤石设备通道号
    @Autowired
    @JvmField
    var ysChannel = 1

    /**
     * Serves both as the log tag and as the GSY play tag; comparing GSYVideoManager's playTag with
     * it is how this screen tells its own playback from any other user of the shared manager.
     */
    val TAG = BabyOnlineParentPlaybackHistoryActivity::class.java.simpleName

    val mAdapter by lazy {
        object : BaseAdapter<ParentPlaybackHistory>(R.layout.item_babyonline_playback) {
            override fun convert(holder: CustomViewHolder, item: ParentPlaybackHistory, index: Int) {
                // Chosen at bind time, so the lock or play icon only changes when a row is rebound
                // by setList or notifyItemChanged.
                var ivPlay: Int = if (mViewModel.needToConsumeViewsThisMonth) {
                    R.drawable.icon_lock_parent_playback
                } else {
                    R.drawable.icon_video_play
                }
                // A failing view lookup here is printed and swallowed so the player below is still
                // set up for the row.
                try {
                    holder.setImageResource(R.id.ivPlay, ivPlay)
                        .setVisible(R.id.ivCover,R.id.ivPlay)
                        .setText(R.id.tvDate,String.format("时间：%s~%s",item.startTime?:"",item.endTime?:""))
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                //视频播放器
                val videoPlayer = holder.getView<SampleCoverVideo>(R.id.videoPlayer)
                // Runs on every bind and rebuilds the player options with this row's url; Ezviz
                // rows carry no url, so an empty string is passed and they play through
                // startPlayback instead.
                setupVideoPlayer(videoPlayer, index, item.url?:"")

                holder.setOnClick(R.id.ivCover) {
                    //开始播放
                    fun playVideo(history: ParentPlaybackHistory, viewHolder: CustomViewHolder?) {
                        viewHolder?.setGone(R.id.ivCover,true)
                        viewHolder?.setGone(R.id.ivPlay,true)
                        val player =
                            viewHolder?.getView<SampleCoverVideo>(R.id.videoPlayer)
                        // Only rows built in querySuccessFromDevice carry cloudPartInfoFile; the
                        // trailing lambda puts the cover and play icon back whenever startPlayback
                        // invokes it.
                        if (platform == 4 || platform == 5) {
                            // 萤石，萤石消息网关

                            if (history.cloudPartInfoFile != null) {
                                player?.startPlayback(
                                    history.cloudPartInfoFile,
                                    ysSerialNo,
                                    ysChannel
                                ) {
                                    viewHolder?.setVisible(R.id.ivCover, R.id.ivPlay)
                                }
                            }
                        } else if (platform == 6) {
                            // startPlayLogic plays the url that setupVideoPlayer gave this player
                            // during the last bind.
                            player?.startPlayLogic()
                        } else {
                            player?.startPlayLogic()
                        }
                    }

                    //如果当前用户的播放权限还需要消耗浏览次数
                    if (mViewModel.needToConsumeViewsThisMonth) {
                        // Positive means a free view can still be spent; zero or less leads to the
                        // no-free-views popup.
                        val num = mViewModel.getRemainingFreeViews()
                        if (num > 0) {//有免费次数
                            // The first action requests the playback URL with rights checking,
                            // then refreshes the free benefits, and only then plays; the holder is
                            // looked up again by index because the bound one may have been
                            // recycled while the requests ran.
                            LimitedFreePopup(this@BabyOnlineParentPlaybackHistoryActivity, num, {
                                //调用接口请求免费浏览次数
                                mViewModel.getMonitorHighlightsPlaybackUrl(liveId, 1, true, onSuccess = {
                                    mViewModel.getVipFreeBenefits(true, onSuccess = {
                                        playVideo(item, mBind.rv.findViewHolderForAdapterPosition(index) as? CustomViewHolder)
                                    })
                                })
                                // Reported when the button is tapped, not after the requests
                                // succeed.
                                EventReport.MONITORPLAYBACK_UNLOCKPP_CLICK.report(
                                    "ublockPP_btnName" to "继续观看"
                                )
                            }, {

                                //跳转至开通会员页面
                                JumpUtils.openVip(this@BabyOnlineParentPlaybackHistoryActivity, VipPagerSource.MONITOR_PLAYBACK)
                                EventReport.MONITORPLAYBACK_UNLOCKPP_CLICK.report(
                                    "ublockPP_btnName" to "开通会员无限制观看"
                                )
                            }).showPopupWindow()

                        } else {//无免费次数
                            // With no free views left the only action offered is opening the VIP
                            // page.
                            NoFreeNumberOfTimesPopup(this@BabyOnlineParentPlaybackHistoryActivity){
                                //跳转至开通会员页面
                                JumpUtils.openVip(this@BabyOnlineParentPlaybackHistoryActivity, VipPagerSource.MONITOR_PLAYBACK)
                                EventReport.MONITORPLAYBACK_OPENVIP_CLICK.report()
                            }.showPopupWindow()
                        }

                        // Reported on every tap on a locked row, whichever popup was shown.
                        EventReport.MONITORPLAYBACK_UNLOCK_CLICK.report()
                    } else {
                        // Unlocked rows play at once with the holder bound in this pass.
                        playVideo(item, holder)
                    }
                }

            }
        }
    }

    /**
     * Configures one row's player: hides title and back button, sets options and callbacks, and
     * wires the fullscreen button.
     */
    private fun setupVideoPlayer(videoPlayer: SampleCoverVideo, position: Int, url: String) {
        videoPlayer.titleTextView.visibility = View.GONE
        videoPlayer.backButton.visibility = View.GONE
        // Progress bar and time texts are shown only when platform is 6, and hidden for every
        // other platform.
        setVisibleOrInvisible(
            platform == 6,
            videoPlayer.progressBar,
            videoPlayer.currentTimeTextView,
            videoPlayer.totalTimeTextView
        )
        // A new OrientationUtils is made on each bind with rotation disabled; only the fullscreen
        // button and onQuitFullscreen use it.
        val orientationUtils: OrientationUtils =
            OrientationUtils(this@BabyOnlineParentPlaybackHistoryActivity, videoPlayer)
        //是否可以旋转
        orientationUtils.setEnable(false)
        // Play tag and play position tie this player to TAG and the row index, which the scroll
        // listener compares with the visible range.
        GSYVideoOptionBuilder()
            .setIsTouchWiget(false)
            .setRotateViewAuto(false)
            .setLockLand(false)
            .setAutoFullWithSize(false)
            .setShowFullAnimation(false)
            .setNeedLockFull(false)
            .setCacheWithPlay(false)
            .setVideoTitle("")
            .setPlayTag(TAG)
            .setPlayPosition(position)
            .setUrl(url)
            .setVideoTitle(cameraName)
            .setVideoAllCallBack(object : GSYSampleCallBack() {
                // Mute is decided per prepare: sound plays only when the cached camera config says
                // allowSound is true, so a missing config keeps the video muted.
                override fun onPrepared(url: String, vararg objects: Any) {
                    super.onPrepared(url, *objects)
                    GSYVideoManager.instance()
                        .setNeedMute(!(appViewModel.mCameraConfig.value?.allowSound == true))
                }

                // Resets orientation and the fullscreen flag that the fullscreen button set to
                // true.
                override fun onQuitFullscreen(url: String, vararg objects: Any) {
                    //退出全屏，必要。
                    orientationUtils.setIsLand(0)

                    videoPlayer.mCurrentIsFullscreen = false
                }

                // Hides the bottom controls once a clip finishes.
                override fun onAutoComplete(url: String, vararg objects: Any) {
                   //视频播放完成
                    videoPlayer.bottomContainer.visibility = View.INVISIBLE
                }

            }).build(videoPlayer)

        //点击全屏
        videoPlayer.fullscreenButton.setOnClickListener { v ->
            //直接横屏
            orientationUtils.resolveByClick()
            // The flag is raised before the window switches to fullscreen; onQuitFullscreen clears
            // it again.
            videoPlayer.mCurrentIsFullscreen = true

            //第一个true是否需要隐藏actionbar,第二个true是否需要隐藏statusbar
            val startWindowFullscreen =
                videoPlayer.startWindowFullscreen(this@BabyOnlineParentPlaybackHistoryActivity, true, true)
            // The fullscreen copy is a separate player, so it gets the same callbacks to keep mute
            // and quit handling working there.
            if (startWindowFullscreen is SampleCoverVideo) {
                startWindowFullscreen.setVideoAllCallBack(videoPlayer.videoAllCallBack)
            }
        }

    }

    /**
     * Sets the default date and time window, wires the date picker, VIP button, list and scroll
     * pausing, applies the screenshot rule and binds the load state to requestData.
     */
    override fun initView(savedInstanceState: Bundle?) {
        titleBar?.setTitle(cameraName)
        // Written as yyyy-MM-dd because parseTimeSlot appends " 00:00:00" to this text and parses
        // it.
        mBind.tvDate.text = millis2String(getAdjacentStartDate(-1).time,"yyyy-MM-dd")
        parseTimeSlot()
        mBind.clDate.setOnClickListener {
            showDatePickerDialog()
        }

        mBind.btTips.setOnClickListener {
            //跳转至开通会员界面
            JumpUtils.openVip(this@BabyOnlineParentPlaybackHistoryActivity, VipPagerSource.MONITOR_PLAYBACK)
            EventReport.MONITORPLAYBACK_OPENVIP_CLICK.report()
        }
        val linearLayoutManager = LinearLayoutManager(this@BabyOnlineParentPlaybackHistoryActivity)
        //layoutManager
        mBind.rv.layoutManager = linearLayoutManager
        mBind.rv.adapter = mAdapter
        // Pauses this screen's playback when the playing row scrolls out of view.
        mBind.rv.addOnScrollListener(object : RecyclerView.OnScrollListener(){
            var firstVisibleItem = 0
            var lastVisibleItem = 0
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // 获取第一个可见项和最后一个可见项的位置
                firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition()
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition()

                // A negative play position means the manager holds no playing row, so nothing is
                // checked.
                if (GSYVideoManager.instance().playPosition >= 0) {
                    //当前播放的位置
                    val position: Int = GSYVideoManager.instance().playPosition

                    // Example: rows 3 to 7 visible and row 2 playing under TAG, so 2 < 3 and
                    // playback is paused.
                    if (GSYVideoManager.instance().playTag == TAG
                        && (position < firstVisibleItem || position > lastVisibleItem)
                    ) {
                        //滑出可见范围时暂停播放
                        //是否旋转了
                        if (!GSYVideoManager.isFullState(this@BabyOnlineParentPlaybackHistoryActivity)) {
                            if (GSYVideoManager.instance().playTag == TAG) {
                                GSYVideoManager.onPause()
                            }
                            // Also pauses Ezviz-side playback, which GSYVideoManager does not
                            // control.
                            EzvizUtils.otherVideoPause()

                            // Rebinding runs convert again, which restores cover and play icon
                            // over the paused row.
                            mAdapter.notifyItemChanged(position)
                        }
                    }
                }
            }
        })

        // In the parent app, screenshots are blocked when the camera config is not loaded yet or
        // forbids them; this is checked once here and not again after the config arrives.
        if (isParentApp()) {
            //截屏禁止
            if (appViewModel.mCameraConfig.value == null || appViewModel.mCameraConfig.value?.allowScreen == false) {
                window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
            }
        }

        // The list is wrapped in a load-state view whose reload callback calls requestData.
        loadSir = mBind.rv.loadSirInit {
            requestData()
        }

        // Fetches the camera config only when none is cached.
        appViewModel.mCameraConfig.value ?: appViewModel.getCameraConfig()

        // Paired with trackEnd in onDestroy.
        EventReport.MONITORPLAYBACK_PAGEVIEW.trackStart()
    }

    /**
     * Page analytics properties are built from the camera name.
     */
    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties(cameraName)
    }

    override fun createObserver() {
        //获取回放地址数据
        mViewModel.mPlayBackHistoryData.observe(this) {
            // Times in seconds become HH:mm text; a missing start or end time is treated as 0.
            mAdapter.setList(it.data.map {
                ParentPlaybackHistory(
                    startTime = second2String(it.startTime ?: 0, "HH:mm"),
                    endTime = second2String(it.endTime ?: 0, "HH:mm"),
                    url = it.rtmpUrl
                )
            })
            // The adapter is cleared by setList first, then an empty result shows the no-video
            // state.
            if (it.data.isEmpty()) {
                loadSir.showEmpty(getString(R.string.parent_baby_playback_no_video))
            } else {
                loadSir.showSuccess()
            }
        }

        // 获取当前用户的VIP免费权益信息
        mViewModel.mVipFreeBenefitsInfo.observe(this) {
            //是否是会员：true-是，false-否
            mBind.sllTips.visibility = if (it.isVip != true) View.VISIBLE else View.GONE
            // The tip text embeds the remaining free view count from the view model.
            mBind.tvTips.text = getStringForHtml(
                R.string.parent_playback_limit_tips,
                mViewModel.getRemainingFreeViews()
            )
        }
    }
    /**
     * Date 默认的时间点
     */
    private var queryDate = getAdjacentStartDate(-1)

    //所选日期的起止时间（秒）
    private var startTime:Long = 0
    /**
     * startTime plus one day in seconds, set by parseTimeSlot.
     */
    private var endTime:Long = 0
    /**
     * Holds the running Ezviz query; set to null on stop and when the task reports it is over.
     */
    private var queryDeviceRecordFilesAsyncTask: QueryDeviceRecordFilesAsyncTask? = null
    private var recordType: EZConstants.EZVideoRecordType = EZConstants.EZVideoRecordType.EZ_VIDEO_RECORD_TYPE_ALL
    /**
     * Offers dates from 20 years back to 20 years ahead, preselecting the day in startTime
     * (seconds turned into milliseconds for Date).
     */
    private fun showDatePickerDialog() {
        val picker = DatePickerPopup(
            this@BabyOnlineParentPlaybackHistoryActivity,
            getString(R.string.camera_playback_choose_date)
        )
        val startDate = DateEntity.yearOnFuture(-20)
        val endDate = DateEntity.yearOnFuture(20)
        picker.setRange(startDate, endDate, DateEntity.target(Date(startTime * 1000)))
            .setOnDateSelectedListener { year, month, day ->
                mBind.tvDate.text =getString(R.string.date_fromat, year, month, day)
                // The chosen date travels only through tvDate's text, so parsing must follow the
                // text update and precede the request.
                parseTimeSlot()
                //刷新时间
                requestData()
            }.showPopupWindow()
    }

    /**
     * Loads rows for the current date window in one of three ways depending on platform.
     */
    private fun requestData() {
        // Default path: the result arrives through mPlayBackHistoryData in createObserver, and
        // only the error is handled here.
        if(platform != 4 && platform != 5 && platform != 6){
            mViewModel.getPlaybackHistories(liveId,startTime,endTime){
                loadSir.showError(it.errorMsg)
            }
        } else if (platform == 6) {
            // The date selector is hidden because this path does not use startTime or endTime.
            mBind.clDate.visibility = View.GONE
            // Chained calls: free benefits, then the playback URL without rights checking, then
            // the m3u8 read; an error at any step shows the error state.
            mViewModel.getVipFreeBenefits(onSuccess = {
                //获取回放链接
                mViewModel.getMonitorHighlightsPlaybackUrl(
                    liveId = liveId,
                    checkRights = 0,
                    onSuccess = {
                        //解析m3u8文件
                        mViewModel.readAndProcessM3u8(m3u8Url = it.playback?.url, playbackId = it.playback?.playbackId,
                            onSuccess = { data ->
                                ALog.eToFile(TAG, "readAndProcessM3u8: $data")
                                val list = data.map {
                                    // Segment timestamps are in milliseconds, unlike the
                                    // second-based times of the default path.
                                    ParentPlaybackHistory(
                                        startTime = millis2String(it.startTimeTs, "HH:mm"),
                                        endTime = millis2String(it.endTimeTs, "HH:mm"),
                                        url = it.filePath
                                    )
                                }.toMutableList()
                                if (list.isNotEmpty()) {
                                    // An empty parse leaves any rows already shown in place, and
                                    // success is then shown for them.
                                    mAdapter.setList(list)
                                }

                                if (mAdapter.data.isEmpty()) {
                                        // Replaces the empty view's text with a three-line
                                        // message, the first line at 16sp and the rest at 14sp.
                                        loadSir?.setCallBack(
                                            EmptyCallback::class.java
                                        ) { context: Context?, view: View? ->
                                            SpanUtils.with(
                                                view?.findViewById<TextView>(
                                                    R.id.tvEmpty
                                                )
                                            ).appendLine(getString(R.string.parent_baby_playback_no_video))
                                                .setFontSize(getSp(16))
                                                .appendLine(
                                                    "视频生成节点分别在当日的12点和18点"
                                                )
                                                .setFontSize(getSp(14))
                                                .appendLine(
                                                    "*有视频后入口处会有红点提示"
                                                ).setFontSize(getSp(14)).create()
                                        }
                                        // Shows the customised empty view just configured.
                                        loadSir?.showCallback(EmptyCallback::class.java)
                                } else {
                                    loadSir.showSuccess()
                                }
                            }, onError = {
                                loadSir.showError(it.message?:"视频加载失败")
                            })
                    }, onError = {
                        loadSir.showError(it.errorMsg)
                    })
            }, onError = {
                    loadSir.showError(it.errorMsg)
            })
        } else {
            // Ezviz is initialised before its record files are queried.
            EzvizUtils.initEzviz()
            startQueryDeviceRecordFiles()
        }
    }

    /**
     * 解析日期转换为时间戳
     */
    private fun parseTimeSlot() {
        // Failures are printed and leave startTime, endTime and queryDate at their previous
        // values.
        try {

            // For a tvDate text D this gives the seconds of D at 00:00:00 as parsed by
            // string2second.
            startTime = string2second("${mBind.tvDate.text} 00:00:00")
            // Example: startTime S gives endTime S + 86400, one full day.
            endTime = startTime + 24 * 60 * 60

            // Date takes milliseconds, so the seconds are multiplied by 1000.
            queryDate = Date(startTime * 1000)

            ALog.dToFile(TAG, "startTime=$startTime, endTime=$endTime, queryDate=$queryDate")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Pauses only when the shared manager's current playback belongs to this screen.
     */
    override fun onPause() {
        super.onPause()
        if (GSYVideoManager.instance().playTag == TAG) {
            GSYVideoManager.onPause()
        }
    }

    /**
     * Resumes only this screen's playback, mirroring onPause.
     */
    override fun onResume() {
        super.onResume()
        if (GSYVideoManager.instance().playTag == TAG) {
            GSYVideoManager.onResume()
        }

    }

    /**
     * The query task is stopped first so no callback reaches a destroyed screen; analytics
     * tracking ends after super.onDestroy.
     */
    override fun onDestroy() {
        stopQueryTask()
        if (GSYVideoManager.instance().playTag == TAG) {
            GSYVideoManager.releaseAllVideos()
        }
        super.onDestroy()
        EventReport.MONITORPLAYBACK_PAGEVIEW.trackEnd()
    }

    /**
     * Shows the loading dialog, cancels any earlier task, then starts a local-only query for
     * queryDate; queryTaskOver dismisses the dialog.
     */
    private fun startQueryDeviceRecordFiles() {
        showLoadingDialog(this, getString(R.string.dialog_content_loading))
        stopQueryTask()
        queryDeviceRecordFilesAsyncTask =
            QueryDeviceRecordFilesAsyncTask(ysSerialNo, ysChannel, recordType, this)
        queryDeviceRecordFilesAsyncTask?.setQueryDate(queryDate)
        queryDeviceRecordFilesAsyncTask?.setOnlyHasLocal(true)
        queryDeviceRecordFilesAsyncTask?.execute(100000.toString())
    }

    /**
     * Both cancels the task and sets its abort flag, then drops the reference.
     */
    private fun stopQueryTask() {
        if (queryDeviceRecordFilesAsyncTask != null) {
            queryDeviceRecordFilesAsyncTask?.cancel(true)
            queryDeviceRecordFilesAsyncTask?.setAbort(true)
            queryDeviceRecordFilesAsyncTask = null
        }
    }

    /**
     * No data at all shows the no-video empty state.
     */
    override fun queryHasNoData() {
        //查询结果没有数据
        ALog.dToFile(TAG, "queryHasNoData")
        loadSir.showEmpty(getString(R.string.parent_baby_playback_no_video))
    }

    /**
     * Only logged; the rows come from querySuccessFromDevice.
     */
    override fun queryOnlyHasLocalFile() {
        ALog.dToFile(TAG, "queryOnlyHasLocalFile")
    }

    /**
     * Local query found no files, shown as the no-video empty state.
     */
    override fun queryOnlyLocalNoData() {
        //查询结果只有本地文件，但是本地文件查询结果没有文件
        ALog.dToFile(TAG, "queryOnlyLocalNoData")
        loadSir.showEmpty(getString(R.string.parent_baby_playback_no_video))
    }

    /**
     * A local query exception shows the default error state.
     */
    override fun queryLocalException() {
        //本地文件查询结果发生异常
        ALog.dToFile(TAG, "queryLocalException")
        loadSir.showError()
    }

    /**
     * Only logged; no rows are built from cloud results.
     */
    override fun querySuccessFromCloud(
        cloudPartInfoFileExs: MutableList<CloudPartInfoFileEx>?,
        queryMLocalStatus: Int,
        cloudPartInfoFile: MutableList<CloudPartInfoFile>?
    ) {
        ALog.dToFile(
            TAG, "querySuccessFromCloud " +
                    "cloudPartInfoFileExs = $cloudPartInfoFileExs, " +
                    "queryMLocalStatus = $queryMLocalStatus, " +
                    "cloudPartInfoFile = $cloudPartInfoFile"
        )
    }

    /**
     * Builds rows from the device's record files, each keeping its CloudPartInfoFile for
     * startPlayback.
     */
    override fun querySuccessFromDevice(
        cloudPartInfoFileExs: MutableList<CloudPartInfoFileEx>,
        position: Int,
        cloudPartInfoFile: MutableList<CloudPartInfoFile>?
    ) {
        ALog.dToFile(
            TAG, "querySuccessFromDevice " +
                    "cloudPartInfoFileExs = $cloudPartInfoFileExs, " +
                    "position = $position, " +
                    "cloudPartInfoFile = $cloudPartInfoFile"
        )
        // A null list shows the default empty state, while an empty list shows success with no
        // rows.
        if (cloudPartInfoFile != null) {
            loadSir.showSuccess()
            mAdapter.setList(cloudPartInfoFile.map {
                // startMillis and endMillis are divided by 1000 because second2String takes
                // seconds, then shown as HH:mm.
                ParentPlaybackHistory(
                    startTime = second2String(it.startMillis / 1000, "HH:mm"),
                    endTime = second2String(it.endMillis / 1000, "HH:mm"),
                    cloudPartInfoFile = it
                )
            })
        } else {
            loadSir.showEmpty()
        }
    }

    /**
     * Device supports local recording but has no files for the date, so the no-video empty state
     * is shown.
     */
    override fun queryLocalNoData() {
        //设备支持本地录像，但是查询结果没有本地文件
        ALog.dToFile(TAG, "queryLocalNoData")
        loadSir.showEmpty(getString(R.string.parent_baby_playback_no_video))
    }

    /**
     * Any other query exception shows the default error state.
     */
    override fun queryException() {
        //查询结果出现异常
        ALog.dToFile(TAG, "queryException")
        loadSir.showError()
    }

    override fun queryTaskOver(
        type: Int,
        queryMode: Int,
        queryErrorCode: Int,
        detail: String?
    ) {
        //任务结束回调
        ALog.dToFile(
            TAG, "queryTaskOver " +
                    "type = $type, " +
                    "queryMode = $queryMode, " +
                    "queryErrorCode = $queryErrorCode, " +
                    "detail = $detail"
        )
        // Closes the loading dialog from startQueryDeviceRecordFiles and clears the reference so a
        // later stopQueryTask skips the finished task.
        dismissLoadingDialog()
        queryDeviceRecordFilesAsyncTask = null
    }

    /**
     * Back first leaves window fullscreen; only when not in fullscreen does it close the screen.
     */
    override fun onBackPressed() {
        //先返回正常状态
        if (GSYVideoManager.backFromWindowFull(this)) {
            return
        }
        super.onBackPressed()
    }

}
