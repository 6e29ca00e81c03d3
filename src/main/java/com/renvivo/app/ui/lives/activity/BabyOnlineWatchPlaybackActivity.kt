/*
 * Plays back one recorded segment of a live stream inside a GSY video player. initView turns the
 * injected start time and duration into a query window, builds the player with rotation switched
 * off, and hooks the loadSir retry to requestData. For platform 4 or 5, requestData runs a device
 * record query whose callbacks pick a record file and fetch its cover. For other platforms, the
 * view model fetches a URL and createObserver hands it to the player. The cover and play buttons
 * start either the picked file or the URL, and onDestroy cancels the query and releases the
 * player.
 */
package com.renvivo.app.ui.lives.activity

import android.os.Bundle
import android.text.Html
import android.view.View
import androidx.lifecycle.Observer
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.ext.dismissLoadingDialog
import com.renvivo.app.app.ext.getAdjacentStartDate
import com.renvivo.app.app.ext.loadSirInit
import com.renvivo.app.app.ext.second2String
import com.renvivo.app.app.ext.showEmpty
import com.renvivo.app.app.ext.showError
import com.renvivo.app.app.ext.showSuccess
import com.renvivo.app.app.playback.bean.CloudPartInfoFileEx
import com.renvivo.app.app.playback.querylist.QueryDeviceRecordFilesAsyncTask
import com.renvivo.app.app.playback.querylist.QueryPlayBackListTaskCallback
import com.renvivo.app.app.utils.EzvizUtils
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.databinding.ActivityBabyonlineWatchPlaybackBinding
import com.renvivo.app.ui.lives.vm.StatisticsViewModel
import com.bumptech.glide.Glide
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.shuyu.gsyvideoplayer.utils.OrientationUtils
import com.therouter.router.Autowired
import com.therouter.router.Route
import com.videogo.openapi.EZConstants
import com.videogo.openapi.bean.resp.CloudPartInfoFile
import com.videogo.remoteplayback.RecordCoverFetcherManager
import org.json.JSONObject
import java.util.Date

/**
 * Reached through the router path and filled by Autowired injection; it implements
 * QueryPlayBackListTaskCallback so the record query task can report back to it.
 */
@Route(path = "app/babyOnline/watchPlayback")
class BabyOnlineWatchPlaybackActivity :
    BaseActivity<StatisticsViewModel, ActivityBabyonlineWatchPlaybackBinding>(),
    QueryPlayBackListTaskCallback {

    @Autowired
    @JvmField
    var title: String = ""
    @Autowired
    @JvmField
    var liveId: String = ""
    /**
     * Seconds, not milliseconds: initView parses it with toLong, so it must be a plain numeric
     * string, and toLong throws on anything else, including the empty default.
     */
    @Autowired
    @JvmField
    var startTime: String = ""//维护时这里是秒，不是毫秒
    /**
     * Added directly to the parsed start in initView, so it must also be in seconds.
     */
    @Autowired
    @JvmField
    var duration: Long = 0
    /**
     * Only chooses the branch in requestData: 4 or 5 take the device record query, and every other
     * value takes the view model URL request.
     */
    @Autowired
    @JvmField
    var platform: Int = 0
    /**
     * Passed unchanged to the query task, the cover fetch and startPlayback, together with
     * serialNo.
     */
    @Autowired
    @JvmField
    var channel: Int = 1
    @Autowired
    @JvmField
    var serialNo: String = ""
    private val TAG = BabyOnlineWatchPlaybackActivity::class.java.simpleName
    /**
     * Set only by the observer when the view model returns a non-empty rtmpUrl.
     */
    private var mPlaybackUrl = ""

    /**
     * Holds the running query so stopQueryTask can cancel it; queryTaskOver sets it to null when
     * the task finishes.
     */
    private var queryDeviceRecordFilesAsyncTask: QueryDeviceRecordFilesAsyncTask? = null

    // 查询记录时的开始时间
    private var mStartTime = 0L

    // 查询记录时的结束时间
    private var mEndTime: Long = 0

    // 当前查询录像的类型
    private var recordType = EZConstants.EZVideoRecordType.EZ_VIDEO_RECORD_TYPE_ALL

    // 当前查询的时间
    private var queryDate = getAdjacentStartDate(-1)
    /**
     * Stays null until querySuccessFromDevice picks a file; the click handlers then start Ezviz
     * playback instead of the URL.
     */
    private var cloudPartInfoFile: CloudPartInfoFile? = null
    private var orientationUtils: OrientationUtils? = null
    private var gsyVideoOptionBuilder: GSYVideoOptionBuilder? = null
    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties("家长观看回放")
    }

    override fun initView(savedInstanceState: Bundle?) {
        titleBar?.title = title

        mStartTime = startTime.toLong()
        // Example: startTime "1000" with duration 600 gives a window from 1000 to 1600 seconds.
        mEndTime = mStartTime + duration
        // Date takes milliseconds, so the start is multiplied by 1000 (1000 s becomes 1,000,000
        // ms); this replaces the initial queryDate that the query task would otherwise use.
        queryDate = Date(mStartTime * 1000)

        mBind.tvTips.text = Html.fromHtml(getString(R.string.babyonline_play_back_tips))
        mBind.tvDate.text =
            String.format("开始时间：%s", second2String(mStartTime))

        // Hides the player's own title, back button, progress and time texts, leaving only the
        // fullscreen button and the video surface.
        mBind.videoPlayer.titleTextView.visibility = View.GONE
        mBind.videoPlayer.backButton.visibility = View.GONE
        mBind.videoPlayer.progressBar.visibility = View.INVISIBLE
        mBind.videoPlayer.totalTimeTextView.visibility = View.INVISIBLE
        mBind.videoPlayer.currentTimeTextView.visibility = View.INVISIBLE

        orientationUtils = OrientationUtils(this, mBind.videoPlayer)
        // Rotation stays off until onPrepared turns it on, so the screen cannot rotate before
        // anything is playing.
        orientationUtils!!.setEnable(false)

        gsyVideoOptionBuilder = GSYVideoOptionBuilder()
        gsyVideoOptionBuilder!!
            .setIsTouchWiget(false)
            .setRotateViewAuto(true)
            .setLockLand(false)
            .setAutoFullWithSize(false)
            .setShowFullAnimation(false)
            .setNeedLockFull(false)
            .setCacheWithPlay(false)
            .setVideoTitle("")
            .setVideoAllCallBack(object : GSYSampleCallBack() {
                override fun onPrepared(url: String?, vararg objects: Any) {
                    super.onPrepared(url, *objects)
                    //开始播放了才能旋转和全屏
                    if (orientationUtils == null) {
                        return
                    }
                    orientationUtils!!.setEnable(true)
                }

                // Clears the landscape state and the player's fullscreen flag so the next
                // fullscreen button tap starts from portrait again.
                override fun onQuitFullscreen(url: String?, vararg objects: Any) {
                    super.onQuitFullscreen(url, *objects)
                    if (orientationUtils != null) {
                        orientationUtils!!.setIsLand(0)
                    }
                    mBind.videoPlayer.mCurrentIsFullscreen = false
                }

                override fun onEnterFullscreen(url: String?, vararg objects: Any) {
                    super.onEnterFullscreen(url, *objects)
                }
            }).build(mBind.videoPlayer)

        // Rotates through orientationUtils first, then opens window fullscreen hiding both the
        // action bar and the status bar.
        mBind.videoPlayer.getFullscreenButton()
            .setOnClickListener(View.OnClickListener { v ->
                //直接横屏
                orientationUtils?.resolveByClick()
                //第一个true是否需要隐藏actionbar，第二个true是否需要隐藏statusbar
                mBind.videoPlayer.startWindowFullscreen(this, true, true)
            })

        // The cover and play buttons do the same thing: both hide both overlays so neither stays
        // on top of the playing video.
        mBind.ivCover.setOnClickListener {
            mBind.ivPlay.visibility = View.GONE
            mBind.ivCover.visibility = View.GONE
            if (cloudPartInfoFile != null) {
                mBind.videoPlayer?.startPlayback(cloudPartInfoFile, serialNo, channel) {}
            } else {
                // Without a picked file it plays whatever setUp received in the observer; if no
                // URL came back, nothing was set up.
                mBind.videoPlayer?.startPlayLogic()
            }
        }
        mBind.ivPlay.setOnClickListener {
            mBind.ivPlay.visibility = View.GONE
            mBind.ivCover.visibility = View.GONE
            if (cloudPartInfoFile != null) {
                mBind.videoPlayer?.startPlayback(cloudPartInfoFile, serialNo, channel) {}
            } else {
                mBind.videoPlayer?.startPlayLogic()
            }
        }

        // The retry on the loadSir state view calls requestData, so one request path serves both
        // the first load and every retry.
        loadSir = mBind.clContent.loadSirInit {
            requestData()
        }
    }

    override fun createObserver() {
        mViewModel.mPlayBackData.observe(this, Observer {
            // An empty or null rtmpUrl is treated as no recording and shows the empty state
            // instead of an error.
            if (!it.rtmpUrl.isNullOrEmpty()) {
                mPlaybackUrl = it.rtmpUrl
                mBind.videoPlayer.setUp(mPlaybackUrl, false, "")
                loadSir?.showSuccess()
            } else {
                loadSir?.showEmpty(getString(R.string.baby_playback_no_video))
            }
        })
    }

    private fun requestData() {
        if (platform == 4 || platform == 5) {
            EzvizUtils.initEzviz()
            startQueryDeviceRecordFiles()
        } else {
            // Only failures reach this lambda; a successful result arrives through mPlayBackData
            // and the observer above.
            mViewModel.parentPaybackUrl(liveId, mStartTime, mEndTime, {
                loadSir?.showError(it.errorMsg)
            })
        }
    }


    private fun startQueryDeviceRecordFiles() {
        // Any earlier task is cancelled first, so a retry never leaves two queries reporting to
        // the same callbacks.
        stopQueryTask()
        queryDeviceRecordFilesAsyncTask =
            QueryDeviceRecordFilesAsyncTask(serialNo, channel, recordType, this)
        queryDeviceRecordFilesAsyncTask!!.setQueryDate(queryDate)
        // Among the callbacks in this class, only querySuccessFromDevice keeps a result;
        // querySuccessFromCloud just logs.
        queryDeviceRecordFilesAsyncTask!!.setOnlyHasLocal(true)
        queryDeviceRecordFilesAsyncTask!!.execute("100000")
    }

    private fun stopQueryTask() {
        if (queryDeviceRecordFilesAsyncTask != null) {
            queryDeviceRecordFilesAsyncTask?.cancel(true)
            queryDeviceRecordFilesAsyncTask?.setAbort(true)
            queryDeviceRecordFilesAsyncTask = null
        }
    }

    override fun queryHasNoData() {
        ALog.dToFile(TAG, "queryHasNoData")
        loadSir?.showEmpty(getString(R.string.baby_playback_no_video))
    }

    override fun queryOnlyHasLocalFile() {
        ALog.dToFile(TAG, "queryOnlyHasLocalFile")
    }

    override fun queryOnlyLocalNoData() {
        ALog.dToFile(TAG, "queryOnlyLocalNoData")
        loadSir?.showEmpty(getString(R.string.baby_playback_no_video))
    }

    override fun queryLocalException() {
        ALog.dToFile(TAG, "queryLocalException")
        loadSir?.showError()
    }

    /**
     * Cloud results are logged only, so this path never sets a file or leaves the loading state.
     */
    override fun querySuccessFromCloud(
        cloudPartInfoFileExs: MutableList<CloudPartInfoFileEx>?,
        queryMLocalStatus: Int,
        cloudPartInfoFile: MutableList<CloudPartInfoFile>?
    ) {
        ALog.dToFile(
            TAG,
            "querySuccessFromCloud cloudPartInfoFileExs = $cloudPartInfoFileExs, queryMLocalStatus = $queryMLocalStatus, cloudPartInfoFile = $cloudPartInfoFile"
        )
    }

    override fun querySuccessFromDevice(
        cloudPartInfoFileExs: MutableList<CloudPartInfoFileEx>?,
        position: Int,
        cloudPartInfoFile: MutableList<CloudPartInfoFile>?
    ) {
        ALog.dToFile(
            TAG,
            "queryLocalException cloudPartInfoFileExs = $cloudPartInfoFileExs, position = $position, cloudPartInfoFile = $cloudPartInfoFile"
        )
        // Takes the first file in list order whose startMillis is at or before the start in
        // milliseconds. Example: start 1000 s is 1,000,000 ms; with files starting at 1,200,000
        // and 900,000, the first is skipped and the second is used.
        if (!cloudPartInfoFile.isNullOrEmpty()) {
            for (file in cloudPartInfoFile) {
                if (mStartTime * 1000 >= file.startMillis) {
                    cloudPartInfoFile.let {
                        this.cloudPartInfoFile = file
                        // The cover is fetched asynchronously for just the chosen file; a failure
                        // leaves ivCover unchanged because onGetCoverFailed is empty.
                        mBind.videoPlayer.getEzCover(
                            serialNo,
                            channel,
                            listOf(file),
                            object : RecordCoverFetcherManager.RecordCoverFetcherCallBack {
                                override fun onGetCoverSuccess(index: Int, bs: ByteArray) {
                                    // Glide is called through runOnUiThread because the result
                                    // goes into the ivCover view.
                                    runOnUiThread {
                                        Glide.with(this@BabyOnlineWatchPlaybackActivity).load(bs)
                                            .dontAnimate().into(mBind.ivCover)
                                    }
                                }

                                override fun onGetCoverFailed(position: Int) {

                                }
                            }
                        )
                        // Success is shown right away, without waiting for the cover.
                        loadSir?.showSuccess()
                    }
                    // Returning here skips the empty state below; it is reached only when no file
                    // in the list qualifies.
                    return
                }
            }
            loadSir?.showEmpty(getString(R.string.baby_playback_no_video))
        } else {
            loadSir?.showEmpty(getString(R.string.baby_playback_no_video))
        }


    }

    override fun queryLocalNoData() {
        ALog.dToFile(TAG, "queryLocalNoData")
        loadSir?.showEmpty(getString(R.string.baby_playback_no_video))
    }

    override fun queryException() {
        ALog.dToFile(TAG, "queryException")
        loadSir?.showError()
    }

    override fun queryTaskOver(type: Int, queryMode: Int, queryErrorCode: Int, detail: String?) {
        ALog.dToFile(
            TAG,
            "queryTaskOver type = $type, queryMode = $queryMode, queryErrorCode = $queryErrorCode, detail = $detail"
        )
        // Called when the task ends; clearing the reference makes a later stopQueryTask do
        // nothing.
        dismissLoadingDialog()
        queryDeviceRecordFilesAsyncTask = null
    }

    override fun onBackPressed() {
        // If GSY used the back press to leave window fullscreen, the activity stays open.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return
        }
        super.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        mBind.videoPlayer.getCurrentPlayer().onVideoPause()
    }

    override fun onResume() {
        super.onResume()
        mBind.videoPlayer.getCurrentPlayer().onVideoResume(false)
    }

    override fun onDestroy() {
        // The query is cancelled before the player is released, so a late result cannot set a file
        // or a cover on a closing screen.
        stopQueryTask()
        mBind.videoPlayer.getCurrentPlayer().release()
        orientationUtils?.releaseListener()
        super.onDestroy()
    }
}
