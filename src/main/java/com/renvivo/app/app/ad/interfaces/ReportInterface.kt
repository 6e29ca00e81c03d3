/*
 * Gives implementing classes ready-made ad tracking: each report method builds a three-entry
 * property array for its mediation platform and passes it to an EventReport event. View timing
 * starts with reportAdViewTrackStart and is closed by the matching TrackEnd call. The TopOn and
 * GroMore variants differ only in where the network name comes from.
 */
package com.renvivo.app.app.ad.interfaces

import com.anythink.core.api.ATAdInfo
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo
import com.renvivo.app.app.ad.AdPlatform
import com.renvivo.app.app.event.EventReport

/**
 * 广告埋点上报: view/click/close events carry the slot (AD_type), the mediation platform and the ad network.
 */
interface ReportInterface {

    /** Network name if present, otherwise the firm id as text; "0" without info. */
    fun getAdPlatform(adInfo: ATAdInfo?): String {
        // Example: an info with an empty networkName and firm id 8 reports "8", and a null info
        // reports "0".
        if (adInfo == null) return "0"
        return adInfo.networkName.ifEmpty { adInfo.networkFirmId.toString() }
    }

    /** GroMore: the showing network's sdk name, "0" without info. */
    fun getAdPlatform(ecpmInfo: MediationAdEcpmInfo?): String = ecpmInfo?.sdkName ?: "0"

    /** Starts timing the ad view; ended by report*AdViewTrackEnd. */
    fun reportAdViewTrackStart() = EventReport.AD_TYPE_VIEW.trackStart()

    /**
     * The spread operator passes each pair of the array as one vararg property of the event.
     */
    fun reportToponAdView(position: Int, adInfo: ATAdInfo?) =
        EventReport.AD_TYPE_VIEW.report(*toponProps(position, adInfo))

    fun reportToponAdViewTrackEnd(position: Int, adInfo: ATAdInfo?) =
        EventReport.AD_TYPE_VIEW.trackEnd(*toponProps(position, adInfo))

    fun reportToponAdClicked(position: Int, adInfo: ATAdInfo?) =
        EventReport.AD_TYPE_CLICK.report(*toponProps(position, adInfo))

    fun reportToponAdClosed(position: Int, adInfo: ATAdInfo?) =
        EventReport.AD_XTYPE_CLOSE.report(*toponProps(position, adInfo))

    fun reportGromoreAdView(adSlotPosition: Int, ecpmInfo: MediationAdEcpmInfo?) =
        EventReport.AD_TYPE_VIEW.report(*gromoreProps(adSlotPosition, ecpmInfo))

    fun reportGromoreAdViewTrackEnd(adSlotPosition: Int, ecpmInfo: MediationAdEcpmInfo?) =
        EventReport.AD_TYPE_VIEW.trackEnd(*gromoreProps(adSlotPosition, ecpmInfo))

    fun reportGromoreAdClicked(adSlotPosition: Int, ecpmInfo: MediationAdEcpmInfo?) =
        EventReport.AD_TYPE_CLICK.report(*gromoreProps(adSlotPosition, ecpmInfo))

    fun reportGromoreAdClosed(adSlotPosition: Int, ecpmInfo: MediationAdEcpmInfo?) =
        EventReport.AD_XTYPE_CLOSE.report(*gromoreProps(adSlotPosition, ecpmInfo))

    /**
     * AD_type holds the slot position, Mediation_Platform holds the enum value (1 for TopOn, 2 for
     * GroMore), and AD_platform holds the network name resolved above.
     */
    private fun toponProps(position: Int, adInfo: ATAdInfo?): Array<Pair<String, Any?>> = arrayOf(
        "AD_type" to position,
        "Mediation_Platform" to AdPlatform.TOPON.platform,
        "AD_platform" to getAdPlatform(adInfo)
    )

    private fun gromoreProps(position: Int, ecpmInfo: MediationAdEcpmInfo?): Array<Pair<String, Any?>> = arrayOf(
        "AD_type" to position,
        "Mediation_Platform" to AdPlatform.GROMORE.platform,
        "AD_platform" to getAdPlatform(ecpmInfo)
    )
}
