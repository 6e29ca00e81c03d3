/*
 * Sets the launcher icon badge count on Xiaomi and Huawei/Honor devices through vendor-specific
 * hooks. On Xiaomi, the count is written by reflection onto the notification's extraNotification
 * object. On Huawei, it is sent as a call to the launcher's content provider. Both paths share the
 * mIsSupportedBadge flag. The first exception from either path clears it, and after that both
 * setters do nothing for the rest of the process.
 */
package com.renvivo.parents.utils

import android.app.Notification
import android.net.Uri
import android.os.Build
import android.os.Bundle
import com.renvivo.app.app.RenvivoApplication
import java.lang.reflect.Field
import java.lang.reflect.Method

object PhoneBadgeUtils {
    private var mIsSupportedBadge = true

    /**
     * 小米
     */
    fun setBadgeXiaoMi(notification: Notification?, count: Int) {
        try {
            if (notification == null) return
            if (mIsSupportedBadge) {
                val field: Field = notification.javaClass.getDeclaredField("extraNotification")
                val extraNotification: Any = field.get(notification)!!
                val method: Method = extraNotification.javaClass.getDeclaredMethod("setMessageCount", Int::class.javaPrimitiveType)
                // The count is clamped to 0..99, so 150 becomes 99 and -3 becomes 0.
                method.invoke(extraNotification,  if (count > 99) 99 else if (count <= 0) 0 else count)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            mIsSupportedBadge = false
        }
    }

    /**
     * 华为
     */
    fun setHuaweiBadge(num: Int) {
        try {
            if (mIsSupportedBadge) {
                val bundle = Bundle()
                bundle.putString("package", RenvivoApplication.instance.getPackageName()) //包名

                bundle.putString("class", "com.renvivo.app.ui.WelcomeActivity") //包名加上类名

                // Unlike the Xiaomi path, num is sent here without clamping.
                bundle.putInt("badgenumber", num)
                //这里的Url一定不要改变
                RenvivoApplication.instance.contentResolver
                    .call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"), "change_badge", null, bundle)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            mIsSupportedBadge = false
        }
    }

    /**
     * 清除桌面角标: Huawei/Honor launchers keep the number until it is set to 0; on Xiaomi the badge
     * goes away with its notifications.
     */
    fun clearAllBadge() {
        // The device is matched case-insensitively by manufacturer or brand; every other device
        // gets no call.
        if (Build.MANUFACTURER.equals("HUAWEI", ignoreCase = true) || Build.BRAND.equals("Huawei", ignoreCase = true) || Build.BRAND.equals("HONOR", ignoreCase = true)) {
            setHuaweiBadge(0)
        }
    }
}
