/*
 * Obtains the device advertising identifier (OAID) and caches it both in memory and in MMKV-backed
 * storage. init first asks MdidSdkHelper through a callback, then on HUAWEI or HONOR branded
 * devices also starts a background coroutine that queries that vendor's advertising-id client. Any
 * source that yields an id overwrites mOAID and writes it under both "adOaid" and "oaid". These
 * writes have no ordering between them, so the last successful source wins. getOAID only reads the
 * cache and returns an empty string if nothing has been stored yet.
 */
package com.renvivo.app.app.utils

import android.os.Build
import com.renvivo.app.app.getApp
import com.renvivo.app.app.utils.log.ALog
import com.bun.miitmdid.core.MdidSdkHelper
import com.huawei.hms.ads.identifier.AdvertisingIdClient
import com.hihonor.ads.identifier.AdvertisingIdClient as HonorAdvertisingIdClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object OaidUtils {
    /**
     * An empty string means the id is not known yet; both getOAID and init test for that.
     */
    private var mOAID: String = ""


    fun getOAID(): String {
        if (mOAID.isEmpty()) {
            // Reloads the id saved by an earlier run while the in-memory copy is still empty.
            mOAID = getMmkvString("adOaid")
        }
        ALog.eToFile("AdUtils", "oaid: $mOAID")
        return mOAID

    }

    fun init() {
        // Once an id is in memory, init does nothing, so repeated calls start no new lookups.
        if (mOAID.isEmpty()) {
            try {
                MdidSdkHelper.InitSdk(getApp(), true) { support, oaid ->
                    val rawOaid = oaid?.oaid
                    // Removing every "0" and "-" turns an all-zero id such as
                    // 00000000-0000-0000-0000-000000000000 into an empty string, so it is not
                    // stored.
                    val appCert = rawOaid?.replace("0", "")?.replace("-", "")
                    ALog.eToFile("AdUtils", "oaid: $appCert")
                    if (!appCert.isNullOrEmpty() && rawOaid != null) {
                        mOAID = rawOaid
                        putMmkvString("adOaid", mOAID)
                        putMmkvString("oaid",mOAID)
                    }
                }
            } catch (e: Exception) {
                // A failure of InitSdk is only logged, and the vendor lookups below still run.
                ALog.eToFile("AdUtils", "getOAID failed: $e")
            }


            // 华为设备尝试获取OAID
            if ("HUAWEI".equals(Build.BRAND, true)) {
                getHwOaid()
            } else if ("HONOR".equals(Build.BRAND, true)) {
                getHonorOaid()
            }
        }

    }

    /**
     * 获取华为设备oaid
     */
    private fun getHwOaid() {
        ALog.eToFile("AdUtils", "getHwOaid")
        // A new scope is made on each call and not kept, so init returns before the id arrives and
        // the job cannot be cancelled from here.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(getApp())
                if (adInfo == null) {
                    ALog.eToFile("AdUtils", "getHwOaid Advertising identifier info is null")
                } else if (adInfo.isLimitAdTrackingEnabled) {
                    ALog.eToFile("AdUtils", "getHwOaid User has disabled advertising identifier")
                } else {
                    ALog.eToFile("AdUtils", "getHwOaid oaid: ${adInfo.id}")
                    mOAID = adInfo.id
                    putMmkvString("adOaid", mOAID)
                    putMmkvString("oaid",mOAID)
                }
            } catch (e: Throwable) {
                ALog.eToFile("AdUtils", "getHwOaid failed: $e")
            }
        }
    }

    /**
     * 获取荣耀设备oaid
     */
    private fun getHonorOaid() {
        ALog.eToFile("AdUtils", "getHonorOaid")

        // 利用协程来获取
        CoroutineScope(Dispatchers.IO).launch {

            try {
                val advertisingIdInfo = HonorAdvertisingIdClient.getAdvertisingIdInfo(getApp())

                if (advertisingIdInfo == null) {
                    ALog.eToFile("AdUtils", "getHonorOaid Advertising identifier info is null")
                } else if (advertisingIdInfo.isLimit) {
                    ALog.eToFile("AdUtils", "getHonorOaid User has disabled advertising identifier")
                } else {
                    ALog.eToFile("AdUtils", "getHonorOaid oaid: ${advertisingIdInfo.id}")
                    mOAID = advertisingIdInfo.id
                    putMmkvString("adOaid", mOAID)
                    putMmkvString("oaid",mOAID)
                }
            } catch (e: Throwable) {
                ALog.eToFile("AdUtils", "getHonorOaid failed: $e")
            }
        }
    }


}
