package com.renvivo.app.ui.home

import androidx.activity.result.ActivityResultCallback
import com.renvivo.app.app.utils.log.ALog

/**
 * 处理通知权限申请结果回调：获取通知权限结果
 */
val NotificationPermissionCallback: ActivityResultCallback<Boolean> =
    ActivityResultCallback { grantResult ->
        ALog.dToFile("Notification","POST_NOTIFICATIONS granted=$grantResult")

    }
