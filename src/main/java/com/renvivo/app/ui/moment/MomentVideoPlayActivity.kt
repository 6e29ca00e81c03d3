/*
 * Plays one video in a GSY player and lets the user save it to the device. The router fills
 * videoUrl and cover. setVideoView points the player at them and wires the download icon and a
 * long-press menu item to downloadVideo. downloadVideo asks for a media permission, then starts a
 * download in the view model's scope that reports into downloadState. createObserver handles those
 * states. On success or error it clears isDownloadIng, and on success it also indexes the saved
 * file. Pause, resume and destroy are passed on to the GSY manager.
 */
package com.renvivo.app.ui.moment

import android.Manifest
import android.media.MediaScannerConnection
import android.os.Bundle
import androidx.lifecycle.viewModelScope
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.ext.setImageUrl
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.weight.popu.BottomMenuPopup
import com.renvivo.app.app.weight.popu.DialogPopup
import com.renvivo.app.app.Constant
import com.renvivo.app.app.ext.getMiddlePath
import com.renvivo.app.databinding.ActivityMomentVideoPlayBinding
import com.renvivo.base.ext.download.DownLoadManager
import com.renvivo.app.app.download.DownloadResultState
import com.renvivo.app.app.download.downLoadExt
import com.renvivo.base.viewmodel.BaseViewModel
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.therouter.router.Autowired
import com.therouter.router.Route
import kotlinx.coroutines.launch

/**
 * @desc 视频播放界面
 */
@Route(path = "app/moment/videoPlay")
class MomentVideoPlayActivity : BaseActivity<BaseViewModel, ActivityMomentVideoPlayBinding>() {

    override fun initView(savedInstanceState: Bundle?) {
        // initView only sets up the player; the download observer is registered separately in
        // createObserver.
        setVideoView()
    }

    //视频参数
    var isDownloadIng = false
    /**
     * Route argument: the playback URL, the thumbnail fallback, and the source of the saved file's
     * name via getMiddlePath.
     */
    @Autowired
    @JvmField
    var videoUrl = ""
    /**
     * Thumbnail image URL; when it is empty, the thumbnail loads videoUrl instead.
     */
    @Autowired
    @JvmField
    var cover = ""
    /**
     * Receives the download states produced by downLoadExt and is observed in createObserver.
     */
    val downloadState = UnPeekLiveData<DownloadResultState>()

    private fun setVideoView() {
        mBind.gsyPlayer.run {
            showDownloadView {
                downloadVideo()
            }
            // Playback starts on its own once the player has prepared the source.
            setStartAfterPrepared(true)
            // Caches the stream while it plays and shows an empty title.
            setUp(videoUrl, true, "")
            // For example, with cover = "" the thumbnail request goes to videoUrl.
            ivThumb.setImageUrl(cover.ifEmpty { videoUrl })
            backButton.setOnClickListener {
                finish()
            }

            // Long-press opens a one-item menu; choosing it is ignored while isDownloadIng is
            // true, so a second download is not started from here.
            setOnLongClickListener { v ->
                BottomMenuPopup(v.context,
                    mutableListOf(getString(R.string.save_to_phone)),
                    onMenuItemClick = { _, _ ->
                        if (!isDownloadIng) {
                            downloadVideo()
                        }
                    }).showPopupWindow()
                // Returning true consumes the long-press.
                true
            }
        }

    }

    override fun createObserver() {
        downloadState.observe(this) { state ->
            when (state) {
                is DownloadResultState.Error -> {
                    // Clearing the flag lets the long-press menu start a new download.
                    isDownloadIng = false
                    showToast("下载失败")
                }
                is DownloadResultState.Pause -> {
                }
                is DownloadResultState.Pending -> {
                }
                is DownloadResultState.Progress -> {
                }
                is DownloadResultState.Success -> {
                    isDownloadIng = false
                    showToast("下载成功")
                    // Lets gallery apps find the saved file; no MIME types or completion callback
                    // are passed.
                    MediaScannerConnection.scanFile(this, arrayOf(state.filePath), null, null)
                }
            }
        }
    }

    internal fun downloadVideo() {
        XXPermissions.with(this)
            .permission(Manifest.permission.READ_MEDIA_IMAGES)
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                    // Set before the coroutine launches, so the long-press check sees it at once.
                    isDownloadIng = true
                    mViewModel.viewModelScope.launch {
                        // The same name is used for the task key (prefixed "video_") and for the
                        // file written under Constant.DCIM_PATH.
                        val fileName = getMiddlePath(videoUrl)
                        DownLoadManager.downLoad(
                            "video_${fileName}",
                            videoUrl,
                            Constant.DCIM_PATH,
                            fileName,
                            false,
                            downLoadExt(downloadState)
                        )
                    }
                }

                override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                    // On denial, a dialog offers to open the system permission page for the denied
                    // permissions; cancelling does nothing.
                    DialogPopup(
                        context = this@MomentVideoPlayActivity,
                        title = "无法保存",
                        content = "请在手机设置中允许“公办园app\"访问你的照片",
                        positiveText = "前往系统设置",
                        negativeText = "取消",
                        onPositive = {
                            XXPermissions.startPermissionActivity(this@MomentVideoPlayActivity, permissions)
                        },
                        onNegative = {

                        }
                    ).showPopupWindow()
                }

            })
    }


    override fun onPause() {
        super.onPause()
        // Pauses GSY playback along with the activity; onResume resumes it.
        GSYVideoManager.onPause()
    }

    override fun onResume() {
        super.onResume()
        GSYVideoManager.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases this player view first, then every video held by GSYVideoManager.
        mBind.gsyPlayer.release()
        GSYVideoManager.releaseAllVideos()
    }
}
