/*
 * Records 16 kHz mono PCM from the microphone and feeds it to a NativeNui speech engine in
 * push-to-talk dialog mode, passing engine events, audio-state changes and elapsed recording time
 * to an IAudioListener. startRecording and resumeRecording build the AudioRecord and initialize
 * the engine through initRecorder when no recorder exists, then call startDialog. From then on the
 * engine drives the microphone through the callback object: STATE_OPEN starts the AudioRecord,
 * onNuiNeedAudioData reads frames from it, STATE_PAUSE stops it and STATE_CLOSE releases it. Three
 * timestamps shared between these callbacks subtract paused time from the reported duration, and
 * release frees the recorder and engine only while isNuiInitialized is set.
 */
package com.renvivo.app.app.audio

import android.Manifest
import android.content.pm.PackageManager
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import androidx.core.content.ContextCompat
import com.alibaba.idst.nui.AsrResult
import com.alibaba.idst.nui.CommonUtils
import com.alibaba.idst.nui.Constants
import com.alibaba.idst.nui.INativeNuiCallback
import com.alibaba.idst.nui.KwsResult
import com.alibaba.idst.nui.NativeNui
import com.renvivo.app.app.getApp
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.utils.log.ALog
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.FileUtils
import kotlin.jvm.JvmStatic
import org.json.JSONObject

class AudioRecorderV1(
    private val debugPath: String,
    private val meetingJoinUrl: String,
    private val audioListener: IAudioListener
) {
    private val TAG = "AudioRecorderV1"

    /**
     * One engine instance, created on first access and reused across every initialize, dialog and
     * release on this recorder.
     */
    private val nativeNui by lazy { NativeNui() }

    /**
     * Written by the audio-state callback, set on STATE_OPEN and cleared on STATE_CLOSE.
     */
    var isRecording = false

    var isPaused = false

    /**
     * 640 bytes is 320 16-bit mono samples, which is 20 ms at 16000 Hz.
     */
    private val waveFrameSize = 640 // 20ms

    private val sampleRate = 16000

    private var mAudioRecorder: AudioRecord? = null

    /**
     * Zero means STATE_OPEN has not yet been seen, so the first open records the start time and
     * any later open is treated as a resume.
     */
    private var recordingStartTime = 0L

    private var pauseStartTime = 0L

    /**
     * Sum of all pause intervals in milliseconds, subtracted from wall-clock time when the
     * duration is reported.
     */
    private var totalPausedTime = 0L

    /**
     * Set only after nativeNui.initialize returns 0, and it gates every teardown in release.
     */
    private var isNuiInitialized = false

    /**
     * On the permission, empty-URL and engine-init failures the listener is told and
     * mAudioRecorder is left null, which is what startRecording and resumeRecording test to stop
     * before startDialog.
     */
    private fun initRecorder() {

        ALog.dToFile(TAG, "initRecorder, meetingJoinUrl: $meetingJoinUrl, debugPath: $debugPath")

        if (ContextCompat.checkSelfPermission(getApp(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ALog.eToFile(TAG, "录音权限未授予")
            audioListener.onAudioRecordFailed()
            return
        }

        // The buffer is four frames, 2560 bytes or 80 ms of audio.
        mAudioRecorder = AudioRecord(
            MediaRecorder.AudioSource.DEFAULT,
            sampleRate,
            AudioFormat.CHANNEL_IN_MONO,
            AudioFormat.ENCODING_PCM_16BIT,
            waveFrameSize * 4) // frame_size为320点,或者640字节

        if (mAudioRecorder?.state == AudioRecord.STATE_INITIALIZED) {

            // This releases and clears mAudioRecorder before returning, so later start calls run
            // initRecorder again.
            if (meetingJoinUrl.isEmpty()) {
                ALog.eToFile(TAG, "meetingJoinUrl 为空")
                mAudioRecorder?.release()
                mAudioRecorder = null
                audioListener.onAudioRecordFailed()
                return
            }

            // The engine workspace is the SDK model path, and the asset data is copied before
            // initialize so it is in place when the engine starts.
            val workPath = CommonUtils.getModelPath(getApp())
            FileUtils.createOrExistsDir(debugPath)

            CommonUtils.copyAssetsData(getApp())

            // The callback object is handed over here, so audio reads and state changes only start
            // arriving after a successful initialize.
            val ret: Int = nativeNui.initialize(getRecordCallback(), genInitParams(workPath, debugPath), Constants.LogLevel.LOG_LEVEL_VERBOSE, true)

            // An init failure is logged and toasted, the recorder is released and cleared, and
            // the listener is told, so callers do not go on to startDialog.
            if (ret != 0) {
                val errorMsg: String = getMsgWithErrorCode(ret, "init")
                ALog.eToFile(TAG, "init nativeNui failed. errorMsg: $errorMsg")
                showToast(errorMsg)
                mAudioRecorder?.release()
                mAudioRecorder = null
                audioListener.onAudioRecordFailed()
            } else {
                isNuiInitialized = true
            }
        } else {
            ALog.eToFile(TAG, "AudioRecord 初始化失败")
            audioListener.onAudioRecordFailed()
        }
    }

    /**
     * Public and unguarded: the params set the dialog sample rate to the same 16000 Hz as the
     * AudioRecord, so the PCM bytes the engine reads match the format it expects.
     */
    fun startDialog() {
        ALog.eToFile(TAG, "startDialog")

        nativeNui.setParams(JSONObject().apply {
            this.put("service_type", 4)
            this.put("nls_config", JSONObject().apply {
                this.put("sample_rate", sampleRate)
                this.put("sr_format", "pcm")
            })
        }.toString())

        nativeNui.startDialog(Constants.VadMode.TYPE_P2T, JSONObject().toString())
    }

    private fun stopDialog() {
        ALog.eToFile(TAG, "stopDialog")
        nativeNui.stopDialog()
    }

    /**
     * Same steps as resumeRecording: initialize lazily, give up if no recorder was built,
     * otherwise open a dialog.
     */
    fun startRecording() {
        ALog.eToFile(TAG, "startRecording")

        if (mAudioRecorder == null) {
            initRecorder()
            if (mAudioRecorder == null) return
        }

        startDialog()
    }

    /**
     * Only stops the dialog; stopping the AudioRecord and recording pauseStartTime happen later in
     * the STATE_PAUSE callback, if the engine sends it.
     */
    fun pauseRecording() {
        ALog.eToFile(TAG, "pauseRecording")
        stopDialog()
    }

    fun resumeRecording() {
        ALog.eToFile(TAG, "resumeRecording")

        if (mAudioRecorder == null) {
            initRecorder()
            if (mAudioRecorder == null) return
        }

        startDialog()
    }

    /**
     * Chooses the branch from the AudioRecord's own state, which is RECORDING only between
     * startRecording in STATE_OPEN and stop in STATE_PAUSE, so a null or stopped recorder goes
     * down the resume path.
     */
    fun pauseOrResumeRecording() {
        ALog.eToFile(TAG, "pauseOrResumeRecording recordingState: ${mAudioRecorder?.recordingState}")

        if (mAudioRecorder != null && mAudioRecorder?.recordingState == AudioRecord.RECORDSTATE_RECORDING) {
            pauseRecording()
        } else {
            resumeRecording()
        }
    }

    /**
     * Ends the dialog first and then tears down the recorder and engine.
     */
    fun stopRecording() {
        ALog.eToFile(TAG, "stopRecording")
        stopDialog()
        release()
    }

    fun release() {
        ALog.eToFile(TAG, "release isRecording: $isRecording, isPaused: $isPaused")

        // Nothing is freed unless the engine was initialized. After STATE_CLOSE the recorder has
        // already been released and nulled there.
        if (isNuiInitialized) {
            mAudioRecorder?.release()
            mAudioRecorder = null

            nativeNui.release()
            // Clearing the flag makes a second release do nothing, and with mAudioRecorder null
            // the next start goes through initRecorder again.
            isNuiInitialized = false
        }
    }

    private fun getRecordCallback(): INativeNuiCallback? {
        return object : INativeNuiCallback {

            override fun onNuiEventCallback(
                nuiEvent: Constants.NuiEvent?,
                resultCode: Int,
                arg2: Int,
                kwsResult: KwsResult?,
                asrResult: AsrResult?
            ) {
                ALog.iToFile(TAG, "onNuiEventCallback event: $nuiEvent, resultCode: $resultCode, arg2: $arg2, " +
                        "kwsResult: ${kwsResult?.kws}, asrResult: ${asrResult?.asrResult}, allResponse: ${asrResult?.allResponse}")

                // Engine events are forwarded unchanged, and the listener interprets result codes
                // and ASR text.
                audioListener.onNuiEventCallback(
                    nuiEvent,
                    resultCode,
                    arg2,
                    kwsResult,
                    asrResult
                )
            }

            override fun onNuiAudioStateChanged(state: Constants.AudioState?) {
                ALog.eToFile(TAG, "onNuiAudioStateChanged state: $state")

                if (state === Constants.AudioState.STATE_OPEN) {
                    ALog.iToFile(TAG, "audio recorder start. isRecording: $isRecording, isPaused: $isPaused")

                    // Example: open at 1000 sets the start to 1000; pause at 5000 sets
                    // pauseStartTime to 5000; reopen at 8000 adds 3000 to totalPausedTime.
                    if (recordingStartTime == 0L) {
                        recordingStartTime = System.currentTimeMillis()
                    } else {
                        totalPausedTime += System.currentTimeMillis() - pauseStartTime
                    }

                    // Microphone capture begins only when the engine reports the audio opened, not
                    // when startDialog is called.
                    mAudioRecorder?.startRecording()

                    audioListener.onAudioStart()

                    isRecording = true
                    isPaused = false

                } else if (state === Constants.AudioState.STATE_CLOSE) {
                    ALog.eToFile(TAG, "audio recorder close. isRecording: $isRecording, isPaused: $isPaused")

                    // The recorder is released and nulled here while the engine stays initialized,
                    // so the next start or resume builds a new AudioRecord.
                    mAudioRecorder?.release()
                    mAudioRecorder = null

                    isRecording = false
                    isPaused = false

                    audioListener.onAudioStop()

                } else if (state === Constants.AudioState.STATE_PAUSE) {
                    ALog.iToFile(TAG, "audio recorder pause. isRecording: $isRecording, isPaused: $isPaused")

                    // Marks where the paused interval begins, and the next STATE_OPEN measures it
                    // from here.
                    pauseStartTime = System.currentTimeMillis()

                    mAudioRecorder?.stop()

                    isPaused = true

                    audioListener.onAudioPause()
                }
            }

            override fun onNuiNeedAudioData(buffer: ByteArray?, len: Int): Int {
                // A null recorder also fails this test, since its state reads as null, so the
                // engine gets -1 instead of data.
                if (mAudioRecorder?.state != AudioRecord.STATE_INITIALIZED) {
                    // 如果录音器未初始化，返回一个错误码或默认值
                    ALog.eToFile(TAG, "audio recorder not init")
                    return -1
                }
                // A null buffer returns 0; otherwise AudioRecord.read's byte count or negative
                // error code is returned to the engine as it is.
                val audioRecordLength = mAudioRecorder?.read(buffer ?: return 0, 0, len) ?: 0

                // 计算并上报录音时长（扣除暂停时间）
                val duration = System.currentTimeMillis() - recordingStartTime - totalPausedTime
                audioListener.onRecordingDurationUpdated(duration)
                return audioRecordLength
            }

            /**
             * Volume level changes are ignored.
             */
            override fun onNuiAudioRMSChanged(val1: Float) {

            }

            override fun onNuiVprEventCallback(event: Constants.NuiVprEvent?) {
                ALog.iToFile(TAG, "onNuiVprEventCallback event: $event")
            }
        }
    }

    /**
     * If building the JSON throws, str stays empty and initialize receives an empty string.
     */
    private fun genInitParams(workspace: String, debugPath: String): String {
        var str = ""
        try {
            val jsonObject = JSONObject()
            jsonObject.put("app_key","default")
            jsonObject.put("token","default")
            // The device id is sent to the engine alongside the meeting URL passed as url.
            jsonObject.put("device_id", DeviceUtils.getUniqueDeviceId())
            jsonObject.put("url", meetingJoinUrl)
            jsonObject.put("workspace", workspace)
            jsonObject.put("save_wav", "true")
            // debug_path为空，不保存debug音频数据。设置为有效路径，则保存debug音频数据到此文件夹。
            jsonObject.put("debug_path", debugPath)
            jsonObject.put("service_mode", "1")
            str = jsonObject.toString()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        ALog.iToFile(TAG, "InsideUserContext:$str")
        return str
    }

    companion object {
        /**
         * 错误码对应错误信息
         */
        @JvmStatic
        fun getMsgWithErrorCode(code: Int, status: String): String {
            // Each message starts with the code, e.g. "错误码:240005", followed by a fixed
            // explanation for known codes or a generic one otherwise.
            var msg = "错误码:$code"
            msg = when (code) {
                144002 -> "$msg 错误信息: 若发生于语音合成, 可能为传入文本超过16KB. 可升级到最新版本, 具体查看日志确认."
                144003 -> "$msg 错误信息: token过期或无效, 请检查token是否有效."
                140001 -> "$msg 错误信息: 引擎未创建, 请检查是否成功初始化, 详情可查看运行日志."
                140900 -> "$msg 错误信息: tts引擎初始化失败, 请检查资源路径和资源文件是否正确."
                140901 -> "$msg 错误信息: tts引擎初始化失败, 请检查使用的SDK是否支持离线语音合成功能."
                140908 -> "$msg 错误信息: 发音人资源无法获得正确采样率, 请检查发音人资源是否正确."
                140910 -> "$msg 错误信息: 发音人资源路径无效, 请检查发音人资源文件路径是否正确."
                144004 -> "$msg 错误信息: 语音合成超时, 具体查看日志确认."
                140903 -> "$msg 错误信息: tts引擎任务创建失败, 请检查资源路径和资源文件是否正确."
                140013 -> "$msg 错误信息: 当前方法调用不符合当前状态, 比如在未初始化情况下调用pause/release等接口."
                // 240005 is the only code whose text depends on status: "init" gives the
                // initialization-parameter message, and any other status gives the
                // invalid-parameter one.
                240005 -> "$msg " + if (status == "init") {
                    "错误信息: 请检查appkey、akId、akSecret等初始化参数是否无效或空."
                } else {
                    "错误信息: 传入参数无效, 请检查参数正确性."
                }
                240040 -> "$msg 错误信息: 本地引擎初始化失败，可能是资源文件(如kws.bin)损坏."
                240011 -> "$msg 错误信息: SDK未成功初始化."
                240052 -> "$msg 错误信息: 2s未传入音频数据，请检查录音相关代码、权限或录音模块是否被其他应用占用."
                240063 -> "$msg 错误信息: SSL错误，可能为SSL建连失败。比如token无效或者过期，或SSL证书校验失败(可升级到最新版)等等，具体查日志确认."
                240068 -> "$msg 错误信息: 403 Forbidden, token无效或者过期."
                41010105 -> "$msg 错误信息: 长时间未收到人声，触发静音超时."
                999999 -> "$msg 错误信息: 库加载失败, 可能是库不支持当前activity, 或库加载时崩溃, 可详细查看日志判断."
                170008 -> "$msg 错误信息: 鉴权成功, 但是存储鉴权信息的文件路径不存在或无权限."
                240070 -> "$msg 错误信息: 鉴权失败, 请查看日志确定具体问题, 特别是关注日志 E/iDST::ErrMgr: errcode=."
                140008 -> "$msg 错误信息: 鉴权失败, 请关注日志中详细失败原因."
                170806 -> "$msg 错误信息: 请设置SecurityToken."
                170807 -> "$msg 错误信息: SecurityToken过期或无效, 请检查SecurityToken是否有效."
                140011 -> "$msg 错误信息: 当前方法调用不符合当前状态, 比如在未初始化情况下调用pause接口."
                144006 -> "$msg 错误信息: 云端返回未分类错误, 请看详细的错误信息."
                144103 -> "$msg 错误信息: 设置参数无效, 请参考接口文档检查参数是否正确, 也可通过task_id咨询客服."
                else -> "$msg 未知错误信息, 请查看官网错误码和运行日志确认问题."
            }
            return msg
        }
    }
}
