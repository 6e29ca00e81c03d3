/*
 * Connects the mediation layer's custom-network init callback to the HuiChuan object.
 * initializeADN copies an oaid and a personal-ad status from the local map into fields, starts the
 * SDK, and then reports success.
 */
package com.renvivo.app.app.ad.gromore.custom.huichuan

import android.content.Context
import com.renvivo.app.app.ad.huichuan.HuiChuan
import com.renvivo.app.app.utils.getMmkvString
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomInitLoader
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitConfig

class HuiChuanCustomInit : MediationCustomInitLoader() {


    private var oaid: String = ""

    private var personalAdStatus: Int = 1

    override fun initializeADN(
        context: Context,
        config: MediationCustomInitConfig,
        localMap: Map<String, Any>?
    ) {

        localMap?.let {
            it[("oaid_key")]?.let {
                val value = it.toString()
                if (value.isNotEmpty()) {
                    // Only a non-empty value replaces the empty default.
                    oaid = value
                }
            }
        }

        localMap?.let {
            it[("persional_ad_status_key")]?.let {
                val status = it.toString()
                if (status.isNotEmpty()) {
                    status.let { personalAdStatus = it.toInt() }
                }
            }
        }
        initSDK(context)
        // Success is reported as soon as initSDK returns, because that path has no failure signal.
        callInitSuccess()
    }

    fun initSDK(context : Context){
        // A non-empty oaid from the local map is used; otherwise the value stored under the adOaid
        // key is passed.
        HuiChuan.initSDK(context, oaid.ifEmpty { getMmkvString("adOaid") })
    }


    override fun getNetworkSdkVersion(): String = HuiChuan.getSdkVersion()

}
