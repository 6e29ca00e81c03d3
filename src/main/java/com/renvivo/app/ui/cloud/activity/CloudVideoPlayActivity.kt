/*
 * Plays a routed cloud video and saves it to the phone's public Movies directory. setVideoView
 * sets up the player, and both the player's download view and a long-press menu lead to
 * downloadVideo. That method checks the isDownloadIng guard and asks for storage permission. It
 * then copies the stream on the IO dispatcher and posts Success or Error to downloadState.
 * createObserver reacts to that result by clearing the guard, showing a toast and, on success,
 * running a media scan. The lifecycle overrides pass pause, resume and destroy on to the player.
 */
package com.renvivo.app.ui.cloud.activity

import android.media.MediaScannerConnection
import android.os.Bundle
import android.os.Environment
import androidx.lifecycle.viewModelScope
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.download.DownloadResultState
import com.renvivo.app.app.ext.setImageUrl
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.permission.PermissionScene
import com.renvivo.app.app.permission.RequestPermissionInterceptor
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.app.weight.popu.common.BottomMenuPopup
import com.renvivo.app.app.weight.popu.common.DialogPopup
import com.renvivo.app.databinding.ActivityMomentVideoPlayBinding
import com.renvivo.base.viewmodel.BaseViewModel
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.therouter.router.Autowired
import com.therouter.router.Route
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.io.File
import java.net.URL

/**
 * description: 云空间-视频播放
 *
 */

@Route(path = "app/cloud/videoPlayer")
class CloudVideoPlayActivity : BaseActivity<BaseViewModel, ActivityMomentVideoPlayBinding>() {

    // 视频url
    @Autowired
    @JvmField
    var videoUrl: String? = null
    /**
     * If coverUrl is empty, the thumbnail uses videoUrl instead. If coverUrl is null, a null URL
     * is passed on.
     */
    @Autowired
    @JvmField
    var coverUrl: String? = null

    override fun initView(savedInstanceState: Bundle?) {
        setVideoView()
    }

    /**下载状态回调*/
    val downloadState = UnPeekLiveData<DownloadResultState>()

    /**
     * Set to true inside the download coroutine. It is cleared only by the observer when an Error
     * or Success arrives, so a second request made while a copy is running is dropped.
     */
    private var isDownloadIng: Boolean = false

    /**
     *  初始化播放器
     */
    private fun setVideoView() {
        // The label lets nested lambdas refer to the player as their receiver.
        mBind.gsyPlayer.run player@{
            showDownloadView {
                downloadVideo()
            }
            // 准备完毕后自动播放
            setStartAfterPrepared(true)
            // A null videoUrl becomes an empty string here, so setUp always gets a non-null URL.
            setUp(videoUrl ?: "", true, "")
            // 封面
            ivThumb.setImageUrl(
                coverUrl?.ifEmpty {
                    videoUrl
                }
            )
            backButton.setOnClickListener {
                finish()
            }
            // 保存到相册
            setOnLongClickListener {
                BottomMenuPopup(
                    it.context,
                    mutableListOf(
                        getString(R.string.save_to_phone)
                    )
                ) { _, _ ->
                    downloadVideo()
                }.showPopupWindow()
                true
            }
        }
    }

    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties("云盘视频播放")
    }

    override fun createObserver() {
        // Pause and Progress are ignored because the download copies the whole stream in one step.
        downloadState.observe(this) { resultState ->
            when (resultState) {
                is DownloadResultState.Pause,
                is DownloadResultState.Progress -> {
                }
                is DownloadResultState.Error -> {
                    isDownloadIng = false
                    showToast(getString(R.string.download_failed))
                }
                is DownloadResultState.Success -> {
                    isDownloadIng = false
                    showToast(getString(R.string.download_success))
                    // Scans the new file so other apps can see it in the media store without
                    // waiting for a system rescan.
                    MediaScannerConnection.scanFile(
                        this,
                        arrayOf(resultState.filePath),
                        null,
                        null
                    )
                }
                else -> {

                }
            }
        }
    }

    // 下载视频到本地
    private fun downloadVideo() {
        // A repeat request is logged to file and ignored, rather than starting a second copy.
        if (isDownloadIng) {
            ALog.eToFile("CloudVideoPlayActivity", "file is downloadIng. isDownloadIng: $isDownloadIng")
            return
        }


        // The download runs only after WRITE_EXTERNAL_STORAGE is granted. The interceptor is given
        // the DOWNLOAD_FILE scene.
        XXPermissions.with(this).permission(Permission.WRITE_EXTERNAL_STORAGE)
            .interceptor(RequestPermissionInterceptor(PermissionScene.DOWNLOAD_FILE))
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                    // The coroutine runs in viewModelScope on the main dispatcher. Because of
                    // this, the guard flag and downloadState.value are set on the main thread, and
                    // only the copy moves to IO.
                    mViewModel.viewModelScope.launch {
                        isDownloadIng = true
                        try {
                            // 保存到公共视频目录，结果通过 downloadState 回调
                            val filePath = withContext(Dispatchers.IO) {
                                val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES)
                                dir.mkdirs()
                                // The file is named after the current time in milliseconds, so
                                // each save creates a new file instead of overwriting an older
                                // one.
                                val file = File(dir, "${System.currentTimeMillis()}.mp4")
                                try {
                                    // A null videoUrl turns into URL(""), which throws. That error
                                    // is reported to the observer as Error.
                                    URL(videoUrl ?: "").openStream().use { input ->
                                        file.outputStream().use { output -> input.copyTo(output) }
                                    }
                                } catch (e: Exception) {
                                    // Removes the partly written file, then rethrows so the outer
                                    // catch posts Error.
                                    file.delete()
                                    throw e
                                }
                                file.absolutePath
                            }
                            downloadState.value = DownloadResultState.Success(filePath)
                        } catch (e: Exception) {
                            downloadState.value = DownloadResultState.Error(e)
                        }
                    }
                }

                // On denial, a dialog offers to open the system permission page for the denied
                // permissions. Cancel just closes it.
                override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                    DialogPopup(
                        this@CloudVideoPlayActivity,
                        content = getString(R.string.allow_access_your_photos),
                        positiveText = getString(R.string.go_to_system_settings),
                        negativeText = getString(R.string.dialog_cancel),
                        onPositive = {
                            XXPermissions.startPermissionActivity(this@CloudVideoPlayActivity, permissions)
                        },
                        onNegative = {}
                    ).showPopupWindow()
                }
            })
    }

    /**
     * Pause, resume and destroy are passed to the player so playback follows the activity's
     * visibility and its resources are released at the end.
     */
    override fun onPause() {
        super.onPause()
        mBind.gsyPlayer.onVideoPause()
    }

    override fun onResume() {
        super.onResume()
        mBind.gsyPlayer.onVideoResume(true)
    }

    override fun onDestroy() {
        super.onDestroy()
        mBind.gsyPlayer.release()
    }
}
