/*
 * Reports reward video ad events (request, show, click, close) for callers that run the ad outside
 * a loader, so every value is passed in explicitly. reportRequest creates the request id and
 * returns it. The caller must pass that same id to the later show, click and close calls so that
 * all four events share it. Each public method funnels into report, which logs a JSON copy of the
 * event and forwards it to the app view model. The ad type is fixed to reward video and the scene
 * is fixed to UNUSED.
 */
package com.renvivo.app.app.ad

import com.renvivo.app.app.getAppViewModel
import com.renvivo.app.app.ad.base.AdBehaviorType
import com.renvivo.app.app.ad.base.AdSceneType
import com.renvivo.app.app.ad.base.AdType
import com.renvivo.app.app.utils.log.ALog
import com.anythink.core.api.ATAdInfo
import org.json.JSONObject
import java.util.UUID

object PassiveRewardVideoAdReporter {

    private const val TAG = "PassiveRewardVideoAdReporter"

    @JvmStatic
    fun reportRequest(adPosition: Int, placementId: String): String {
        // A fresh id is made on each call: "req-" followed by a random UUID. Nothing in this
        // object stores it, so the returned value is the only copy.
        val requestId = "req-${UUID.randomUUID()}"
        report(
            behaviorType = AdBehaviorType.REQUEST,
            adPosition = adPosition,
            placementId = placementId,
            requestId = requestId,
            adInfo = null
        )
        return requestId
    }

    @JvmStatic
    fun reportShow(
        adPosition: Int,
        placementId: String,
        requestId: String,
        adInfo: ATAdInfo?
    ) {
        report(
            behaviorType = AdBehaviorType.SHOW,
            adPosition = adPosition,
            placementId = placementId,
            requestId = requestId,
            adInfo = adInfo
        )
    }

    @JvmStatic
    fun reportClick(
        adPosition: Int,
        placementId: String,
        requestId: String,
        adInfo: ATAdInfo?
    ) {
        report(
            behaviorType = AdBehaviorType.CLICK,
            adPosition = adPosition,
            placementId = placementId,
            requestId = requestId,
            adInfo = adInfo
        )
    }

    @JvmStatic
    fun reportClose(
        adPosition: Int,
        placementId: String,
        requestId: String,
        adInfo: ATAdInfo?
    ) {
        report(
            behaviorType = AdBehaviorType.CLOSED,
            adPosition = adPosition,
            placementId = placementId,
            requestId = requestId,
            adInfo = adInfo
        )
    }

    private fun report(
        behaviorType: AdBehaviorType,
        adPosition: Int,
        placementId: String,
        requestId: String,
        adInfo: ATAdInfo?
    ) {
        // This JSON is only written to the log; the view model receives the same fields as
        // separate arguments.
        val payload = JSONObject().apply {
            put("eventType", behaviorType.name)
            put("adType", AdType.REWARD_VIDEO.value)
            put("triggerScene", AdSceneType.UNUSED.value)
            put("adPosition", adPosition)
            put("adPlacementId", placementId)
            put("adRequestId", requestId)
        }
        ALog.dToFile(TAG, "report $payload")
        // Request events pass a null adInfo, so their transaction id is the empty string; later
        // events use the ad's showId.
        getAppViewModel().reportAdBehavior(
            AdType.REWARD_VIDEO,
            AdSceneType.UNUSED,
            adPosition,
            placementId,
            behaviorType,
            adInfo,
            adRequestId = requestId,
            adTransactionId = adInfo?.showId ?: ""
        )
    }
}
