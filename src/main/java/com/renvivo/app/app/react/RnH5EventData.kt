/*
 * Pairs an incoming RnH5EventType with its raw JSON text, in the form that send posts to live
 * data.
 */
package com.renvivo.app.app.react

import com.renvivo.app.app.ext.hasAllKeysWithJson
import com.blankj.utilcode.util.JsonUtils

data class RnH5EventData(
    val eventType: RnH5EventType,
    val jsonData: String?
) {

    /**
     * 云桌面收藏事件
     */
    fun handleCloudDeskStarredEvent(onHandle: (sourceId: String, starred: Boolean) -> Unit) {

        // The callback runs only for ACTIVITY_ON_RESUME events whose JSON holds both sourceId and
        // starred; any other event is ignored.
        if (eventType == RnH5EventType.ACTIVITY_ON_RESUME && hasAllKeysWithJson(jsonData, "sourceId", "starred")) {
            val sourceId = JsonUtils.getString(jsonData, "sourceId")
            val starred = JsonUtils.getBoolean(jsonData, "starred")

            onHandle(sourceId!!, starred)
        }

    }

}
