/*
 * Decides how to queue a cloud file download once storage permission is answered. When access is
 * granted and the response carries a file, the network state and a stored mobile-data preference
 * pick the first flag passed to CloudViewModel.addDownloadFileTask. If that preference is unset, a
 * dialog asks the user first. The file's id, key, thumb, size and the response's bucketCode are
 * always forwarded unchanged.
 */
package com.renvivo.app.ui.cloud.vm

import android.content.Context
import com.renvivo.app.R
import com.renvivo.app.app.ext.getString
import com.renvivo.app.app.ext.showErrorToast
import com.renvivo.app.app.isCloudMobileDataTips
import com.renvivo.app.app.weight.popu.common.DialogPopup
import com.renvivo.app.data.model.bean.cloud.FolderInfoResponse
import com.blankj.utilcode.util.NetworkUtils
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions

/**
 * Holds everything the download needs, so the permission request can finish later without other
 * state. The name is passed to the task in place of any name on the file.
 */
class CloudViewModelDownloadPermissionCallback(
    val response: FolderInfoResponse,
    val context: Context,
    val model: CloudViewModel,
    val name: String
) : OnPermissionCallback {
    override fun onGranted(
        permissions: MutableList<String>,
        allGranted: Boolean
    ) {
        // If response.file is null, nothing is queued and no dialog shows. The allGranted value is
        // not checked.
        response.file?.let {
            // Only a connected mobile-data link goes through the prompt or the stored preference.
            // Any other state, including no connection, falls to the else branch and passes true.
            if(NetworkUtils.isConnected() && NetworkUtils.isMobileData()){
                // A null value means no choice is stored, so the user is asked. The task is queued
                // only from a dialog button.
                if (isCloudMobileDataTips() == null) {
                    val downloadPopup = DialogPopup(
                        context,
                        title = getString(R.string.cloud_mobile_data_download_tips_dialog_title),
                        positiveText = getString(R.string.cloud_mobile_data_download_tips_dialog_positive_text),
                        negativeText = getString(R.string.cloud_mobile_data_download_tips_dialog_negative_text),
                        onPositive = {
                            model.addDownloadFileTask(
                                true,
                                it.fileId,
                                it.key,
                                name,
                                it.thumb,
                                it.size,
                                response.bucketCode
                            )
                        },
                        onNegative = {
                            model.addDownloadFileTask(
                                false,
                                it.fileId,
                                it.key,
                                name,
                                it.thumb,
                                it.size,
                                response.bucketCode
                            )
                        }
                    )
                    downloadPopup.showPopupWindow()
                } else {
                    // The stored value is inverted: false gives true, and true gives false.
                    model.addDownloadFileTask(
                        isCloudMobileDataTips() == false,
                        it.fileId,
                        it.key,
                        name,
                        it.thumb,
                        it.size,
                        response.bucketCode
                    )
                }
            }else{
                model.addDownloadFileTask(
                    true,
                    it.fileId,
                    it.key,
                    name,
                    it.thumb,
                    it.size,
                    response.bucketCode
                )
            }
        }
    }

    override fun onDenied(
        permissions: MutableList<String>,
        doNotAskAgain: Boolean
    ) {
        // A plain denial does nothing, so the user can be asked again.
        if (doNotAskAgain) {
            showErrorToast("你已关闭文件访问权限，请手动打开权限")
            // Opens the settings page for the denied permissions so the user can grant them by
            // hand.
            XXPermissions.startPermissionActivity(
                context,
                permissions
            )
        }
    }
}
