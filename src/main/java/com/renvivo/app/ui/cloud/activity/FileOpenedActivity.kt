/*
 * Shows a single cloud file's name, size and type icon, then looks up the file's details by
 * sourceId and downloads it through CloudViewModel. Download states arrive on the view model's
 * downloadFile LiveData, which drives the progress bar and its text. On success the file opens
 * automatically, the open button appears and the title bar's right button becomes a share action.
 * Both buttons read the latest state from that LiveData, so they only act once a Success state is
 * held.
 */
package com.renvivo.app.ui.cloud.activity

import android.os.Bundle
import androidx.lifecycle.Observer
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.download.DownloadResultState
import com.renvivo.app.app.ext.byte2FitMemorySize
import com.renvivo.app.app.ext.getDrawableForRes
import com.renvivo.app.app.ext.openFile
import com.renvivo.app.app.ext.setProgressDrawable
import com.renvivo.app.app.ext.shareFile
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.weight.title.DefaultTitleBarListener
import com.renvivo.app.databinding.ActivityCloudFileOpenedBinding
import com.renvivo.app.ui.cloud.vm.CloudViewModel
import com.renvivo.base.ext.view.setInvisible
import com.renvivo.base.ext.view.setVisibles
import com.therouter.router.Autowired
import com.therouter.router.Route
import java.net.URLDecoder
import org.json.JSONException
import org.json.JSONObject

/**
 * 文件打开页面
 */
@Route(path = "app/cloud/fileOpened")
class FileOpenedActivity : BaseActivity<CloudViewModel, ActivityCloudFileOpenedBinding>() {

    /**
     * Router-injected id used to look up the file's details; when it is null, initView returns
     * before any download starts.
     */
    @Autowired
    @JvmField
    var sourceId: String? = null
    /**
     * Router-injected name, passed through URL decoding before it is shown.
     */
    @Autowired
    @JvmField
    var fileName: String? = null
    /**
     * Size in bytes; shown as 0 when absent.
     */
    @Autowired
    @JvmField
    var fileSize: Long? = null
    /**
     * Extension used for the icon lookup and appended to the downloaded file's name.
     */
    @Autowired
    @JvmField
    var ext: String? = null

    @Throws(JSONException::class)
    override fun getPageCustomProperties(): JSONObject? {
        return HinaDataUtils.getProperties("打开文件")
    }

    override fun initView(savedInstanceState: Bundle?) {
        val name = URLDecoder.decode(fileName, "UTF-8")
        titleBar?.setTitle(name ?: "")
        titleBar?.setOnTitleBarListener(DefaultTitleBarListener(onRightClick = {
            openOrShareFile(false)
        }))
        mBind.tvFileName.text = name
        mBind.tvFileSize.text = (fileSize ?: 0L).byte2FitMemorySize()
        mBind.ivFileIcon.setImageResource(CloudViewModel.getFileIcon(ext ?: ""))
        mBind.btOpen.setOnClickListener {
            openOrShareFile()
        }
        // The download target name is the file ID plus the extension, e.g. fileID "a1" and ext
        // "pdf" give "a1.pdf", and the signed URL from the lookup is the download source.
        mViewModel.getCloudFolderInfo(sourceId ?: return) {
            mViewModel.downloadFile(it.signUrl, it.fileID + "." + ext)
        }
    }

    override fun createObserver() {
        mViewModel.downloadFile.observe(this, Observer { dataState ->
            when (dataState) {
                is DownloadResultState.Error -> {
                    R.string.cloud_file_download_failed.showToast()
                }
                is DownloadResultState.Pending -> {
                    // Pending reveals both the progress bar and its text; Success hides them
                    // again.
                    mBind.progressBar.setVisibles(mBind.tvProgress)
                }
                is DownloadResultState.Progress -> {
                    mBind.tvProgress.text = getString(R.string.file_opening_progress_text,
                        dataState.soFarBytes.byte2FitMemorySize(),
                        dataState.totalBytes.byte2FitMemorySize()
                    )
                    mBind.progressBar.setProgressDrawable(
                        dataState.progress,
                        R.drawable.progress_bar_app_update_version
                    )
                }
                is DownloadResultState.Success -> {
                    // Success reveals the open button, fills the bar to 100, swaps in the share
                    // icon and opens the file at once; later opens go through the button.
                    mBind.btOpen.setVisibles()
                    mBind.progressBar.setInvisible(mBind.tvProgress)
                    mBind.progressBar.setProgressDrawable(
                        100,
                        R.drawable.progress_bar_app_update_version
                    )
                    titleBar?.setRightIcon(R.drawable.ic_share.getDrawableForRes())
                    dataState.filePath.openFile()
                }
                else -> {
                }
            }
        })
    }

    /**
     * 打开或分享
     */
    private fun openOrShareFile(isOpen: Boolean = true) {
        // When the state is not Success (still downloading, failed or not started), the tap is
        // ignored; isOpen false shares the file instead of opening it.
        val dataState = mViewModel.downloadFile.value
        if (dataState != null) {
            if (dataState is DownloadResultState.Success) {
                if (isOpen) {
                    dataState.filePath.openFile()
                } else {
                    dataState.filePath.shareFile()
                }
            }
        }
    }
}
