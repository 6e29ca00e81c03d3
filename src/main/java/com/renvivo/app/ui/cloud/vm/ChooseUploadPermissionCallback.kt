/*
 * Handles the result of the upload permission request. A grant starts either the file-picking flow
 * or the image/video flow. A permanent denial sends the user to the permission settings screen.
 */
package com.renvivo.app.ui.cloud.vm

import androidx.appcompat.app.AppCompatActivity
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.ext.showErrorToast
import com.renvivo.app.data.model.bean.cloud.CloudSpaceType
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions

/**
 * 选取上传文件权限回调
 */
class ChooseUploadPermissionCallback(
    private val isFile: Boolean,
    private val model: CloudViewModel,
    private val activity: AppCompatActivity,
    private val spaceType: CloudSpaceType,
    private val parentId: String,
) : OnPermissionCallback {
    override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
        // The request code 1000 goes with the chooseFile route, while media uploads reuse the
        // stored space type and parent id.
        if (isFile) {
            //上传其他文件
            navigation("app/cloud/chooseFile", 1000)
        } else {
            //上传图片或视频
            model.uploadImageOrVideo(activity, spaceType, parentId)
        }
    }

    override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
        // A plain denial does nothing, so the permission can be asked for again.
        if (doNotAskAgain) {
            showErrorToast("你已关闭文件访问权限，请手动打开权限")
            XXPermissions.startPermissionActivity(activity, permissions)
        }
    }
}
