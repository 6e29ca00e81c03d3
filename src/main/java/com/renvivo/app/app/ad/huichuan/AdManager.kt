package com.renvivo.app.app.ad.huichuan

import android.content.Context
import android.content.pm.ApplicationInfo
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.base.appContext

/** Device identifiers sent with every ad request. */
class AdDeviceInfo {
    var oaid: String = ""
    var androidId: String = ""
}

/** Host app data sent with every ad request. */
class AdAppInfo {
    var ua: String = ""
    var installedAppIds: List<String>? = null
}

/**
 * Holds the SDK state: the host's controller and the collected device and app data.
 */
class AdManager {
    val context: Context get() = appContext

    var controller: CustomController? = object : CustomController() {}

    val adDeviceInfo = AdDeviceInfo()

    val adAppInfo = AdAppInfo()

    @Volatile
    var isCollecting = false
        private set

    /** Collects the package names of installed non-system apps; runs on a worker thread. */
    fun collectAppList() {
        if (isCollecting) return
        isCollecting = true
        try {
            adAppInfo.installedAppIds = context.packageManager.getInstalledApplications(0)
                .filter { it.flags and ApplicationInfo.FLAG_SYSTEM == 0 }
                .map { it.packageName }
        } catch (e: Exception) {
            ALog.eToFile(HuiChuan.TAG, "collectAppList failed", e)
        } finally {
            isCollecting = false
        }
    }
}
