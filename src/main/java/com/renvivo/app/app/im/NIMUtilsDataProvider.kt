/*
 * Supplies app data to the chat kit. Team info is fetched through appViewModel.launch, and each
 * push payload is built as one JSON object with fixed top-level keys plus vivo, OPPO and Huawei
 * sections. Every section carries sessionId and conversationType as strings.
 */
package com.renvivo.app.app.im

import android.util.Log
import com.renvivo.app.app.app
import com.renvivo.app.app.appViewModel
import com.renvivo.app.app.constant.Constant
import com.renvivo.app.app.ext.getGson
import com.renvivo.app.app.ext.launch
import com.netease.nimlib.sdk.v2.message.V2NIMMessage
import com.netease.yunxin.kit.chatkit.ui.IDataProvider
import com.netease.yunxin.kit.chatkit.ui.common.MessageHelper

internal class NIMUtilsDataProvider : IDataProvider {
    override fun getTeamInfo(teamId: String, onSuccess: IDataProvider.OnSuccess) {
        // Runs NIMUtilsGetTeamInfoBlock through appViewModel.launch and forwards whatever TeamInfo
        // it returns, possibly null, to the kit's callback.
        appViewModel.launch(NIMUtilsGetTeamInfoBlock(teamId), { onSuccess.onSuccess(it) })
    }

    override fun getImPushPayload(
        message: V2NIMMessage,
        sessionId: String,
        conversationType: Int
    ): String {
        // Values are nested maps, which Gson serializes as nested JSON objects.
        val payloadMap: MutableMap<String, Any> = mutableMapOf()
        payloadMap["apsField"] = mapOf(
            "sessionId" to sessionId,
            "conversationType" to "$conversationType"
        )
        payloadMap["channel_id"] = Constant.IM_XM_CHANNEL_PARENT_ID
        payloadMap["notify_effect"] = "1"
        payloadMap["sessionId"] = sessionId
        // conversationType is written as a string here and in each section, so a value of 1
        // appears as "1". The numeric flags such as notifyType stay numbers.
        payloadMap["conversationType"] = "$conversationType"
        payloadMap["vivoField"] = mapOf(
            "notifyType" to 4,
            "classification" to 1,
            "category" to "IM",
            "skipType" to 1,
            "clientCustomMap" to mapOf(
                "sessionId" to sessionId,
                "conversationType" to conversationType.toString()
            )
        )


        payloadMap["oppoField"] = mapOf(
            "channel_id" to "im_chat",
            "click_action_type" to 4,
            "click_action_activity" to "com.renvivo.app.ui.WelcomeActivity",
            "action_parameters" to mapOf(
                "sessionId" to sessionId,
                "conversationType" to conversationType.toString()
            )
        )

        // The Huawei body is the text from MessageHelper.customContentText. Its androidConfig.data
        // is serialized to a JSON string first, so in the final payload it appears as an escaped
        // string, not a nested object.
        payloadMap["hwField"] = mapOf(
            "title" to "您有一条新消息",
            "body" to MessageHelper.customContentText(app, message),
            "click_action" to mapOf(
                "type" to 3
            ),
            "badge" to mapOf(
                "class" to "com.renvivo.app.ui.WelcomeActivity"
            ),
            "androidConfig" to mapOf(
                "category" to "IM",
                "urgency" to "NORMAL",
                "collapse_key" to -1,
                "data" to getGson().toJson(
                    mapOf(
                        "sessionId" to sessionId,
                        "conversationType" to conversationType.toString(),
                    )
                )
            )

        )

        // The whole map is serialized once, and that text is both logged at error level and
        // returned.
        val text = getGson().toJson(payloadMap)
        Log.e("NIMUtils", "getImPushPayload: $text")

        return text
    }
}
