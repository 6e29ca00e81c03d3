/*
 * Lets the user pick a time range of a local video, previews that range in a loop, and cuts it
 * into a new file with the Qiniu short-video trimmer, returning the path as the activity result.
 * initView builds the trimmer and the media file and asks the view model for the duration. When
 * the duration arrives, the observer sets the selection end and builds the thumbnail strip. Range
 * changes from the strip update the shared begin and end times, which both the preview loop and
 * the trim call read. Confirming runs the trim behind a progress popup. Cancelling or going back
 * deletes the output file and stops any running trim.
 */
package com.renvivo.app.ui.moment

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
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.TextView
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.util.StatusBarUtil
import com.renvivo.app.app.util.video.VideoConfig
import com.renvivo.app.app.weight.video.VideoFrameListView
import com.renvivo.app.databinding.ActivityVideoTrimBinding
import com.renvivo.app.ui.moment.viewmodel.VideoTrimViewModel
import com.renvivo.base.ext.util.setOnClick
import com.renvivo.base.ext.view.clickNoRepeat
import com.qiniu.pili.droid.shortvideo.PLMediaFile
import com.qiniu.pili.droid.shortvideo.PLShortVideoTrimmer
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener
import razerdp.basepopup.QuickPopupBuilder
import razerdp.basepopup.QuickPopupConfig
import razerdp.widget.QuickPopup
import java.io.File

/** 视频裁剪 */
class QnVideoTrimActivity :
    BaseActivity<VideoTrimViewModel, ActivityVideoTrimBinding>(),
    View.OnClickListener ,
    VideoFrameListView.OnVideoRangeChangedListener {

    private val TAG = "QnVideoTrimActivity"
    /**
     * Built in initVideoTrimmer from videoPath and released in onDestroy; it provides the
     * duration, the thumbnails and the frame list setup.
     */
    private lateinit var mMediaFile: PLMediaFile
    /**
     * Must hold the source path before initView runs, because the trimmer, the media file and
     * every resumeVideo call read it.
     */
    @JvmField
    var videoPath: String = ""
    /**
     * Runs the preview loop on the main thread; stopTrackPlayProgress clears every callback posted
     * here, not just the loop.
     */
    private val mHandler = Handler(Looper.getMainLooper())
    private var mIsPlaying = false

    /**
     * Output file of the trim; cancelTask deletes it, so a cancelled trim leaves no file behind.
     */
    private var mVideoTrimPath = ""
    private var mVideoTranscodePath = ""
    private lateinit var mShortVideoTrimmer: PLShortVideoTrimmer

    // 视频时长
    private var mSrcVideoDuration: Long = 0
    /**
     * Both bounds are in milliseconds; the end first takes the full duration from the view model,
     * then the slider updates both.
     */
    private var mSelectedBeginMs: Long = 0 // 开始时间
    private var mSelectedEndMs: Long = 0 // 结束时间

    // 是否正在进行裁剪
    private var mIsTrimmingVideo = false
    @JvmField
    var trimMaxDuration = 0

    /**
     * ivPlay and tvCancel go through onClick, while tvEnter starts the trim directly; the trimmer
     * is set up last so the bindings exist before the duration callback arrives.
     */
    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setColor(this, resources.getColor(R.color.white))
        StatusBarUtil.setDarkMode(this)
        setOnClick(mBind.ivPlay, mBind.tvCancel)
        mBind.tvEnter.clickNoRepeat{
            handleVideo()
        }
        initVideoTrimmer()
    }

    /**
     * Every resume reloads the path and restarts from the selection start rather than from the
     * last position.
     */
    override fun onResume() {
        super.onResume()
        resumeVideo()
    }
    override fun onPause() {
        super.onPause()
        pauseVideo()
    }

    override fun onDestroy() {
        super.onDestroy()
        mShortVideoTrimmer.destroy()
        mMediaFile.release()
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.ivPlay->{
                // Toggles only the player and the icon; the progress loop keeps running while
                // paused.
                if (mIsPlaying) {
                    mBind.videoView.pause()
                    mBind.ivPlay.setImageResource(R.drawable.icon_video_play)
                    mIsPlaying = false
                } else {
                    mBind.videoView.start()
                    mBind.ivPlay.setImageResource(R.drawable.icon_video_pause)
                    mIsPlaying = true
                }
            }
            R.id.tvCancel->{
                cancelTask()
                finish()
            }
        }
    }


    /**
     * Loops the preview inside the selection. Every 100 ms it checks the player position and seeks
     * back to the start once it reaches the end. For example, with the range 2000–5000 ms, a
     * position of 5020 seeks to 2000. It stops any earlier loop first, so at most one loop is
     * queued.
     */
    private fun startTrackPlayProgress() {
        stopTrackPlayProgress()

        mHandler.postDelayed(object : Runnable {
            override fun run() {
                if (mBind.videoView.currentPosition >= mSelectedEndMs) {
                    mBind.videoView.seekTo(mSelectedBeginMs.toInt())
                }
                // Reposts itself, so the loop ends only through stopTrackPlayProgress.
                mHandler.postDelayed(this, 100)
            }
        }, 100)
    }

    private fun stopTrackPlayProgress() {
        mHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Shared restart path for onResume, playback completion and slider changes; it always sets
     * playing state and restarts the loop.
     */
    private fun resumeVideo() {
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
        // 裁剪
        mShortVideoTrimmer = PLShortVideoTrimmer(this, videoPath, mVideoTrimPath);
        // 获取视频文件的类似 meta 的数据
        mMediaFile = PLMediaFile(videoPath);
        // Marked as playing before playback starts; the resumeVideo call from onResume starts it.
        mIsPlaying = true
        //播放器
        mBind.videoView.setOnCompletionListener {
            resumeVideo();
        }
        // The duration comes back asynchronously through mViewModel.mSelectedEndMs, which
        // createObserver handles.
        mViewModel.getVideoDuration(mMediaFile)
    }

    /**
     * Thumbnails are requested only after the first layout, so the strip width is known. For
     * example, a 1000 px wide strip gives ten 100 px square thumbnails.
     */
    private fun initVideoFrameList() {
        mBind.videoFrameListView.viewTreeObserver
            .addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    mBind.videoFrameListView.viewTreeObserver
                        .removeOnGlobalLayoutListener(this)
                    val thumbnailWidth: Int = mBind.videoFrameListView.width / FRAME_COUNT
                    mViewModel.getVideoFrameData(FRAME_COUNT, thumbnailWidth, thumbnailWidth, mMediaFile)
                }
            })
        mBind.videoFrameListView.setOnVideoRangeChangedListener(this)
        mBind.videoFrameListView.init(this, mMediaFile, FRAME_COUNT)
        // One slider tick per millisecond of the duration, set only when the end is above 2.
        if (mSelectedEndMs > 2) {
            mBind.videoFrameListView.setRangeSliderTickCount(mSelectedEndMs.toInt())
        }
        // Caps the selectable range at 360000 ms. For example, a 400000 ms video gets 360000,
        // while a 90000 ms video keeps 90000.
        if (mSelectedEndMs > 360000L) {
            mBind.videoFrameListView.setRangeSliderMaxIndex(360000)
            mBind.videoFrameListView.setCutRange(360000)
        } else {
            mBind.videoFrameListView.setRangeSliderMaxIndex(mSelectedEndMs.toInt())
            mBind.videoFrameListView.setCutRange(mSelectedEndMs.toInt())
        }
    }


    override fun createObserver() {
        mViewModel.videoFrameData.observe(this){
            mBind.videoFrameListView.setList(it)
        }

        // The duration sets both the selection end and the source duration, which isTrim later
        // compares against. Each emission calls initVideoFrameList again.
        mViewModel.mSelectedEndMs.observe(this){
            mSelectedEndMs = it
            mSrcVideoDuration = it
            initVideoFrameList()
        }
    }

    /**
     * Slider callback; the preview restarts from the new start time.
     */
    override fun onVideoRangeChanged(startTime: Long, endTime: Long) {
        mSelectedBeginMs = startTime
        mSelectedEndMs = endTime
        resumeVideo()
    }
    override fun onVideoRangeChangeKeyDown() {
    }


    /**
     * Trims in FAST mode with the current bounds. The listener callbacks switch to runOnUiThread
     * before touching the popup or the activity.
     */
    private fun handleVideo() {
        Log.i(TAG, "trim to file path: $mVideoTrimPath range: $mSelectedBeginMs - $mSelectedEndMs")
        showProgressDialog()
        // 裁剪视频
        mIsTrimmingVideo = true
        mShortVideoTrimmer.trim(mSelectedBeginMs, mSelectedEndMs,
            PLShortVideoTrimmer.TRIM_MODE.FAST,
            object : PLVideoSaveListener {
                override fun onSaveVideoSuccess(filePath: String) {
                    Log.i(TAG, "裁剪后的视频：$filePath")
                    mIsTrimmingVideo = false
                    //完成后关闭loading，返回裁剪结果
                    runOnUiThread {
                        loadingPopup?.dismiss()
                        //视频是否进行切割
                        val isTrim = mSelectedBeginMs != 0L || mSelectedEndMs != mSrcVideoDuration
                        setResult(RESULT_OK, Intent().putExtra("videoPath", filePath).putExtra("isTrim", isTrim))
                        finish()
                    }
                }

                override fun onSaveVideoFailed(errorCode: Int) {
                    mIsTrimmingVideo = false
                    runOnUiThread {
                        loadingPopup?.dismiss()
                        // Turns the SDK error code into a user message through VideoConfig and
                        // leaves the activity open.
                        showToast(VideoConfig.getRecordErrorMsg(errorCode))
                    }
                }

                override fun onSaveVideoCanceled() {
                    mIsTrimmingVideo = false
                    runOnUiThread {
                        loadingPopup?.dismiss()
                    }
                }

                // Percentage runs from 0 to 1. For example, 0.37 shows "处理中 37%" and sets the bar
                // to 37 of its max of 100.
                override fun onProgressUpdate(percentage: Float) {
                    runOnUiThread {
                        loadingPopup?.contentView?.findViewById<TextView>(R.id.loading_tips)?.text = String.format("处理中 %d%%", (100 * percentage).toInt())
                        loadingPopup?.contentView?.findViewById<ProgressBar>(R.id.progressBar)?.progress = (100 * percentage).toInt()
                    }
                }
            })
    }

    /**
     * Created on the first trim and reused by later ones.
     */
    private var loadingPopup : QuickPopup? = null
    private fun showProgressDialog() {
        // 显示等待对话框
        if (loadingPopup == null) {
            // Outside taps neither dismiss it nor pass through, so the screen stays blocked while
            // the trim runs.
            loadingPopup = QuickPopupBuilder.with(this)
                .contentView(R.layout.view_dialog_loading)
                .config(
                    QuickPopupConfig().gravity(Gravity.CENTER)
                        .backgroundColor(Color.TRANSPARENT)
                        .outSideDismiss(false)
                        .outSideTouchable(false)

                ).show()
            loadingPopup?.contentView?.findViewById<TextView>(R.id.loading_tips)?.text = "处理中..."
            loadingPopup?.contentView?.findViewById<ProgressBar>(R.id.progressBar)?.max = 100
        } else {
            loadingPopup!!.showPopupWindow()
        }
    }

    /**
     * Cleans up before the default back handling closes the activity.
     */
    override fun onBackPressed() {
        cancelTask()
        super.onBackPressed()
    }

    /**
     * Deletes the output files first, then stops the trimmer, but only when a trim is still marked
     * as running.
     */
    private fun cancelTask() {
        if (!TextUtils.isEmpty(mVideoTrimPath)) {
            val file = File(mVideoTrimPath)
            if (file.exists()) {
                file.delete()
            }
        }
        if (!TextUtils.isEmpty(mVideoTranscodePath)) {
            val file = File(mVideoTranscodePath)
            if (file.exists()) {
                file.delete()
            }
        }
        if (mIsTrimmingVideo) {
            //取消视频处理
            mShortVideoTrimmer.cancelTrim()
        }
    }

    //适配不同尺寸视频
    private fun adjustSurfaceSize() {
        val metric = DisplayMetrics()
        val wm =  getSystemService(WINDOW_SERVICE) as WindowManager
        wm.defaultDisplay.getMetrics(metric)
        val width = metric.widthPixels
        val videoSize = mMediaFile.videoRotation / 90
        var vw = mMediaFile.videoWidth
        var vh = mMediaFile.videoHeight
        if (videoSize % 2 == 1) {
            vw = mMediaFile.videoHeight
            vh = mMediaFile.videoWidth
        }
        var surfaceW = width
        var surfaceH = width
        val ratio = vw.toFloat() / vh
        if (ratio < 1) {
            surfaceW = (surfaceH * ratio).toInt()
        } else if (ratio > 1) {
            surfaceH = (surfaceW / ratio).toInt()
        }
        val lp: ViewGroup.LayoutParams = mBind.videoView.layoutParams
        lp.height = surfaceH
        lp.width = surfaceW
        mBind.videoView.layoutParams = lp
    }

    /**
     * Number of thumbnails in the strip; it also divides the strip width to size each thumbnail.
     */
    companion object {
        //视频帧数量
        private val FRAME_COUNT = 10
    }
}
