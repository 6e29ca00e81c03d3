/*
 * Lets the user pick a time range of a local video, plays that range in a loop, and cuts it with
 * PLShortVideoTrimmer, returning the output path as the activity result. initVideoTrimmer asks the
 * view model for the source duration. The observed duration sets the range end, builds the frame
 * strip, and requests thumbnails once the strip has a width. Range edits from the strip update
 * mSelectedBeginMs and mSelectedEndMs and restart playback, and a 100 ms handler loop seeks back
 * to the start when playback passes the end. Confirming trims that range behind a progress popup,
 * while cancel or back deletes the output file and cancels an unfinished trim.
 */
package com.renvivo.app.ui.moment.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.TextView
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.utils.video.VideoConfig
import com.renvivo.app.app.weight.video.VideoFrameListView
import com.renvivo.app.databinding.ActivityVideoTrimBinding
import com.renvivo.app.ui.moment.viewmodel.VideoTrimViewModel
import com.renvivo.base.ext.util.setOnClick
import com.renvivo.base.ext.view.clickNoRepeat
import com.blankj.utilcode.util.BarUtils
import com.qiniu.pili.droid.shortvideo.PLMediaFile
import com.qiniu.pili.droid.shortvideo.PLShortVideoTrimmer
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener
import com.therouter.router.Autowired
import com.therouter.router.Route
import java.io.File
import org.json.JSONObject
import razerdp.basepopup.QuickPopupBuilder
import razerdp.basepopup.QuickPopupConfig
import razerdp.widget.QuickPopup

/**
 * @file QnVideoTrimActivity
 *
 * @brief 短视频裁剪
 *
 */
@Route(path = "app/moment/videoTrim")
class QnVideoTrimActivity :
    BaseActivity<VideoTrimViewModel, ActivityVideoTrimBinding>(),
    View.OnClickListener, VideoFrameListView.OnVideoRangeChangedListener {

    private val TAG = "QnVideoTrimActivity"
    @Autowired
    @JvmField
    var videoPath: String = ""
    @Autowired
    @JvmField
    var trimMaxDuration: Int = 0
    /**
     * Assigned in initVideoTrimmer and released in onDestroy, so initView must have run before the
     * activity is destroyed.
     */
    private lateinit var mMediaFile: PLMediaFile
    /**
     * Mirrors the videoView state and decides whether a tap on ivPlay pauses or starts playback.
     */
    private var mIsPlaying = false
    private lateinit var mShortVideoTrimmer: PLShortVideoTrimmer
    /**
     * Main-looper handler that carries only the playback loop runnable, because
     * stopTrackPlayProgress clears every message on it.
     */
    private val mHandler = Handler(Looper.getMainLooper())
    /**
     * Selected range in milliseconds. The begin starts at 0 and the end at the source duration,
     * and range events from the frame strip overwrite both.
     */
    private var mSelectedBeginMs: Long = 0
    private var mSelectedEndMs: Long = 0
    /**
     * Set only when the duration arrives, so handleVideo can tell whether the user narrowed the
     * range.
     */
    private var mSrcVideoDuration: Long = 0
    private var loadingPopup: QuickPopup? = null
    private var mVideoTrimPath: String = ""           // 裁剪后的视频保存路劲
    private var mVideoTranscodePath: String = ""      // 转码后的视频保存路劲
    private var mIsTrimmingVideo = false              // 是否正在处理视频
    /**
     * Number of thumbnails in the strip, and also the divisor for each thumbnail's width.
     */
    private val FRAME_COUNT = 10

    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties("视频裁剪")
    }

    override fun initView(savedInstanceState: Bundle?) {
        //状态栏使用白色字体和图标
        BarUtils.setStatusBarLightMode(this, false)
        // ivPlay and tvCancel are routed to onClick, while tvEnter is wired separately through
        // clickNoRepeat to start handleVideo.
        setOnClick(mBind.ivPlay, mBind.tvCancel)
        mBind.tvEnter.clickNoRepeat {
            handleVideo()
        }
        initVideoTrimmer()
    }

    override fun onResume() {
        super.onResume()
        // Reloads the source and restarts from mSelectedBeginMs, so coming back to the page always
        // plays the selected range from its start.
        resumeVideo()
    }

    override fun onPause() {
        super.onPause()
        pauseVideo()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both are lateinit fields set in initVideoTrimmer.
        mShortVideoTrimmer.destroy()
        mMediaFile.release()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivPlay -> {
                if (mIsPlaying) {
                    mBind.videoView.pause()
                    mBind.ivPlay.setImageResource(R.drawable.icon_video_play)
                } else {
                    mBind.videoView.start()
                    mBind.ivPlay.setImageResource(R.drawable.icon_video_pause)
                }
                mIsPlaying = !mIsPlaying
            }
            R.id.tvCancel -> {
                // Runs before finish so the output file is removed and a running trim is
                // cancelled.
                cancelTask()
                finish()
            }
            else -> {
            }
        }
    }

    /**
     * 循环播放控制
     */
    private fun startTrackPlayProgress() {
        // Each range change calls resumeVideo and then this method, so clearing first keeps only
        // one loop running.
        stopTrackPlayProgress()
        mHandler.postDelayed(object : Runnable {
            override fun run() {
                val currentPosition = mBind.videoView.currentPosition
                // Example: with a range of 2000 to 5000, a position of 5000 or more jumps back to
                // 2000 on the next 100 ms check.
                if (currentPosition >= mSelectedEndMs) {
                    mBind.videoView.seekTo(mSelectedBeginMs.toInt())
                }
                // Reposts itself every 100 ms until stopTrackPlayProgress removes it.
                mHandler.postDelayed(this, 100)
            }
        }, 100)
    }

    private fun stopTrackPlayProgress() {
        // A null token removes all pending callbacks and messages on mHandler.
        mHandler.removeCallbacksAndMessages(null)
    }

    private fun resumeVideo() {
        // The path is set on every resume, then playback seeks to the selected begin before
        // starting.
        mBind.videoView.setVideoPath(videoPath)
        mBind.videoView.seekTo(mSelectedBeginMs.toInt())
        mBind.videoView.start()
        mBind.ivPlay.setImageResource(R.drawable.icon_video_pause)
        mIsPlaying = true
        startTrackPlayProgress()
    }

    private fun pauseVideo() {
        mBind.videoView.pause()
        mBind.ivPlay.setImageResource(R.drawable.icon_video_play)
        mIsPlaying = false
        stopTrackPlayProgress()
    }

    private fun initVideoTrimmer() {
        mVideoTrimPath = VideoConfig.videoTrimFilePath
        // The trimmer writes to mVideoTrimPath, which is the same file that cancelTask deletes.
        mShortVideoTrimmer = PLShortVideoTrimmer(this, videoPath, mVideoTrimPath)
        mMediaFile = PLMediaFile(videoPath)
        mIsPlaying = true
        // Completion restarts from mSelectedBeginMs, which keeps looping even when the range end
        // equals the full duration.
        mBind.videoView.setOnCompletionListener { resumeVideo() }
        mBind.videoView.setOnErrorListener { _, what, extra ->
            showToast("播放失败 what: $what, extra: $extra")
            finish()
            // Returning true marks the error as handled for VideoView.
            true
        }
        // The result comes back through the mSelectedEndMs LiveData observed in createObserver,
        // which then calls initVideoFrameList.
        mViewModel.getVideoDuration(mMediaFile)
    }

    /**
     * 视频帧控制
     */
    private fun initVideoFrameList() {
        // The strip has zero width before layout, so thumbnails are requested on the first layout
        // pass and the listener removes itself so this happens once. Example: a width of 1000 px
        // gives ten 100×100 frames.
        mBind.videoFrameListView.viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    mBind.videoFrameListView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    val width = mBind.videoFrameListView.width / FRAME_COUNT
                    mViewModel.getVideoFrameData(FRAME_COUNT, width, width, mMediaFile)
                }
            })
        mBind.videoFrameListView.setOnVideoRangeChangedListener(this@QnVideoTrimActivity)
        mBind.videoFrameListView.init(this@QnVideoTrimActivity, mMediaFile, FRAME_COUNT)
        // The tick count is set to the end value in ms only when that value is above 2.
        if (mSelectedEndMs > 2) {
            mBind.videoFrameListView.setRangeSliderTickCount(mSelectedEndMs.toInt())
        }

        // End values above 360000 are clamped to 360000 for both the slider maximum and the cut
        // range.
        if (mSelectedEndMs > 360000L) {
            mBind.videoFrameListView.setRangeSliderMaxIndex(360000)
            mBind.videoFrameListView.setCutRange(360000)
        } else {
            mBind.videoFrameListView.setRangeSliderMaxIndex(mSelectedEndMs.toInt())
            mBind.videoFrameListView.setCutRange(mSelectedEndMs.toInt())
        }
    }

    override fun createObserver() {
        mViewModel.videoFrameData.observe(this) { frameList ->
            mBind.videoFrameListView.setList(frameList)
        }

        // Each emission resets the range end to the full duration and re-initialises the strip.
        mViewModel.mSelectedEndMs.observe(this) {
            mSrcVideoDuration = it
            mSelectedEndMs = mSrcVideoDuration
            initVideoFrameList()
        }
    }


    /**
     * Called by the frame strip with the new bounds in ms, then playback restarts at the new
     * begin.
     */
    override fun onVideoRangeChanged(startTime: Long, endTime: Long) {
        mSelectedBeginMs = startTime
        mSelectedEndMs = endTime
        resumeVideo()
    }

    override fun onVideoRangeChangeKeyDown() {
    }

    /**
     * 处理视频
     */
    private fun handleVideo() {
        Log.i(TAG, "trim to file path: $mVideoTrimPath range: $mSelectedBeginMs - $mSelectedEndMs")
        showProgressDialog()
        mIsTrimmingVideo = true
        // Cuts the selected range in FAST mode, and UI work inside the listener callbacks is
        // posted with runOnUiThread.
        mShortVideoTrimmer.trim(
            mSelectedBeginMs,
            mSelectedEndMs,
            PLShortVideoTrimmer.TRIM_MODE.FAST,
            object : PLVideoSaveListener {

                override fun onSaveVideoSuccess(filePath: String) {
                    Log.i(TAG, "裁剪后的视频：$filePath")
                    // Cleared in success, failure and cancel, so cancelTask only cancels a trim
                    // that is still running.
                    mIsTrimmingVideo = false
                    runOnUiThread {
                        loadingPopup?.dismiss()
                        val isTrim =
                            !(mSelectedBeginMs == 0L && mSelectedEndMs == mSrcVideoDuration)
                        // The caller receives the output path under "videoPath" and the flag under
                        // "isTrim".
                        setResult(
                            Activity.RESULT_OK,
                            Intent().putExtra("videoPath", filePath).putExtra("isTrim", isTrim)
                        )
                        finish()

                    }
                }

                override fun onSaveVideoFailed(errorCode: Int) {
                    mIsTrimmingVideo = false
                    runOnUiThread {
                        loadingPopup?.dismiss()
                        // The error code is mapped to a message by VideoConfig.getRecordErrorMsg.
                        showToast(VideoConfig.getRecordErrorMsg(errorCode))
                    }
                }

                override fun onSaveVideoCanceled() {
                    mIsTrimmingVideo = false
                    runOnUiThread {
                        loadingPopup?.dismiss()
                    }
                }

                override fun onProgressUpdate(percentage: Float) {
                    runOnUiThread {
                        // Example: a percentage of 0.425 shows "处理中 42%" and sets the bar to 42 of
                        // its max of 100.
                        loadingPopup?.contentView?.findViewById<TextView>(R.id.loading_tips)
                            ?.text = String.format(
                            "处理中 %d%%",
                            (100 * percentage).toInt()
                        )

                        loadingPopup?.contentView?.findViewById<ProgressBar>(R.id.progressBar)
                            ?.progress = (100 * percentage).toInt()
                    }
                }

            })
    }

    /**
     * 显示处理中的动画
     */
    private fun showProgressDialog() {
        // The popup is built once with outside touches disabled, then reused on later trims.
        if (loadingPopup == null) {
            loadingPopup = QuickPopupBuilder.with(this)
                .contentView(R.layout.view_dialog_loading)
                .config(
                    QuickPopupConfig()
                        .gravity(Gravity.CENTER)
                        .backgroundColor(Color.TRANSPARENT)
                        .outSideDismiss(false)
                        .outSideTouchable(false)
                )
                .show()
            loadingPopup?.contentView?.findViewById<TextView>(R.id.loading_tips)?.text = "处理中..."
            loadingPopup?.contentView?.findViewById<ProgressBar>(R.id.progressBar)?.max = 100
        } else {
            loadingPopup!!.showPopupWindow()
        }
    }

    override fun onBackPressed() {
        cancelTask()
        super.onBackPressed()
    }

    private fun cancelTask() {
        // Deletes whatever the trimmer has written so far, and empty paths are skipped.
        if (!TextUtils.isEmpty(mVideoTrimPath)) {
            val videoTrimFile = File(mVideoTrimPath)
            if (videoTrimFile.exists()) {
                videoTrimFile.delete()
            }
        }

        if (!TextUtils.isEmpty(mVideoTranscodePath)) {
            val videoTranscodeFile = File(mVideoTranscodePath)
            if (videoTranscodeFile.exists()) {
                videoTranscodeFile.delete()
            }
        }

        // 退出界面时如果还有 trim 任务未完成，则立即取消
        if (mIsTrimmingVideo) {
            mShortVideoTrimmer.cancelTrim()
        }
    }

    /**
     * 根据实际屏幕大小和视频宽高重新设置播放控件的大小
     */
    private fun adjustSurfaceSize() {
        val windowManager =
            getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val dm = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(dm)

        val screenWidth = dm.widthPixels
        val screenHeight = dm.widthPixels
        val videoWidth: Int
        val videoHeight: Int
        // Rotations of 90 and 270 give an odd quotient, so width and height are swapped. A
        // rotation of 180 gives 2, so they are kept.
        if (mMediaFile.videoRotation / 90 % 2 == 1) {
            videoWidth = mMediaFile.videoHeight
            videoHeight = mMediaFile.videoWidth
        } else {
            videoWidth = mMediaFile.videoWidth
            videoHeight = mMediaFile.videoHeight
        }

        // Example: a 1920×1080 video gives r = 0.5625, which takes the first branch, so with a
        // screenWidth of 1080 the height becomes 607.
        val r = videoHeight / videoWidth.toFloat()
        val w: Int
        val h: Int
        if (r < 1) {
            w = screenWidth
            h = (w * r).toInt()
        } else if (r > 1) {
            h = screenHeight
            w = (h / r).toInt()
        } else {
            w = screenWidth
            h = screenHeight
        }

        // Applies the computed size to the player's existing layout params.
        val layoutParams = mBind.videoView.layoutParams
        layoutParams.width = w
        layoutParams.height = h
        mBind.videoView.layoutParams = layoutParams
    }
}
