/*
 * Records a short video with a hold-to-record button and returns the saved file's path. The
 * recorder is prepared in initView with the same limit as the button's countdown. The button
 * starts disabled and is enabled only when the recorder calls onReady. Each hold is one recorder
 * section: a too-short hold is ended and deleted at once, cancel deletes the last section, and
 * confirm joins the sections and returns the file through saveListener. Recorder callbacks touch
 * views only inside runOnUiThread, and the recorder follows the activity's resume, pause and
 * destroy.
 */
package com.renvivo.app.ui.moment.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.utils.video.VideoConfig
import com.renvivo.app.databinding.ActivityVideoRecordBinding
import com.renvivo.base.ext.util.setOnClick
import com.renvivo.base.viewmodel.BaseViewModel
import com.luck.lib.camerax.CustomCameraConfig
import com.luck.lib.camerax.listener.CaptureListener
import com.luck.lib.camerax.listener.TypeListener
import com.qiniu.pili.droid.shortvideo.PLAudioEncodeSetting
import com.qiniu.pili.droid.shortvideo.PLCameraSetting
import com.qiniu.pili.droid.shortvideo.PLMicrophoneSetting
import com.qiniu.pili.droid.shortvideo.PLRecordSetting
import com.qiniu.pili.droid.shortvideo.PLRecordStateListener
import com.qiniu.pili.droid.shortvideo.PLShortVideoRecorder
import com.qiniu.pili.droid.shortvideo.PLVideoEncodeSetting
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener
import com.therouter.router.Route

/**
 * 拍摄视频: hold the button to record (up to [MAX_DURATION] ms, the length the publish screen takes without
 * trimming), then confirm to hand the saved file back as "videoPath", or cancel to record again.
 */
@Route(path = "app/moment/videoRecord")
class VideoRecordActivity : BaseActivity<BaseViewModel, ActivityVideoRecordBinding>(), PLRecordStateListener {

    private val mRecorder = PLShortVideoRecorder()

    override fun initView(savedInstanceState: Bundle?) {
        setOnClick(mBind.ivBack, mBind.ivSwitchCamera) {
            if (it.id == R.id.ivBack) finish() else mRecorder.switchCamera()
        }
        mRecorder.setRecordStateListener(this)
        // The recorder limit and the button countdown set below both come from MAX_DURATION, so
        // the two stop together.
        val recordSetting = PLRecordSetting()
            .setMaxRecordDuration(MAX_DURATION.toLong())
            .setVideoCacheDir(VideoConfig.videoRecordCacheDir)
            .setVideoFilepath(VideoConfig.videoRecordFilePath)
        mRecorder.prepare(
            mBind.previewView, PLCameraSetting(), PLMicrophoneSetting(), PLVideoEncodeSetting(this),
            PLAudioEncodeSetting(), null, recordSetting
        )
        mBind.captureLayout.apply {
            setButtonFeatures(CustomCameraConfig.BUTTON_STATE_ONLY_RECORDER)
            setDuration(MAX_DURATION)
            // 相机就绪前不能录制
            setButtonCaptureEnabled(false)
            setCaptureListener(object : CaptureListener {
                override fun takePictures() {}

                override fun recordStart() {
                    mRecorder.beginSection()
                }

                override fun changeTime(millisUntilFinished: Long) {
                    // The button reports the time left, and subtracting it from MAX_DURATION gives
                    // the time elapsed: 6500 ms left is 3500 ms elapsed, shown as 00:03.
                    val duration = MAX_DURATION - millisUntilFinished
                    mBind.tvDuration.text = String.format("%02d:%02d", duration / 60000, duration / 1000 % 60)
                }

                override fun recordShort(time: Long) {
                    // The section begun in recordStart is ended first and then deleted, which
                    // discards the clip.
                    mRecorder.endSection()
                    mRecorder.deleteLastSection()
                    mBind.tvDuration.text = ""
                    showToast(R.string.recording_time_is_short)
                }

                override fun recordEnd(time: Long) {
                    // Only closes the section; nothing is saved until confirm.
                    mRecorder.endSection()
                }

                override fun recordZoom(zoom: Float) {}

                override fun recordError() {}
            })
            setTypeListener(object : TypeListener {
                override fun cancel() {
                    // 重新录制
                    mRecorder.deleteLastSection()
                    // Clears the timer text and resets the button so another take can start.
                    mBind.tvDuration.text = ""
                    resetCaptureLayout()
                }

                override fun confirm() {
                    // Joins the recorded sections into one file, and the outcome arrives in
                    // saveListener.
                    mRecorder.concatSections(saveListener)
                }
            })
        }
    }

    private val saveListener = object : PLVideoSaveListener {
        override fun onSaveVideoSuccess(filePath: String) {
            runOnUiThread {
                setResult(Activity.RESULT_OK, Intent().putExtra("videoPath", filePath))
                finish()
            }
        }

        override fun onSaveVideoFailed(errorCode: Int) {
            // A failed save only shows a message, and the activity stays open.
            runOnUiThread { showToast(VideoConfig.getRecordErrorMsg(errorCode)) }
        }

        override fun onSaveVideoCanceled() {}

        override fun onProgressUpdate(percentage: Float) {}
    }

    override fun onReady() {
        // Recording becomes possible only from here, the counterpart of
        // setButtonCaptureEnabled(false) in initView.
        runOnUiThread { mBind.captureLayout.setButtonCaptureEnabled(true) }
    }

    override fun onError(errorCode: Int) {
        runOnUiThread { showToast(VideoConfig.getRecordErrorMsg(errorCode)) }
    }

    override fun onResume() {
        super.onResume()
        mRecorder.resume()
    }

    override fun onPause() {
        super.onPause()
        // Pausing here and resuming in onResume ties the recorder to the activity being in the
        // foreground.
        mRecorder.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees the recorder; nothing uses it after this.
        mRecorder.destroy()
    }

    companion object {
        /**
         * 10 seconds in milliseconds: the recorder gets it as a Long and the button as an Int.
         */
        private const val MAX_DURATION = 10 * 1000
    }
}
