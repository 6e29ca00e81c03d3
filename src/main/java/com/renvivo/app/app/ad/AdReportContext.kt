/*
 * Builds identifiers for ad reporting. One is an account scope that joins the current user with
 * the student or school id. The other is a deterministic event id hashed from an ad event's
 * fields, so calling it again with the same fields gives the same id.
 */
package com.renvivo.app.app.ad

import com.renvivo.app.app.ext.schoolId
import com.renvivo.app.app.ext.studentID
import com.renvivo.app.app.ext.userID
import com.renvivo.app.app.isParentApp
import java.nio.charset.StandardCharsets
import java.security.MessageDigest

object AdReportContext {
    private const val IDENTITY_VERSION = "v1"

    fun accountScope(): String {
        val accountId = if (isParentApp) studentID else schoolId
        val operator = userID
        // If either part is blank, the result is an empty string. Otherwise user 42 and account 7
        // give "42:7".
        if (operator.isBlank() || accountId.isBlank()) return ""
        return "$operator:$accountId"
    }

    fun eventId(
            adRequestId: String,
            eventType: String,
            adType: Int,
            triggerScene: Int,
            adPosition: Int,
            adPlacementId: String,
            adTransId: String,
    ): String {
        // The version tag is hashed first, so changing IDENTITY_VERSION changes every event id.
        val raw = listOf(
                IDENTITY_VERSION,
                adRequestId,
                eventType,
                adType.toString(),
                triggerScene.toString(),
                adPosition.toString(),
                adPlacementId,
                adTransId,
        ).joinToString("|")
        val digest = MessageDigest.getInstance("SHA-256")
                .digest(raw.toByteArray(StandardCharsets.UTF_8))
        // "evt-" 前缀 + 前 16 字节的十六进制
        return buildString(EVENT_ID_HEX_LENGTH + 4) {
            append("evt-")
            // Only the first 16 of SHA-256's 32 bytes are kept. %02x writes each Byte as two
            // lowercase digits, so -1 becomes ff, which yields 32 characters after the 4-character
            // prefix.
            for (index in 0 until 16) {
                append("%02x".format(digest[index]))
            }
        }
    }

    private const val EVENT_ID_HEX_LENGTH = 32
}
