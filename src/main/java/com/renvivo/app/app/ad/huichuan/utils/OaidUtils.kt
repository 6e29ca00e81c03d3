package com.renvivo.app.app.ad.huichuan.utils

import com.renvivo.app.app.ad.huichuan.HuiChuan

/**
 * Takes the OAID the app already obtained and caches it for the SDK; an empty one is not stored.
 */
object OaidUtils {
    fun getOAID(): String {
        val oaid = com.renvivo.app.app.utils.OaidUtils.getOAID()
        if (oaid.isNotEmpty()) {
            SharedPreferencesUtil.putString("oaid", oaid)
            HuiChuan.adManager.adDeviceInfo.oaid = oaid
        }
        return oaid
    }
}
