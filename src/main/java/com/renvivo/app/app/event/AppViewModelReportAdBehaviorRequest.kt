package com.renvivo.app.app.event

import com.renvivo.app.app.ad.StudentClassIdCache
import com.renvivo.app.app.ad.base.AdBehaviorType
import com.renvivo.app.app.ad.base.AdSceneType
import com.renvivo.app.app.ad.base.AdType
import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.isParentApp
import com.renvivo.app.app.network.getApiService
import com.renvivo.app.data.model.bean.ad.AdBehaviorResponse
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATSDKUtils

/**
 * Sends one ad behavior report. A blank adTransactionId falls back to the ad's showId, then to an
 * empty string. With a null adInfo, each SDK field is still sent, as 0 or an empty string. ecpm
 * and up_ecpm always carry the same value. class_id is filled only in the parent app.
 */
private suspend fun AppViewModel.reportAdBehaviorRequest(
    adType: AdType,
    adBehaviorType: AdBehaviorType,
    adPlacementId: String,
    adTransactionId: String,
    adInfo: ATAdInfo?,
    adSceneType: AdSceneType,
    adPosition: Int
): AdBehaviorResponse = getApiService().reportAdBehavior(
    createParams(
        "ad_type" to adType.value, //广告类型
        "behavior_type" to adBehaviorType.value, //事件类型
        "ad_placement_id" to adPlacementId, //广告位 ID
        "ad_trans_id" to adTransactionId.ifBlank { adInfo?.showId ?: /*好奇怪，这个 show_id 可能为空的*/"" },
        "ad_platform" to "Taku",
        "ecpm" to (adInfo?.ecpm ?: 0f),
        "up_ecpm" to (adInfo?.ecpm ?: 0f),
        "trigger_scene" to adSceneType.value.toString(), //广告场景
        "ad_position" to adPosition, //广告位置
        "class_id" to (if (isParentApp()) StudentClassIdCache.current() else ""), //班级id
        "e_c" to (adInfo?.encEcpmInfo ?: ""),
        "s_id" to (adInfo?.secretId?.toString() ?: ""),
        "adsource_id" to (adInfo?.adsourceId ?: ""),
        "rmb_rate" to ATSDKUtils.getUsdChangeToRmbRate(),
        "adsource_index" to (adInfo?.adsourceIndex ?: 0),
        "adunit_format" to (adInfo?.format ?: ""),
        "adunit_id" to (adInfo?.placementId ?: ""),
        "network_firm_id" to (adInfo?.networkFirmId ?: 0),
        "network_name" to (adInfo?.networkName ?: ""),
        "network_placement_id" to (adInfo?.networkPlacementId ?: ""),
        "platform" to 1,
        "publisher_revenue" to (adInfo?.publisherRevenue ?: 0f),
        "scenario_id" to (adInfo?.scenarioId ?: "")
    )
)
