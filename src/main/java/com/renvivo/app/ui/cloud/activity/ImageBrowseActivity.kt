/*
 * Displays one cloud image from its signed URL and lets the user save it to the device, either
 * from the title bar's right button or from a long-press menu. Saving first requests write-storage
 * permission. Once permission is granted, it starts a download in the view model's coroutine scope
 * that reports its states into downloadLaunchScreenFile. The observer on that LiveData clears the
 * in-progress flag and shows a toast, and on success registers the file with the media scanner.
 * The isDownloadIng flag blocks a second save while one is running.
 */
package com.renvivo.app.ui.cloud.activity

import android.media.MediaScannerConnection
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.download.DownloadResultState
import com.renvivo.app.app.download.download
import com.renvivo.app.app.ext.loadSirInit
import com.renvivo.app.app.ext.setImageUrl
import com.renvivo.app.app.ext.showError
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.permission.PermissionScene
import com.renvivo.app.app.permission.RequestPermissionInterceptor
import com.renvivo.app.app.router.RouterPage
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.app.weight.popu.common.BottomMenuPopup
import com.renvivo.app.app.weight.popu.common.DialogPopup
import com.renvivo.app.app.weight.title.DefaultTitleBarListener
import com.renvivo.app.data.model.bean.cloud.FolderInfoResponse
import com.renvivo.app.databinding.ActivityCloudImageBrowseBinding
import com.renvivo.base.viewmodel.BaseViewModel
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.therouter.router.Autowired
import com.therouter.router.Route
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

/**
 * 图片浏览
 */
@Route(path = RouterPage.CLOUD_IMAGE_BROWSE)
class ImageBrowseActivity : BaseActivity<BaseViewModel, ActivityCloudImageBrowseBinding>() {

    companion object {
        private const val TAG: String = "ImageBrowseActivity"
    }

    /**
     * Receives every state of the save download; only Error and Success are acted on.
     */
    val downloadLaunchScreenFile = UnPeekLiveData<DownloadResultState>()

    /**
     * Holds the signed URL of the most recent save, or empty when the file has none.
     */
    var url = ""
    @Autowired
    @JvmField
    var file: FolderInfoResponse? = null
    /**
     * Set when the download coroutine starts and cleared only on Error or Success; the other
     * states leave it set.
     */
    var isDownloadIng = false       // 是否在下载中


    @Throws(JSONException::class)
    override fun getPageCustomProperties(): JSONObject? {
        return HinaDataUtils.getProperties("云盘图片浏览")
    }

    override fun initView(savedInstanceState: Bundle?) {
        titleBar?.setTitle(file?.fileName ?: "")
        titleBar?.setOnTitleBarListener(DefaultTitleBarListener(onRightClick = {
            saveImage()
        }))

        // The loading layer switches to success when the image is ready, and to the error view when
        // the image fails to load.
        loadSir = mBind.photoView.loadSirInit {
            mBind.photoView.setImageUrl(file?.signUrl
                , R.drawable.icon_big_image_error, onSuccess = { loadSir?.showSuccess() }, onFail = { loadSir?.showError() })
        }

        // A long press offers a single save item that runs the same path as the title bar button;
        // returning true consumes the event.
        mBind.photoView.setOnLongClickListener {
            BottomMenuPopup(
                it.context,
                mutableListOf(getString(R.string.save_to_phone)),
                onMenuItemClick = { _, _ -> saveImage() }
            ).showPopupWindow()
            return@setOnLongClickListener true
        }
    }

    override fun createObserver() {
        downloadLaunchScreenFile.observe(this, Observer { downloadResultState ->
            //处理下载状态
            when (downloadResultState) {
                is DownloadResultState.Pause, is DownloadResultState.Progress, is DownloadResultState.Pending -> {
                }
                is DownloadResultState.Error -> {
                    isDownloadIng = false
                    getString(R.string.download_failed).showToast()
                }
                is DownloadResultState.Success -> {
                    isDownloadIng = false
                    getString(R.string.download_success).showToast()
                    // Scanning the saved path adds it to the media store so it appears in gallery
                    // apps; no completion callback is needed.
                    MediaScannerConnection.scanFile(this, arrayOf(downloadResultState.filePath), null, null)
                }
            }
        })
    }

    fun saveImage() {
        // Repeated requests while a save is in flight are logged and dropped rather than starting
        // a parallel download.
        if (isDownloadIng) {
            ALog.eToFile(TAG, "file is downloadIng. isDownloadIng: $isDownloadIng")
            return
        }
        XXPermissions.with(this)
            .permission(Permission.WRITE_EXTERNAL_STORAGE)
            .interceptor(RequestPermissionInterceptor(PermissionScene.DOWNLOAD_FILE))
            .request(object : OnPermissionCallback {

                override fun onGranted(permissions: List<String>, allGranted: Boolean) {
                    mViewModel.viewModelScope.launch {
                        // The flag is set only after permission is granted, inside the coroutine;
                        // the response's file name names the saved file, or is empty if absent.
                        isDownloadIng = true
                        url = file?.signUrl ?: ""
                        download(url, file?.fileName ?: "", downloadLaunchScreenFile)
                    }
                }

                override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
                    // A denial shows a dialog whose confirm action opens the system permission
                    // settings for the denied permissions; cancel does nothing.
                    DialogPopup(
                        this@ImageBrowseActivity,
                        getString(R.string.can_not_save),
                        getString(R.string.allow_access_your_photos),
                        getString(R.string.go_to_system_settings),
                        getString(R.string.dialog_cancel),
                        { XXPermissions.startPermissionActivity(this@ImageBrowseActivity, permissions) }, { }
                    ).showPopupWindow()
                }
            })
    }
}
