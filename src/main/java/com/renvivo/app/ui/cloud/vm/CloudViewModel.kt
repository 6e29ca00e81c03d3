/*
 * Supports the cloud-drive screens: it maps file extensions to file types and icons, keeps the
 * folder path and screen data in LiveData fields, passes upload and download task control to the
 * upload and download worker classes, and wraps server calls. Each network method builds a suspend
 * request lambda and a success lambda with the private factories at the end of the class, then
 * hands both to http, which either stores the result in a LiveData field or passes it on to the
 * caller's callback. Uploads go through a mobile-data check that may show a confirmation dialog
 * before the worker is told to start the upload now or later. Choosing files runs a
 * folder-permission check and a free-space check, then asks for runtime permissions before a
 * picker opens. Signed-link downloads report their states through the downloadFile field.
 */
package com.renvivo.app.ui.cloud.vm

import android.content.Context
import android.text.TextPaint
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.renvivo.app.R
import com.renvivo.app.app.getAppViewModel
import com.renvivo.app.app.getEventViewModel
import com.renvivo.app.app.isCloudMobileDataTips
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.common.GlideEngine
import com.renvivo.app.app.download.DownloadResultState
import com.renvivo.app.app.event.EventReport
import com.renvivo.app.app.ext.getColor
import com.renvivo.app.app.ext.getDp
import com.renvivo.app.app.ext.getString
import com.renvivo.app.app.ext.getTimeSpanByNow
import com.renvivo.app.app.ext.http
import com.renvivo.app.app.ext.isAdminOrPrincipal
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.ext.showImageViewer
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.network.ApiService
import com.renvivo.app.app.permission.PermissionScene
import com.renvivo.app.app.permission.RequestPermissionInterceptor
import com.renvivo.app.app.react.RnH5EventData
import com.renvivo.app.app.react.RnH5EventType
import com.renvivo.app.app.utils.JumpUtils
import com.renvivo.app.app.weight.popu.common.DialogPopup
import com.renvivo.app.data.model.bean.cloud.AddFolderRequest
import com.renvivo.app.data.model.bean.cloud.AddFolderResponse
import com.renvivo.app.data.model.bean.cloud.CapacityInfoResponse
import com.renvivo.app.data.model.bean.cloud.CloudFile
import com.renvivo.app.data.model.bean.cloud.CloudSources
import com.renvivo.app.data.model.bean.cloud.CloudSpaceType
import com.renvivo.app.data.model.bean.cloud.CloudSpaceType.ALLIANCES
import com.renvivo.app.data.model.bean.cloud.CloudSpaceType.DATABASE
import com.renvivo.app.data.model.bean.cloud.CloudSpaceType.MY_SPACE
import com.renvivo.app.data.model.bean.cloud.CloudSpaceType.SCHOOL_DATABASE
import com.renvivo.app.data.model.bean.cloud.Collection
import com.renvivo.app.data.model.bean.cloud.DepartmentTreeResponse
import com.renvivo.app.data.model.bean.cloud.DownloadCloudFileTaskData
import com.renvivo.app.data.model.bean.cloud.FilePathNavigation
import com.renvivo.app.data.model.bean.cloud.FileType
import com.renvivo.app.data.model.bean.cloud.FolderInfoResponse
import com.renvivo.app.data.model.bean.cloud.RecentVisitsData
import com.renvivo.app.data.model.bean.cloud.SetFolderVisibleRequest
import com.renvivo.app.data.model.bean.cloud.StarredItem
import com.renvivo.app.data.model.bean.cloud.UploadCloudFileTaskData
import com.renvivo.app.ui.cloud.worker.CloudDownloadFileWorker
import com.renvivo.app.ui.cloud.worker.CloudUploadFileWorker
import com.renvivo.base.network.AppException
import com.renvivo.base.viewmodel.BaseViewModel
import com.blankj.utilcode.util.CloneUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.NetworkUtils
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.style.PictureSelectorStyle
import com.luck.picture.lib.style.SelectMainStyle
import com.luck.picture.lib.utils.SdkVersionUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import com.hjq.permissions.OnPermissionCallback
import com.renvivo.app.app.download.DownLoadManager
import com.renvivo.app.app.ext.cloudCacheDir
import com.renvivo.app.app.network.BaseResult
import com.renvivo.app.app.download.downLoadExt
import org.json.JSONObject

/**
 * Task methods call static members of CloudUploadFileWorker and CloudDownloadFileWorker on the
 * class name, not per-instance state, so every instance of this view model reads and changes the
 * same task lists.
 */
class CloudViewModel : BaseViewModel() {

    /**
     * These helpers read no view-model state, so adapters and other callers can use them through
     * the class name without an instance.
     */
    companion object {
        const val TAG = "CloudViewModel"

        /**
         * 根据文件后缀获取文件类型
         */
        fun getFileType(ext: String): FileType {
            // The first matching branch wins, so the order decides ties. An empty ext is the only
            // input treated as a folder. "Clip.MP4" reaches the video branch, and "photo.jpeg"
            // reaches the image branch. gif is tested before the image check, and the image list
            // leaves gif out, so GIF files keep their own type.
            return when {
                ext.isEmpty() -> FileType.FOLDER
                endsWith(ext, "txt") -> FileType.TXT
                endsWith(ext, "gif") -> FileType.GIF
                endsWith(ext, "pdf") -> FileType.PDF
                endsWith(ext, "ppt", "pptx") -> FileType.PPT
                isVideoFile(ext) -> FileType.VIDEO
                isImageFile(ext) -> FileType.IMAGE
                endsWith(ext, "mp3", "aac", "wav") -> FileType.AUDIO
                endsWith(ext, "xls", "xlsx", "xlsm") -> FileType.EXCEL
                endsWith(ext, "docx", "dotx", "dot", "doc") -> FileType.WORD
                endsWith(ext, "zip", "jar", "rar", "7z", "iso") -> FileType.ZPI
                else -> FileType.UNKNOWN
            }
        }

        /**
         * This follows the same order as getFileType, but it has no empty check. An empty ext
         * matches no suffix, so a folder-style empty extension gets the unknown icon.
         */
        fun getFileIcon(ext: String): Int {
            return when {
                endsWith(ext, "txt") -> R.drawable.icon_cloud_file_txt
                endsWith(ext, "gif") -> R.drawable.icon_cloud_file_gif
                endsWith(ext, "pdf") -> R.drawable.icon_cloud_file_pdf
                endsWith(ext, "ppt", "pptx") -> R.drawable.icon_cloud_file_ppt
                isVideoFile(ext) -> R.drawable.icon_cloud_file_video
                isImageFile(ext) -> R.drawable.icon_cloud_file_image
                endsWith(ext, "mp3", "aac", "wav") -> R.drawable.icon_cloud_file_audio
                endsWith(ext, "xls", "xlsx", "xlsm") -> R.drawable.icon_cloud_file_excel
                endsWith(ext, "docx", "dotx", "dot", "doc") -> R.drawable.icon_cloud_file_word
                endsWith(ext, "zip", "jar", "rar", "7z", "iso") -> R.drawable.icon_cloud_file_zip
                else -> R.drawable.icon_cloud_file_unknown
            }
        }

        /**
         * The same suffix rule as the other checks applies, so "movie.MKV" counts as video.
         */
        fun isVideoFile(ext: String): Boolean =
            endsWith(ext, "mp4", "mpeg", "avi", "mov", "wmv", "mkv", "3gp", "flv", "f4v")

        /**
         * gif is not in this list; getFileType and getFileIcon test it on their own before this
         * check runs.
         */
        fun isImageFile(ext: String): Boolean =
            endsWith(ext, "png", "jpg", "jpeg", "webp")

        /**
         * Any listed value matches on exact equality or on a case-insensitive suffix. A bare
         * extension such as "PPTX" and a whole file name such as "a.pptx" both match, and so does
         * any longer string that happens to end with a listed value.
         */
        private fun endsWith(ext: String, vararg str: String): Boolean = str.any {
            ext == it
                    || ext.endsWith(it, ignoreCase = true)
        }

    }

    /**
     * 是否是超级管理员/校长/校级管理员
     */
    fun isTopSchool() = isAdminOrPrincipal() || getAppViewModel().mIsTopSchool.value == true

    /**
     * 资料导航
     */
    var mNavigation = mutableListOf<FilePathNavigation>()

    /**
     * 部门树
     */
    var mDepartmentTree = MutableLiveData<DepartmentTreeResponse?>()

    /**
     * 文件详情
     */
    var mParentFolderInfo = MutableLiveData<FolderInfoResponse?>()

    /**
     * 云盘课件资源
     */
    var mSources = MutableLiveData<ArrayList<CloudSources>?>()

    /**
     * 收藏列表
     */
    var mCollection = MutableLiveData<ArrayList<Collection>?>()

    /**
     * 最近浏览列表
     */
    var mRecentVisits = MutableLiveData<ArrayList<RecentVisitsData>?>()

    /**
     * 在 H5 文档、课件等资源列表和详情页收藏、取消收藏操作时,通知给上个页面刷新对应资源的收藏状态信息
     */
    fun <T : StarredItem> notifyItemStarred(event: RnH5EventData?, adapter: BaseAdapter<T>) {
        // The handler from notifyItemStarredHandler is bound to this adapter and given to the
        // event. A null event does nothing.
        event?.handleCloudDeskStarredEvent(notifyItemStarredHandler(adapter))
    }

    /**
     * 在 H5 文档、课件等资源列表和详情页收藏、取消收藏操作时,通知给上个页面刷新对应资源的收藏状态信息
     * @param sourceId 资源 id
     * @param starred 是否被收藏
     */
    fun notifyItemStarred(sourceId: String?, starred: Boolean) {
        // The payload is a JSON string with sourceId and starred, sent as an ACTIVITY_ON_RESUME
        // event. postValue lets this run from any thread.
        getEventViewModel().activityOnResume.postValue(RnH5EventData(RnH5EventType.ACTIVITY_ON_RESUME, JSONObject().apply {
            // This return sits inside an inline apply block, so it leaves notifyItemStarred
            // itself. A null sourceId therefore posts nothing at all, rather than posting an empty
            // JSON object.
            sourceId ?: return
            put("sourceId", sourceId)
            put("starred", starred)
        }.toString()))
    }

    //<editor-fold desc="导航">
    /**
     * 初始化导航
     */
    fun initNavigation(navigation: MutableList<FilePathNavigation>) {
        // Only the first call with a non-empty list sets the path. Later calls keep the path this
        // view model has already built up.
        if (mNavigation.isNotEmpty()) return
        // The list is rebuilt as a deep copy, using the Gson type List<FilePathNavigation>, so
        // later edits to mNavigation do not change the caller's list.
        mNavigation = CloneUtils.deepClone(
            navigation,
            GsonUtils.getType(
                List::class.java, FilePathNavigation::class.java
            )
        )
    }
    //</editor-fold desc="导航">

    //<editor-fold desc="上传、下载文件转由前台服务执行">
    //<editor-fold desc="FileTask">
    /**
     * 获取上传、下载 Task 数量
     */
    fun findAllTaskCount(): Int {
        // This is the total of upload tasks and download tasks, for example 3 uploads and 2
        // downloads give 5.
        return CloudUploadFileWorker.findAllTaskCount() + CloudDownloadFileWorker.findAllTaskCount()
    }

    /**
     * 获取正在上传的 Task
     */
    fun findUploadingTask(): CloudFile? = CloudUploadFileWorker.findUploadingTask()

    /**
     * 通过 id 获取文件信息
     */
    fun getUploadCloudFile(id: Long): CloudFile? = CloudUploadFileWorker.getUploadCloudFile(id)

    /**
     * 任务列表是否存在正在上传的Task
     */
    fun isTaskUploading(uploadList: Map<String?, CloudFile>? = null): Boolean = CloudUploadFileWorker.isTaskUploading()

    /**
     * 获取所有上传 Task
     */
    fun findAllUploadTask(): UploadCloudFileTaskData = CloudUploadFileWorker.findAllUploadTask()

    /**
     * 批量上传文件
     * @param context
     * @param filePath : 文件路径
     * @param cloudSpaceType : 云盘空间类型 [CloudSpaceType]
     * @param parentId : 父类型 Id ，如果根目录则传 0
     */
    fun addUploadFileTask(context: Context, filePath: ArrayList<LocalMedia>?, cloudSpaceType: CloudSpaceType = MY_SPACE, parentId: String = "0") {
        // The prompt is only considered when a connection exists and it is cellular. Wi-Fi and no
        // connection both take the else branch.
        if (NetworkUtils.isConnected() && NetworkUtils.isMobileData()) { // 是否显示过移动数据提示
            // A null stored choice means the user has not answered the mobile-data prompt yet, so
            // the dialog decides this time.
            if (isCloudMobileDataTips() == null) {
                val title = getString(R.string.cloud_mobile_data_upload_tips_dialog_title)
                val confirmStr = getString(R.string.cloud_mobile_data_upload_tips_dialog_positive_text)
                val cancelStr = getString(R.string.cloud_mobile_data_upload_tips_dialog_negative_text)
                // The confirm button queues the files to start now, and the cancel button queues
                // them without starting now; see uploadWithMobileDataConfirm and
                // uploadWithMobileDataCancel.
                DialogPopup(
                    context, title = title, positiveText = confirmStr, negativeText = cancelStr,
                    onPositive = uploadWithMobileDataConfirm(filePath, cloudSpaceType, parentId),
                    onNegative = uploadWithMobileDataCancel(filePath, cloudSpaceType, parentId)
                ).showPopupWindow()
                // This return is needed because the dialog callbacks do the queuing. Going on
                // would queue the same files a second time.
                return
            }
            // 移动网络下是否允许上传
            val isImmediate = isCloudMobileDataTips() == false
            // A stored false gives isImmediate = true. Any other stored non-null value queues the
            // files without starting them now.
            CloudUploadFileWorker.addUploadFileTask(isImmediate, filePath, cloudSpaceType, parentId)
        } else {
            // Outside mobile data, the files always start right away.
            CloudUploadFileWorker.addUploadFileTask(true, filePath, cloudSpaceType, parentId)
        }
    }

    /**
     * 批量上传文件
     *
     * @param context
     * @param filePath : 文件路径
     * @param cloudSpaceType : 云盘空间类型 [CloudSpaceType]
     * @param parentId : 父类型Id ，如果根目录则传0
     * @param fileSize : 文件大小
     */
    fun addUploadFileTask(context: Context, filePath: String, cloudSpaceType: CloudSpaceType = MY_SPACE, parentId: String = "0", fileSize: Long) {
        // This is the same mobile-data flow as the list overload, but for one local path whose
        // size the caller already knows. Each branch passes fileSize through unchanged.
        if (NetworkUtils.isConnected() && NetworkUtils.isMobileData()) { // 是否显示过移动数据提示
            if (isCloudMobileDataTips() == null) {
                val title = getString(R.string.cloud_mobile_data_upload_tips_dialog_title)
                val confirmStr = getString(R.string.cloud_mobile_data_upload_tips_dialog_positive_text)
                val cancelStr = getString(R.string.cloud_mobile_data_upload_tips_dialog_negative_text)
                DialogPopup(
                    context, title = title, positiveText = confirmStr, negativeText = cancelStr,
                    onPositive = uploadFileWithMobileDataConfirm(filePath, cloudSpaceType, parentId, fileSize),
                    onNegative = uploadFileWithMobileDataCancel(filePath, cloudSpaceType, parentId, fileSize)
                ).showPopupWindow()
                // This return is needed because the dialog's callbacks queue the file. Falling
                // through would add it twice.
                return
            }
            // 移动网络下是否允许上传
            val isImmediate = isCloudMobileDataTips() == false
            // As in the list overload, only a stored false starts the upload right away.
            CloudUploadFileWorker.addUploadFileTask(isImmediate, filePath, cloudSpaceType, parentId, fileSize)
        } else {
            CloudUploadFileWorker.addUploadFileTask(true, filePath, cloudSpaceType, parentId, fileSize)
        }
    }

    /**
     * 执行下一个上传任务
     */
    fun execNextUploadFileWork() {
        // The worker decides which queued upload runs next.
        CloudUploadFileWorker.execNextUploadFileWork()
    }

    /**
     * 执行上传任务
     */
    fun execUploadFileWork(file: CloudFile) {
        CloudUploadFileWorker.execUploadFileWork(file)
    }

    /**
     * 暂停/开始上传 Task
     * @param file : 上传任务
     * @param isStart : 开始/暂停
     */
    @Synchronized
    fun startOrPauseUploadWork(file: CloudFile, isStart: Boolean) {
        // @Synchronized locks this view-model instance, so start and pause requests from fast
        // repeated taps run one at a time. Starting goes through reUploadFileWork with the whole
        // CloudFile, while pausing needs only its id.
        if (isStart) {
            reUploadFileWork(file)
        } else {
            pauseUploadWork(file.id)
        }
    }

    /**
     * 暂停上传 Task
     * @param id: 上传任务 id
     */
    fun pauseUploadWork(id: Long) {
        // Upload tasks are keyed by their Long id.
        CloudUploadFileWorker.pauseUploadWork(id)
    }

    /**
     * 开始上传 Task
     */
    fun startUploadWork() {
        CloudUploadFileWorker.startUploadWork()
    }

    /**
     * 停止上传 Task
     */
    fun stopUploadWork() {
        CloudUploadFileWorker.stopUploadWork()
    }

    /**
     * 重新上传某个任务
     */
    fun reUploadFileWork(file: CloudFile) {
        // This is also the path used when startOrPauseUploadWork is asked to start a task.
        CloudUploadFileWorker.reUploadFileWork(file)
    }

    /**
     * 删除上传 Task
     */
    fun deleteUploadFileWork(id: Long) {
        // Removes one task by id. deleteUploadCompleteFileWork clears finished uploads in bulk.
        CloudUploadFileWorker.deleteUploadFileWork(id)
    }

    /**
     * 删除上传完成文件
     */
    fun deleteUploadCompleteFileWork() {
        CloudUploadFileWorker.deleteUploadCompleteFileWork()
    }

    /**
     * 删除下载完成文件
     */
    fun deleteDownloadCompleteFileWork() {
        CloudDownloadFileWorker.deleteDownloadCompleteFileWork()
    }

    /**
     * 任务列表是否存在正在下载的Task
     */
    private fun isTaskDownloading(downloadList: Map<String?, CloudFile>?): Boolean = CloudDownloadFileWorker.isTaskDownloading()

    /**
     * 获取所有 Download Task
     */
    fun findAllDownloadTask(): DownloadCloudFileTaskData = CloudDownloadFileWorker.findAllDownloadTask()

    /**
     * 获取正在下载的Task
     */
    fun findDownloadingTask(): CloudFile? = CloudDownloadFileWorker.findDownloadingTask()

    /**
     * 下载列表中通过 filePath 获取文件信息
     */
    fun getDownloadCloudFile(filePath: String): CloudFile? = CloudDownloadFileWorker.getDownloadCloudFile(filePath)

    /**
     * 添加到文件下载列表，但不一定会立即执行
     * @param startNow : 是否立即下载
     * @param fileId : 文件 ID ，对应 id， 唯一 ID 用于刷新状态
     * @param key : 文件 key
     * @param name : 文件名称
     * @param coverUrl : 文件封面
     * @param size : 文件大小
     * @param bucketCode : 存储桶编码
     */
    fun addDownloadFileTask(startNow: Boolean, fileId: String, key: String, name: String, coverUrl: String = "", size: Long, bucketCode: String) {
        // startNow is passed to the worker unchanged. When it is false the task is only added to
        // the list, and execNextDownloadFileWork or startDownloadWork can start it later.
        CloudDownloadFileWorker.addDownloadFileTask(startNow, fileId, key, name, coverUrl, size, bucketCode)
    }

    /**
     * 执行下一个下载任务
     */
    fun execNextDownloadFileWork() {
        CloudDownloadFileWorker.execNextDownloadFileWork()
    }

    /**
     * 执行当前的下载
     */
    private fun execDownloadFileWork(file: CloudFile) {
        CloudDownloadFileWorker.execDownloadFileWork(file)
    }

    /**
     * 暂停/开始下载 Task
     */
    @Synchronized
    fun startOrPauseDownloadWork(file: CloudFile, isStart: Boolean) {
        // Download tasks are keyed by filePath, not by id as uploads are. The pause branch
        // therefore passes file.filePath, and the start branch re-runs the whole file.
        if (isStart) {
            reDownloadFileWork(file)
        } else {
            pauseDownloadWork(file.filePath)
        }
    }

    /**
     * 暂停当前下载任务
     * @param filePath : 文件路径
     */
    fun pauseDownloadWork(filePath: String) {
        // filePath must be the same key that getDownloadCloudFile and deleteDownloadFileWork use.
        CloudDownloadFileWorker.pauseDownloadWork(filePath)
    }

    fun startDownloadWork() {
        // This and stopDownloadWork mirror startUploadWork and stopUploadWork for the download
        // queue.
        CloudDownloadFileWorker.startDownloadWork()
    }

    fun stopDownloadWork() {
        CloudDownloadFileWorker.stopDownloadWork()
    }

    /**
     * 重新下载某个任务
     */
    fun reDownloadFileWork(file: CloudFile) {
        CloudDownloadFileWorker.reDownloadFileWork(file)
    }

    /**
     * 删除下载的任务
     */
    fun deleteDownloadFileWork(filePath: String) {
        CloudDownloadFileWorker.deleteDownloadFileWork(filePath)
    }
    //</editor-fold desc="FileTask">
    //<editor-fold desc="网络请求">
    /**
     * 获取部门树
     */
    fun getDepartmentTree(onSuccess: (response: DepartmentTreeResponse) -> Unit) {
        // The LiveData is set before the callback runs, so observers and the caller both see the
        // same tree.
        http(getDepartmentTreeRequest(), onSuccess = {
            mDepartmentTree.value = it
            onSuccess.invoke(it)
        })
    }

    /**
     * 获取云盘资源列表
     * @param type 云盘空间类型 [CloudSpaceType]
     * @param parentId 当前所在目录ID，根目录为0
     * @param keyword 搜索关键词
     * @param isMine 是否是我上传的
     * @param allianceId 联盟校ID
     * @param isFolder 是否是文件夹
     */
    fun getCloudSources(
        type: Int? = null, parentId: String? = null, keyword: String? = null, isMine: String? = null,
        allianceId: String? = null, isFolder: String? = null, onError: (AppException) -> Unit
    ) {
        // The request builder takes isFolder before isMine, an order that differs from this
        // method's parameters. Keep the named order when editing either signature. Each successful
        // page replaces mSources rather than adding to it.
        http(getCloudSourcesRequest(type, parentId, keyword, isFolder, isMine, allianceId), onError = onError, onSuccess = {
            mSources.value = it.data
        })
    }

    /**
     * 新建文件夹
     * @param request 请求类 [AddFolderRequest]
     * @param onSuccess 成功回调
     */
    fun addCloudFolder(request: AddFolderRequest, onSuccess: (response: AddFolderResponse) -> Unit) {
        // The success wrapper only forwards the server's AddFolderResponse to onSuccess.
        http(addCloudFolderRequest(request), onSuccess = addCloudFolderSuccess(onSuccess))
    }

    /**
     * 获取文件夹详情信息
     * @param sourceId 当前文件/文件夹 ID
     * @param isParentFolder 是否是父文件的详情信息
     * @param showDialog : 是否显示加载弹框
     * @param onSuccess 成功回调
     */
    fun getCloudFolderInfo(sourceId: String, isParentFolder: Boolean = false, showDialog: Boolean = true, onSuccess: ((response: FolderInfoResponse) -> Unit)? = null) {
        // showDialog controls http's loading indicator. The response, the isParentFolder flag and
        // this view model go to FolderInfoCallback, which getCloudFolderInfoSuccess builds.
        http(getCloudFolderInfoRequest(sourceId), showLoading = showDialog, onSuccess = getCloudFolderInfoSuccess(onSuccess, isParentFolder, this))
    }

    /**
     * 重命名文件/文件夹
     * @param sourceId 文件/文件夹Id
     * @param name 新名称
     * @param onSuccess 成功回调
     */
    fun reNameCloudFolder(sourceId: String, name: String, onSuccess: () -> Unit) {
        // The server's reply is dropped, and onSuccess is called with no arguments.
        http(renameCloudFolderRequest(sourceId, name), onSuccess = renameCloudFolderSuccess(onSuccess))
    }

    /**
     * 设置文件/文件夹可见范围
     * @param sourceId 文件/文件夹Id
     * @param onSuccess 成功回调
     */
    fun setCloudFolderVisible(sourceId: String, request: SetFolderVisibleRequest, onSuccess: () -> Unit) {
        // As with renaming, the success lambda ignores the response body.
        http(setCloudFolderVisibleRequest(sourceId, request), onSuccess = setCloudFolderVisibleSuccess(onSuccess))
    }

    /**
     * 收藏、取消收藏
     * @param sourceId 文件/文件夹 Id
     * @param starred 是否收藏
     * @param isFolder 是否是文件夹
     * @param onSuccess 成功回调
     */
    fun collectionCloudFile(sourceId: String, starred: Boolean, isFolder: Boolean, onSuccess: () -> Unit) {
        // The tracking events below fire as soon as the request is started, not when it succeeds,
        // so a failed request is still reported.
        http(collectionCloudFileRequest(sourceId, starred), onSuccess = collectionCloudFileSuccess(onSuccess, starred))
        // 埋点相关，收藏文件夹不上报
        if (starred) {
            // Starring a folder sends no event; only starring a document does.
            if (!isFolder) {
                EventReport.CAMPUS_CLOUD_DISK_DOCUMENT_COLLECT.report()
            }
        } else {
            // Unstarring is reported for both folders and documents, each with its own event.
            if (isFolder) {
                EventReport.CAMPUS_CLOUD_DISK_FILE_UNCOLLECT.report()
            } else {
                EventReport.CAMPUS_CLOUD_DISK_DOCUMENT_UNCOLLECT.report()
            }
        }
    }

    /**
     * 获取收藏列表
     * @param page 页码
     * @param perPage 每页显示条数
     */
    fun getCloudCollectionList(page: Int, perPage: Int) {
        // The page's data replaces mCollection as a whole. Callers that page through results must
        // add the pages together themselves.
        http(getCloudCollectionListRequest(page, perPage), onSuccess = {
            mCollection.value = it.data
        })
    }

    /**
     * 上报文件操作行为
     * @param fileId 文件 ID
     * @param operlogType 行为类型，"1" 为查看
     */
    fun reportCloudAction(fileId: String, operlogType: String) {
        // No success or error callback is given, so the outcome is not reported back to the
        // caller.
        http(reportCloudActionRequest(fileId, operlogType))
    }

    /**
     * 删除文件/文件夹
     * @param sourceId 文件/文件夹Id
     * @param onSuccess 成功回调
     */
    fun delCloudFile(sourceId: String, onSuccess: () -> Unit) {
        // onSuccess runs only after the server accepts the delete. This method does not change any
        // LiveData list.
        http(delCloudFileRequest(sourceId), onSuccess = delCloudFileSuccess(onSuccess))
    }

    /**
     * 获取最近浏览列表
     * @param page 页码
     * @param prePage 每页显示条数
     * @param onError 错误回调
     */
    fun getCloudRecentVisits(page: Int, prePage: Int, onError: (AppException) -> Unit) {
        // As with the collection list, each page replaces mRecentVisits.
        http(getCloudRecentVisitsRequest(page, prePage), onError = onError, onSuccess = {
            mRecentVisits.value = it.data
        })
    }

    /**
     * 删除最近浏览
     * @param sourceId 要删除的文件id
     * @param onSuccess 成功回调
     */
    fun delCloudRecentVisits(sourceId: String, onSuccess: () -> Unit) {
        // The caller's onSuccess is the only follow-up; mRecentVisits is left as it is.
        http(delCloudRecentVisitsRequest(sourceId), onSuccess = delCloudRecentVisitsSuccess(onSuccess))
    }
    //</editor-fold desc="网络请求">
    //<editor-fold desc="上传文件">
    /**
     * 创建本地文件信息
     * @param context
     * @param mimeType : 本地文件类型，视频/音频/图片
     * @param absolutePath : 本地文件路径
     */
    fun buildLocalMedia(context: Context, mimeType: Int, absolutePath: String): LocalMedia {
        // This wraps a path that did not come from the picker in the same LocalMedia type the
        // picker returns, so it can go through the list overload of addUploadFileTask.
        val localMedia: LocalMedia = LocalMedia.generateLocalMedia(context, absolutePath)
        // 标记为本地文件类型
        localMedia.setChooseModel(mimeType)
        if (SdkVersionUtils.isQ() && !PictureMimeType.isContent(absolutePath)) {
            // Android Q 及以上且非 content 路径时记录沙盒路径
            localMedia.setSandboxPath(absolutePath)
        } else {
            // The sandbox path is cleared on purpose, so no value left over from
            // generateLocalMedia is kept.
            localMedia.setSandboxPath(null)
        }
        return localMedia
    }

    /**
     * 获取云盘对应文件详情并下载
     * @param context 上下文
     * @param sourceID 当前文件/文件夹 ID
     * @param name 存储下载本地名称
     */
    fun getFileInfoAndDownload(context: Context, sourceID: String, name: String) {
        // The chain is: fetch the file details (with the loading dialog, which is the default),
        // then ask for storage access, then hand the details to
        // CloudViewModelDownloadPermissionCallback with the local name.
        getCloudFolderInfo(sourceID, onSuccess = getFileInfoAndDownloadHandler(context, this, name))
    }

    /**
     * 根据点击文件类型来进行不同的跳转
     * @param context 上下文
     * @param fileInfo 云盘对应的文件详情
     */
    fun navigationForFileType(context: Context, fileInfo: FolderInfoResponse) {
        // The space type decides first. Only other space types look at the file extension.
        when (fileInfo.type) {
            SCHOOL_DATABASE.type, ALLIANCES.type -> {
                // School-database and alliance items always open the web detail page by sourceID,
                // whatever the file type.
                JumpUtils.jump(ApiService.getWebDomainNameUrl("cloudDesk/detail?id=${fileInfo.sourceID}&hideTitleBar=1"))
            }

            else -> {
                // A missing file or ext returns from the whole method, so neither navigation nor
                // the view report below happens in that case.
                val fileType = getFileType(fileInfo.file?.ext ?: return)
                when (fileType) {
                    FileType.IMAGE, FileType.GIF -> {
                        // The image viewer gets a one-item list with the signed URL.
                        context.showImageViewer(listOf(fileInfo.signUrl))
                    }

                    FileType.VIDEO -> {
                        // Video opens the in-app player with the signed URL and the file's
                        // thumbnail as the cover.
                        navigation("app/cloud/videoPlayer", "videoUrl" to fileInfo.signUrl, "coverUrl" to fileInfo.file.thumb)
                    }

                    else -> {
                        // Every other type, including PDF, office files and unknown files, goes to
                        // the file-opened page with name, size, extension and source id.
                        navigation(
                            "app/cloud/fileOpened", "fileName" to fileInfo.fileName,
                            "fileSize" to fileInfo.file.size, "ext" to fileInfo.file.ext, "sourceId" to fileInfo.sourceID
                        )
                    }
                }
            }
        }

        // 上报行为
        reportCloudAction(fileInfo.fileID, "1")
    }

    /**
     * 下载文件
     * @param context
     * @param fileUrl : 文件 Url ，需要获取
     * @param fileName : 源文件名称
     */
    fun downloadFile(context: Context, fileUrl: String, fileName: String) {
        // The download runs in viewModelScope, so it is cancelled when this view model is cleared.
        // It uses the same download as the signed-URL overload below, so its states also arrive
        // through downloadFile.
        viewModelScope.launch(block = downloadFileRequest(context, fileUrl, fileName, this))
    }

    /**
     * 签名链接下载结果
     */
    val downloadFile = UnPeekLiveData<DownloadResultState>()

    /**
     * The file is saved under fileName in cloudCacheDir, and progress and results go to
     * downloadFile.
     */
    fun downloadFile(signUrl: String, fileName: String) {
        viewModelScope.launch(block = downloadSignUrlRequest(signUrl, fileName, this))
    }

    /**
     * 上传图片或视频
     * @param activity
     * @param spaceType : 目标文件夹的空间类型 [CloudSpaceType]
     * @param parentId : 目标文件夹的ID
     */
    fun uploadImageOrVideo(activity: AppCompatActivity, spaceType: CloudSpaceType, parentId: String = "0") {
        // The picker mixes images and videos. Up to 9 of each can be chosen, and the result comes
        // back through the listener below.
        PictureSelector.create(activity)
            .openGallery(SelectMimeType.ofAll()) // 图片和视频
            .setImageEngine(GlideEngine.createGlideEngine()) // 图片加载引擎
            .setMaxSelectNum(9) // 最大图片选择数量
            .setMaxVideoSelectNum(9) // 最大视频选择数量
            .setFilterVideoMaxSecond(30 * 60) // 30 min
            .isWithSelectVideoImage(true) // 视频、图片可同时选择
            .setImageSpanCount(4) // 每行显示个数 int
            .isSelectZoomAnim(true) // 图片列表选中动画效果
            .isPageStrategy(true, 50) // 分页模式，每页 50 条
            .isMaxSelectEnabledMask(true) // 选择数到了最大阀值列表是否启用蒙层效果
            .setSelectorUIStyle(getStyle())
            .isPreviewImage(true) // 是否可预览图片
            .setSelectionMode(SelectModeConfig.MULTIPLE) // 多选
            .setPermissionDescriptionListener(RequestPermissionInterceptor(PermissionScene.STORAGE_MEDIA))
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                // The picked media goes through addUploadFileTask with the activity as context, so
                // the mobile-data dialog can appear here. A null result is passed on as it is.
                override fun onResult(result: ArrayList<LocalMedia>?) {
                    addUploadFileTask(activity, result, spaceType, parentId)
                }

                // Cancelling the picker queues nothing.
                override fun onCancel() {}
            })
    }

    /**
     * UI风格配置
     */
    private fun getStyle(): PictureSelectorStyle {
        // The style shows numbered selection marks in both the grid and the preview, and uses the
        // app's colours and the "completed" label.
        val mainStyle = SelectMainStyle()
        mainStyle.setSelectNumberStyle(true)
        mainStyle.setPreviewSelectNumberStyle(true)
        mainStyle.setSelectNormalTextColor(getColor(R.color.dialogButtonNegative))
        mainStyle.setSelectTextColor(getColor(R.color.colorPrimary))
        mainStyle.setSelectBackground(R.drawable.ps_num_selector)
        mainStyle.setSelectText(R.string.completed)
        mainStyle.setAdapterItemIncludeEdge(true)
        // Grid spacing is 4 dp. setAdapterItemIncludeEdge applies the spacing at the outer edges
        // as well.
        mainStyle.setAdapterItemSpacingSize(getDp(4))
        return PictureSelectorStyle().apply {
            selectMainStyle = mainStyle
        }
    }

    /**
     * 选择文件
     * @param activity : 上下文
     * @param isFile : 文件/媒体
     * @param spaceType : 目标文件夹的空间类型 [CloudSpaceType]
     * @param parentId : 目标文件夹的ID
     */
    fun chooseUploadFile(activity: AppCompatActivity, isFile: Boolean, spaceType: CloudSpaceType = MY_SPACE, parentId: String = "0") {
        // The capacity is fetched first, and every check below runs inside its callback. Nothing
        // is asked of the user until the data arrives.
        getAppViewModel().getCloudCapacity(true) {
            // 检查是否有对应文件夹的权限
            if (checkPermission(it, spaceType)) {
                showToast(R.string.cloud_warn_not_permission)
                return@getCloudCapacity
            }
            // 检查云盘空间是否已满
            if (checkSpaceIsFull(it, spaceType)) {
                showToast(R.string.cloud_warn_not_space)
                return@getCloudCapacity
            }
            // 检查权限
            val permission = when {
                // Arbitrary files need all-files storage access. Media picking asks only for image
                // and video read access.
                isFile -> arrayOf(Permission.MANAGE_EXTERNAL_STORAGE)
                else -> arrayOf(Permission.READ_MEDIA_IMAGES, Permission.READ_MEDIA_VIDEO)
            }
            // The interceptor uses the file or media permission scene to match the request.
            // ChooseUploadPermissionCallback receives everything needed to open the right picker
            // afterwards.
            XXPermissions.with(activity)
                .permission(permission)
                .interceptor(RequestPermissionInterceptor(if (isFile) PermissionScene.STORAGE_FILE else PermissionScene.STORAGE_MEDIA))
                .request(chooseUploadFilePermissionCallback(isFile, this@CloudViewModel, activity, spaceType, parentId))
        }
    }

    /**
     * 检查云盘空间是否已满
     * @param capacity : 云盘空间信息对象[CapacityInfoResponse]
     * @param spaceType : 目标文件夹的空间类型 [CloudSpaceType]
     * @return : Boolean(true:空间已满，false:空间还有剩余)
     */
    fun checkSpaceIsFull(capacity: CapacityInfoResponse, spaceType: CloudSpaceType): Boolean {
        // Full means total ≤ used. For example, a total of 100 and 100 used is full, a total of
        // 100 and 40 used is not, and missing capacity info gives 0 ≤ 0, which is full.
        return when (spaceType) {
            MY_SPACE -> {
                // When isEnd is true, the unlimited flag is not consulted and only the sizes
                // count.
                if (capacity.isEnd) {
                    (capacity.userCapacityInfo?.totalSize ?: 0L) <= (capacity.userCapacityInfo?.useSize ?: 0L)
                } else {
                    // An isUnlimited value of 1 means never full, whatever the sizes are.
                    if (capacity.userCapacityInfo?.isUnlimited == 1) {
                        false
                    } else {
                        (capacity.userCapacityInfo?.totalSize ?: 0L) <= (capacity.userCapacityInfo?.useSize ?: 0L)
                    }
                }
            }

            // The school database and alliances both use the institution's capacity, not the
            // user's.
            SCHOOL_DATABASE, ALLIANCES -> {
                if (capacity.isEnd) {
                    (capacity.instCapacityInfo?.totalSize ?: 0L) <= (capacity.instCapacityInfo?.useSize ?: 0L)
                } else {
                    if (capacity.instCapacityInfo?.isUnlimited == 1) {
                        false
                    } else {
                        (capacity.instCapacityInfo?.totalSize ?: 0L) <= (capacity.instCapacityInfo?.useSize ?: 0L)
                    }
                }
            }

            // DATABASE always counts as full, so chooseUploadFile never lets an upload target it.
            DATABASE -> true
        }
    }

    /**
     * 检查对应文件夹权限
     * @param capacity : 云盘空间信息对象[CapacityInfoResponse]
     * @param spaceType : 目标文件夹的空间类型 [CloudSpaceType]
     * @return : Boolean(true: 无权限，false：有权限)
     */
    fun checkPermission(capacity: CapacityInfoResponse, spaceType: CloudSpaceType): Boolean {
        // Only SCHOOL_DATABASE is checked, against hasCloudDiskMgrPerm; every other space type
        // counts as permitted.
        return if (spaceType == SCHOOL_DATABASE) {
            !capacity.hasCloudDiskMgrPerm
        } else {
            false
        }
    }
    //</editor-fold desc="上传文件">

    //<editor-fold desc="格式化文件信息">
    /**
     * 获取文件时间信息
     */
    fun getFileTime(item: CloudSources): String {
        // Folders always show their update time. Files show their visit time when there is one,
        // and their update time otherwise.
        return if (item.isFolder == 1) {
            getString(R.string.cloud_file_update_time, getTimeSpanByNow(item.updateTime))
        } else {
            if (item.visitTime.isNotEmpty()) {
                getString(R.string.cloud_file_visit_time, getTimeSpanByNow(item.visitTime))
            } else {
                getString(R.string.cloud_file_update_time, getTimeSpanByNow(item.updateTime))
            }
        }
    }

    /**
     * 获取文件时间信息
     */
    fun getFileTime(visit: String?, update: String?): String {
        // Visit time wins over update time. When both are null or empty, the result is an empty
        // string and no label is shown.
        return if (!visit.isNullOrEmpty()) {
            getString(R.string.cloud_file_visit_time, getTimeSpanByNow(visit))
        } else if (!update.isNullOrEmpty()) {
            getString(R.string.cloud_file_update_time, getTimeSpanByNow(update))
        } else {
            ""
        }
    }

    /**
     * 将字符串按照规则截取成两行，第一行结尾为省略号，第二行显示字符串的结尾部分
     * @param textView : 目标控件
     * @param str : 目标字符串
     * @param width : 控件宽度
     * @return 最终字符串
     */
    fun ellipsizeString(textView: TextView, str: String, width: Int): String {
        // The idea is to keep the start and the end of a long name across two lines of the given
        // width, with "..." where the middle was cut.
        val paint: TextPaint = textView.paint
        // Strings narrower than two full lines are returned as they are. For example, with width
        // 100 and a measured 180 px, the text already fits. A width of 0 (the view is not laid out
        // yet) also returns the input unchanged.
        if (width == 0 || paint.measureText(str) < (width * 2)) {
            return str
        }
        // 按控件宽度将字符串拆分成多行
        val stringTempContainer = ArrayList<String>()
        var start = 0
        // The loop splits the string into lines that each fit the width. The loop always runs at
        // least twice here, because the text measured at least twice the width.
        while (start < str.length) {
            // 计算当前行的结束位置
            val end = paint.breakText(str, start, str.length, true, width.toFloat(), null) + start
            stringTempContainer.add(str.substring(start, end))
            start = end
        }
        // 1. 第一行末尾替换为省略号
        val firstLine = stringTempContainer[0]
        // The last three characters of the first line are replaced by "...", so the head keeps
        // roughly one line's width. For example, a first line of 10 characters becomes its first 7
        // characters plus "...".
        val head = firstLine.substring(0, firstLine.length - 3) + "..."
        // 2. 第二行由倒数第二行超出最后一行宽度的部分与最后一行拼接
        val lastLine = stringTempContainer[stringTempContainer.size - 1]
        val lastWidth = paint.measureText(lastLine).toInt()
        val secondLastLine = stringTempContainer[stringTempContainer.size - 2]
        // This counts how many characters at the start of the second-last line fill the width of
        // the last line. For example, with 10-px characters, lines of 10, 10 and 5 characters give
        // lastWidth 50 and charNum 5.
        val charNum = paint.breakText(secondLastLine, 0, secondLastLine.length, true, lastWidth.toFloat(), null)
        // The tail is the rest of the second-last line plus the last line, about one full line of
        // the string's end. In the example above, that is characters 15 to 24, so the result is
        // characters 0 to 6, then "...", then the last 10 characters.
        val tail = secondLastLine.substring(charNum, secondLastLine.length) + lastLine
        return head + tail
    }
    //</editor-fold desc="格式化文件信息">

    //<editor-fold desc="请求与回调">
    private fun getDepartmentTreeRequest(): suspend () -> DepartmentTreeResponse = { com.renvivo.app.ui.cloud.vm.getDepartmentTree() }

    /**
     * Each request builder calls the package-level function of the same name through its full
     * name. Inside the class, a plain call could resolve to this class's own method instead. For
     * example, getCloudFolderInfo(sourceId) matches the member, whose other parameters have
     * defaults.
     */
    private fun getCloudSourcesRequest(
        type: Int?, parentId: String?, keyword: String?, isFolder: String?, isMine: String?, allianceId: String?,
    ): suspend () -> BaseResult<CloudSources> = { com.renvivo.app.ui.cloud.vm.getCloudSources(type, parentId, keyword, isFolder, isMine, allianceId) }

    private fun addCloudFolderRequest(request: AddFolderRequest): suspend () -> AddFolderResponse = { com.renvivo.app.ui.cloud.vm.addCloudFolder(request) }

    private fun addCloudFolderSuccess(onSuccess: (AddFolderResponse) -> Unit): (AddFolderResponse) -> Unit = { onSuccess(it) }

    /**
     * This is the case where the full name is needed: the member getCloudFolderInfo would accept
     * this single argument and call itself.
     */
    private fun getCloudFolderInfoRequest(sourceId: String): suspend () -> FolderInfoResponse = { com.renvivo.app.ui.cloud.vm.getCloudFolderInfo(sourceId) }

    /**
     * The success path is the FolderInfoCallback object rather than a lambda. It receives the
     * caller's optional callback, the parent-folder flag and this view model.
     */
    private fun getCloudFolderInfoSuccess(onSuccess: ((FolderInfoResponse) -> Unit)?, isParentFolder: Boolean, model: CloudViewModel): (FolderInfoResponse) -> Unit =
        FolderInfoCallback(onSuccess, isParentFolder, model)

    private fun renameCloudFolderRequest(sourceId: String, name: String): suspend () -> Any = { com.renvivo.app.ui.cloud.vm.reNameCloudFolder(sourceId, name) }

    /**
     * The response is ignored, and the caller's no-argument callback runs. The visibility, delete
     * and recent-visit success factories below do the same.
     */
    private fun renameCloudFolderSuccess(onSuccess: () -> Unit): (Any) -> Unit = { onSuccess() }

    private fun setCloudFolderVisibleRequest(sourceId: String, request: SetFolderVisibleRequest): suspend () -> Any =
        { com.renvivo.app.ui.cloud.vm.setCloudFolderVisible(sourceId, request) }

    private fun setCloudFolderVisibleSuccess(onSuccess: () -> Unit): (Any) -> Unit = { onSuccess() }

    private fun collectionCloudFileRequest(sourceId: String, starred: Boolean): suspend () -> Any =
        { com.renvivo.app.ui.cloud.vm.collectionCloudFile(sourceId, starred) }

    private fun collectionCloudFileSuccess(onSuccess: () -> Unit, starred: Boolean): (Any) -> Unit = { onSuccess() }

    private fun getCloudCollectionListRequest(page: Int, perPage: Int): suspend () -> BaseResult<Collection> =
        { com.renvivo.app.ui.cloud.vm.getCloudCollectionList(page, perPage) }

    private fun reportCloudActionRequest(fileId: String, operlogType: String): suspend () -> Any =
        { com.renvivo.app.ui.cloud.vm.reportCloudAction(fileId, operlogType) }

    private fun delCloudFileRequest(sourceId: String): suspend () -> Any = { com.renvivo.app.ui.cloud.vm.delCloudFile(sourceId) }

    private fun delCloudFileSuccess(onSuccess: () -> Unit): (Any) -> Unit = { onSuccess() }

    private fun getCloudRecentVisitsRequest(page: Int, prePage: Int): suspend () -> BaseResult<RecentVisitsData> =
        { com.renvivo.app.ui.cloud.vm.getCloudRecentVisits(page, prePage) }

    private fun delCloudRecentVisitsRequest(sourceId: String): suspend () -> Any = { com.renvivo.app.ui.cloud.vm.delCloudRecentVisits(sourceId) }

    private fun delCloudRecentVisitsSuccess(onSuccess: () -> Unit): (Any) -> Unit = { onSuccess() }

    /**
     * CloudViewModelNotifyItemStarred is used as a (sourceId, starred) function, bound to the
     * adapter whose rows it refreshes.
     */
    private fun <T : StarredItem> notifyItemStarredHandler(adapter: BaseAdapter<T>): (String, Boolean) -> Unit = CloudViewModelNotifyItemStarred(adapter)

    /** Asks for storage access, then queues the file of the details for download under [name]. */
    private fun getFileInfoAndDownloadHandler(context: Context, model: CloudViewModel, name: String): (FolderInfoResponse) -> Unit = {
        XXPermissions.with(context)
            .permission(Permission.MANAGE_EXTERNAL_STORAGE)
            .interceptor(RequestPermissionInterceptor(PermissionScene.STORAGE_FILE))
            .request(CloudViewModelDownloadPermissionCallback(it, context, model, name))
    }

    /**
     * This builds the same download block as downloadSignUrlRequest, with fileUrl passed in as the
     * signed URL.
     */
    private fun downloadFileRequest(context: Context, fileUrl: String, fileName: String, model: CloudViewModel): suspend CoroutineScope.() -> Unit =
        downloadSignUrlRequest(fileUrl, fileName, model)

    /** Downloads into the cloud cache folder; the states go to [CloudViewModel.downloadFile]. */
    private fun downloadSignUrlRequest(signUrl: String, fileName: String, model: CloudViewModel): suspend CoroutineScope.() -> Unit = {
        DownLoadManager.downLoad(fileName, signUrl, cloudCacheDir, fileName, false, downLoadExt(model.downloadFile))
    }

    /**
     * The dialog's confirm choice queues the picked media to start uploading now.
     */
    private fun uploadWithMobileDataConfirm(filePath: ArrayList<LocalMedia>?, cloudSpaceType: CloudSpaceType, parentId: String): () -> Unit =
        { CloudUploadFileWorker.addUploadFileTask(true, filePath, cloudSpaceType, parentId) }

    /**
     * The dialog's cancel choice still queues the media, but with start-now set to false.
     */
    private fun uploadWithMobileDataCancel(filePath: ArrayList<LocalMedia>?, cloudSpaceType: CloudSpaceType, parentId: String): () -> Unit =
        { CloudUploadFileWorker.addUploadFileTask(false, filePath, cloudSpaceType, parentId) }

    /**
     * This is the single-file version of the confirm action, with fileSize passed through.
     */
    private fun uploadFileWithMobileDataConfirm(filePath: String, cloudSpaceType: CloudSpaceType, parentId: String, fileSize: Long): () -> Unit =
        { CloudUploadFileWorker.addUploadFileTask(true, filePath, cloudSpaceType, parentId, fileSize) }

    /**
     * This is the single-file version of the cancel action; the file is queued without starting
     * now.
     */
    private fun uploadFileWithMobileDataCancel(filePath: String, cloudSpaceType: CloudSpaceType, parentId: String, fileSize: Long): () -> Unit =
        { CloudUploadFileWorker.addUploadFileTask(false, filePath, cloudSpaceType, parentId, fileSize) }

    /**
     * The permission callback gets this view model and the activity, so that once access is
     * granted it can open the file or media picker for the given space and folder.
     */
    private fun chooseUploadFilePermissionCallback(
        isFile: Boolean, model: CloudViewModel, activity: AppCompatActivity, spaceType: CloudSpaceType, parentId: String,
    ): OnPermissionCallback = ChooseUploadPermissionCallback(isFile, model, activity, spaceType, parentId)
    //</editor-fold>
}
