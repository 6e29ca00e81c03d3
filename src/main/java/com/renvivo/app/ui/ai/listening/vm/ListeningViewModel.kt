/*
 * Backs a recording screen for one listening session. Listening info loaded from the server into
 * listeningInfoData decides the mode: real-time mode streams through AudioRecorderV1 using a join
 * URL, and any other mode writes a local wav file through AudioRecorderV2. Starting asks the
 * server first, then saves recording info to MMKV, builds the recorder and starts it. Stopping
 * saves the info again, then either tells the server directly or uploads the wav file and sends
 * its URL. The MMKV record is keyed by listening id and holds the path, the total duration and the
 * transcription map, so listeningResume can restore an interrupted session.
 */
package com.renvivo.app.ui.ai.listening.vm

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
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.ext.userID
import com.renvivo.app.app.network.apiService
import com.renvivo.app.app.utils.MmkvConstant
import com.renvivo.app.app.utils.getMmkvObject
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.app.utils.putMmkvObject
import com.renvivo.app.data.model.bean.PublishFile
import com.renvivo.app.data.model.bean.meeting.ListeningResponse
import com.renvivo.app.data.model.bean.meeting.MaterialType
import com.renvivo.app.data.model.bean.meeting.MeetingMaterial
import com.renvivo.app.data.model.bean.meeting.MeetingRecordingInfo
import com.renvivo.app.data.model.bean.meeting.RecordProvider
import com.renvivo.app.data.model.bean.meeting.StartMeetingRecordingResponse
import com.renvivo.app.data.model.bean.meeting.VoiceTranscriptionInfo
import com.renvivo.app.ui.cloud.vm.CloudViewModel
import com.renvivo.app.ui.moment.worker.VolcengineFileUploader
import com.renvivo.base.network.AppException
import com.renvivo.base.viewmodel.BaseViewModel
import com.blankj.utilcode.util.FileUtils
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

class ListeningViewModel : BaseViewModel() {

    /**
     * Every mode, sponsor and path decision reads this at call time; while it is still empty,
     * isRealTimeMode is false and the file-recording branch is taken.
     */
    val listeningInfoData = MutableLiveData<ListeningResponse>()
    val downloadFile = UnPeekLiveData<DownloadResultState>()
    //是否自动暂停
    var isAutomaticallyPaused = false

    /**
     * 是否正在录音（包含暂停）
     */
    val isRecording: Boolean get() {
        // A recorder that has not been created counts as not recording, so this is false until
        // initRecorder has run.
        return (audioRecorderV1?.isRecording == true) || (audioRecorderV2?.isRecording == true)
    }

    /**
     * 是否在录音但是还未暂停
     */
    val isRecordingNotPause: Boolean get() {
        // The isPaused check is reached only after isRecording == true, which means that recorder
        // is non-null and running.
        return (audioRecorderV1?.isRecording == true && !audioRecorderV1?.isPaused!!) ||
                (audioRecorderV2?.isRecording == true && !audioRecorderV2?.isPaused!!)
    }

    /**
     * 是否暂停
     */
    val isRecordPause: Boolean get() {
        // A recorder that exists but is not recording counts as paused; with neither recorder
        // created, this is false.
        return (audioRecorderV1?.let { !it.isRecording || it.isPaused } == true) ||
                (audioRecorderV2?.let { !it.isRecording || it.isPaused } == true)
    }

    /**
     * 是否是发起人
     */
    val isSponsor get() = listeningInfoData.value?.listening?.staffInfo?.roleId == userID

    //是否还未开始录音（0-待开始、1-即将开始）
    val isNotStartedRecording get() =
        listeningInfoData.value?.listening?.status == 0 || listeningInfoData.value?.listening?.status == 1

    // 是否是实时模式
    fun isRealTimeMode(): Boolean =
        listeningInfoData.value?.let { data ->
            data.voiceProvider == RecordProvider.TYW_REAL_TIME.type &&
                    data.listening?.mode == 1
        } ?: false

    //获取图片地址
    fun getImageUrl(): List<String>? {
        // Null while info or materials are missing; a material without a URL becomes an empty
        // string, so positions still line up with materials.
        return listeningInfoData.value?.let { data ->
            data.materials?.map { it.url ?: "" }
        }
    }

    // 录音器
    var audioRecorderV1: AudioRecorderV1? = null
    /**
     * initRecorder creates at most one of these per call, chosen by the mode at that moment.
     */
    var audioRecorderV2: AudioRecorderV2? = null

    // 当前录音时长
    var recordDuration: Long = 0L
    /**
     * Duration restored from MMKV in listeningResume; the sum of both fields is what gets saved
     * and uploaded, e.g. 120 + 300 = 420.
     */
    var cacheRecordDuration: Long = 0L

    /**
     * listeningResume replaces this whole map with the restored one, so later results are added to
     * that map.
     */
    var voiceRecognitionResult =
        ConcurrentHashMap<Int, VoiceTranscriptionInfo>() //识别的文本结果，key: beginTime, value: 文字内容

    /**
     * 初始化录音器
     *
     * @param audioListener 音频监听器
     */
    fun initRecorder(recodingInfo: MeetingRecordingInfo?, audioListener: IAudioListener) {
        // Nothing is created when the info or its audioFilePath is null; real-time mode also needs
        // a join URL.
        val meetingJoinUrl = recodingInfo?.meetingJoinUrl
        recodingInfo?.audioFilePath?.let { audioFilePath ->
            if (isRealTimeMode()) {
                meetingJoinUrl?.let {
                    audioRecorderV1 = AudioRecorderV1(audioFilePath, meetingJoinUrl, audioListener)
                }
            } else {
                //直接录音
                audioRecorderV2 = AudioRecorderV2(audioFilePath, audioListener)
            }
        }
    }

    /**
     * 开始录音
     */
    private fun startRecording() {
        // Called only from the start-request success path, after initRecorder; with no recorder,
        // the call does nothing.
        if (isRealTimeMode()) {
            audioRecorderV1?.startRecording()
        } else {
            audioRecorderV2?.startRecording()
        }
    }

    /**
     * 暂停录音
     */
    fun pauseRecording(isAutomaticallyPaused: Boolean = false) {
        // The flag is stored before delegating, and the default false clears it on a manual pause;
        // resumeRecording leaves it unchanged.
        this.isAutomaticallyPaused = isAutomaticallyPaused
        if (isRealTimeMode()) {
            audioRecorderV1?.pauseRecording()
        } else {
            audioRecorderV2?.pauseRecording()
        }
    }

    /**
     * 继续录音
     */
    fun resumeRecording() {
        if (isRealTimeMode()) {
            audioRecorderV1?.resumeRecording()
        } else {
            audioRecorderV2?.resumeRecording()
        }
    }

    fun pauseOrResumeRecording() {
        if (isRealTimeMode()) {
            audioRecorderV1?.pauseOrResumeRecording()
        } else {
            audioRecorderV2?.pauseOrResumeRecording()
        }
    }

    /**
     * 停止录音
     */
    fun stopRecording() {
        if (isRealTimeMode()) {
            audioRecorderV1?.stopRecording()
        } else {
            audioRecorderV2?.stopRecording()
        }
        // After stopping, the current totals are persisted so a later listeningResume sees the
        // final duration.
        ALog.iToFile(
            "ListeningViewModel",
            "stopRecording recordDuration: $recordDuration, cacheRecordDuration: $cacheRecordDuration"
        )
        saveListeningRecodingInfo()
    }

    /**
     * 销毁
     */
    fun release() {
        audioRecorderV1?.release()
        audioRecorderV2?.release()
    }


    // 格式化录音时长
    fun formatVoiceDuration(duration: Long): String {
        // Duration is split as seconds, e.g. 3725 gives 1 h, 2 min, 5 s and "01:02:05"; 125 gives
        // "02:05" with no hour part; hours of 10 or more are not padded, so 36000 gives
        // "10:00:00".
        val hours = duration / 3600
        val minutes = (duration % 3600) / 60
        val seconds = duration % 60
        return buildString {
            if (hours > 0) {
                append(if (hours < 10) "0$hours" else hours)
                append(":")
            }
            append(if (minutes < 10) "0$minutes" else minutes)
            append(":")
            append(if (seconds < 10) "0$seconds" else seconds)
        }
    }


    /**
     * 获取听记信息
     * @param id 听记id
     */
    fun getListeningInfo(
        id: String?,
        onError: ((AppException) -> Unit)? = null
    ) {
        // A null id makes id!! throw a NullPointerException inside block.
        http(
            block = { apiService.getListeningInfo(id!!) },
            livedata = listeningInfoData,
            onError = onError
        )
    }

    /**
     * 开始会议录音
     *
     * @param id 会议id
     */
    fun startListeningRecording(
        id: String?,
        audioListener: IAudioListener
    ) {
        // Order inside onSuccess: the info is saved first with the new join URL, because
        // listeningInfoData still holds the old one; initRecorder then needs that info's path;
        // startRecording picks its recorder by whatever listeningInfoData holds when it runs.
        http(
            block = {
                apiService.startListeningRecording(id!!, createParams("listeningId" to id))
            },
            showLoading = true,
            onSuccess = { response: StartMeetingRecordingResponse ->
                ALog.iToFile(
                    "ListeningViewModel",
                    "startListeningRecording recordDuration: $recordDuration, cacheRecordDuration: $cacheRecordDuration"
                )
                val info = saveListeningRecodingInfo(response.meetingJoinUrl)
                initRecorder(info, audioListener)
                //刷新会议信息
                getListeningInfo(id)
                //开始录音
                startRecording()
            }
        )
    }

    /**
     * 停止会议录音
     *
     * @param id 听记id
     * @param onComplete 完成回调
     * @param onError 错误回调
     */
    fun stopListeningRecording(
        id: String?,
        onComplete: () -> Unit,
        onError: (AppException) -> Unit
    ) {
        //停止录音
        stopRecording()
        // stopRecording has already run above, so the recording info is saved before either
        // branch.
        when (isRealTimeMode()) {
            true -> { //实时模式
                // Real-time stop sends only listeningId and no file data.
                http(
                    block = {
                        //创建请求参数
                        val paramsJSON = JSONObject().apply {
                            put("listeningId", id)
                        }
                        createParams(paramsJSON).let {
                            apiService.stopListeningRecording(id!!, it)
                        }
                    },
                    showLoading = true,
                    onError = onError,
                    onSuccess = { onComplete() }
                )
            }

            false -> { //录音模式
                // uploadFile itself is not suspending; launch only wraps the call.
                launch {
                    uploadFile(id, onComplete, onError)
                }
            }
        }
    }


    /**
     * 上传文件
     *
     * @param id 听记id
     * @param onComplete 完成回调
     * @param onError 错误回调
     */
    fun uploadFile(
        id: String?,
        onComplete: () -> Unit,
        onError: (AppException) -> Unit
    ) {
        // Only the file recorder has an audioFile, so in any other case the run branch below
        // reports an error.
        audioRecorderV2?.audioFile?.let {file ->
            loadingChange.showDialog.postValue(getString(R.string.dialog_content_loading))
            // The upload description points both the compressed and the original path at the same
            // wav file.
            val publishFile = PublishFile()
            publishFile.dirType = "listening"
            publishFile.compressFilePath = file.absolutePath
            publishFile.filePath = file.absolutePath
            val uploadFileWorkerUtil = VolcengineFileUploader()
            uploadFileWorkerUtil.startUpload(publishFile)
            // The loading dialog is dismissed right after startUpload returns; the http call below
            // then shows its own loading.
            loadingChange.dismissDialog.postValue(false)

            //完整上传成功，开始停止录音
            http(
                block = {
                    //录音转储数据
                    val offlineRecording = JSONObject()
                    offlineRecording.put("fileUrl", publishFile.url)
                    offlineRecording.put("fileFormat", "wav")
                    offlineRecording.put("duration", (recordDuration + cacheRecordDuration).toString())
                    offlineRecording.put("fileSize", file.length().toString())

                    //创建请求参数
                    val paramsJSON = JSONObject().apply {
                        put("listeningId", id)
                        put("offlineRecording", offlineRecording)
                    }

                    createParams(paramsJSON).let {
                        apiService.stopListeningRecording(id!!, it)
                    }
                },
                showLoading = true,
                onError = onError,
                onSuccess = { onComplete() }
            )

        } ?: run {
            // Missing recorder or missing file: logs, shows a toast and reports AppException with
            // code 0.
            ALog.eToFile("ListeningViewModel", "音频文件不存在")
            showToast("音频文件不存在")
            onError(AppException(0, "音频文件不存在"))
        }
    }


    /**
     * 根据云盘文件的类型跳转到不同的界面
     *
     * @param meetingMaterial
     */
    fun navigationForFileType(meetingMaterial: MeetingMaterial) {
        // Images open a viewer with this single URL at index 0, videos open a player with an empty
        // cover, and every other type goes to download.
        when (meetingMaterial.type) {
            MaterialType.IMAGE.type -> {
                navigation(
                    "app/moment/browsePhotos",
                    "urls" to arrayListOf(meetingMaterial.url),
                    "index" to 0
                )
            }

            MaterialType.VIDEO.type -> {
                navigation(
                    path = "app/cloud/videoPlayer",
                    "videoUrl" to meetingMaterial.url,
                    "coverUrl" to ""
                )
            }

            else -> {
                // 其他类型文件
                downloadFile(meetingMaterial.url, meetingMaterial.name)
            }
        }
    }

    /**
     * 下载文件/打开文件 （包括压缩包）
     * @param fileUrl String?
     * @param fileName String?
     */
    fun downloadFile(fileUrl: String?, fileName: String?) {
        viewModelScope.launch {
            // The task runs in viewModelScope, so it is cancelled when the ViewModel is cleared.
            downloadFileTask(fileUrl, fileName, this@ListeningViewModel)
        }
    }

    /**
     * 保存会议信息到本地
     *
     * @param meetingJoinUrl 会议流地址
     */
    fun saveListeningRecodingInfo(
        meetingJoinUrl: String? = listeningInfoData.value?.listeningJoinUrl
    ): MeetingRecordingInfo? {
        // Returns null and stores nothing when the loaded info has no listeningId. The default
        // meetingJoinUrl is read from listeningInfoData when the call is made.
        val info = listeningInfoData.value?.listening?.listeningId?.let { listeningId ->
            //音频路径获取
            val audioFilePath = if (isRealTimeMode()) {
                "$meetingRecorderDir/$listeningId"
            } else {
                "$meetingRecorderDir/$listeningId.wav"
            }
            // The path depends on the mode: real-time uses the bare id, otherwise the id plus
            // .wav, e.g. "abc" gives "$meetingRecorderDir/abc.wav".
            MeetingRecordingInfo(
                listeningId,
                meetingJoinUrl, //mps分配会议流信息
                audioFilePath, //本地音频存储路径
                recordDuration + cacheRecordDuration, //录音时长
                voiceRecognitionResult //识别的文本结果，key: beginTime, value: 文字内容
            )
        }
        info?.let {
            putMmkvObject(MmkvConstant.getListeningInfoKey(info.listeningId), info)
            ALog.dToFile("ListeningViewModel", "saveListeningRecodingInfo: $info")
        }
        return info
    }

    /**
     * 清除会议信息
     */
    fun clearListeningRecodingInfo() {
        // The audio file is deleted at the path stored in MMKV, not at a recomputed one; without
        // stored info, only the key is reset.
        listeningInfoData.value?.listening?.listeningId?.let { listeningId ->
            getMmkvObject(
                MmkvConstant.getListeningInfoKey(listeningId),
                MeetingRecordingInfo::class.java
            )?.apply {
                ALog.dToFile("ListeningViewModel", "getListeningInfo: $this")
                val delete = FileUtils.delete(audioFilePath); //删除本地音频文件
                ALog.dToFile("ListeningViewModel", "delete audioFile: $delete")
            }
            // The key is overwritten with null, so listeningResume for this id takes its
            // fresh-save branch afterwards.
            putMmkvObject(MmkvConstant.getListeningInfoKey(listeningId), null)

            ALog.dToFile("ListeningViewModel", "clearListeningRecodingInfo")
        }
    }


    /**
     * 恢复听记信息
     * 1.如果本地存在缓存数据，将从本地获取数据
     * 2.如果本地不存在，将直接创建数据，并保持最新的听记信息到本地
     */
    fun listeningResume(
        meetingId: String,
        iAudioListener: IAudioListener,
        onComplete: (MeetingRecordingInfo) -> Unit
    ) {
        // The lookup is keyed by the meetingId argument, while the fallback save keys by the
        // listeningId in listeningInfoData.
        getMmkvObject(
            MmkvConstant.getListeningInfoKey(meetingId),
            MeetingRecordingInfo::class.java
        )?.also { meetingRecordingInfo ->
            ALog.dToFile("ListeningViewModel", "listeningResume: $meetingRecordingInfo")
            // The stored total becomes the cached part, so time recorded after resume is added on
            // top of it.
            cacheRecordDuration = meetingRecordingInfo.recordDuration
            voiceRecognitionResult = meetingRecordingInfo.voiceRecognitionResult
            //初始化会议录音
            initRecorder(meetingRecordingInfo, iAudioListener)
            onComplete(meetingRecordingInfo)
        } ?: run {
            //录音文件名称
            val info = saveListeningRecodingInfo()
            ALog.dToFile("ListeningViewModel", "listeningResume: $info")
            //初始化会议录音
            initRecorder(info, iAudioListener)
            // In this branch onComplete is skipped when no info could be built.
            info?.let { onComplete(info) }
        }
    }

    /**
     * Checks run top to bottom and the first match wins, so "gif" gets its own icon before the
     * generic image check, and the video check comes before the image check.
     */
    fun getFileIcon(ext: String): Int {
        return when {
            ext.endsWith("txt") -> R.drawable.icon_cloud_file_txt
            ext.endsWith("gif") -> R.drawable.icon_cloud_file_gif
            ext.endsWith("pdf") -> R.drawable.icon_cloud_file_pdf
            // The multi-suffix calls use the helper below, so "pptx" matches on its own entry.
            ext.endsWith("ppt", "pptx") -> R.drawable.icon_cloud_file_ppt
            CloudViewModel.isVideoFile(ext) -> R.drawable.icon_cloud_file_video
            CloudViewModel.isImageFile(ext) -> R.drawable.icon_cloud_file_image
            ext.endsWith("mp3", "aac", "wav") -> R.drawable.icon_cloud_file_audio
            ext.endsWith("xls", "xlsx", "xlsm") -> R.drawable.icon_cloud_file_excel
            ext.endsWith("docx", "dotx", "dot", "doc") -> R.drawable.icon_cloud_file_word
            ext.endsWith("zip", "rar", "7z", "iso") -> R.drawable.icon_cloud_file_zip
            else -> R.drawable.icon_cloud_file_unknown
        }
    }

    /**
     * True when the string equals any candidate or ends with it ignoring case, e.g. "Slides.PPTX"
     * with ("ppt", "pptx") matches "pptx"; no candidates gives false.
     */
    private fun String.endsWith(vararg str: String): Boolean {
        str.forEach {
            if (this == it || this.endsWith(it, true)) {
                return true;
            }
        }
        return false
    }
}
