/*
 * Identifies the device maker from Build.MANUFACTURER and reads system properties by reflection.
 * An Honor device counts as old when the "ro.build.version.emui" property is non-empty and as new
 * when it is empty, so the two checks never both hold. Any failure in reading a property yields an
 * empty string.
 */
package com.renvivo.app.app.utils

import android.annotation.SuppressLint
import android.os.Build
import android.util.Log
import java.lang.reflect.InvocationTargetException

/**
 * android设备工具类
 *
 */
object DeviceUtils {
    /**
     * 判断是否为华为设备
     */
    fun isHuaWeiDevice(): Boolean {
        Log.e("HONOR", "isHuaWeiDevice: ${Build.MANUFACTURER}")
        // The comparison ignores case, so "huawei" also matches.
        return Build.MANUFACTURER.equals("HUAWEI", ignoreCase = true)
    }

    /**
     * 判断是否为荣耀设备
     */
    fun isHonorDevice(): Boolean {
        Log.e("HONOR", "isHonorDevice: ${Build.MANUFACTURER}")
        return Build.MANUFACTURER.equals("HONOR", ignoreCase = true)
    }
    /**
     * 判断是否为荣耀新设备
     */
    fun isHonorNewDevice(): Boolean {
        // True only for Honor devices whose emui property is empty.
        return isHonorDevice() && !isHonorOldDevice()
    }

    /**
     * 判断是否为荣耀旧设备
     */
    fun isHonorOldDevice(): Boolean{
        val emui = getBuildVersion("ro.build.version.emui")
        // A non-empty emui value marks an older Honor build.
        return isHonorDevice() && emui.isNotEmpty()
    }

    /**
     * 获取设备自定义版本号
     * @param key String 系统属性名
     * @return String 版本号
     */
    @SuppressLint("PrivateApi")
    fun getBuildVersion(key: String?) : String{
        var version = ""
        try {
            // SystemProperties is a hidden platform class, so it can only be reached through
            // reflection.
            val c = Class.forName("android.os.SystemProperties")
            val get = c.getDeclaredMethod("get", String::class.java)
            // get is a static method, so the receiver passed to invoke is ignored; a null result
            // becomes "".
            version = get.invoke(c, key)?.let {
                it.toString()
            } ?: run {
                ""
            }
        } catch (e: ClassNotFoundException) {
            Log.e("HONOR","getBuildVersion ClassNotFoundException" + e.message)
        } catch (e: NoSuchMethodException) {
            Log.e("HONOR","getBuildVersion NoSuchMethodException" + e.message)
        } catch (e: IllegalAccessException) {
            Log.e("HONOR","getBuildVersion IllegalAccessException" + e.message)
        } catch (e: InvocationTargetException) {
            Log.e("HONOR","getBuildVersion InvocationTargetException" + e.message)
        } catch (e: Exception) {
            // Catches whatever the specific handlers above miss, so every failure ends with
            // version still "".
            Log.e("HONOR","getBuildVersion Exception" + e.message)
        }
        Log.i("HONOR","getBuildVersion: $version")
        return version
    }
}
