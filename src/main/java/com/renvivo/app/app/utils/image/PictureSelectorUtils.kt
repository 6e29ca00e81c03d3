/*
 * Opens a media picker from options given as a React Native map, a JSON string or plain arguments,
 * and turns each picked item into matching JSON and React maps. The map and string overloads both
 * end in the argument overload, which configures the picker and reports results through callbacks.
 * selectVideoAndUpload builds on the picker: for every picked video it starts an IO coroutine that
 * optionally compresses the file and then uploads it, merging per-video progress under one Mutex
 * into a percentage shown in a loading dialog. Each coroutine stays suspended until a compress or
 * upload callback resumes it, and a separate coroutine joins them all before handing the collected
 * results to the caller on the main thread.
 */
package com.renvivo.app.app.utils.image

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.widget.TextView
import androidx.lifecycle.viewModelScope
import com.renvivo.app.R
import com.renvivo.app.app.app
import com.renvivo.app.app.appViewModel
import com.renvivo.app.app.common.GlideEngine
import com.renvivo.app.app.ext.getString
import com.renvivo.app.app.ext.gson
import com.renvivo.app.app.ext.launch
import com.renvivo.app.app.ext.showLoadingDialog
import com.renvivo.app.app.permission.PermissionScene
import com.renvivo.app.app.permission.RequestPermissionInterceptor
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.app.utils.video.VideoCompressUtil
import com.renvivo.app.data.model.bean.PublishFile
import com.renvivo.app.data.model.bean.VideoFileData
import com.renvivo.app.ui.moment.impl.VideoSaveListener
import com.renvivo.app.ui.moment.worker.VolcengineFileUploader
import com.renvivo.base.ext.lifecycle.KtxActivityManger
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.JsonUtils
import com.blankj.utilcode.util.ThreadUtils
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.ReadableNativeArray
import com.facebook.react.bridge.ReadableNativeMap
import com.facebook.react.bridge.ReadableType
import com.facebook.react.bridge.WritableArray
import com.facebook.react.bridge.WritableMap
import com.facebook.react.bridge.WritableNativeArray
import com.facebook.react.bridge.WritableNativeMap
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.util.UUID
import kotlin.coroutines.resumeWithException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * Has no mutable fields in the code here; per-call progress, results and dialog state live in
 * locals passed between the helpers, so separate selectVideoAndUpload calls keep separate state.
 */
object PictureSelectorUtils {

    /**
     * 打开选择器
     * @param options Media Picker options 可选字段：
     * selectedAssets Array 已选择的 Medias (可选)
     * singleSelectedMode bool 是否单选模式 (默认: false)
     * maxVideoDuration Number 拍摄视频最大时长，单位秒 (默认: 60)
     * numberOfColumn Number 每行列数量 (默认: 4)
     * maxSelectedAssets Number 最多选择数量 (默认: 9)
     * mediaType String 类型，支持 - image, video, audio，其他为 all (默认: image)
     * isPreview Bool 预览 (默认：true)
     * isExportThumbnail Bool 输出缩略图，当类型为 video 时，是否输出缩略图 (默认：false)
     * maxVideo Number 视频数量 (默认：1)
     * usedCameraButton Bool 需要相机 (默认：true)
     * @param onCancel 取消回调
     * @param onResult 选择结果回调
     */
    fun openPicker(options: ReadableMap?, onCancel: (() -> Unit)? = null, onResult: ((ArrayList<LocalMedia>, JSONArray,WritableArray) -> Unit)? = null){
        ALog.dToFile("PictureSelectorUtils", "openPicker options: ${options?.toHashMap()}")

        // Serializing the map lets the string overload do all option parsing; if serialization
        // fails the result is null, and that overload then returns without opening the picker.
        val jsonStr = try {
            gson.toJson(options?.toHashMap())
        } catch (e: Exception){
            e.printStackTrace()
            ALog.dToFile("PictureSelectorUtils", "openPicker toJson failed. error: $e")
            null
        }
        openPicker(jsonStr, onCancel, onResult)
    }

    fun openPicker(jsonStr: String?, onCancel: (() -> Unit)? = null, onResult: ((ArrayList<LocalMedia>, JSONArray,WritableArray) -> Unit)? = null){
        ALog.dToFile("PictureSelectorUtils", "openPicker jsonStr: $jsonStr")
        val jsonObject = try {
            // This returns from openPicker itself, not just from the try, so a null string shows
            // no picker and fires neither callback.
            if (jsonStr == null) return
            JSONObject(jsonStr)
        } catch (e: Exception){
            e.printStackTrace()
            ALog.eToFile("PictureSelectorUtils", "openPicker params is not json object. jsonStr: $jsonStr")
            null
        }
        // Malformed JSON also ends the call here silently, with no onCancel or onResult.
        if (jsonObject == null) return

        val selectedAssets = handleSelectedAssets(jsonObject)
        val singleSelectedMode = JsonUtils.getBoolean(jsonObject, "singleSelectedMode")
        // Missing keys fall back to the defaults passed here (60 s, 4 columns, 9 items, "image",
        // preview on, 1 video, camera on), which match the argument overload's own defaults.
        val maxVideoDuration = JsonUtils.getInt(jsonObject, "maxVideoDuration", 60)
        val numberOfColumn = JsonUtils.getInt(jsonObject, "numberOfColumn", 4)
        val maxSelectedAssets = JsonUtils.getInt(jsonObject, "maxSelectedAssets", 9)
        val mediaType = JsonUtils.getString(jsonObject, "mediaType", "image")
        val isPreview = JsonUtils.getBoolean(jsonObject, "isPreview", true)
        val isExportThumbnail = JsonUtils.getBoolean(jsonObject, "isExportThumbnail")
        val maxVideo = JsonUtils.getInt(jsonObject, "maxVideo", 1)
        val isCamera = JsonUtils.getBoolean(jsonObject, "usedCameraButton", true)

        // The non-null assertion relies on getString returning its "image" default when the key is
        // absent.
        openPicker(
            selectedAssets, singleSelectedMode, maxVideoDuration, numberOfColumn, maxSelectedAssets,
            mediaType!!, isPreview, isExportThumbnail, maxVideo, isCamera, onCancel, onResult
        )
    }

    /**
     * 打开选择器
     * @param selectedAssets Array 已选择的 Medias
     * @param singleSelectedMode bool 是否单选模式
     * @param maxVideoDuration Number 拍摄视频最大时长，单位秒
     * @param numberOfColumn Number 每行列数量
     * @param maxSelectedAssets Number 最多选择数量
     * @param mediaType String 类型，支持 - image, video, audio，其他为 all (默认: image)
     * @param isPreview Bool 预览
     * @param isExportThumbnail Bool 输出缩略图，当类型为 video 时，是否输出缩略图
     * @param maxVideo Number 视频数量
     * @param isCamera Bool? 需要相机
     * @param onCancel 取消回调
     * @param onResult 选择结果回调
     */
    fun openPicker(selectedAssets: List<LocalMedia> = listOf(), singleSelectedMode: Boolean = false,
                   maxVideoDuration: Int = 60, numberOfColumn: Int = 4, maxSelectedAssets: Int = 9,
                   mediaType: String = "image", isPreview: Boolean = true, isExportThumbnail: Boolean = false,
                   maxVideo: Int = 1, isCamera: Boolean = true,
                   onCancel: (() -> Unit)? = null, onResult: ((ArrayList<LocalMedia>, JSONArray,WritableArray) -> Unit)? = null
    ){
        ALog.dToFile("PictureSelectorUtils", "openPicker singleSelectedMode: $singleSelectedMode, " +
                "maxVideoDuration: $maxVideoDuration, numberOfColumn: $numberOfColumn, " +
                "maxSelectedAssets: $maxSelectedAssets, mediaType: $mediaType, isPreview: $isPreview, " +
                "isExportThumbnail: $isExportThumbnail, maxVideo: $maxVideo, isCamera: $isCamera")
        ALog.dToFile("PictureSelectorUtils", "openPicker selectedAssets: $selectedAssets")

        // The picker attaches to whatever activity KtxActivityManger reports as current. Any
        // mediaType other than audio, image or video opens all media. Image and audio cap the
        // selection at maxSelectedAssets, while video and all use maxVideo, so mediaType "all"
        // with the defaults allows just 1 item even though maxSelectedAssets is 9. The camera tile
        // is hidden for audio whatever isCamera says, and maxVideoDuration limits both recording
        // length and the length of selectable videos.
        PictureSelector.create(KtxActivityManger.currentActivity)
            .openGallery(
                when (mediaType) {
                    "audio" -> SelectMimeType.ofAudio()
                    "image" -> SelectMimeType.ofImage()
                    "video" -> SelectMimeType.ofVideo()
                    else -> SelectMimeType.ofAll()
                }
            )
            .setImageEngine(GlideEngine.createGlideEngine())
            .setMaxSelectNum(if (mediaType == "image" || mediaType == "audio") maxSelectedAssets else maxVideo)
            .setImageSpanCount(numberOfColumn)
            .isDirectReturnSingle(true)
            .isSelectZoomAnim(true)
            .isPageStrategy(true, 50)
            .isWithSelectVideoImage(false)
            .setRecordVideoMaxSecond(maxVideoDuration)
            .setSelectMaxDurationSecond(maxVideoDuration)
            .setMaxVideoSelectNum(maxVideo)
            .isMaxSelectEnabledMask(true)
            .setSelectedData(selectedAssets)
            .setSelectorUIStyle(albumStyle)
            .isPreviewImage(isPreview)
            .isPreviewVideo(isPreview)
            .isDisplayCamera(isCamera && mediaType != "audio")
            .setSelectionMode(if (singleSelectedMode) SelectModeConfig.SINGLE else SelectModeConfig.MULTIPLE)
            .setPermissionDescriptionListener(RequestPermissionInterceptor(PermissionScene.STORAGE_MEDIA))
            .forResult(
                object : OnResultCallbackListener<LocalMedia> {
                    // Both arrays are filled from the same items in the same order, so index i in
                    // the JSONArray and in the WritableArray both describe result[i].
                    override fun onResult(result: ArrayList<LocalMedia>) {
                        ALog.dToFile("PictureSelectorUtils", "onResult result: $result")
                        try {
                            val mediaArray = WritableNativeArray()
                            val attachmentsArray = JSONArray()
                            // An empty pick is still reported, with both arrays empty.
                            if (result.isEmpty()) {
                                onResult?.invoke(result, attachmentsArray, mediaArray)
                                return
                            }
                            // Result is non-empty here, so equal sizes mean selectedAssets is
                            // non-empty too and both last-index reads stay in range. When the
                            // count and the last item's id match the preselection, onResult is not
                            // called at all. Only those two facts are compared, so a result [c, b]
                            // after a preselection of [a, b] also counts as unchanged.
                            if (result.size == selectedAssets.size
                                && result[result.size - 1].id == selectedAssets[selectedAssets.size - 1].id) return

                            for (i in 0 until result.size) {
                                val item = result[i]
                                attachmentsArray.put(createAttachmentResponse(item, isExportThumbnail))
                                mediaArray.pushMap(createReactAttachmentResponse(item, isExportThumbnail))
                            }
                            onResult?.invoke(result, attachmentsArray, mediaArray)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            ALog.eToFile("PictureSelectorUtils", "onResult failed", e)
                        }
                    }

                    override fun onCancel() {
                        onCancel?.invoke()
                    }
                }
            )
    }


    /**
     * Accepts selectedAssets as either an array of objects or a single object. Any other value, or
     * a missing key, gives an empty list. Each element must be an object with a path string, or
     * org.json throws.
     */
    private fun handleSelectedAssets(jsonObject: JSONObject?): List<LocalMedia> {
        val selectedAssets = arrayListOf<LocalMedia>()
        if (jsonObject == null || !jsonObject.has("selectedAssets")) return selectedAssets
        when (val selectedAssetsObj = jsonObject.get("selectedAssets")) {
            is JSONArray -> {
                if (selectedAssetsObj.length() > 0) {
                    for (index in 0 until selectedAssetsObj.length()) {
                        selectedAssets.add(handleSelectedAssetItem(selectedAssetsObj.getJSONObject(index)))
                    }
                }
            }
            is JSONObject -> {
                selectedAssets.add(handleSelectedAssetItem(selectedAssetsObj))
            }
            else -> {}
        }
        return selectedAssets
    }

    /**
     * Reads only an array under selectedAssets; unlike the JSON overload, a single map is not
     * accepted. The map must be non-null.
     */
    private fun handleSelectedAssets(data: ReadableMap?): List<LocalMedia> {
        val selectedAssets = arrayListOf<LocalMedia>()
        if (data?.hasKey("selectedAssets")!! && data!!.getType("selectedAssets") == ReadableType.Array) {
            val selectedAssetsObj = data.getArray("selectedAssets") as ReadableNativeArray
            if (selectedAssetsObj.size() > 0) {
                for (index in 0 until selectedAssetsObj.size()) {
                    selectedAssets.add(handleSelectedAssetItem(selectedAssetsObj.getMap(index)))
                }
            }
        }
        return selectedAssets
    }

    /**
     * Rebuilds a picker item from its path alone using the application context; any other fields
     * of the asset are ignored.
     */
    private fun handleSelectedAssetItem(asset: ReadableNativeMap): LocalMedia {
        val path = asset.getString("path")
        return LocalMedia.generateLocalMedia(app, path)
    }

    /**
     * Same path-only rebuild as the React map version, for JSON input.
     */
    private fun handleSelectedAssetItem(asset: JSONObject): LocalMedia {
        val path = asset.getString("path")
        return LocalMedia.generateLocalMedia(app, path)
    }

    /**
     * Builds the React map for one picked item. It carries the same keys and values as
     * createAttachmentResponse, so a change to one format needs the same change in the other.
     */
    internal fun createReactAttachmentResponse(item: LocalMedia, isExportThumbnail: Boolean): WritableMap {
        val mediaObject = WritableNativeMap()

        // The type comes only from the MIME prefix: anything that is neither video/ nor image/ is
        // labelled audio, so "application/pdf" would be reported as "audio".
        val type: String = when {
            item.mimeType.startsWith("video/") -> "video"
            item.mimeType.startsWith("image/") -> "image"
            else -> "audio"
        }

        mediaObject.putString("path", toUriString(item.path))
        mediaObject.putString("realPath", item.realPath)
        mediaObject.putString("fileName", item.fileName)
        mediaObject.putInt("width", item.width)
        mediaObject.putInt("height", item.height)
        mediaObject.putString("mime", item.mimeType)
        mediaObject.putString("type", type)
        // The Long id is narrowed to Int, so an id of 2_147_483_648 would come out as
        // -2_147_483_648.
        mediaObject.putInt("localIdentifier", item.id.toInt())
        mediaObject.putInt("position", item.position)
        mediaObject.putInt("chooseModel", item.chooseModel)
        // duration, size and bucketId are Longs passed as doubles, because WritableMap offers int
        // and double setters but no long setter.
        mediaObject.putDouble("duration", item.duration.toDouble())
        mediaObject.putDouble("size", item.size.toDouble())
        mediaObject.putDouble("bucketId", item.bucketId.toDouble())
        mediaObject.putString("parentFolderName", item.parentFolderName)

        // A crop entry is added only for cut items, with the crop path turned into a URI and the
        // crop size given as doubles.
        if(item.isCut){
            val crop = WritableNativeMap()
            crop.putString("path", toUriString(item.cutPath))
            crop.putDouble("width", item.cropImageWidth.toDouble())
            crop.putDouble("height", item.cropImageHeight.toDouble())
            mediaObject.putMap("crop", crop)
        }
        // A thumbnail is extracted only for videos and only when asked, and each extraction reads
        // the file and writes a new JPEG to the cache.
        if (type == "video" && isExportThumbnail) {
            mediaObject.putString("thumbnail", createThumbnail(item.realPath))
        }

        return mediaObject
    }

    /**
     * JSON twin of createReactAttachmentResponse, used to build the JSONArray that openPicker
     * passes to onResult.
     */
    internal fun createAttachmentResponse(item: LocalMedia, isExportThumbnail: Boolean): JSONObject {
        val mediaObject = JSONObject()

        val type: String = when {
            item.mimeType.startsWith("video/") -> "video"
            item.mimeType.startsWith("image/") -> "image"
            else -> "audio"
        }

        mediaObject.put("path", toUriString(item.path))
        mediaObject.put("realPath", item.realPath)
        mediaObject.put("fileName", item.fileName)
        mediaObject.put("width", item.width)
        mediaObject.put("height", item.height)
        mediaObject.put("mime", item.mimeType)
        mediaObject.put("type", type)
        // The id is narrowed to Int here as well, with the same wrap-around for large ids.
        mediaObject.put("localIdentifier", item.id.toInt())
        mediaObject.put("position", item.position)
        mediaObject.put("chooseModel", item.chooseModel)
        mediaObject.put("duration", item.duration.toDouble())
        mediaObject.put("size", item.size.toDouble())
        mediaObject.put("bucketId", item.bucketId.toDouble())
        mediaObject.put("parentFolderName", item.parentFolderName)

        if(item.isCut){
            val crop = hashMapOf<String,Any>()
            crop["path"] = toUriString(item.cutPath)
            crop["width"] = item.cropImageWidth.toDouble()
            crop["height"] = item.cropImageHeight.toDouble()
            // crop is stored as a nested JSONObject, matching the nested WritableMap of the React
            // version.
            mediaObject.put("crop", JSONObject(crop as Map<*, *>))
        }
        // openPicker calls both builders for each item, so a video with isExportThumbnail set gets
        // two separate thumbnail files with different random names.
        if (type == "video" && isExportThumbnail) {
            mediaObject.put("thumbnail", createThumbnail(item.realPath))
        }

        return mediaObject
    }

    private fun createThumbnail(filePath: String): String {
        val retriever = MediaMetadataRetriever()
        val bitmap = try {
            retriever.setDataSource(filePath)
            // getFrameAtTime takes microseconds, so 1000000 means 1 s. OPTION_CLOSEST_SYNC picks
            // the nearest key frame, which may not be exactly at 1 s.
            retriever.getFrameAtTime(1000000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
        } finally {
            retriever.release()
        }

        val outputDir: File = app.cacheDir
        val outputDirStr = "${outputDir.absolutePath}/thumbnails"

        // Any exception while creating or naming the file returns an empty string, which callers
        // store as the thumbnail value.
        try {
            val file = File(outputDirStr, "thumb-${UUID.randomUUID()}.jpeg")
            file.parentFile?.mkdirs()
            file.createNewFile()

            try {
                val outStream = FileOutputStream(file)
                // If no frame was extracted the bitmap is null and nothing is written, but the URI
                // of the empty file is still returned.
                bitmap?.compress(Bitmap.CompressFormat.JPEG, 80, outStream)
                outStream.flush()
                outStream.close()
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            }

            return "file://$outputDirStr/${file.name}"
        } catch (e: Exception) {
            ALog.eToFile("PictureSelectorUtils", "createThumbnail fail: ${e.message}")
            return ""
        }
    }

    private fun toUriString(value: String?): String {
        val stringValue = value ?: ""
        return if (PictureMimeType.isContent(stringValue)) stringValue else "file://$stringValue"
    }

    /**
     * 选择拍摄的视频并上传
     * @param context Context
     * @param maxCount 选择多少个视频
     * @param maxVideoDuration 最大拍摄时间
     * @param needCompress 是否需要压缩
     * @param videoCompressQuality 视频压缩质量
     * @param videoCompressBitrate 视频压缩码率
     * @param uploadDir 传到服务器的哪个文件夹
     * @param onResult 上传结果的回调
     */
    fun selectVideoAndUpload(context: Context?, maxCount: Int, maxVideoDuration: Int = 60,
                             needCompress: Boolean = true, videoCompressQuality: Int = 3,
                             videoCompressBitrate: Int = 6_000_000, uploadDir: String,
                             onResult: (List<SelectVideoAndUploadResult>) -> Unit
    ){
        // Serves as the log tag for every step of this flow, including the helpers it is passed
        // to.
        val methodName = "selectVideoAndUpload"
        // Shared by reference across all tasks so that each progress update can record the latest
        // overall percentage.
        val totalProgress = Ref.IntRef()
        // Taken before the picker opens, so the elapsed times logged later include the time spent
        // choosing videos.
        val startTime = System.currentTimeMillis()

        ALog.iToFile(methodName, "maxCount: $maxCount, maxVideoDuration: $maxVideoDuration, " +
                "needCompress: $needCompress, videoCompressQuality: $videoCompressQuality, uploadDir: $uploadDir")

        // 选择视频
        openPicker(
            singleSelectedMode = false,
            maxVideoDuration = maxVideoDuration,
            mediaType = "video",
            maxVideo = maxCount,
            isCamera = false
        ) { result, _, _ ->
            if (result.isEmpty()) {
                // An empty pick logs and returns without showing the dialog, and onResult is never
                // called.
                ALog.eToFile(methodName, "The selected content is empty.")
                return@openPicker
            }

            // The dialog's text view is handed to the progress runnables through this reference.
            // When the dialog is posted to the UI thread it may still be unset when early updates
            // run, and the runnables skip those updates.
            val tv = Ref.ObjectRef<TextView>()
            // The dialog is created on the main thread, either directly or by posting to it.
            if (ThreadUtils.isMainThread()){
                val tipsDialog = context.showLoadingDialog(
                    getString(R.string.video_upload_progress, 0)
                )
                tv.element = tipsDialog?.contentView?.findViewById(R.id.loading_tips)
            } else {
                ThreadUtils.runOnUiThread {
                    val tipsDialog = context.showLoadingDialog(
                        getString(R.string.video_upload_progress, 0)
                    )
                    tv.element = tipsDialog?.contentView?.findViewById(R.id.loading_tips)
                }
            }

            // One Mutex covers every read-modify-write of progresses and totalProgress, across the
            // compress and upload callbacks of all videos.
            val mutex = Mutex()
            // 最大进度
            val maxProgress = 100F * result.size
            // One slot per video, all starting at 0, indexed by the video's position in result.
            val progresses = MutableList(result.size) {0}

            // 上传结果
            val resultList = mutableListOf<SelectVideoAndUploadResult>()
            // Jobs are kept so that the final coroutine can join every one of them.
            val tasks = mutableListOf<Job>()
            // Only successful uploads are added to resultList, so onResult may get fewer entries
            // than videos picked, in the order the uploads finished rather than the order they
            // were picked.
            result.forEachIndexed { index, mediaFile ->
                ALog.iToFile(methodName, "videoFile: $mediaFile")
                // Each video runs in its own IO coroutine in appViewModel's scope.
                // suspendCancellableCoroutine keeps the job active until invokeCompress or
                // invokeUpload resumes the continuation, which is what makes joinAll wait for the
                // real upload.
                val task = appViewModel.viewModelScope.launch(Dispatchers.IO) {
                    suspendCancellableCoroutine<SelectVideoAndUploadResult> { continuation ->
                        try {
                            // With compression, a video's progress runs 0-60 for compressing and
                            // 60-100 for uploading; without it, the upload alone covers 0-100.
                            if (needCompress) {
                                invokeCompress(
                                    videoCompressQuality, videoCompressBitrate, methodName,
                                    startTime, uploadDir, needCompress, mutex, progresses,
                                    maxProgress, totalProgress, tv, resultList, continuation,
                                    index, mediaFile
                                )
                            } else {
                                invokeUpload(
                                    methodName, uploadDir, needCompress, mutex, progresses,
                                    maxProgress, totalProgress, tv, startTime, resultList,
                                    continuation, index, mediaFile.realPath, mediaFile.fileName,
                                    mediaFile.size, mediaFile.duration
                                )
                            }
                        } catch (e: Exception) {
                            ALog.eToFile(methodName, "compress or upload task fail.", e)
                        }
                    }
                }
                tasks.add(task)
            }

            // 等待所有任务完成
            appViewModel.viewModelScope.launch(Dispatchers.IO) {
                // Returns once every per-video job has completed, meaning every continuation was
                // resumed with a success or a failure.
                tasks.joinAll()
                // The collected successes are delivered on the main thread.
                withContext(Dispatchers.Main) {
                    onResult(resultList)
                }
            }
        }

    }

    /**
     * 压缩后上传视频
     * @param videoCompressQuality 视频压缩质量
     * @param videoCompressBitrate 视频压缩码率
     * @param methodName 外部传进来的方法名，方便打印日志时好找
     * @param startTime 外部传进来的开始时间，方便打印日志时计算上传时长
     * @param uploadDir 上传视频的目录
     * @param needCompress 是否需要压缩
     * @param mutex 锁
     * @param progresses 每个任务的进度
     * @param maxProgress 进度最大值
     * @param totalProgress 当前总进度
     * @param tv 显示进度的UI
     * @param resultList 结果列表
     * @param continuation 任务协程
     * @param index 是第几个视频
     * @param mediaFile 被压缩的视频
     */
    private fun invokeCompress(
        videoCompressQuality: Int,
        videoCompressBitrate: Int,
        methodName: String,
        startTime: Long,
        uploadDir: String,
        needCompress: Boolean,
        mutex: Mutex,
        progresses: MutableList<Int>,
        maxProgress: Float,
        totalProgress: Ref.IntRef,
        tv: Ref.ObjectRef<TextView>,
        resultList: MutableList<SelectVideoAndUploadResult>,
        continuation: CancellableContinuation<SelectVideoAndUploadResult>,
        index: Int,
        mediaFile: LocalMedia
    ){
        // 开始压缩
        try {
            // Compression reads realPath and writes to a path that VideoCompressUtil derives from
            // the video's index.
            val startPath = mediaFile.realPath
            val destPath = VideoCompressUtil.videoDestPath(index)
            VideoCompressUtil.compress(
                startPath, destPath, videoCompressQuality, videoCompressBitrate,
                object : VideoSaveListener {
                    // The compressed file is uploaded, and it is deleted after a successful upload
                    // only if its path differs from the source. An original returned unchanged is
                    // therefore never deleted.
                    override fun onSaveVideoSuccess(data: VideoFileData) {
                        val diffTime = System.currentTimeMillis() - startTime
                        ALog.iToFile(methodName, "onSaveVideoSuccess 用时: ${diffTime}ms, data: $data")
                        // 压缩结果返回成功
                        invokeUpload(methodName, uploadDir,  needCompress, mutex, progresses,
                            maxProgress, totalProgress, tv, startTime, resultList, continuation,
                            index, data.compressFilePath, mediaFile.fileName,
                            data.fileSize, data.duration, mediaFile.realPath != data.compressFilePath)
                    }

                    // Failure, cancellation and an exception thrown while starting all fall back
                    // to uploading the original file, with isSuccessDelete left false so the
                    // original is kept.
                    override fun onSaveVideoFailed(code: Int) {
                        ALog.eToFile(methodName, "onSaveVideoFailed code: $code")
                        // 压缩结果返回失败，使用原文件继续上传
                        invokeUpload(methodName, uploadDir,  needCompress, mutex, progresses,
                            maxProgress, totalProgress, tv, startTime, resultList, continuation,
                            index, mediaFile.realPath, mediaFile.fileName,
                            mediaFile.size, mediaFile.duration)
                    }

                    // Same fallback to the original file as on failure.
                    override fun onSaveVideoCanceled() {
                        ALog.eToFile(methodName, "onSaveVideoCanceled")
                        // 压缩被取消，使用原文件继续上传
                        invokeUpload(methodName, uploadDir,  needCompress, mutex, progresses,
                            maxProgress, totalProgress, tv, startTime, resultList, continuation,
                            index, mediaFile.realPath, mediaFile.fileName,
                            mediaFile.size, mediaFile.duration)
                    }

                    // The update runs in a new coroutine so the listener does not wait on the
                    // mutex. As a result, updates may be applied in a different order than they
                    // were reported.
                    override fun onProgressUpdate(percentage: Float) {
                        appViewModel.viewModelScope.launch(Dispatchers.IO) {
                            // 视频压缩进度，压缩占单个视频进度的前 60%
                            mutex.withLock {
                                // Compression fills at most 60% of the slot: 50% compressed stores
                                // 30.
                                progresses[index] = (percentage * 0.6).toInt()
                                // With 2 videos (maxProgress 200) and slots [30, 0], 30 / 200 *
                                // 100 gives 15.
                                val newTotalProgress = (progresses.sum() / maxProgress * 100).toInt()
                                totalProgress.element = newTotalProgress
                                // The TextView is changed only on the UI thread, so the new value
                                // is posted there.
                                ThreadUtils.runOnUiThread(CompressProgressRunnable(tv, newTotalProgress))
                            }
                        }
                    }

                }
            )
        } catch (e: Exception) {
            // 程序异常，直接上传原文件
            e.printStackTrace()
            // An exception while starting compression is handled like a compression failure.
            ALog.eToFile(methodName, "compress fail", e)
            invokeUpload(methodName, uploadDir,  needCompress, mutex, progresses,
                maxProgress, totalProgress, tv, startTime, resultList, continuation,
                index, mediaFile.realPath, mediaFile.fileName,
                mediaFile.size, mediaFile.duration)
        }
    }

    /**
     * @param methodName 外部传进来的方法名，方便打印日志时好找
     * @param uploadDir 上传视频的目录
     * @param needCompress 是否需要压缩
     * @param mutex 锁
     * @param progresses 每个任务的进度
     * @param maxProgress 进度最大值
     * @param totalProgress 当前总进度
     * @param tv 显示进度的UI
     * @param resultList 结果列表
     * @param continuation 任务协程
     * @param index 是第几个视频
     * @param isSuccessDelete 是否删除视频文件在上传成功时
     */
    private fun invokeUpload(methodName: String, uploadDir: String, needCompress: Boolean,
                             mutex: Mutex, progresses: MutableList<Int>, maxProgress: Float,
                             totalProgress: Ref.IntRef, tv: Ref.ObjectRef<TextView>,
                             startTime: Long, resultList: MutableList<SelectVideoAndUploadResult>,
                             continuation: CancellableContinuation<SelectVideoAndUploadResult>,
                             index: Int, filePath: String, fileName: String, fileSize: Long, duration: Long,
                             isSuccessDelete: Boolean = false
    ){
        ALog.iToFile(methodName, "filePath: $filePath, fileName: $fileName, " +
                "fileSize: $fileSize, duration: $duration, isSuccessDelete: $isSuccessDelete")
        // Source and compressed path are both set to the file to send, compressed or original.
        // file.url is read from this object after a successful upload.
        val file = PublishFile().apply {
            dirType = uploadDir
            this.filePath = filePath
            compressFilePath = filePath
        }
        // A missing file resumes with a fail result at once, so the task still completes and
        // joinAll is not held up. Fail results are not added to resultList.
        if (!FileUtils.isFileExists(filePath)) {
            // 文件不存在时，直接以失败结束
            continuation.resume(
                SelectVideoAndUploadResult("fail", "file is not exists", null, null, null, null), null
            )
            return
        }

        VolcengineFileUploader().apply {
            setUploadProgressListener(object : VolcengineFileUploader.UploadProgressListener {
                override fun onUploadProgress(objectKey: String, percent: Int) {
                    // 上传进度
                    val rPercent = if (needCompress) (percent * 0.4).toInt() + 60 else percent
                    appViewModel.viewModelScope.launch(Dispatchers.IO) {
                        mutex.withLock {
                            // The slot is overwritten, not added to, so the upload value replaces
                            // the compression value; for example, 60 becomes 80.
                            progresses[index] = rPercent
                            val newTotalProgress = (progresses.sum() / maxProgress * 100).toInt()
                            totalProgress.element = newTotalProgress
                            ThreadUtils.runOnUiThread(UploadProgressRunnable(tv, newTotalProgress))
                        }
                    }
                }
            })
            setUploadResultListener(object : VolcengineFileUploader.UploadResultListener {
                // The result is added to resultList before the continuation resumes, so it is
                // present by the time joinAll returns.
                override fun onUploadFileSuccess() {
                    val diffTime = System.currentTimeMillis() - startTime
                    ALog.iToFile(methodName, "onUploadFileSuccess  用时: ${diffTime}ms, " +
                            "fileUrl: ${file.url}, fileName: ${fileName}, fileSize: $fileSize, duration: $duration")
                    val result = SelectVideoAndUploadResult(
                        "success", null, file.url, fileName, fileSize, duration
                    )
                    resultList.add(result)
                    continuation.resume(result, null)
                    // Deletion runs after resuming and only for a compressed copy; the original
                    // file is not deleted here.
                    if (isSuccessDelete) {
                        // 删除压缩后的文件
                        val isDelete = FileUtils.delete(filePath)
                        ALog.iToFile(methodName, "onUploadFileSuccess delete file result: $isDelete")
                    }
                }

                // Failure and cancellation resume with a fail result that the caller's onResult
                // never sees, because it is not added to resultList.
                override fun onUploadFileFailed(error: String) {
                    ALog.eToFile(methodName, "onUploadFileFailed error: $error")
                    val result = SelectVideoAndUploadResult("fail", error, null, null, null, null)
                    continuation.resume(result, null)
                }

                override fun onUploadCancel() {
                    ALog.eToFile(methodName, "onUploadCancel")
                    val result =
                        SelectVideoAndUploadResult("fail", "onUploadCancel", null, null, null, null)
                    continuation.resume(result, null)
                }
            })
        }.also {
            // Both listeners are set in apply before this point, so startUpload starts only after
            // they are in place; it runs through the launch extension with appViewModel.
            launch(appViewModel) {
                // 开始上传
                it.startUpload(file)
            }
        }
    }


}
