package com.renvivo.app.ui.im.activity

import android.view.View
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.ext.setImageFile
import com.renvivo.app.app.ext.setImageUrl
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.im.core.IMConversationType
import com.renvivo.app.app.im.core.IMEvent
import com.renvivo.app.app.im.core.IMMessage
import com.renvivo.app.app.im.core.IMMessageStatus
import com.renvivo.app.app.im.core.IMMessageType
import com.renvivo.app.app.im.core.SchoolIMCore
import com.renvivo.app.databinding.ActivityOpenimChatShellBinding
import com.renvivo.app.ui.im.adapter.OpenIMMessageAdapter
import com.renvivo.app.ui.im.vm.OpenIMChatViewModel
import java.io.File

class OpenIMChatShellActivity : BaseActivity<OpenIMChatViewModel, ActivityOpenimChatShellBinding>() {
    @JvmField
    var sourceId: String? = null
    @JvmField
    var conversationType: String = "individual"
    private val adapter = OpenIMMessageAdapter()
    private var currentMessages: List<IMMessage> = emptyList()
    private var locatingQuotedMessage: Boolean = false
    private var latestGroupExtensionEvent: IMEvent.GroupExtensionChanged? = null
    private var pinnedMessageId: String? = null
    private var autoClearedRevokedTopId: String? = null
    private var pendingAnchorMessageId: String? = null

    private fun renderPinnedMessage(messages: List<IMMessage>) {
        val isGroup = parseConversationType(conversationType) == IMConversationType.GROUP
        if (!isGroup) {
            pinnedMessageId = null
            adapter.setPinnedMessageId(null)
            mBind.pinnedMessageLayout.visibility = View.GONE
            mBind.pinnedThumbIv.setImageDrawable(null)
            return
        }
        val topInfo = currentTopMessageInfo()
        // The pinned message was revoked and no live copy of it is left: hide the bar and clear the pin.
        if (topInfo != null &&
            messages.any { it.status == IMMessageStatus.REVOKED && matchesTopInfo(it, topInfo) } &&
            messages.none { it.status != IMMessageStatus.REVOKED && matchesTopInfo(it, topInfo) }
        ) {
            pinnedMessageId = null
            adapter.setPinnedMessageId(null)
            mBind.pinnedMessageLayout.visibility = View.GONE
            mBind.pinnedThumbIv.setImageDrawable(null)
            autoClearRevokedTopMessage(topInfo)
            return
        }
        // With top info the first live match is used; without it the newest message pinned through
        // isPinnedForOpenIM is chosen by createdAt.
        val top = if (topInfo != null) {
            messages.firstOrNull { it.status != IMMessageStatus.REVOKED && matchesTopInfo(it, topInfo) }
        } else {
            messages
                .filter { it.status != IMMessageStatus.REVOKED && isPinnedForOpenIM(it) }
                .maxByOrNull { it.createdAt }
        }
        val topId = if (topInfo != null) topMessageId(topInfo) else null
        val displayTopId = topId?.takeIf { it.isNotBlank() }
        // Prefers the loaded message's client id, so the bar still shows and highlights by the
        // top-info id when that message is not in the list.
        pinnedMessageId = top?.clientMessageId ?: displayTopId
        adapter.setPinnedMessageId(pinnedMessageId)
        val hasPinned = top != null || !displayTopId.isNullOrBlank()
        mBind.pinnedMessageLayout.visibility = if (hasPinned) View.VISIBLE else View.GONE
        // No loaded message to draw from, so the bar falls back to the stored snapshot fields.
        if (top == null) {
            renderPinnedSnapshot(topInfo?.topMessageSnapshot(), hasPinned)
            return
        }
        // Falls back from nickname to sender id, then to a fixed label when both are blank.
        val senderName = top.sender.nickname.ifBlank { top.sender.id }.ifBlank { "未知" }
        val thumbUrl = topPreviewUrl(top)
        mBind.pinnedNicknameTv.text = "$senderName:"
        mBind.pinnedContentTv.text = pinnedPreviewText(top)
        mBind.pinnedCloseIv.visibility = if (canPinMessage()) View.VISIBLE else View.GONE
        mBind.pinnedThumbLayout.visibility = if (thumbUrl.isNotBlank()) View.VISIBLE else View.GONE
        mBind.pinnedVideoIv.visibility = if (top.type == IMMessageType.VIDEO && thumbUrl.isNotBlank()) View.VISIBLE else View.GONE
        if (thumbUrl.isBlank()) {
            mBind.pinnedThumbIv.setImageDrawable(null)
        } else if (File(thumbUrl).exists()) {
            mBind.pinnedThumbIv.setImageFile(
                thumbUrl,
                errorImage = R.drawable.bg_error_image
            )
        } else {
            mBind.pinnedThumbIv.setImageUrl(
                thumbUrl,
                errorImage = R.drawable.bg_error_image
            )
        }
    }

    private fun renderPinnedSnapshot(snapshot: Map<String, Any>?, hasPinnedMessage: Boolean) {
        val senderName = snapshot?.stringValue("senderName")
        val summary = snapshot?.stringValue("summary")
        val type = snapshot?.stringValue("type")
        val thumb = snapshot?.stringValue("thumbnail")
        mBind.pinnedNicknameTv.text = if (!senderName.isNullOrBlank()) "$senderName:" else ""
        // The placeholder text appears only when a pin exists; otherwise the line is blank.
        mBind.pinnedContentTv.text = summary ?: if (hasPinnedMessage) "置顶消息" else ""
        mBind.pinnedCloseIv.visibility = if (hasPinnedMessage && canPinMessage()) View.VISIBLE else View.GONE
        val hasThumb = !thumb.isNullOrBlank()
        mBind.pinnedThumbLayout.visibility = if (hasThumb) View.VISIBLE else View.GONE
        mBind.pinnedVideoIv.visibility = if (hasThumb && type == "video") View.VISIBLE else View.GONE
        if (hasThumb) {
            mBind.pinnedThumbIv.setImageUrl(
                thumb!!,
                errorImage = R.drawable.bg_error_image
            )
        } else {
            mBind.pinnedThumbIv.setImageDrawable(null)
        }
    }

    private fun autoClearRevokedTopMessage(topInfo: Map<String, Any>) {
        if (!canPinMessage()) return
        val id = topMessageId(topInfo)
        // Runs on every render while the revoked pin persists, so the stored id keeps the clear
        // request to one per pinned id; a blank id never triggers one.
        if (id.isBlank() || autoClearedRevokedTopId == id) return
        autoClearedRevokedTopId = id
        mViewModel.clearGroupTopMessage(id, false) {
            applyTopMessageLocalState(null, false, id)
        }
    }

    private fun scrollToPinnedMessage() {
        // Cancels any quoted-message jump and older anchor so they cannot override this scroll.
        locatingQuotedMessage = false
        pendingAnchorMessageId = null
        val targetId = pinnedMessageId ?: return
        val index = currentMessages.indexOfFirst {
            it.clientMessageId == targetId || it.id == targetId
        }
        if (index >= 0) {
            mBind.recyclerView.scrollToPosition(index)
        } else {
            // The target is not loaded yet, so it is kept as the anchor to reach once it appears.
            pendingAnchorMessageId = targetId
            scrollToPendingAnchorIfNeeded(currentMessages)
        }
    }

    private fun currentPinnedMessage(): IMMessage? {
        val topInfo = currentTopMessageInfo()
        if (topInfo != null) {
            // Unlike rendering, revoked copies also match here.
            return currentMessages.firstOrNull { matchesTopInfo(it, topInfo) }
        }
        val targetId = pinnedMessageId ?: return currentMessages
            .filter { isPinnedForOpenIM(it) }
            .maxByOrNull { it.createdAt }
        return currentMessages.firstOrNull { it.clientMessageId == targetId || it.id == targetId }
    }

    private fun unpinPinnedMessage() {
        if (!canPinMessage()) {
            showToast("无权限置顶消息")
            return
        }
        val target = currentPinnedMessage()
        // The pinned message is not loaded, so the pin is cleared by id alone.
        if (target == null) {
            mViewModel.clearGroupTopMessage(pinnedMessageId) {
                applyTopMessageLocalState(null, false, pinnedMessageId)
                showToast("已取消置顶")
            }
            return
        }
        mViewModel.setGroupTopMessage(target, false) {
            applyTopMessageLocalState(target, false)
            showToast("已取消置顶")
        }
    }

    private fun applyTopMessageLocalState(message: IMMessage?, pinned: Boolean, fallbackMessageId: String? = null) {
        // Without a message the id comes from fallbackMessageId, or an empty string if that is
        // null too; serverId is then empty.
        val id = message?.clientMessageId ?: fallbackMessageId.orEmpty()
        val serverId = message?.id.orEmpty()
        val value = linkedMapOf<String, Any?>(
            "idClient" to id,
            "idServer" to serverId,
            "operator" to SchoolIMCore.getCurrentUserID(),
            "operation" to if (pinned) 0 else 1
        )
        // Only a pin with a known message adds scene, sender, target and time; an unpin carries
        // just the ids and operator.
        if (pinned && message != null) {
            value["scene"] = if (message.conversationType == IMConversationType.GROUP) 3 else 1
            value["from"] = message.sender.id
            value["to"] = sourceId.orEmpty()
            value["time"] = toOpenIMMillis(message.createdAt)
        }
        // Builds the same payload a server extension change would carry, under both "yxMessageTop"
        // and "value", and re-renders the bar at once from it.
        latestGroupExtensionEvent = IMEvent.GroupExtensionChanged(
            sourceId.orEmpty(),
            "yxMessageTop",
            mapOf(
                "yxMessageTop" to value,
                "lastOpt" to "yxMessageTop",
                "value" to value
            )
        )
        renderPinnedMessage(currentMessages)
    }

}
