/*
 * Lists a camera's recorded clips for one chosen day and plays each one inline in a RecyclerView.
 * The date label is parsed into a one-day range in seconds (mStartTime, mEndTime) and into
 * queryDate. requestData then picks a path by platform: values 4 and 5 run
 * QueryDeviceRecordFilesAsyncTask, whose results arrive through the QueryPlayBackListTaskCallback
 * methods, and other values call the view model, whose mPlayBackHistoryData feeds the adapter in
 * createObserver. Each row's GSY player is tagged with TAG and its adapter position, so the scroll
 * listener, onDestroy and back handling can tell whether the shared GSYVideoManager playback
 * belongs to this screen. parseTimeSlot must run before requestData, because the request reads the
 * range it sets.
 */
package com.renvivo.app.ui.lives.activity

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.app.ext.dismissLoadingDialog
import com.renvivo.app.app.ext.getAdjacentStartDate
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
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.app.weight.player.SampleCoverVideo
import com.renvivo.app.app.weight.popu.common.DatePickerPopup
import com.renvivo.app.data.model.bean.lives.PaybackHistoryResponse
import com.renvivo.app.databinding.ActivityBabyonlinePlaybackHistoryBinding
import com.renvivo.app.ui.lives.vm.StatisticsViewModel
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.shuyu.gsyvideoplayer.utils.OrientationUtils
import com.therouter.router.Autowired
import com.therouter.router.Route
import com.videogo.openapi.EZConstants
import com.videogo.openapi.bean.resp.CloudPartInfoFile
import org.json.JSONObject
import java.util.Date

@Route(path = "app/babyOnline/watchPlaybackHistory")
class BabyOnlinePlaybackHistoryActivity : BaseActivity<StatisticsViewModel, ActivityBabyonlinePlaybackHistoryBinding>(),
    QueryPlayBackListTaskCallback {

    /**
     * Holds the rows from either data path; each result replaces the whole list through setList.
     */
    private var mAdapter: BaseAdapter<PaybackHistoryResponse>? = null
    /**
     * Start of the selected day in epoch seconds, set by parseTimeSlot; the date picker also uses
     * it as its initial target.
     */
    private var mStartTime: Long = 0L
    /**
     * Always mStartTime plus one day in seconds, so it is the exclusive end of the selected day.
     */
    private var mEndTime: Long = 0L
    /**
     * The running device-record query, kept so a new query or onDestroy can cancel it; null when
     * no query is active or after queryTaskOver.
     */
    private var queryDeviceRecordFilesAsyncTask: QueryDeviceRecordFilesAsyncTask? = null

    /**
     * Route parameter injected by the router; it prefixes the page title and is set as the player
     * title.
     */
    @Autowired
    @JvmField
    var cameraName: String = ""

    @Autowired
    @JvmField
    var liveId: String = ""

    /**
     * Chooses both the data source in requestData and the play action in each row: 4 or 5 use the
     * device-record query and startPlayback, and any other value uses the view model and URL
     * playback.
     */
    @Autowired
    @JvmField
    var platform: Int = 0

    /**
     * Device serial and channel, passed both to the record query and to startPlayback.
     */
    @Autowired
    @JvmField
    var ysSerialNo: String = ""

    @Autowired
    @JvmField
    var ysChannel: Int = 1
    /**
     * Also used as the GSY play tag, so comparing playTag with it tells whether the current
     * playback was started here.
     */
    private val TAG = "BabyOnlinePlaybackHistoryActivity"
    private var recordType: EZConstants.EZVideoRecordType = EZConstants.EZVideoRecordType.EZ_VIDEO_RECORD_TYPE_ALL
    /**
     * Defaults to the same day that initView writes into the date label, until parseTimeSlot
     * overwrites it from the parsed start time.
     */
    private var queryDate: Date = getAdjacentStartDate(-1)


    override fun getPageCustomProperties(): JSONObject? {
        return HinaDataUtils.getProperties("回放列表")
    }

    override fun initView(savedInstanceState: Bundle?) {
        titleBar?.setTitle(cameraName + getString(R.string.page_title_camera_playback_list))

        // Formatted as yyyy-MM-dd so that parseTimeSlot can append a time of day and parse it back
        // into seconds.
        mBind.tvDate.text = getAdjacentStartDate(-1).time.millis2String("yyyy-MM-dd")
        parseTimeSlot()

        mBind.clDate.setOnClickListener {
            showDatePickerDialog()
        }
        mAdapter = object : BaseAdapter<PaybackHistoryResponse>(R.layout.item_babyonline_playback) {
            override fun convert(holder: CustomViewHolder, item: PaybackHistoryResponse, position: Int) {

                // A failure while formatting the times is caught, so the row still sets up its
                // player below.
                try {
                    holder.setVisible(R.id.ivCover, R.id.ivPlay).setText(
                        R.id.tvDate, String.format(
                            "时间：%s~%s", (item.startTime ?: 0L).second2String("HH:mm"),
                            (item.endTime ?: 0L).second2String("HH:mm")
                        )
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                val videoPlayer = holder.getView<SampleCoverVideo>(R.id.videoPlayer)
                // A null URL becomes empty; device-path rows are built with an empty URL and play
                // through cloudPartInfoFile instead.
                setupVideoPlayer(videoPlayer, position, item.rtmpUrl ?: "")
                // Tapping the cover hides the cover and the play icon; on the device path, the
                // callback passed to startPlayback shows them again.
                holder.setOnClick(R.id.ivCover) {
                    holder.setGone(R.id.ivCover, true)
                    holder.setGone(R.id.ivPlay, true)
                    if (platform == 4 || platform == 5) {
                        if (item.cloudPartInfoFile != null) {
                            videoPlayer.startPlayback(
                                item.cloudPartInfoFile,
                                ysSerialNo, ysChannel
                            ) {
                                holder.setVisible(R.id.ivCover, R.id.ivPlay)
                            }
                        }
                    } else {
                        videoPlayer.startPlayLogic()
                    }
                }
            }
        }

        val layoutManager = LinearLayoutManager(this)

        mBind.rv.apply {
            this.layoutManager = layoutManager
            adapter = mAdapter
            // 正在播放的条目滑出屏幕时释放播放器
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // For example, with rows 3 to 6 visible and playPosition 8 under this TAG, the
                    // playing row is off screen and gets released.
                    val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
                    val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
                    val playPosition = GSYVideoManager.instance().playPosition
                    if (playPosition >= 0 && GSYVideoManager.instance().playTag == TAG
                        && (playPosition < firstVisibleItem || playPosition > lastVisibleItem)
                    ) {
                        // In full screen the video is shown outside the list, so row visibility
                        // does not apply and playback is left running.
                        if (GSYVideoManager.isFullState(this@BabyOnlinePlaybackHistoryActivity)) {
                            return
                        }
                        GSYVideoManager.releaseAllVideos()
                        // Rebinding every row restores covers and fresh players after the release.
                        mAdapter?.notifyDataSetChanged()
                    }
                }
            })
        }

        // The retry callback passed to loadSirInit calls requestData, which re-runs the query for
        // the current range.
        loadSir = mBind.rv.loadSirInit {
            requestData()
        }
    }

    override fun createObserver() {
        mViewModel.mPlayBackHistoryData.observe(this, Observer {
            // Only the view-model path posts here; an empty list shows the empty state with its
            // no-video message.
            mAdapter?.setList(it.data)
            if (it.data.isEmpty()) {
                loadSir.showEmpty(getString(R.string.baby_playback_no_video))
            } else {
                loadSir.showSuccess()
            }
        })
    }

    /**
     * Sets up a row player for inline use: title, back button, progress and time views are hidden,
     * and touch gestures, auto rotation and caching are off. playTag and playPosition let the
     * scroll listener find the playing row.
     */
    private fun setupVideoPlayer(videoPlayer: SampleCoverVideo, position: Int, url: String) {
        // GSY配置
        videoPlayer.titleTextView.visibility = View.GONE
        videoPlayer.backButton.visibility = View.GONE
        videoPlayer.progressBar.visibility = View.INVISIBLE
        videoPlayer.totalTimeTextView.visibility = View.INVISIBLE
        videoPlayer.currentTimeTextView.visibility = View.INVISIBLE

        // A new OrientationUtils is created on each bind and disabled, so only the fullscreen
        // button and onQuitFullscreen drive orientation changes.
        val orientationUtils = OrientationUtils(this, videoPlayer)
        orientationUtils.isEnable = false
        GSYVideoOptionBuilder().apply {
            setIsTouchWiget(false)
            setRotateViewAuto(false)
            setLockLand(false)
            setAutoFullWithSize(false)
            setShowFullAnimation(false)
            setNeedLockFull(false)
            setCacheWithPlay(false)
            setVideoTitle("")
            setPlayTag(TAG)
            setPlayPosition(position)
            setUrl(url)
            setVideoTitle(cameraName)
            setVideoAllCallBack(object : GSYSampleCallBack() {
                override fun onQuitFullscreen(url: String?, vararg objects: Any?) {
                    super.onQuitFullscreen(url, *objects)
                    orientationUtils.backToProtVideo()
                }
            })
        }.build(videoPlayer)

        // 点击全屏时，orientationUtils.resolveByClick()
        videoPlayer.fullscreenButton.setOnClickListener {
            orientationUtils.resolveByClick()
            // The full-screen flag is set by hand before the player switches into its window
            // full-screen view.
            videoPlayer.mCurrentIsFullscreen = true
            videoPlayer.startWindowFullscreen(this, true, true)
        }
    }

    /**
     * Offers dates from 20 years back to 20 years ahead, starting at the current mStartTime
     * converted from seconds to milliseconds.
     */
    private fun showDatePickerDialog() {
        DatePickerPopup(
            this,
            getString(R.string.camera_playback_choose_date)
        )
            .setRange(
                DateEntity.yearOnFuture(-20),
                DateEntity.yearOnFuture(20),
                DateEntity.target(Date(mStartTime * 1000))
            )
            .setOnDateSelectedListener { year, month, day ->
                mBind.tvDate.text = getString(R.string.date_fromat, year, month, day)
                // Must follow the label update, because parseTimeSlot reads the new range from the
                // label text, and requestData then uses that range.
                parseTimeSlot()
                requestData()
            }
            .showPopupWindow()
    }


    private fun requestData() {
        if (platform == 4 || platform == 5) {
            // The SDK is initialised again before every device query.
            EzvizUtils.initEzviz()
            startQueryDeviceRecordFiles()
        } else {
            // Failures show the error page with the server message; successful data arrives
            // through mPlayBackHistoryData.
            mViewModel.getPlaybackHistories(liveId, mStartTime, mEndTime) {
                loadSir.showError(it.errorMsg)
            }
        }
    }


    private fun parseTimeSlot() {
        try {
            // If the label parses to S seconds, the end becomes S + 86400 and queryDate becomes
            // Date(S * 1000). On a parse failure the previous range stays in place.
            mStartTime = "${mBind.tvDate.text} 00:00:00".string2second()
            mEndTime = mStartTime + 60 * 60 * 24
            queryDate = Date(mStartTime * 1000)
            ALog.dToFile(TAG, "startTime=$mStartTime, endTime=$mEndTime, queryDate=$queryDate")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    override fun onPause() {
        super.onPause()
        // Forwards the lifecycle to the shared manager so that the playing video pauses and
        // resumes with the page.
        GSYVideoManager.onPause()
    }

    override fun onResume() {
        super.onResume()
        GSYVideoManager.onResume()
    }

    override fun onDestroy() {
        // Any running query is cancelled first. The players are released only when the playback
        // carries this screen's tag, so playback started by other screens is not touched.
        stopQueryTask()
        if (GSYVideoManager.instance().playTag == TAG) {
            GSYVideoManager.releaseAllVideos()
        }
        super.onDestroy()
    }

    /**
     * 查询萤石回放列表
     */
    private fun startQueryDeviceRecordFiles() {
        // The loading dialog stays up until queryTaskOver dismisses it.
        showLoadingDialog(this, getString(R.string.dialog_content_loading))
        // 先停止之前的查询任务
        stopQueryTask()
        // Creating the task with this activity as its callback routes every query result to the
        // overrides below.
        queryDeviceRecordFilesAsyncTask = QueryDeviceRecordFilesAsyncTask(ysSerialNo, ysChannel, recordType, this)
        queryDeviceRecordFilesAsyncTask?.setQueryDate(queryDate)
        queryDeviceRecordFilesAsyncTask?.setOnlyHasLocal(true)
        queryDeviceRecordFilesAsyncTask?.execute("" + 100000)
    }

    private fun stopQueryTask() {
        if (queryDeviceRecordFilesAsyncTask != null) {
            // The task is both cancelled and marked as aborted, and the reference is then cleared
            // so a later stop does nothing.
            queryDeviceRecordFilesAsyncTask?.cancel(true)
            queryDeviceRecordFilesAsyncTask?.setAbort(true)
            queryDeviceRecordFilesAsyncTask = null
        }
    }

    override fun queryHasNoData() {
        ALog.dToFile(TAG, "queryHasNoData")
        // No recordings for the day show the same empty message as the view-model path.
        loadSir.showEmpty(getString(R.string.baby_playback_no_video))
    }

    override fun queryOnlyHasLocalFile() {
        ALog.dToFile(TAG, "queryOnlyHasLocalFile")
    }

    override fun queryOnlyLocalNoData() {
        ALog.dToFile(TAG, "queryOnlyLocalNoData")
        loadSir.showEmpty(getString(R.string.baby_playback_no_video))
    }

    override fun queryLocalException() {
        ALog.dToFile(TAG, "queryLocalException")
        // Query failures show the error page without a message.
        loadSir.showError()
    }

    override fun querySuccessFromCloud(
        cloudPartInfoFileExs: MutableList<CloudPartInfoFileEx>?,
        queryMLocalStatus: Int,
        cloudPartInfoFile: List<CloudPartInfoFile>?
    ) {
        ALog.dToFile(
            TAG,
            "querySuccessFromCloud cloudPartInfoFileExs = $cloudPartInfoFileExs, queryMLocalStatus = $queryMLocalStatus, cloudPartInfoFile = $cloudPartInfoFile"
        )

    }

    override fun querySuccessFromDevice(
        cloudPartInfoFileExs: MutableList<CloudPartInfoFileEx>?,
        position: Int,
        cloudPartInfoFile: List<CloudPartInfoFile>?
    ) {
        ALog.dToFile(
            TAG,
            "querySuccessFromDevice cloudPartInfoFileExs = $cloudPartInfoFileExs, position = $position, cloudPartInfoFile = $cloudPartInfoFile"
        )
        // Each file becomes a row with an empty URL and the file attached. Milliseconds become
        // seconds by integer division, so 90500 ms gives 90 s.
        if (cloudPartInfoFile != null) {
            loadSir.showSuccess()
            val histories = mutableListOf<PaybackHistoryResponse>()
            for (file in cloudPartInfoFile) {
                histories.add(PaybackHistoryResponse("", file.startMillis / 1000, file.endMillis / 1000, file))
            }
            mAdapter?.setList(histories)
        } else {
            // A null list shows the default empty page, while an empty non-null list shows success
            // with no rows.
            loadSir.showEmpty()
        }
    }

    override fun queryLocalNoData() {
        ALog.dToFile(TAG, "queryLocalNoData")
        loadSir.showEmpty(getString(R.string.baby_playback_no_video))
    }

    override fun queryException() {
        ALog.dToFile(TAG, "queryException")
        loadSir.showError()
    }

    override fun queryTaskOver(type: Int, queryMode: Int, queryErrorCode: Int, detail: String?) {
        ALog.dToFile(
            TAG,
            "queryTaskOver type = $type, queryMode = $queryMode, queryErrorCode = $queryErrorCode, detail = $detail"
        )
        // Runs when the task finishes; clearing the reference means stopQueryTask will not act on
        // a finished task.
        dismissLoadingDialog()
        queryDeviceRecordFilesAsyncTask = null
    }

    override fun onBackPressed() {
        //先返回正常状态
        if (GSYVideoManager.backFromWindowFull(this)) {
            return
        }
        super.onBackPressed()
    }
}
