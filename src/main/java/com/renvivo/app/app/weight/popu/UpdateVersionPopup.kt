/*
 * Shows an update prompt that back press and outside touches cannot close, and downloads and
 * installs the new APK through the activity-scoped HomePageViewModel. Pressing tvBtn resets the
 * progress views, subscribes the observer to downloadApkFile and starts the download. The observer
 * then shows progress, installs the file on success, or brings the button back on error. Success,
 * error and the close button each remove the observer, and isDestroy stops late callbacks from
 * touching the binding once the popup is destroyed.
 */
package com.renvivo.app.app.weight.popu

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.renvivo.app.R
import com.renvivo.app.app.download.DownloadResultState
import com.renvivo.app.app.ext.getDp
import com.renvivo.app.app.ext.getString
import com.renvivo.app.app.ext.setProgressDrawable
import com.renvivo.app.app.isNotPalmBabyApp
import com.renvivo.app.app.isParentApp
import com.renvivo.app.data.model.bean.AppUpdateSetting
import com.renvivo.app.databinding.PopupUpdateVersionBinding
import com.renvivo.app.ui.home.HomePageViewModel
import com.renvivo.base.ext.util.setOnClick
import com.renvivo.base.ext.view.setGone
import com.renvivo.base.ext.view.setVisibles
import com.renvivo.base.ext.view.visibleOrInvisible
import com.blankj.utilcode.util.AppUtils
import razerdp.basepopup.BasePopupWindow

/**
 * @desc 更新版本 弹窗
 */
class UpdateVersionPopup(val activity: AppCompatActivity,
                         private val versionInfo: AppUpdateSetting
) : BasePopupWindow(activity) {

    /**
     * Taken from the activity's ViewModelStore, so the download and its LiveData outlive this
     * popup and are shared with anything else in the activity that uses HomePageViewModel.
     */
    private val viewModel = ViewModelProvider(activity).get(HomePageViewModel::class.java)
    /**
     * Set in onDestroy and checked before view updates, because the observer is bound to the
     * activity's lifecycle and can still fire after the popup is gone.
     */
    private var isDestroy = false
    private lateinit var observer: Observer<DownloadResultState>
    private lateinit var mBinding: PopupUpdateVersionBinding

    init {
        setContentView(R.layout.popup_update_version)
        setBackPressEnable(false)
        setOutSideDismiss(false)
        setOutSideTouchable(false)
        setOverlayNavigationBar(true)

        // Built once and kept in a field so that removeObserver can detach this same instance
        // later.
        observer = Observer {
            when (it) {
                is DownloadResultState.Progress -> if (!isDestroy) {
                    mBinding.tvDownloadState.text = getString(R.string.popup_update_version_download_state, it.progress)
                    mBinding.progressBar.setProgressDrawable(it.progress, R.drawable.progress_bar_app_update_version)
                }

                is DownloadResultState.Success -> {
                    // Detached first so that later emissions on the shared LiveData do not run
                    // install or dismiss again.
                    removeObserver()
                    if (!isDestroy) {
                        mBinding.tvDownloadState.text = getString(R.string.popup_update_version_download_success)
                    }
                    // Install and dismiss run even after destruction; only the text update is
                    // skipped.
                    AppUtils.installApp(it.filePath)
                    dismiss()
                    // With type 2 the host activity is finished after the installer is started;
                    // other types leave it running.
                    if (versionInfo.type == 2) {
                        activity.finish()
                    }
                }

                is DownloadResultState.Error -> {
                    removeObserver()
                    if (isDestroy) {
                        return@Observer
                    }
                    // Swaps the progress views back for the button and the error text so the user
                    // can retry through tvBtn.
                    setGone(mBinding.progressBar, mBinding.tvDownloadState)
                    setVisibles(mBinding.tvBtn, mBinding.tvDownloadError)
                }

                else -> {}
            }
        }
    }

    private fun removeObserver() {
        viewModel.downloadApkFile.removeObserver(observer)
    }

    override fun onViewCreated(contentView: View) {
        mBinding = PopupUpdateVersionBinding.bind(contentView)
        mBinding.layoutRoot.apply {
            val params = layoutParams as ViewGroup.MarginLayoutParams
            // Parent builds where isNotPalmBabyApp() is true pull the layout up by 20dp; every
            // other build gets a 4dp top margin.
            params.topMargin = (if (isNotPalmBabyApp() && isParentApp()) -20 else 4).getDp()
            layoutParams = params
        }
        // The close icon's visibility depends on type being 1; with back press and outside touch
        // turned off, tvBtn is otherwise the only control.
        mBinding.ivClose.visibleOrInvisible(versionInfo.type == 1)
        mBinding.tvContent.text = getUpdateContent()
        setOnClick(mBinding.tvBtn, mBinding.ivClose) {
            when (it.id) {
                R.id.tvBtn -> {
                    // Reset to 0 so that a retry after an error does not show the previous
                    // attempt's progress.
                    mBinding.tvDownloadState.text = getString(R.string.popup_update_version_download_state, 0)
                    mBinding.progressBar.setProgressDrawable(0, R.drawable.progress_bar_app_update_version)
                    setVisibles(mBinding.tvDownloadState, mBinding.progressBar)
                    setGone(mBinding.tvBtn, mBinding.tvDownloadError)
                    // Observed with the activity as owner, not the popup, which is why removal is
                    // done by hand on every exit path.
                    viewModel.downloadApkFile.observe(activity, observer)
                    viewModel.downLoadApk(getUpdateUrl())
                }

                R.id.ivClose -> {
                    // Closing stops observing and cancels any running download before the popup is
                    // dismissed.
                    removeObserver()
                    viewModel.cancelDownLoadApk()
                    dismiss()
                }
            }
        }
    }

    /**
     * 获取更新内容
     */
    private fun getUpdateContent(): String {
        // The parent app reads the parent fields and any other app gets the teacher fields;
        // getUpdateUrl uses the same split.
        return if (isParentApp()) {
            versionInfo.androidParentUpdateContent
        } else {
            versionInfo.androidTeacherUpdateContent
        }
    }

    /**
     * 获取更新的地址
     */
    private fun getUpdateUrl(): String {
        return if (isParentApp()) {
            versionInfo.androidParentUpdatePackage
        } else {
            versionInfo.androidTeacherUpdatePackage
        }
    }

    override fun onDestroy() {
        // The flag is set before super so that callbacks arriving during teardown already skip
        // binding access.
        isDestroy = true
        super.onDestroy()
    }
}
