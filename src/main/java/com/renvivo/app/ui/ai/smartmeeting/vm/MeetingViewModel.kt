/*
 * Manages a meeting screen's data and its audio recording. `meetingInfoData` holds the meeting
 * returned by `getMeetingsInfo`, and the role, status and mode getters read it each time they are
 * called. The real-time check picks `AudioRecorderV1` (which also takes a join URL) or
 * `AudioRecorderV2` (a local wav file), and every start, pause, resume and stop call goes to the
 * recorder for the current mode. Recording state is written to MMKV under a per-meeting key: the
 * file path, the total duration, the recognition results and the join URL. `meetingResume` reads
 * that state back to continue a session, and `clearMeetingRecodingInfo` removes it. On stop, a
 * real-time meeting only notifies the server, while other meetings upload the wav and then report
 * its URL, duration and size.
 */
package com.renvivo.app.ui.ai.smartmeeting.vm

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.renvivo.app.R
import com.renvivo.app.app.audio.AudioRecorderV1
import com.renvivo.app.app.audio.AudioRecorderV2
import com.renvivo.app.app.audio.IAudioListener
import com.renvivo.app.app.download.DownloadResultState
import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.ext.getString
import com.renvivo.app.app.ext.http
import com.renvivo.app.app.ext.launch
import com.renvivo.app.app.ext.meetingRecorderDir
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.ext.showImageViewer
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.ext.userID
import com.renvivo.app.app.network.apiService
import com.renvivo.app.app.utils.MmkvConstant
import com.renvivo.app.app.utils.getMmkvObject
import com.renvivo.app.app.utils.putMmkvObject
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.data.model.bean.PublishFile
import com.renvivo.app.data.model.bean.Teacher
import com.renvivo.app.data.model.bean.meeting.MaterialType
import com.renvivo.app.data.model.bean.meeting.MeetingInfoResponse
import com.renvivo.app.data.model.bean.meeting.MeetingMaterial
import com.renvivo.app.data.model.bean.meeting.MeetingRecordingInfo
import com.renvivo.app.data.model.bean.meeting.RecordProvider
import com.renvivo.app.data.model.bean.meeting.VoiceTranscriptionInfo
import com.renvivo.app.ui.cloud.vm.CloudViewModel
import com.renvivo.app.ui.moment.worker.VolcengineFileUploader
import com.renvivo.base.network.AppException
import com.renvivo.base.viewmodel.BaseViewModel
import com.blankj.utilcode.util.FileUtils
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.launch
import org.json.JSONObject

class MeetingViewModel : BaseViewModel() {

    /**
     * Stays empty until a meeting request succeeds. Until then `isRealTimeMode` is false, so
     * recorder calls go to the V2 recorder.
     */
    val meetingInfoData = MutableLiveData<MeetingInfoResponse>()

    /**
     * `UnPeekLiveData` does not replay its last value to observers that attach later, so a
     * finished download result is delivered once rather than again after a screen is recreated.
     */
    val downloadFile = UnPeekLiveData<DownloadResultState>()

    // 是否正在录音
    val isRecording: Boolean
        get() = audioRecorderV1?.isRecording == true || audioRecorderV2?.isRecording == true

    /**
     * True only while a recorder reports recording and not paused. A null recorder contributes
     * false.
     */
    val isRecordingNotPause: Boolean
        get() = (audioRecorderV1?.isRecording == true && !audioRecorderV1!!.isPaused) ||
                (audioRecorderV2?.isRecording == true && !audioRecorderV2!!.isPaused)

    /**
     * A recorder counts as paused here when it is stopped or paused. Null recorders make both
     * comparisons false, so with no recorders at all this is false.
     */
    val isRecordPause: Boolean
        get() = (audioRecorderV1?.isRecording == false || audioRecorderV1?.isPaused == true) ||
                (audioRecorderV2?.isRecording == false || audioRecorderV2?.isPaused == true)

    // 录音管理器
    var audioRecorderV1: AudioRecorderV1? = null

    /**
     * Built by `initRecorder` for non-real-time meetings; `uploadFile` later reads its
     * `audioFile`.
     */
    var audioRecorderV2: AudioRecorderV2? = null

    // 会议时长
    // 本次录音时长
    var recordDuration = 0L

    // 缓存的录音时长
    var cacheRecordDuration = 0L

    // 语音识别结果，使用ConcurrentHashMap保证线程安全
    var voiceRecognitionResult = ConcurrentHashMap<Int, VoiceTranscriptionInfo>()

    /**
     * Every `pauseRecording` call overwrites this, so a plain call with the default resets it to
     * false.
     */
    var isAutomaticallyPaused = false

    /**
     * 是否是发起人
     */
    val isSponsor: Boolean
        get() {
            // Compares the organizer's ID with the logged-in user's ID.
            return meetingInfoData.value?.organizer?.userID == userID
        }

    /**
     * Null when the meeting is not loaded or has no organizer.
     */
    val sponsorId: String?
        get() = meetingInfoData.value?.organizer?.userID

    /**
     * 是否是未开始的会议
     */
    val isNotStartedMeeting: Boolean
        get() {
            val meetingInfo = meetingInfoData.value
            // Status 1 is treated as not started, matching the status test in `canAddMembers`.
            return meetingInfo != null && meetingInfo.status == 1
        }

    /**
     * 是否可以添加会议成员
     */
    val canAddMembers: Boolean
        get() {
            // Only the organizer may add members.
            if (!isSponsor) {
                return false
            }
            val meetingInfo = meetingInfoData.value
            // Adding is allowed for status 1 or 2; any other status, or an unloaded meeting,
            // returns false.
            return (meetingInfo != null && meetingInfo.status == 1) ||
                    (meetingInfo != null && meetingInfo.status == 2)
        }

    /**
     * 判断是否是实时语音识别模式
     */
    val isRealTimeMode: Boolean
        get() = meetingInfoData.value?.voiceProvider == RecordProvider.TYW_REAL_TIME.type && meetingInfoData.value?.mode == 1

    /**
     * Creates the recorder for the current mode. Nothing is created when the info or its
     * `audioFilePath` is null. In real-time mode a missing join URL also leaves no recorder.
     */
    fun initRecorder(meetingInfo: MeetingRecordingInfo?, audioListener: IAudioListener) {
        val meetingJoinUrl = meetingInfo?.meetingJoinUrl
        val audioFile = meetingInfo?.audioFilePath
        if (audioFile != null) {
            if (isRealTimeMode) {
                if (meetingJoinUrl != null) {
                    audioRecorderV1 = AudioRecorderV1(audioFile, meetingJoinUrl, audioListener)
                }
                // Returning here means a real-time meeting never falls back to the V2 recorder,
                // even when no V1 recorder was made.
                return
            }

            audioRecorderV2 = AudioRecorderV2(audioFile, audioListener)
        }
    }

    /**
     * Called only from `startMeetingRecording`, after `initRecorder`. The mode is re-checked here,
     * so the recorder used follows `meetingInfoData` at call time.
     */
    private fun startRecording() {
        if (isRealTimeMode) {
            audioRecorderV1?.startRecording()
        } else {
            audioRecorderV2?.startRecording()
        }
    }

    /**
     * Records whether the pause was automatic before pausing, so later code can tell an automatic
     * pause from a user pause.
     */
    fun pauseRecording(isAutomaticallyPaused: Boolean = false) {
        this.isAutomaticallyPaused = isAutomaticallyPaused
        if (isRealTimeMode) {
            audioRecorderV1?.pauseRecording()
        } else {
            audioRecorderV2?.pauseRecording()
        }
    }

    fun resumeRecording() {
        if (isRealTimeMode) {
            audioRecorderV1?.resumeRecording()
        } else {
            audioRecorderV2?.resumeRecording()
        }
    }

    /**
     * Delegates the toggle to whichever recorder matches the current mode.
     */
    fun pauseOrResumeRecording() {
        if (isRealTimeMode) {
            audioRecorderV1?.pauseOrResumeRecording()
        } else {
            audioRecorderV2?.pauseOrResumeRecording()
        }
    }

    /**
     * Stops the recorder first, then persists the durations so the saved total includes this
     * session.
     */
    fun stopRecording() {
        if (isRealTimeMode) {
            audioRecorderV1?.stopRecording()
        } else {
            audioRecorderV2?.stopRecording()
        }
        ALog.iToFile(
            "MeetingViewModel",
            "stopRecording recordDuration: $recordDuration, cacheRecordDuration: $cacheRecordDuration"
        )
        saveMeetingRecodingInfo()
    }

    /**
     * Releases both recorders, since either may exist regardless of the current mode.
     */
    fun release() {
        audioRecorderV1?.release()
        audioRecorderV2?.release()
    }

    /**
     * Takes seconds and clamps negatives to 0. The hours part appears only when non-zero; for
     * example, 3725 gives 1 h, 2 min, 5 s and prints "01:02:05", while 125 prints "02:05".
     */
    fun formatVoiceDuration(duration: Long): String {
        var second = duration
        if (second < 0) {
            second = 0
        }
        val hours = second / 3600
        val minutes = (second % 3600) / 60
        val remainingSeconds = second % 60

        val builder = StringBuilder()
        if (hours > 0) {
            builder.append(if (hours < 10) "0$hours" else hours).append(":")
        }
        builder.append(if (minutes < 10) "0$minutes" else minutes).append(":")
        builder.append(if (remainingSeconds < 10) "0$remainingSeconds" else remainingSeconds)
        return builder.toString()
    }

    /**
     * 获取会议信息
     */
    fun getMeetingsInfo(meetingId: String?, onError: ((AppException) -> Unit)? = null) {
        // The result is delivered into `meetingInfoData`, which every mode and role getter reads.
        http({
            apiService.getMeetingsInfo(meetingId!!)
        }, meetingInfoData, onError = onError)
    }

    /**
     * 转让组织权限
     */
    fun meetingTransferOrganizer(meetingId: String?, newOrganizerUserId: String?) {
        // `quit` 0 is sent with the new organizer's ID. On success the meeting is reloaded, so
        // `isSponsor` reflects the new organizer.
        val params = createParams(
            "meetingId" to meetingId,
            "newOrganizerUserId" to newOrganizerUserId,
            "quit" to 0
        )
        http({
            apiService.meetingTransferOrganizer(meetingId!!, params)
        }, onSuccess = {
            getMeetingsInfo(meetingId)
        })
    }

    /**
     * Sends the teachers' IDs (an empty list when `teachers` is null) together with the currently
     * loaded materials to `updateMeetingInfo`, then reloads the meeting.
     */
    fun addMeetingMembers(meetingId: String?, teachers: ArrayList<Teacher>?) {
        val userIds = teachers?.map { it.id } ?: emptyList()
        http({
            val params = createParams(
                "meetingId" to meetingId,
                "userIds" to userIds,
                "materials" to meetingInfoData.value?.materials
            )
            apiService.updateMeetingInfo(meetingId!!, params)
        }, onSuccess = {
            getMeetingsInfo(meetingId)
        })
    }

    /**
     * 开始会议录音
     */
    fun startMeetingRecording(meetingId: String?, audioListener: IAudioListener) {
        // Order after the server accepts: save the recording info with the join URL from the
        // response, build the recorder from it, request fresh meeting info, then start. If no
        // meeting is loaded, the save returns null, so no recorder is built and the start does
        // nothing.
        http({
            apiService.startMeetingRecording(meetingId!!, createParams("meetingId" to meetingId))
        }, showLoading = true, onSuccess = {
            ALog.iToFile(
                "MeetingViewModel",
                "startMeetingRecording recordDuration: $recordDuration, cacheRecordDuration: $cacheRecordDuration"
            )
            val recordingInfo = saveMeetingRecodingInfo(it.meetingJoinUrl)
            initRecorder(recordingInfo, audioListener)
            getMeetingsInfo(meetingId)
            startRecording()
        })
    }

    /**
     * Stops and saves locally before any network call. Real-time meetings then send only the
     * meeting ID; others upload the audio file first.
     */
    fun stopMeetingRecording(
        meetingId: String?,
        onComplete: () -> Unit,
        onError: ((AppException) -> Unit)
    ) {
        stopRecording()
        if (isRealTimeMode) {
            http({
                val json = JSONObject()
                json.put("meetingId", meetingId)
                apiService.stopMeetingRecording(meetingId!!, createParams(json))
            }, showLoading = true, onError = onError, onSuccess = {
                onComplete.invoke()
            })
        } else {
            // The upload and its report run inside `launch`, not on the caller's path.
            launch {
                uploadFile(meetingId, onComplete, onError)
            }
        }
    }

    /**
     * Needs the V2 recorder's file. Without it, the user sees a toast and `onError` receives an
     * `AppException` with code 0.
     */
    fun uploadFile(
        meetingId: String?,
        onComplete: () -> Unit,
        onError: ((AppException) -> Unit)
    ) {
        val audioFile = audioRecorderV2?.audioFile
        if (audioFile == null) {
            ALog.eToFile("MeetingViewModel", "音频文件不存在")
            showToast("音频文件不存在")
            onError.invoke(AppException(0, "音频文件不存在"))
            return
        }
        // `postValue` lets the dialog be shown even when this runs off the main thread.
        loadingChange.showDialog.postValue(getString(R.string.dialog_content_loading))
        val volcengineFile = PublishFile().apply {
            dirType = "meeting"
            compressFilePath = audioFile.absolutePath
            filePath = audioFile.absolutePath
        }
        // The `fileUrl` sent below is whatever `startUpload` has left in `volcengineFile.url` by
        // the time it returns.
        VolcengineFileUploader().startUpload(volcengineFile)

        loadingChange.dismissDialog.postValue(false)
        // The body sends the uploaded file URL, the wav format, the recordDuration plus
        // cacheRecordDuration, and the file size in bytes, each as a string.
        http({
            val json = JSONObject()
            json.put("meetingId", meetingId)

            val offlineJson = JSONObject()
            offlineJson.put("fileUrl", volcengineFile.url)
            offlineJson.put("fileFormat", "wav")
            // For example, `recordDuration` 120 plus `cacheRecordDuration` 300 is sent as "420".
            offlineJson.put("duration", (recordDuration + cacheRecordDuration).toString())
            offlineJson.put("fileSize", audioFile.length().toString())
            json.put("offlineRecording", offlineJson)
            apiService.stopMeetingRecording(meetingId!!, createParams(json))
        }, showLoading = true, onError = onError, onSuccess = {
            onComplete.invoke()
        })
    }

    /**
     * Images open in a viewer and videos go to the player route with an empty cover. Every other
     * type is downloaded.
     */
    fun navigationForFileType(context: Context, meetingMaterial: MeetingMaterial) {
        when (meetingMaterial.type) {
            MaterialType.IMAGE.type -> {
                // With a null URL, the function returns without showing anything.
                showImageViewer(context, meetingMaterial.url ?: return)
            }

            MaterialType.VIDEO.type -> {
                // 跳转到视频播放页面
                navigation(
                    "app/cloud/videoPlayer",
                    "videoUrl" to meetingMaterial.url,
                    "coverUrl" to ""
                )
            }

            else -> {
                downloadFile(meetingMaterial.url, meetingMaterial.name)
            }
        }
    }

    /**
     * 下载文件
     */
    fun downloadFile(fileUrl: String?, fileName: String?) {
        // Runs in `viewModelScope`, so the task is cancelled when this ViewModel is cleared.
        viewModelScope.launch {
            downloadFileTask(fileUrl, fileName, this@MeetingViewModel)
        }
    }

    /**
     * 保存会议录音信息
     */
    fun saveMeetingRecodingInfo(meetingJoinUrl: String? = meetingInfoData.value?.meetingJoinUrl): MeetingRecordingInfo? {
        // Returns null when no meeting is loaded. The real-time path has no extension, while the
        // offline path ends in ".wav".
        val meetingId = meetingInfoData.value?.meetingID ?: return null
        val audioFile = if (isRealTimeMode) {
            "$meetingRecorderDir/$meetingId"
        } else {
            "$meetingRecorderDir/$meetingId.wav"
        }
        // The stored duration is the running total; for example, 60 s this session plus 300 s
        // cached gives 360.
        val recordingInfo = MeetingRecordingInfo(
            meetingID = meetingId,
            audioFilePath = audioFile,
            recordDuration = recordDuration + cacheRecordDuration,
            voiceRecognitionResult = voiceRecognitionResult,
            meetingJoinUrl = meetingJoinUrl
        )
        // One entry per meeting ID, so each save replaces the previous entry.
        putMmkvObject(MmkvConstant.getMeetingInfoKey(meetingId), recordingInfo)
        ALog.dToFile("MeetingViewModel", "saveMeetingRecodingInfo: $recordingInfo")
        return recordingInfo
    }

    /**
     * Deletes the audio file named by the stored entry, then writes null under the key. It does
     * nothing if no meeting is loaded.
     */
    fun clearMeetingRecodingInfo() {
        val meetingID = meetingInfoData.value?.meetingID ?: return
        var meetingInfo = getMmkvObject(MmkvConstant.getMeetingInfoKey(meetingID), MeetingRecordingInfo::class.java)
        if (meetingInfo != null) {
            ALog.dToFile("MeetingViewModel", "meetingResume: $meetingInfo")
            val delete = FileUtils.delete(meetingInfo?.audioFilePath)
            ALog.dToFile("MeetingViewModel", "delete audioFile: $delete")
        }
        putMmkvObject(MmkvConstant.getMeetingInfoKey(meetingID), null)
        ALog.dToFile("MeetingViewModel", "clearMeetingRecodingInfo")
    }

    /**
     * 恢复会议
     */
    fun meetingResume(
        meetingId: String,
        iAudioListener: IAudioListener,
        onComplete: (MeetingRecordingInfo) -> Unit
    ) {
        // 获取缓存的会议信息
        val meetingInfo =
            getMmkvObject(MmkvConstant.getMeetingInfoKey(meetingId), MeetingRecordingInfo::class.java)
        // A cached entry restores the earlier duration and recognition results, replacing the
        // current map, and rebuilds the recorder on the same file and join URL.
        if (meetingInfo != null) {
            ALog.dToFile("MeetingViewModel", "meetingResume: $meetingInfo")
            // 获取会议录音时长
            cacheRecordDuration = meetingInfo.recordDuration

            // 获取语音识别结果
            voiceRecognitionResult = meetingInfo.voiceRecognitionResult

            initRecorder(meetingInfo, iAudioListener)
            onComplete.invoke(meetingInfo)
        } else {

            // With no cached entry, the current state is saved and used as the starting point.
            val recordingInfo = saveMeetingRecodingInfo()
            ALog.dToFile("MeetingViewModel", "meetingResume: $recordingInfo")
            initRecorder(recordingInfo, iAudioListener)
            // If the save returned null because no meeting is loaded, `onComplete` is never
            // called.
            onComplete.invoke(recordingInfo ?: return)
        }
    }

    /**
     * The first matching case wins, so "gif" gets its own icon before the image check. Matching is
     * by suffix and ignores case; for example, "Report.DOCX" gives the Word icon.
     */
    fun getFileIcon(ext: String): Int {
        return when {
            endsWith(ext, "txt") -> R.drawable.icon_cloud_file_txt
            endsWith(ext, "gif") -> R.drawable.icon_cloud_file_gif
            endsWith(ext, "pdf") -> R.drawable.icon_cloud_file_pdf
            endsWith(ext, "ppt", "pptx") -> R.drawable.icon_cloud_file_ppt
            CloudViewModel.isVideoFile(ext) -> R.drawable.icon_cloud_file_video
            CloudViewModel.isImageFile(ext) -> R.drawable.icon_cloud_file_image
            endsWith(ext, "mp3", "aac", "wav") -> R.drawable.icon_cloud_file_audio
            endsWith(ext, "xls", "xlsx", "xlsm") -> R.drawable.icon_cloud_file_excel
            endsWith(ext, "docx", "dotx", "dot", "doc") -> R.drawable.icon_cloud_file_word
            endsWith(ext, "zip", "rar", "7z", "iso") -> R.drawable.icon_cloud_file_zip
            else -> R.drawable.icon_cloud_file_unknown
        }
    }

    // 扩展名与任一后缀相同或以其结尾（忽略大小写）
    private fun endsWith(ext: String, vararg str: String): Boolean {
        // Returns true on the first suffix that matches. With no suffixes given, the result is
        // false.
        for (s in str) {
            if (ext == s || ext.endsWith(s, ignoreCase = true)) {
                return true
            }
        }
        return false
    }

}
