/*
 * Shows a custom explanatory popup for the given PermissionScene while a system permission request
 * is on screen, for two request paths: the permission library's launch/finish interceptor hooks
 * and the picture selector's description/dismiss hooks. Each start hook stamps requestTime and
 * posts the popup 500 ms later on the main looper; each end hook checks whether 500 ms have
 * passed, either marking the request as finished too early for a popup or dismissing the shown
 * popup and clearing state. Both paths share requestTime, requestPermissionPopup and
 * isDoNotAskAgainPermissions, so the start and end hooks must be called in pairs on the same
 * instance.
 */
package com.renvivo.app.app.permission

import android.app.Activity
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import com.renvivo.app.R
import com.renvivo.app.app.ext.getString
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.app.weight.popu.permission.RequestPermissionPopup
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.OnPermissionInterceptor
import com.luck.picture.lib.interfaces.OnPermissionDescriptionListener

/**
 * @description  动态权限获取，调用系统弹窗前后自定义提示弹窗
 *
 */
class RequestPermissionInterceptor(private val scene: PermissionScene) : OnPermissionInterceptor,
    OnPermissionDescriptionListener {

    private val tag = "RequestPermissionInterceptor"

    /**
     * The popup currently shown, kept so the matching end hook can dismiss it; null when nothing
     * is shown.
     */
    private var requestPermissionPopup: RequestPermissionPopup? = null
    /**
     * Millisecond timestamp of the latest start hook; 0 means no request is being tracked, which
     * makes the `requestTime > 0` checks fail.
     */
    private var requestTime: Long = 0
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Only ever set to true in this class, never back to false, so once set every later delayed
     * popup on this instance is skipped.
     */
    private var isDoNotAskAgainPermissions = false

    override fun launchPermissionRequest(
        activity: Activity,
        allPermissions: List<String>,
        callback: OnPermissionCallback?
    ) {
        ALog.dToFile(tag, "launchPermissionRequest activity: ${activity::class.simpleName}, allPermissions: $allPermissions")
        requestTime = System.currentTimeMillis()
        super.launchPermissionRequest(activity, allPermissions, callback)
        // The popup waits 500 ms so that a request answered at once does not flash a popup; for
        // example, launch at t=0 and finish at t=300 sets the flag, and the runnable at t=500
        // returns early.
        handler.postDelayed({
            if (isDoNotAskAgainPermissions) {
                return@postDelayed
            }
            // A request for MANAGE_EXTERNAL_STORAGE alone gets no popup, since Android grants that
            // permission from a settings screen rather than a system dialog.
            if (allPermissions.size == 1 && allPermissions[0] == "android.permission.MANAGE_EXTERNAL_STORAGE") {
                return@postDelayed
            }
            val title = getTitle(scene)
            val content = getContent(scene)
            val popup = RequestPermissionPopup(activity, title, content)
            popup.showPopupWindow()
            requestPermissionPopup = popup
        }, 500)
    }

    override fun finishPermissionRequest(
        activity: Activity,
        allPermissions: List<String>,
        skipRequest: Boolean,
        callback: OnPermissionCallback?
    ) {
        ALog.dToFile(tag, "finishPermissionRequest requestTime: $requestTime")
        super.finishPermissionRequest(activity, allPermissions, skipRequest, callback)
        // 请求在提示弹窗弹出前就已结束
        if (requestTime > 0 && System.currentTimeMillis() - requestTime < 500) {
            // Finishing under the 500 ms delay means the pending runnable has not run yet, so
            // setting the flag stops it from showing the popup.
            isDoNotAskAgainPermissions = true
            ALog.dToFile(tag, "isDoNotAskAgainPermissions = true")
        } else {
            // Dismissal and reset run on the activity's UI thread, the same thread that runs the
            // handler's popup runnable. This branch also sets the flag, so this instance shows no
            // popup for any later launch.
            activity.runOnUiThread {
                if (requestPermissionPopup != null) {
                    requestPermissionPopup!!.dismiss()
                }
                requestPermissionPopup = null
                isDoNotAskAgainPermissions = true
                requestTime = 0

            }
        }
    }

    override fun onPermissionDescription(fragment: Fragment?, permissionArray: Array<String>?) {
        ALog.dToFile(tag, "onPermissionDescription permissionArray: ${permissionArray.contentToString()}")
        requestTime = System.currentTimeMillis()
        handler.postDelayed({
            if (!isDoNotAskAgainPermissions) {
                fragment?.let {
                    if (it.activity != null) {
                        // If the first requested permission is CAMERA, the camera texts are used
                        // whatever scene this instance was built with.
                        val useScene = if (permissionArray?.get(0) == "android.permission.CAMERA") {
                            PermissionScene.CAMERA
                        } else {
                            scene
                        }
                        val title = getTitle(useScene)
                        val content = getContent(useScene)
                        val popup = RequestPermissionPopup(it.activity!!, title, content)
                        popup.showPopupWindow()
                        requestPermissionPopup = popup
                    }
                }
            }
        }, 500)
    }

    override fun onDismiss(fragment: Fragment?) {
        ALog.dToFile(tag, "onDismiss requestTime: $requestTime")
        // 请求在提示弹窗弹出前就已结束
        if (requestTime > 0 && System.currentTimeMillis() - requestTime < 500) {
            isDoNotAskAgainPermissions = true
            ALog.dToFile(tag, "isDoNotAskAgainPermissions = true")
        } else {
            if (requestPermissionPopup != null) {
                requestPermissionPopup!!.dismiss()
            }
            requestPermissionPopup = null
            requestTime = 0
        }
    }


    /**
     * describe 获取标题
     */
    private fun getTitle(request: PermissionScene): String {
        // Each scene maps to its own title resource; the exhaustive when means a new
        // PermissionScene entry needs a title here before this compiles.
        return getString(
            when (request) {
                PermissionScene.CAMERA -> R.string.request_permission_camera_title
                PermissionScene.RECORD_AUDIO -> R.string.request_permission_audio_title
                PermissionScene.DOWNLOAD_FILE -> R.string.request_permission_download_file_title
                PermissionScene.STORAGE_MEDIA -> R.string.request_permission_storage_media_title
                PermissionScene.STORAGE_FILE -> R.string.request_permission_storage_file_title
                PermissionScene.BLUETOOTH -> R.string.request_permission_bluetooth_title
                PermissionScene.LOCATION -> R.string.request_permission_location_title
                PermissionScene.CALENDAR -> R.string.request_permission_calendar_title
            }
        )
    }

    /**
     * describe 获取内容
     */
    private fun getContent(request: PermissionScene): String {
        // Parallel to getTitle; each scene's content resource is looked up the same way.
        return getString(
            when (request) {
                PermissionScene.CAMERA -> R.string.request_permission_camera_content
                PermissionScene.RECORD_AUDIO -> R.string.request_permission_audio_content
                PermissionScene.DOWNLOAD_FILE -> R.string.request_permission_download_file_content
                PermissionScene.STORAGE_MEDIA -> R.string.request_permission_storage_media_content
                PermissionScene.STORAGE_FILE -> R.string.request_permission_storage_file_content
                PermissionScene.BLUETOOTH -> R.string.request_permission_bluetooth_content
                PermissionScene.LOCATION -> R.string.request_permission_location_content
                PermissionScene.CALENDAR -> R.string.request_permission_calendar_content
            }
        )
    }

}
