/*
 * Renders conversation list rows and derives each row's text from conversation and message data.
 * The adapter keeps its own list, which submitList replaces as a whole. Each bind builds the
 * summary, at-reminder prefix, mention tokens, time label, unread badge and group type badge,
 * mostly through the extension functions below. Those functions read loosely typed extension maps
 * that accept numbers, strings or booleans for the same key, and they fall back to fixed
 * placeholder text when a value is missing.
 */
package com.renvivo.app.ui.im.adapter

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.netease.yunxin.kit.common.ui.utils.AvatarColor
import com.renvivo.app.R
import com.renvivo.app.app.im.core.IMConversation
import com.renvivo.app.app.im.core.IMConversationType
import com.renvivo.app.app.im.core.IMMessage
import com.renvivo.app.app.im.core.IMMessageStatus
import com.renvivo.app.app.im.core.IMMessageType
import com.renvivo.app.app.im.core.OpenIMAtReminderStore
import com.renvivo.app.databinding.ItemOpenimConversationBinding
import com.renvivo.app.ui.im.activity.groupExtensionNotice
import com.renvivo.app.ui.im.view.openIMFaceDisplayText
import com.renvivo.app.ui.im.view.openIMFallbackMentionTokens
import com.renvivo.app.ui.im.view.openIMMentionTokens
import com.renvivo.app.ui.im.view.setOpenIMText
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import org.json.JSONObject

class OpenIMConversationAdapter(
    private val onClick: (IMConversation) -> Unit,
    private val onLongClick: (IMConversation) -> Unit = {},
) : RecyclerView.Adapter<OpenIMConversationAdapter.ViewHolder>() {

    // The caller's elements are copied into this list, so later changes to the caller's list reach
    // the adapter only on the next submitList.
    private val items = mutableListOf<IMConversation>()

    fun submitList(data: List<IMConversation>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    fun getItem(position: Int): IMConversation? = items.getOrNull(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemOpenimConversationBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false,
        )
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The last row hides its divider; in a 3-item list, only position 2 gets isLast.
        holder.bind(items[position], position == items.lastIndex)
    }

    inner class ViewHolder(
        private val binding: ItemOpenimConversationBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(conversation: IMConversation, isLast: Boolean) {
            // A blank title falls back to sourceId, and the same title feeds the avatar's text.
            val title = conversation.title.ifBlank { conversation.sourceId }
            binding.nameTv.text = title
            val messageText = conversation.summaryText()
            val atReminder = conversation.hasAtReminder()
            // With an at-reminder, the tip string is prepended in red, with the span covering only
            // its own characters, and a space separates it from the summary.
            val displayText = SpannableStringBuilder().apply {
                if (atReminder) {
                    val start = length
                    append(binding.root.context.getString(R.string.conversation_ait_tip))
                    setSpan(
                        ForegroundColorSpan(
                            ContextCompat.getColor(
                                binding.root.context,
                                R.color.color_f24957,
                            ),
                        ),
                        start,
                        length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                    )
                    append(' ')
                }
                append(messageText)
            }
            // Tokens are computed from messageText alone, not from displayText with its prefix.
            val mentionTokens = conversation.summaryMentionTokens(messageText)
            binding.messageTv.setOpenIMText(displayText, 0.4f, mentionTokens)
            binding.timeTv.text = conversation.displayTime()
            binding.bottomLine.visibility = if (isLast) View.GONE else View.VISIBLE
            binding.muteIv.visibility = if (conversation.isMuted) View.VISIBLE else View.GONE
            // Muted conversations with unread messages show a red dot instead of the count; for
            // example, unreadCount 150 shows only the dot when muted and the text 99+ otherwise.
            binding.unreadTv.visibility =
                if (conversation.unreadCount > 0 && !conversation.isMuted) View.VISIBLE else View.GONE
            binding.muteRedDot.visibility =
                if (conversation.unreadCount > 0 && conversation.isMuted) View.VISIBLE else View.GONE
            binding.unreadTv.text = if (conversation.unreadCount > 99) {
                "99+"
            } else {
                conversation.unreadCount.toString()
            }
            binding.root.setBackgroundResource(
                if (conversation.isPinned) {
                    R.drawable.fun_conversation_view_holder_stick_selector
                } else {
                    R.drawable.fun_conversation_view_holder_selector
                },
            )
            val teamTypeText = conversation.teamTypeText()
            binding.teamTypeTv.visibility = if (teamTypeText != null) View.VISIBLE else View.GONE
            binding.teamTypeTv.text = teamTypeText.orEmpty()
            binding.avatarView.setData(
                conversation.avatarUrl,
                title,
                AvatarColor.avatarColor(conversation.sourceId),
            )
            // The long-click handler returns true so the long press is consumed and no click
            // follows it.
            binding.root.setOnClickListener { onClick(conversation) }
            binding.root.setOnLongClickListener {
                onLongClick(conversation)
                true
            }
        }
    }
}

/**
 * Picks the one-line preview in this order: a non-blank draft, then empty text when there is no
 * last message, then revoke text, then a group extension notice, then a label for each message
 * type.
 */
internal fun IMConversation.summaryText(): String {
    val lastMessage = lastMessage
    return when {
        draft.isNotBlank() -> "[草稿] $draft"
        lastMessage == null -> ""
        lastMessage.status == IMMessageStatus.REVOKED -> lastMessage.revokedText()
        else -> {
            // A non-null notice returns from the whole function, so it overrides every message
            // type below.
            lastMessage.extension.groupExtensionNotice()?.let { notice ->
                return notice
            }
            when (lastMessage.type) {
                IMMessageType.TEXT -> lastMessage.text
                IMMessageType.IMAGE -> "[图片消息]"
                IMMessageType.AUDIO -> "[语音消息]"
                IMMessageType.VIDEO -> "[视频消息]"
                IMMessageType.FILE -> "[文件消息]"
                // For example, a locationDescription stored as the number 12 gives [地理位置] 12,
                // while a blank or missing one gives the bare label.
                IMMessageType.LOCATION -> lastMessage.extension.stringValue("locationDescription")
                    ?.let { "[地理位置] $it" }
                    ?: "[地理位置]"
                IMMessageType.FACE -> {
                    val extension = lastMessage.extension
                    openIMFaceDisplayText(
                        extension.stringValue("faceData"),
                        faceIndex = extension["faceIndex"]
                    )
                }
                IMMessageType.QUOTE -> lastMessage.text.ifBlank { "[消息]" }
                IMMessageType.MERGE -> lastMessage.extension.stringValue("mergeTitle") ?: "[聊天记录]"
                IMMessageType.CUSTOM -> lastMessage.text.ifBlank { "[消息]" }
                IMMessageType.NOTIFICATION -> lastMessage.text.ifBlank { "[通知消息]" }
            }
        }
    }
}

/**
 * Formats the time as HH:mm for today, 昨天 for the previous day of the same year, MM-dd for other
 * dates in the same year, and yyyy-MM-dd for other years; zero or negative gives empty text.
 */
internal fun IMConversation.displayTime(): String {
    return if (updatedAt <= 0) {
        ""
    } else {
        // Values above this threshold are already in milliseconds, smaller ones are seconds
        val time = if (updatedAt > 10000000000) updatedAt else updatedAt * 1000
        // For example, 1700000000 is read as seconds and becomes 1700000000000 ms.
        val date = Date(time)
        val today = Calendar.getInstance()
        val target = Calendar.getInstance().apply { setTime(date) }
        when {
            today.get(Calendar.YEAR) == target.get(Calendar.YEAR) &&
                today.get(Calendar.DAY_OF_YEAR) == target.get(Calendar.DAY_OF_YEAR)
                -> SimpleDateFormat("HH:mm", Locale.getDefault()).format(date)

            today.get(Calendar.YEAR) == target.get(Calendar.YEAR) &&
                today.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR) == 1
                -> "昨天"

            today.get(Calendar.YEAR) == target.get(Calendar.YEAR)
                -> SimpleDateFormat("MM-dd", Locale.getDefault()).format(date)

            else -> SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date)
        }
    }
}

/**
 * Returns strings only when non-blank, numbers as their text, booleans as 1 or 0, and null for any
 * other type or a missing key.
 */
private fun Map<String, Any?>.stringValue(key: String): String? {
    val value = this[key] ?: return null
    return when (value) {
        is String -> value.takeIf { it.isNotBlank() }
        is Number -> value.toString()
        is Boolean -> if (value) "1" else "0"
        else -> null
    }
}

/**
 * Any non-zero integer part, the string 1, or true in any letter case counts as true; so "TRUE"
 * and 2 are true, while "yes" and 0.5 are false because 0.5.toInt() is 0.
 */
private fun Map<String, Any?>.booleanValue(key: String): Boolean {
    return when (val value = this[key]) {
        is Boolean -> value
        is Number -> value.toInt() != 0
        is String -> value == "1" || value.equals("true", ignoreCase = true)
        else -> false
    }
}

/**
 * Only group conversations get a type label; codes 1, 2 and 4 map to fixed labels, and any other
 * or missing code hides the badge.
 */
internal fun IMConversation.teamTypeText(): String? {
    if (type != IMConversationType.GROUP) return null
    return when (extension.openIMTeamTypeValue()) {
        1 -> "教职工群"
        2 -> "家庭群"
        4 -> "班级群"
        else -> null
    }
}

/**
 * Keys are tried in order and the first that yields an int wins; for example, type = "abc" gives
 * null so teamType is tried next, and ex holding the JSON string {"type":2} gives 2.
 */
private fun Map<String, Any?>.openIMTeamTypeValue(): Int? {
    return intValue("type")
        ?: intValue("teamType")
        ?: intValue("groupType")
        ?: nestedIntValue("ex", "type")
        ?: nestedIntValue("ext", "type")
        ?: nestedIntValue("extension", "type")
}

private fun Map<String, Any?>.intValue(key: String): Int? {
    return when (val value = this[key]) {
        is Number -> value.toInt()
        is String -> value.toIntOrNull()
        is Boolean -> if (value) 1 else 0
        else -> null
    }
}

// The container may be a nested map or a JSON string
private fun Map<String, Any?>.nestedIntValue(containerKey: String, key: String): Int? {
    return when (val container = this[containerKey]) {
        is Map<*, *> -> container.entries
            .firstOrNull { it.key?.toString() == key }
            ?.value
            ?.let { value ->
                when (value) {
                    is Number -> value.toInt()
                    is String -> value.toIntOrNull()
                    is Boolean -> if (value) 1 else 0
                    else -> null
                }
            }

        is String -> runCatching {
            // runCatching turns a string that is not a JSON object into null; when the key is
            // present, optInt returns 0 for a value it cannot read as a number.
            val json = JSONObject(container)
            if (json.has(key)) json.optInt(key) else null
        }.getOrNull()

        else -> null
    }
}

/**
 * Checks run in order: no unread messages means no reminder, then the reminder store for this id,
 * then an incoming, unrevoked group last message whose extension marks an at, and finally the
 * conversation's own extension.
 */
internal fun IMConversation.hasAtReminder(): Boolean {
    if (unreadCount <= 0) return false
    if (OpenIMAtReminderStore.hasReminder(id)) return true
    val latest = lastMessage
    if (type == IMConversationType.GROUP && latest != null && !latest.isOutgoing &&
        latest.status != IMMessageStatus.REVOKED && latest.extension.isAtMeReminder()
    ) {
        return true
    }
    return extension.isAtMeReminder()
}

/**
 * Only group conversations whose preview is a live message get tokens; drafts, revoked and
 * notification previews, and a missing last message give none. Tokens from the message win, and
 * the summary text is scanned only when those are empty.
 */
internal fun IMConversation.summaryMentionTokens(summary: String): List<String> {
    val latest = lastMessage ?: return emptyList()
    if (
        type != IMConversationType.GROUP ||
        draft.isNotBlank() ||
        latest.status == IMMessageStatus.REVOKED ||
        latest.type == IMMessageType.NOTIFICATION
    ) {
        return emptyList()
    }
    val extensionTokens = latest.openIMMentionTokens()
    return extensionTokens.ifEmpty { openIMFallbackMentionTokens(summary) }
}

/**
 * isAtMe or atMe in any truthy form, or atType equal to atme, mentionme or atall ignoring case,
 * counts as a reminder.
 */
private fun Map<String, Any?>.isAtMeReminder(): Boolean {
    if (booleanValue("isAtMe") || booleanValue("atMe")) return true
    return when (stringValue("atType")?.lowercase()) {
        "atme", "mentionme", "atall" -> true
        else -> false
    }
}

private fun IMMessage.revokedText(): String {
    val isAdminRevoke = extension.booleanValue("isAdminRevoke")
    val revokerId = extension.stringValue("revokerId").orEmpty()
    val revokerNickname = extension.stringValue("revokerNickname").orEmpty()
    val sourceSenderId = extension.stringValue("sourceMessageSenderId") ?: sender.id
    val sourceSenderNickname = extension.stringValue("sourceMessageSenderNickname")
        ?.takeIf { it.isNotBlank() }
        ?: sender.nickname.takeIf { it.isNotBlank() }

    // The admin form is used only when a non-blank revoker differs from the original sender, for
    // example revokerId a and sourceMessageSenderId b; an admin revoking their own message gets
    // the plain form below.
    if (isAdminRevoke && revokerId.isNotBlank() && revokerId != sourceSenderId) {
        val revoker = revokerNickname.ifBlank { revokerId.ifBlank { "管理员" } }
        val sender = sourceSenderNickname?.takeIf { it.isNotBlank() } ?: sourceSenderId.ifBlank { "对方" }
        return "${revoker}撤回了${sender}发的一条消息"
    }

    // Outgoing messages always read 你; otherwise the first non-blank of the extension nickname,
    // sender nickname and sender id is used, else 对方.
    val who = when {
        isOutgoing -> "你"
        !sourceSenderNickname.isNullOrBlank() -> sourceSenderNickname
        sender.nickname.isNotBlank() -> sender.nickname
        sender.id.isNotBlank() -> sender.id
        else -> "对方"
    }
    return "${who}撤回了一条消息"
}
