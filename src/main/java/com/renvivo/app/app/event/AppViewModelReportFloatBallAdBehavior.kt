package com.renvivo.app.app.event

import com.renvivo.app.app.ad.base.AdBehaviorType
import com.renvivo.app.app.ad.base.AdType
import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.network.getApiService
import com.renvivo.app.data.model.bean.ad.AdBehaviorResponse
import com.anythink.core.api.ATAdInfo

private suspend fun AppViewModel.reportFloatBallAdBehavior(
     adInfo: ATAdInfo?,
     adBehaviorType: AdBehaviorType,
     placementId:String,
     adType:AdType
):AdBehaviorResponse {
    // Unlike the general report, ecpm values are sent as strings ("0" when absent) and
    // publisher_revenue defaults to 0.0. ad_trans_id comes only from showId, with no
    // caller-supplied id.
    val result = getApiService().reportFloatBallAdBehavior(createParams(
        "ad_trans_id" to (adInfo?.showId ?: ""),
        "behavior_type" to adBehaviorType.value,
        "ad_platform" to "Taku",
        "ad_placement_id" to placementId,
        "ad_type" to adType.value,
        "network_name" to (adInfo?.networkName?:""),
        "adunit_id" to (adInfo?.placementId?:""),
        "up_ecpm" to (adInfo?.ecpm?.toString() ?: "0"),
        "ecpm" to (adInfo?.ecpm?.toString() ?: "0"), // 收益
        "publisher_revenue" to (adInfo?.publisherRevenue ?: 0.0),
        "currency" to (adInfo?.currency ?: "")
    ))
    return result
}
