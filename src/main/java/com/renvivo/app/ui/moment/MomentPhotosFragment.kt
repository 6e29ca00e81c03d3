/*
 * Shows one image from a URL passed in the fragment arguments and lets the user save it to the
 * device after a long press. newInstance puts the URL in a Bundle, and initView reads it back,
 * loads it and wires the long-press menu to saveImage. saveImage asks for the media-image
 * permission, then starts a download on the view model's coroutine scope that posts its states
 * into downloadLaunchScreenFile. createObserver reacts to those states, clearing the busy flag and
 * showing a toast on success or error, and passing the saved file to the media scanner on success.
 */
package com.renvivo.app.ui.moment

import android.Manifest
import android.media.MediaScannerConnection
import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import androidx.lifecycle.viewModelScope
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseVbFragment
import com.renvivo.app.app.ext.setImageUrl
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.weight.popu.BottomMenuPopup
import com.renvivo.app.app.weight.popu.DialogPopup
import com.renvivo.app.databinding.FragmentMomentPhotosBinding
import com.renvivo.base.ext.download.DownLoadManager
import com.renvivo.app.app.download.DownloadResultState
import com.renvivo.app.app.download.downLoadExt
import com.renvivo.base.viewmodel.BaseViewModel
import com.renvivo.app.app.Constant
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import kotlinx.coroutines.launch

class MomentPhotosFragment : BaseVbFragment<BaseViewModel, FragmentMomentPhotosBinding>() {


    /**
     * Set when the download coroutine starts and cleared only by a Success or Error state;
     * Pending, Progress and Pause leave it set, so the menu item does nothing during that time.
     */
    private var isDownloadIng = false
    /**
     * Stays empty when the fragment was created without a "url" argument.
     */
    private var url = ""

    /**
     * Filled by downLoadExt during saveImage and read only in createObserver.
     */
    private val downloadLaunchScreenFile = UnPeekLiveData<DownloadResultState>()

    override fun initView(savedInstanceState: Bundle?) {
        arguments?.let {
            url = it.getString("url") ?: ""
        }

        mBind.photoView.setImageUrl(url, R.drawable.icon_big_image_error, -1) {
            mBind.photoView.scaleType = ImageView.ScaleType.CENTER_INSIDE
        }
        mBind.photoView.setOnLongClickListener {
            BottomMenuPopup(it.context, mutableListOf(getString(R.string.save_to_phone))) { _, _ ->
                // ignore while a download is still running
                if (isDownloadIng) return@BottomMenuPopup
                saveImage()
            }.showPopupWindow()
            // Returning true consumes the long press so no other click handling follows it.
            true
        }
    }

    override fun createObserver() {
        // Observed with the fragment as lifecycle owner, so states are delivered only while it is
        // active.
        downloadLaunchScreenFile.observe(this) {
            when (it) {
                is DownloadResultState.Pending -> {
                    Log.i("MomentPhotosFragment", "createObserver Pending")
                }

                is DownloadResultState.Progress -> {
                    Log.i("MomentPhotosFragment", "createObserver Progress: $it")
                }

                is DownloadResultState.Success -> {
                    Log.i("MomentPhotosFragment", "createObserver Success: $it")
                    isDownloadIng = false
                    showToast("图片下载成功")
                    // Scanning the new path lets the media store index the saved picture so other
                    // apps can see it.
                    MediaScannerConnection.scanFile(context, arrayOf(it.filePath), null, null)
                }

                is DownloadResultState.Pause -> {
                    Log.i("MomentPhotosFragment", "createObserver Pause: $it")
                }

                is DownloadResultState.Error -> {
                    Log.i("MomentPhotosFragment", "createObserver Error: $it")
                    isDownloadIng = false
                    showToast("图片下载失败")
                }
            }
        }
    }

    fun saveImage() {
        XXPermissions.with(requireContext())
            .permission(Manifest.permission.READ_MEDIA_IMAGES)
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    // The busy flag is set inside the coroutine, so it turns true only once the
                    // launched block runs, not at the moment of the tap.
                    mViewModel.viewModelScope.launch {
                        isDownloadIng = true
                        DownLoadManager.downLoad(
                            "launchScreen",
                            url,
                            Constant.DCIM_PATH,
                            "S_IMG${System.currentTimeMillis()}.jpg",
                            true,
                            downLoadExt(downloadLaunchScreenFile)
                        )
                    }
                }

                override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                    // On denial, the dialog's confirm action opens the system permission screen
                    // for the denied permissions, and the cancel action does nothing.
                    DialogPopup(
                        requireContext(),
                        "无法保存",
                        "请在手机设置中允许“公办园app\"访问你的照片",
                        "前往系统设置",
                        "取消",
                        { XXPermissions.startPermissionActivity(requireContext(), permissions) },
                        {}
                    ).showPopupWindow()
                }
            })
    }

    companion object {
        /**
         * Must use the same "url" key that initView reads, or the image URL arrives empty.
         */
        fun newInstance(url: String): MomentPhotosFragment {
            val args = Bundle()
            args.putString("url", url)
            val fragment = MomentPhotosFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
