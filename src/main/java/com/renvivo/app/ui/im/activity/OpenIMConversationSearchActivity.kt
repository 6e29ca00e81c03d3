package com.renvivo.app.ui.im.activity

import android.os.Parcelable
import com.renvivo.app.app.im.core.IMConversation
import com.renvivo.app.app.im.core.IMConversationType
import com.renvivo.app.app.im.core.IMGroup
import com.renvivo.app.data.model.bean.Parent
import com.renvivo.app.data.model.bean.cloud.Staff

private fun IMConversation.displayTitle(): String =
    title.ifBlank { sourceId }

private fun IMGroup.displayTitle(): String =
    name.ifBlank { id }

/**
 * With a last message, a non-blank draft wins, then the message text, then the attachment name.
 * With no last message, the draft is returned, which may be empty.
 */
internal fun IMConversation.summaryForSearch(): String {
    lastMessage?.let { message ->
        if (draft.isNotBlank()) return draft
        return message.text.ifBlank {
            message.attachment?.name.orEmpty()
        }
    }
    return draft
}

/**
 * Returns null for contacts without an IM account id and for any other Parcelable. A blank name
 * falls back to the account id.
 */
internal fun Parcelable.toOpenIMSearchContact(): OpenIMConversationSearchContact? {
    return when (this) {
        is Staff -> {
            val accountId = imAccountId
            if (accountId.isNullOrBlank()) {
                null
            } else {
                OpenIMConversationSearchContact(
                    accountId = accountId,
                    name = name.ifBlank { accountId },
                    avatarUrl = avatar,
                    typeText = "老师"
                )
            }
        }

        is Parent -> {
            val accountId = imAccountId
            if (accountId.isNullOrBlank()) {
                null
            } else {
                OpenIMConversationSearchContact(
                    accountId = accountId,
                    name = name.orEmpty().ifBlank { accountId },
                    avatarUrl = avatar,
                    typeText = "家长"
                )
            }
        }

        else -> null
    }
}

/**
 * Non-group conversations give "". "type" is read before "groupType", and unlisted values such as
 * 3 give "".
 */
private fun IMConversation.teamTypeText(): String {
    if (type != IMConversationType.GROUP) return ""
    val groupType = extension.intValue("type") ?: extension.intValue("groupType")
    return when (groupType) {
        1 -> "教职工群"
        2 -> "家庭群"
        4 -> "班级群"
        else -> ""
    }
}

private fun IMGroup.teamTypeText(): String {
    val groupType = extension.intValue("type") ?: extension.intValue("groupType")
    return when (groupType) {
        1 -> "教职工群"
        2 -> "家庭群"
        4 -> "班级群"
        else -> ""
    }
}

/**
 * Numbers are truncated, so 2.9 gives 2. true gives 1. Non-numeric strings give null.
 */
private fun Map<String, Any?>.intValue(key: String): Int? {
    return when (val value = this[key]) {
        is Number -> value.toInt()
        is Boolean -> if (value) 1 else 0
        is String -> value.toIntOrNull()
        else -> null
    }
}
