/*
 * Binds a RecyclerView list of IM messages to a single item layout. Each row becomes either a
 * centered notification line or a left or right bubble holding text, image, audio, video, file,
 * location or face content, with an optional quote preview, read icon and failure marker. The
 * adapter keeps the message list plus UI state: selection mode and selected ids, the playing audio
 * id and the pinned id. submitList and setSelectionState rebind every row, while the audio and pin
 * setters rebind only the rows whose id left or entered that state. Each bind receives the
 * previous item to decide the time header. Taps go to constructor callbacks or straight to the
 * image and video viewers, and long press opens an operation panel whose actions depend on status,
 * type and the canPin and canRevoke predicates.
 */
package com.renvivo.app.ui.im.adapter

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import com.netease.yunxin.kit.chatkit.ui.common.ChatUtils
import com.netease.yunxin.kit.chatkit.ui.common.ThumbHelper
import com.renvivo.app.R
import com.renvivo.app.app.ext.setImageFile
import com.renvivo.app.app.ext.setImageUrl
import com.renvivo.app.app.ext.showAvatar
import com.renvivo.app.app.ext.showImageViewer
import com.renvivo.app.app.im.core.IMAttachment
import com.renvivo.app.app.im.core.IMConversationType
import com.renvivo.app.app.im.core.IMMessage
import com.renvivo.app.app.im.core.IMMessageStatus
import com.renvivo.app.app.im.core.IMMessageType
import com.renvivo.app.databinding.ItemOpenimMessageBinding
import com.renvivo.app.ui.im.activity.OpenIMMediaPreviewActivity
import com.renvivo.app.ui.im.activity.groupExtensionNotice
import com.renvivo.app.ui.im.view.OpenIMMessageOperationAction
import com.renvivo.app.ui.im.view.OpenIMMessageOperationPanel
import com.renvivo.app.ui.im.view.openIMFaceDisplayText
import com.renvivo.app.ui.im.view.openIMMentionTokens
import com.renvivo.app.ui.im.view.setOpenIMText
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt

/**
 * Each row interaction is forwarded to one of these callbacks, and the adapter never changes
 * messages itself. By default canRevokeMessage allows only outgoing messages and canPinMessage
 * always allows pinning. The internal callbacks are reachable from the same module; the private
 * ones are used only by the holder below.
 */
class OpenIMMessageAdapter(
    private val onOpen: (IMMessage) -> Unit,
    internal val onRevoke: (IMMessage) -> Unit,
    internal val onDelete: (IMMessage) -> Unit,
    internal val onCopy: (IMMessage) -> Unit,
    internal val onQuote: (IMMessage) -> Unit,
    private val onOpenQuote: (IMMessage) -> Unit,
    private val onQuoteLongPress: (IMMessage) -> Unit,
    internal val onForward: (IMMessage) -> Unit,
    internal val onMultiSelect: (IMMessage) -> Unit,
    private val onSelectionToggle: (IMMessage) -> Unit,
    internal val onReedit: (IMMessage) -> Unit,
    private val onRetry: (IMMessage) -> Unit,
    internal val onPin: (IMMessage, isCancel: Boolean) -> Unit,
    private val canPinMessage: () -> Boolean = { true },
    private val canRevokeMessage: (IMMessage) -> Boolean = { it.isOutgoing },
) : androidx.recyclerview.widget.RecyclerView.Adapter<OpenIMMessageAdapter.ViewHolder>() {

    // Backing list, replaced wholesale by submitList. Its indices are adapter positions, and
    // onBindViewHolder reads the entry at position - 1 as the previous message.
    private val items = mutableListOf<IMMessage>()
    // When true, rows that pass isSelectableForMultiSelect show the checkbox, and taps toggle
    // selection instead of opening the message.
    private var selectionMode = false
    // Holds clientMessageId values. The set is replaced as a whole by setSelectionState, never
    // edited in place.
    private var selectedMessageIds = emptySet<String>()
    // clientMessageId of the audio message whose icon animates. submitList clears it when that
    // message is no longer in the list.
    private var playingAudioMessageId: String? = null
    // Matched against clientMessageId or server id in isPinned. It only decides whether the menu
    // offers pin or unpin.
    private var pinnedMessageId: String? = null

    // Holders are recycled across message types, so every bind path resets each view it may have
    // changed before setting new state.
    inner class ViewHolder(private val binding: ItemOpenimMessageBinding) :
        androidx.recyclerview.widget.RecyclerView.ViewHolder(binding.root) {
        /**
         * previousMessage is null for the first row, and a missing previous message always forces
         * the time header.
         */
        fun bind(message: IMMessage, previousMessage: IMMessage?) {
            // Both timestamps pass through toMillis first, so seconds and milliseconds can be
            // mixed. Example: 10:00:00 then 10:04:59 hides the header; 10:05:00 shows it.
            val shouldShowTime = previousMessage == null ||
                message.createdAt.toMillis() - previousMessage.createdAt.toMillis() >= FIVE_MINUTES_MILLIS
            val isNotification = message.type == IMMessageType.NOTIFICATION
            val canMultiSelect = message.isSelectableForMultiSelect()
            binding.timeTv.isVisible = shouldShowTime
            binding.timeTv.text = if (shouldShowTime) message.createdAt.displayMessageTime() else ""
            // The row is highlighted only when selection mode is on, the message is selectable and
            // its id is selected; every other case resets to transparent.
            val selectedBackground = androidx.core.content.ContextCompat.getColor(
                binding.root.context,
                if (selectionMode && canMultiSelect && message.clientMessageId in selectedMessageIds) {
                    R.color.image_placeholder
                } else {
                    android.R.color.transparent
                },
            )
            binding.root.setBackgroundColor(selectedBackground)

            binding.selectorCb.isVisible = selectionMode && canMultiSelect
            // The checked state is set even when the box is hidden, so turning on selection mode
            // shows it correctly.
            binding.selectorCb.isChecked = message.clientMessageId in selectedMessageIds
            // Notifications stop here. bindNotification resets everything itself, and none of the
            // bubble, click or long-press setup below runs for them.
            if (isNotification) {
                bindNotification(message)
                return
            }

            binding.rowLayout.gravity = if (message.isOutgoing) Gravity.END else Gravity.START
            binding.messageColumn.gravity = if (message.isOutgoing) Gravity.END else Gravity.START
            // Restores the 3dp gap, because bindNotification sets it to 0 and this holder may have
            // shown a notification before.
            binding.messageContainer.updateLayoutParams<ViewGroup.MarginLayoutParams> { topMargin = 3.dp() }
            binding.otherAvatarLayout.isVisible = !message.isOutgoing
            binding.myAvatarLayout.isVisible = message.isOutgoing
            bindAvatar(message)
            // A blank or null nickname falls back to the sender id. The name appears only on
            // incoming group messages.
            val senderDisplayName = message.sender.nickname.takeUnless { it.isNullOrBlank() } ?: message.sender.id
            binding.senderTv.text = if (message.isOutgoing) "" else senderDisplayName
            binding.senderTv.isVisible =
                !message.isOutgoing && message.conversationType == IMConversationType.GROUP
            // The read icon appears only for outgoing single-chat messages that are SENT or READ.
            // It shows unread only when isRead is false and the status is not READ.
            val isReadStatusVisible = message.isOutgoing &&
                message.conversationType == IMConversationType.SINGLE &&
                (message.status == IMMessageStatus.SENT || message.status == IMMessageStatus.READ)
            binding.readStatusIv.isVisible = isReadStatusVisible
            if (isReadStatusVisible) {
                binding.readStatusIv.setImageResource(
                    if (!message.isRead && message.status != IMMessageStatus.READ) {
                        R.drawable.ic_message_unread
                    } else {
                        R.drawable.ic_message_read
                    },
                )
            }
            // Narrows the start margin to 3dp when the read icon takes up space next to the
            // column.
            binding.messageColumn.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                marginStart = if (isReadStatusVisible) 3.dp() else 10.dp()
            }
            // Order matters here. The bubble background and padding are set first, so bindContent
            // can strip them again through applyAttachmentContainer for media.
            applyBubbleContainer(message)
            bindContent(message)
            // Must run after bindContent, which hides the quote layout and clears its text. This
            // call shows it again when there is quote text.
            bindQuotePreview(message)
            binding.pinMarkerLayout.isVisible = false
            binding.statusTv.text = message.statusText()
            // statusText is non-blank only for FAILED, so in practice this marker shows only on
            // failed outgoing messages.
            binding.statusTv.isVisible = message.isOutgoing && binding.statusTv.text.isNotBlank()
            binding.statusTv.setTextColor(
                androidx.core.content.ContextCompat.getColor(
                    binding.root.context,
                    if (message.status == IMMessageStatus.FAILED) R.color.color_f24957 else R.color.ff999999,
                ),
            )
            // The listener is set to null for other statuses so a recycled holder never keeps a
            // stale retry action.
            binding.statusTv.setOnClickListener(
                if (message.status == IMMessageStatus.FAILED) {
                    View.OnClickListener { view ->
                        onRetry(message)
                        SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    }
                } else {
                    null
                },
            )

            // Tap priority: toggle selection in selection mode, then re-edit for an own revoked
            // text, and otherwise open the content.
            binding.messageContainer.setOnClickListener { view ->
                if (selectionMode && canMultiSelect) {
                    onSelectionToggle(message)
                } else if (message.canReedit()) {
                    onReedit(message)
                } else {
                    openMessage(message)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            // the words take their own long press, so a tap on them would stop there: it is the bubble's
            binding.contentTv.setOnClickListener { binding.messageContainer.performClick() }
            // A whole-row tap works only in selection mode. Otherwise the listener is removed and
            // the row made non-clickable, so taps outside the bubble do nothing.
            if (selectionMode && canMultiSelect) {
                binding.root.setOnClickListener { view ->
                    onSelectionToggle(message)
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                }
            } else {
                binding.root.setOnClickListener(null)
                binding.root.isClickable = false
            }
            // Revoked messages that cannot be re-edited get no long press, and the quote listeners
            // below are skipped. Their quote layout is already hidden because quotePreviewText
            // returns an empty string for revoked messages.
            if (
                message.status == IMMessageStatus.REVOKED &&
                !message.canReedit()
            ) {
                binding.messageContainer.setOnLongClickListener(null)
                binding.contentTv.setOnLongClickListener(null)
                return
            }
            // showActionMenu returns whether the press was consumed.
            binding.messageContainer.setOnLongClickListener { showActionMenu(message) }
            binding.contentTv.setOnLongClickListener { showActionMenu(message) }
            // Long press on the quote is consumed even while multi-select is active.
            val quoteLongClickListener = View.OnLongClickListener {
                if (!selectionMode) {
                    onQuoteLongPress(message)
                }
                true
            }
            // The text and its surrounding layout share one listener, so a long press on either
            // behaves the same.
            binding.quotePreviewTv.setOnLongClickListener(quoteLongClickListener)
            binding.quotePreviewLayout.setOnLongClickListener(quoteLongClickListener)
        }

        /**
         * Clears every content, avatar, status and quote view a recycled bubble row may have
         * shown. It also drops all click and long-press listeners so the notice is inert.
         */
        private fun bindNotification(message: IMMessage) {
            binding.rowLayout.gravity = Gravity.CENTER_HORIZONTAL
            binding.messageColumn.gravity = Gravity.CENTER_HORIZONTAL
            binding.otherAvatarLayout.isGone = true
            binding.myAvatarLayout.isGone = true
            binding.senderTv.isGone = true
            binding.statusTv.isGone = true
            binding.readStatusIv.isGone = true
            binding.imageIv.isGone = true
            binding.mediaPreviewLayout.isGone = true
            binding.videoPlayIv.isGone = true
            binding.videoDurationTv.isGone = true
            binding.mediaProgressBar.isGone = true
            binding.mediaProgressInsideIcon.isGone = true
            binding.audioLayout.isGone = true
            binding.mediaLayout.isGone = true
            binding.fileProgressLayout.isGone = true
            binding.pinMarkerLayout.isGone = true
            binding.quotePreviewLayout.isGone = true
            binding.messageContainer.isVisible = true
            // No bubble background. Horizontal padding is zeroed and 10dp is kept above and below
            // the notice.
            binding.messageContainer.background = null
            binding.messageContainer.updateLayoutParams<ViewGroup.MarginLayoutParams> { topMargin = 0 }
            binding.messageContainer.setPadding(0, 10.dp(), 0, 10.dp())
            binding.contentTv.isVisible = true
            binding.contentTv.textSize = 12f
            binding.contentTv.gravity = Gravity.CENTER
            binding.contentTv.setTextColor(
                androidx.core.content.ContextCompat.getColor(binding.root.context, R.color.color_b3b7bc),
            )
            // displayText checks revoked status and the group extension notice before falling back
            // to the notification's own text.
            binding.contentTv.setOpenIMText(message.displayText())
            binding.messageContainer.setOnClickListener(null)
            binding.messageContainer.setOnLongClickListener(null)
            binding.contentTv.setOnLongClickListener(null)
            binding.root.setOnClickListener(null)
            binding.root.isClickable = false
        }

        /**
         * The fallback text is the last two characters of the display name, so "Alex" gives "ex"
         * and a one-character name stays whole. Only the side chosen by isOutgoing is filled; bind
         * hides the other side's layout.
         */
        private fun bindAvatar(message: IMMessage) {
            val displayName = message.sender.nickname.takeUnless { it.isNullOrBlank() } ?: message.sender.id
            // takeLast returns the whole string when it is shorter than two characters.
            val avatarText = displayName.takeLast(2)
            val avatarUrl = message.sender.avatarUrl
            if (message.isOutgoing) {
                binding.myAvatarText.text = avatarText
                binding.myAvatarIv.isVisible = !avatarUrl.isNullOrBlank()
                binding.myAvatarText.isVisible = avatarUrl.isNullOrBlank()
                if (!avatarUrl.isNullOrBlank()) {
                    binding.myAvatarIv.showAvatar(avatarUrl)
                }
            } else {
                binding.otherAvatarText.text = avatarText
                binding.otherAvatarIv.isVisible = !avatarUrl.isNullOrBlank()
                binding.otherAvatarText.isVisible = avatarUrl.isNullOrBlank()
                if (!avatarUrl.isNullOrBlank()) {
                    binding.otherAvatarIv.showAvatar(avatarUrl)
                }
            }
        }

        /**
         * Resets the text view to 15sp, start gravity, dark color and no movement method before
         * branching, because the FACE path and bindNotification change these.
         */
        private fun bindContent(message: IMMessage) {
            binding.contentTv.isGone = true
            binding.mediaPreviewLayout.isGone = true
            binding.imageIv.isGone = true
            binding.videoPlayIv.isGone = true
            binding.videoDurationTv.isGone = true
            binding.mediaProgressBar.isGone = true
            binding.mediaProgressInsideIcon.isGone = true
            binding.audioLayout.isGone = true
            binding.mediaLayout.isGone = true
            binding.fileProgressLayout.isGone = true
            binding.quotePreviewLayout.isGone = true
            binding.quotePreviewTv.text = ""
            binding.imageIv.setImageDrawable(null)
            binding.contentTv.textSize = 15f
            binding.contentTv.text = ""
            binding.contentTv.gravity = Gravity.START
            binding.contentTv.setTextColor(
                androidx.core.content.ContextCompat.getColor(binding.root.context, R.color.ff333333),
            )
            binding.contentTv.movementMethod = null
            // Revoked messages keep the text bubble, and the notice includes the re-edit suffix
            // when canReedit holds.
            if (message.status == IMMessageStatus.REVOKED) {
                binding.contentTv.setOpenIMText(message.revokedText(showReedit = true))
                binding.contentTv.isVisible = true
                return
            }
            when (message.type) {
                // The bubble background is removed first. With a blank URL the fallback label is
                // drawn as plain text without a bubble.
                IMMessageType.IMAGE -> {
                    applyAttachmentContainer()
                    applyPreviewSize(message)
                    val url = message.attachment?.displayUrl().orEmpty()
                    binding.mediaPreviewLayout.isVisible = url.isNotBlank()
                    binding.imageIv.isVisible = url.isNotBlank()
                    if (url.isBlank()) {
                        binding.contentTv.setOpenIMText("[图片]")
                        binding.contentTv.isVisible = true
                    } else if (File(url).exists()) {
                        binding.imageIv.setImageFile(url, errorDrawableRes = R.drawable.bg_error_image)
                    } else {
                        binding.imageIv.setImageUrl(url, errorDrawableRes = R.drawable.bg_error_image)
                    }
                    // The spinner shows only while the message is SENDING.
                    binding.mediaProgressBar.isVisible = message.status == IMMessageStatus.SENDING
                }
                IMMessageType.AUDIO -> bindAudio(message)
                IMMessageType.VIDEO -> bindVideo(message)
                IMMessageType.FILE -> bindFile(message)
                // The title is the extension's locationDescription, or the fixed label when that
                // key is missing or blank.
                IMMessageType.LOCATION -> bindMedia(
                    message = message,
                    iconRes = R.drawable.ic_openim_location,
                    title = message.extension.stringValue("locationDescription") ?: "位置",
                )
                // The raw faceData and faceIndex extension values go to openIMFaceDisplayText. The
                // text is enlarged to 28sp.
                IMMessageType.FACE -> {
                    val faceData = message.extension.stringValue("faceData")
                    val fallback = message.text.takeUnless { it.isNullOrBlank() } ?: "[表情]"
                    binding.contentTv.setOpenIMText(
                        openIMFaceDisplayText(
                            raw = faceData,
                            fallback = fallback,
                            faceIndex = message.extension["faceIndex"],
                        ),
                    )
                    binding.contentTv.textSize = 28f
                    binding.contentTv.isVisible = true
                }
                else -> {
                    binding.contentTv.setOpenIMText(
                        message.displayText(),
                        mentionTokens = message.openIMMentionTokens(),
                    )
                    binding.contentTv.isVisible = true
                }
            }
        }

        /**
         * An empty result from quotePreviewText, for example on revoked messages, hides the whole
         * preview.
         */
        private fun bindQuotePreview(message: IMMessage) {
            val quoteText = message.quotePreviewText()
            binding.quotePreviewLayout.isVisible = !quoteText.isNullOrBlank()
            if (quoteText.isNullOrBlank()) {
                binding.quotePreviewTv.text = ""
                return
            }
            binding.quotePreviewTv.setOpenIMText(quoteText)
            // Link handling is turned off so taps reach the click listener set below instead of
            // any spans.
            binding.quotePreviewTv.movementMethod = null
            binding.quotePreviewTv.linksClickable = false
            val thumbnailUrl = message.extension.stringValue("quoteThumbnailURL").orEmpty()
            binding.quoteThumbnailIv.isVisible = thumbnailUrl.isNotBlank()
            binding.quoteThumbnailIv.setImageDrawable(null)
            if (thumbnailUrl.isNotBlank()) {
                binding.quoteThumbnailIv.setImageUrl(thumbnailUrl)
            }
            // The thumbnail takes room, so the text is capped at 214dp with a thumbnail and 260dp
            // without.
            binding.quotePreviewTv.maxWidth = 214.takeIf { thumbnailUrl.isNotBlank() }?.dp() ?: 260.dp()
            // In selection mode a quote tap toggles selection without checking whether the message
            // is selectable; otherwise it opens the quoted message.
            val quoteClickListener = View.OnClickListener { view ->
                if (selectionMode) {
                    onSelectionToggle(message)
                } else {
                    onOpenQuote(message)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            binding.quotePreviewLayout.setOnClickListener(quoteClickListener)
            binding.quotePreviewTv.setOnClickListener(quoteClickListener)
        }

        /**
         * Padding is 19dp on the outer side (right for outgoing, left for incoming) and 12dp on
         * the inner side, with 8dp above and below.
         */
        private fun applyBubbleContainer(message: IMMessage) {
            binding.messageContainer.setBackgroundResource(
                if (message.isOutgoing) R.drawable.fun_bg_message_send else R.drawable.fun_bg_message_receive,
            )
            binding.messageContainer.setPadding(
                if (message.isOutgoing) 12.dp() else 19.dp(),
                8.dp(),
                if (message.isOutgoing) 19.dp() else 12.dp(),
                8.dp(),
            )
        }

        /**
         * Media draws its own frame. Audio sets a background on audioLayout, and images, video,
         * files and locations have none.
         */
        private fun applyAttachmentContainer() {
            binding.messageContainer.background = null
            binding.messageContainer.setPadding(0, 0, 0, 0)
        }

        /**
         * Without an attachment the label falls back to one second, matching durationSeconds'
         * minimum.
         */
        private fun bindAudio(message: IMMessage) {
            val attachment = message.attachment
            applyAttachmentContainer()
            binding.audioLayout.isVisible = true
            binding.audioLayout.setBackgroundResource(
                if (message.isOutgoing) R.drawable.fun_bg_message_send else R.drawable.fun_bg_message_receive,
            )
            binding.audioDurationTv.text = attachment?.audioDurationText() ?: "1\""
            // Only the message matching playingAudioMessageId gets an animated drawable.
            // setPlayingAudioMessageId rebinds the affected rows.
            val isPlaying = message.clientMessageId == playingAudioMessageId
            binding.audioIconIv.setImageResource(
                when {
                    isPlaying && message.isOutgoing -> R.drawable.ani_message_audio_to
                    isPlaying -> R.drawable.ani_message_audio_from
                    message.isOutgoing -> R.drawable.ic_message_to_audio
                    else -> R.drawable.ic_message_from_audio
                },
            )
            (binding.audioIconIv.drawable as? android.graphics.drawable.AnimationDrawable)?.start()
            // Incoming bubbles are mirrored so the icon sits on the outer edge.
            binding.audioLayout.layoutDirection = if (message.isOutgoing) {
                View.LAYOUT_DIRECTION_LTR
            } else {
                View.LAYOUT_DIRECTION_RTL
            }
            // Width grows 8dp per second past two seconds and is capped at 200dp. Examples: 2s
            // gives 80dp, 10s gives 80+64=144dp, and 17s or more gives 200dp.
            val duration = attachment?.durationSeconds() ?: 1
            binding.audioLayout.updateLayoutParams {
                width = if (duration <= 2) {
                    80.dp()
                } else {
                    (80 + (duration - 2) * 8).coerceAtMost(200).dp()
                }
            }
        }

        /**
         * Shared by file and location rows. The subtitle is the formatted size, or empty when the
         * size is not positive, and the progress layout shows while SENDING.
         */
        private fun bindMedia(
            message: IMMessage,
            iconRes: Int,
            title: String,
        ) {
            applyAttachmentContainer()
            binding.mediaLayout.isVisible = true
            binding.mediaIconIv.setImageResource(iconRes)
            binding.mediaTitleTv.text = title
            binding.mediaSubTitleTv.text = message.attachment?.fileSizeText().orEmpty()
            binding.fileProgressLayout.isVisible = message.status == IMMessageStatus.SENDING
        }

        /**
         * The icon is keyed by the text after the last dot, so "report.pdf" gives "pdf" and a name
         * with no dot gives an empty extension.
         */
        private fun bindFile(message: IMMessage) {
            val name = message.attachment?.name?.takeIf { it.isNotBlank() } ?: "文件"
            bindMedia(
                message = message,
                iconRes = ChatUtils.getFileIcon(name.substringAfterLast('.', "")),
                title = name,
            )
        }

        /**
         * The preview area always shows, even with no thumbnail, in which case the image is
         * cleared. While SENDING the play icon is replaced by the progress bar and inner icon.
         */
        private fun bindVideo(message: IMMessage) {
            applyAttachmentContainer()
            applyPreviewSize(message)
            val imageUrl = message.attachment?.thumbnailDisplayUrl().orEmpty()
            binding.mediaPreviewLayout.isVisible = true
            binding.imageIv.isVisible = true
            val isSending = message.status == IMMessageStatus.SENDING
            binding.videoPlayIv.isVisible = !isSending
            binding.videoDurationTv.isVisible = true
            binding.mediaProgressBar.isVisible = isSending
            binding.mediaProgressInsideIcon.isVisible = isSending
            binding.videoDurationTv.text = message.attachment?.videoDurationText() ?: "00:01"
            if (imageUrl.isBlank()) {
                binding.imageIv.setImageDrawable(null)
            } else if (File(imageUrl).exists()) {
                binding.imageIv.setImageFile(imageUrl, errorDrawableRes = R.drawable.bg_error_image)
            } else {
                binding.imageIv.setImageUrl(imageUrl, errorDrawableRes = R.drawable.bg_error_image)
            }
        }

        /**
         * The size is in dp. Without an attachment it falls back to 150 by 200, the same default
         * previewSize uses.
         */
        private fun applyPreviewSize(message: IMMessage) {
            val size = message.attachment?.let { previewSize(it) } ?: (150 to 200)
            binding.mediaPreviewLayout.updateLayoutParams {
                width = size.first.dp()
                height = size.second.dp()
            }
        }

        // Fits the attachment size (in dp) between screen-relative minimum and maximum bounds.
        private fun previewSize(attachment: IMAttachment): Pair<Int, Int> {
            // Bounds come from the screen in dp. Example: on a 360x800dp screen, minWidth is 90,
            // maxWidth is 173 and maxHeight is 360. A 1080x1920 attachment gives width 173 and
            // height 1920*173/1080=307 after integer division, and stays 173x307.
            val metrics = binding.root.resources.displayMetrics
            val screenWidth = metrics.widthPixels / metrics.density
            val screenHeight = metrics.heightPixels / metrics.density
            val minWidth = (screenWidth * 0.25f).roundToInt()
            val maxWidth = (screenWidth * 0.48f).roundToInt()
            val maxHeight = (screenHeight * 0.45f).roundToInt()
            // A missing or non-positive dimension makes any ratio meaningless, so the fixed
            // default is used.
            if (attachment.width <= 0 || attachment.height <= 0) {
                return 150 to 200
            }
            var width = attachment.width
            var height = attachment.height
            // Narrow media is widened to minWidth and its height scaled up by the same factor.
            // Example: 50x40 with minWidth 90 becomes 90x72.
            if (width < minWidth) {
                height = if (attachment.width == 0) 0 else height * minWidth / attachment.width
                width = minWidth
            }
            // This uses the original dimensions, so the aspect ratio survives an earlier widening.
            // The integer division truncates.
            if (width > maxWidth) {
                height = attachment.height * maxWidth / attachment.width
                width = maxWidth
            }
            // Height is clamped without shrinking the width, so very tall media loses its aspect
            // ratio.
            if (height > maxHeight) {
                height = maxHeight
            }
            if (width == 0) width = minWidth
            if (height == 0) height = minWidth
            // Landscape keeps its width and raises the height to at least minWidth. Portrait or
            // square keeps its height and raises the width to at least minWidth.
            return if (attachment.width > attachment.height) {
                width to maxOf(minWidth, height)
            } else {
                maxOf(minWidth, width) to height
            }
        }

        /**
         * Revoked messages open nothing. Images and videos with a usable URL open viewers here,
         * and everything else goes to onOpen.
         */
        private fun openMessage(message: IMMessage) {
            if (message.status == IMMessageStatus.REVOKED) return
            if (message.type == IMMessageType.IMAGE) {
                val imageUrl = message.attachment?.previewImageUrl().orEmpty().takeIf { it.isNotBlank() }
                if (imageUrl != null) {
                    // Builds a gallery of every image message's preview URL in list order, with
                    // duplicates removed, so the viewer can swipe through the conversation.
                    val imageUrls = items.asSequence()
                        .filter { it.type == IMMessageType.IMAGE }
                        .mapNotNull { item ->
                            item.attachment
                                ?.previewImageUrl()
                                ?.takeIf { url -> url.isNotBlank() }
                        }
                        .distinct()
                        .toMutableList()
                    // If the tapped URL is absent it is prepended. The start index then stays 0,
                    // which points at it.
                    val startPosition = imageUrls.indexOf(imageUrl).takeIf { it >= 0 } ?: 0
                    if (imageUrl !in imageUrls) {
                        imageUrls.add(0, imageUrl)
                    }
                    showImageViewer(binding.root.context, imageUrls, startPosition)
                    return
                }
            }
            if (message.type == IMMessageType.VIDEO) {
                val attachment = message.attachment
                val videoUrl = attachment?.videoDisplayUrl()?.takeIf { it.isNotBlank() }
                // The raw attachment duration is passed as milliseconds. A missing attachment or
                // blank URL falls through to onOpen.
                if (attachment != null && videoUrl != null) {
                    OpenIMMediaPreviewActivity.openVideo(
                        binding.root.context,
                        url = videoUrl,
                        durationMillis = attachment.duration,
                    )
                    return
                }
            }
            onOpen(message)
        }

        /**
         * Returning false for notifications and non-re-editable revoked messages leaves the long
         * press unconsumed.
         */
        private fun showActionMenu(message: IMMessage): Boolean {
            if (message.type == IMMessageType.NOTIFICATION) return false
            if (message.status == IMMessageStatus.REVOKED) {
                if (!message.canReedit()) return false
                val actions = listOf(
                    OpenIMMessageOperationAction("重新编辑", R.drawable.icon_cloud_file_edit) {
                        onReedit(message)
                    },
                )
                OpenIMMessageOperationPanel.show(binding.messageContainer, actions, message.isOutgoing)
                return true
            }
            // Copy is offered whenever text is non-blank. SENDING and FAILED messages only get
            // delete and multi-select. Other statuses get reply, forward (not for audio), re-edit,
            // delete, revoke when allowed, multi-select, and pin when allowed, in that order.
            val actions = buildList {
                if (!message.text.isNullOrBlank()) {
                    add(OpenIMMessageOperationAction("复制", R.drawable.ic_message_copy) { onCopy(message) })
                }
                if (message.status == IMMessageStatus.SENDING) {
                    add(OpenIMMessageOperationAction("删除", R.drawable.ic_message_delete) { onDelete(message) })
                    add(OpenIMMessageOperationAction("多选", R.drawable.ic_message_multi_select) { onMultiSelect(message) })
                } else if (message.status == IMMessageStatus.FAILED) {
                    add(OpenIMMessageOperationAction("删除", R.drawable.ic_message_delete) { onDelete(message) })
                    add(OpenIMMessageOperationAction("多选", R.drawable.ic_message_multi_select) { onMultiSelect(message) })
                } else {
                    add(OpenIMMessageOperationAction("回复", R.drawable.ic_message_reply) { onQuote(message) })
                    if (message.type != IMMessageType.AUDIO) {
                        add(OpenIMMessageOperationAction("转发", R.drawable.ic_message_transmit) { onForward(message) })
                    }
                    if (message.canReedit()) {
                        add(OpenIMMessageOperationAction("重新编辑", R.drawable.icon_cloud_file_edit) { onReedit(message) })
                    }
                    add(OpenIMMessageOperationAction("删除", R.drawable.ic_message_delete) { onDelete(message) })
                    if (canRevokeMessage(message)) {
                        add(OpenIMMessageOperationAction("撤回", R.drawable.ic_message_recall) { onRevoke(message) })
                    }
                    add(OpenIMMessageOperationAction("多选", R.drawable.ic_message_multi_select) { onMultiSelect(message) })
                    if (canPinMessage()) {
                        // True when the message already counts as pinned, by local id or by the
                        // extension flag. The action then unpins, and the same flag goes to onPin.
                        val isCancel = message.isPinned(pinnedMessageId)
                        val pinIconRes = if (isCancel) {
                            R.drawable.ic_pop_untop_sticky
                        } else {
                            R.drawable.ic_pop_top_sticky
                        }
                        val pinTitle = if (isCancel) "取消置顶" else "置顶"
                        add(OpenIMMessageOperationAction(pinTitle, pinIconRes) { onPin(message, isCancel) })
                    }
                }
            }
            OpenIMMessageOperationPanel.show(binding.messageContainer, actions, message.isOutgoing)
            return true
        }

        /**
         * Converts dp to pixels with this view's density and rounds to the nearest pixel.
         */
        private fun Int.dp(): Int {
            return (this * binding.root.resources.displayMetrics.density).roundToInt()
        }
    }

    // The data is copied into the adapter's own list. A full refresh is needed because every row's
    // time header depends on its neighbor.
    fun submitList(data: List<IMMessage>) {
        items.clear()
        items.addAll(data)
        // Stops tracking playback for a message that left the list, so no later row can match a
        // stale id.
        if (playingAudioMessageId != null &&
            items.none { it.clientMessageId == playingAudioMessageId }
        ) {
            playingAudioMessageId = null
        }
        notifyDataSetChanged()
    }

    // Every row's checkbox, highlight and click routing depend on these values, so all rows are
    // rebound.
    fun setSelectionState(enabled: Boolean, selectedIds: Set<String>) {
        selectionMode = enabled
        selectedMessageIds = selectedIds
        notifyDataSetChanged()
    }

    // Does nothing when unchanged. Otherwise only the old and new rows are rebound; for example,
    // switching from A to B refreshes A to a static icon and B to an animated one.
    fun setPlayingAudioMessageId(messageId: String?) {
        if (playingAudioMessageId == messageId) return
        val previousId = playingAudioMessageId
        playingAudioMessageId = messageId
        previousId?.let(::notifyMessageChanged)
        messageId?.let(::notifyMessageChanged)
    }

    // Same targeted refresh as the audio setter. The pinned id only affects the long-press menu
    // label.
    fun setPinnedMessageId(messageId: String?) {
        if (pinnedMessageId == messageId) return
        val previousId = pinnedMessageId
        pinnedMessageId = messageId
        previousId?.let(::notifyMessageChanged)
        messageId?.let(::notifyMessageChanged)
    }

    // A linear search by clientMessageId. Ids not in the list are ignored.
    private fun notifyMessageChanged(messageId: String) {
        val position = items.indexOfFirst { it.clientMessageId == messageId }
        if (position >= 0) notifyItemChanged(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemOpenimMessageBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun getItemCount(): Int = items.size

    // getOrNull yields null for position 0, which forces the first row's time header.
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position], items.getOrNull(position - 1))
    }

    private companion object {
        /**
         * 300,000 ms is the gap that starts a new time header.
         */
        const val FIVE_MINUTES_MILLIS = 5 * 60 * 1000L
    }
}

/**
 * Revoked status wins first, then any group extension notice, then a per-type label built from
 * text, attachment name or extension values.
 */
private fun IMMessage.displayText(): String {
    if (status == IMMessageStatus.REVOKED) return revokedText(false)
    extension.groupExtensionNotice()?.let { notice -> return notice }
    return when (type) {
        IMMessageType.TEXT -> text
        IMMessageType.IMAGE -> "[图片]"
        IMMessageType.AUDIO -> "[语音]"
        IMMessageType.VIDEO -> "[视频]"
        IMMessageType.FILE -> attachment?.name?.takeIf { it.isNotBlank() }
            ?.let { fileName -> "[文件] $fileName" }
            ?: "[文件]"
        IMMessageType.LOCATION -> extension.stringValue("locationDescription")
            ?.let { description -> "[位置] $description" }
            ?: "[位置]"
        IMMessageType.FACE -> openIMFaceDisplayText(
            extension.stringValue("faceData"),
            text.takeIf { it.isNotBlank() } ?: "[表情]",
            extension["faceIndex"]
        )
        IMMessageType.QUOTE -> text.takeIf { it.isNotBlank() } ?: "[消息]"
        // A missing or blank mergeTitle falls back to the fixed label.
        IMMessageType.MERGE -> extension.stringValue("mergeTitle") ?: "[聊天记录]"
        IMMessageType.CUSTOM -> text.takeIf { it.isNotBlank() } ?: "[消息]"
        IMMessageType.NOTIFICATION -> text.takeIf { it.isNotBlank() } ?: "[通知消息]"
    }
}

/**
 * Sender keys are tried in the listed order, and the first non-blank value prefixes the text.
 * Example: quoteSenderName "u1" and quoteText "hello" give "u1: hello"; with no name only "hello"
 * is shown.
 */
internal fun IMMessage.quotePreviewText(): String {
    if (status == IMMessageStatus.REVOKED) return ""
    val quoteText = extension.stringValue("quoteText").orEmpty()
    if (quoteText.isBlank()) return ""
    val senderName = extension.firstStringValue(
        "quoteSenderName",
        "quoteSenderNickname",
        "quoteNickname",
        "quoteSenderId",
        "quoteSendID",
        "quoteUserId"
    )
    return senderName?.takeIf { it.isNotBlank() }?.let { "$it: $quoteText" } ?: quoteText
}

/**
 * A blank local id is treated as absent. The openimPinned extension flag alone also marks the
 * message as pinned.
 */
private fun IMMessage.isPinned(localPinnedMessageId: String?): Boolean {
    val pinnedMessageId = localPinnedMessageId?.takeIf { it.isNotBlank() }
    return (pinnedMessageId != null && (clientMessageId == pinnedMessageId || id == pinnedMessageId)) ||
        extension.booleanValue("openimPinned")
}

/**
 * Notifications and revoked messages never get a checkbox or a selection toggle from their bubble.
 */
private fun IMMessage.isSelectableForMultiSelect(): Boolean {
    return type != IMMessageType.NOTIFICATION && status != IMMessageStatus.REVOKED
}

/**
 * Only FAILED produces text; every other status yields an empty string, which hides the status
 * marker.
 */
private fun IMMessage.statusText(): String {
    return when (status) {
        IMMessageStatus.FAILED -> "发送失败"
        IMMessageStatus.SENDING -> ""
        else -> ""
    }
}

/**
 * A local file wins only if it exists on disk. After that come the remote URL and the thumbnail,
 * and finally the raw localUrl even when its file is missing, which may be null.
 */
private fun IMAttachment.displayUrl(): String? {
    val localPath = localUrl?.takeIf { it.isNotBlank() && File(it).exists() }
    if (localPath != null) return localPath
    return remoteUrl?.takeIf { it.isNotBlank() }
        ?: thumbnailUrl?.takeIf { it.isNotBlank() }
        ?: localUrl
}

/**
 * Uses the same source order as displayUrl. Gallery entries in openMessage drop null or blank
 * results.
 */
internal fun IMAttachment.previewImageUrl(): String? {
    val localPath = localUrl?.takeIf { it.isNotBlank() && File(it).exists() }
    if (localPath != null) return localPath
    return remoteUrl?.takeIf { it.isNotBlank() }
        ?: thumbnailUrl?.takeIf { it.isNotBlank() }
        ?: localUrl
}

/**
 * An explicit thumbnail comes first. For videos, an existing local file comes next, then a
 * thumbnail URL that ThumbHelper derives from the remote URL. Images fall back to remoteUrl, and
 * any other case gives an empty string.
 */
private fun IMAttachment.thumbnailDisplayUrl(): String {
    thumbnailUrl?.takeIf { it.isNotBlank() }?.let { return it }
    if (type == IMMessageType.VIDEO) {
        localUrl?.takeIf { it.isNotBlank() && File(it).exists() }?.let { return it }
        remoteUrl?.takeIf { it.isNotBlank() }?.let { return ThumbHelper.makeVideoThumbUrl(it) }
    }
    return remoteUrl.takeIf { type == IMMessageType.IMAGE } ?: ""
}

/**
 * An existing local file wins, otherwise remoteUrl, which may be null or blank; openMessage
 * rejects blank values.
 */
private fun IMAttachment.videoDisplayUrl(): String? {
    return localUrl?.takeIf { it.isNotBlank() && File(it).exists() }
        ?: remoteUrl
}

/**
 * Non-positive sizes give an empty subtitle instead of a formatted zero.
 */
private fun IMAttachment.fileSizeText(): String {
    return if (size > 0) {
        ChatUtils.formatFileSize(size)
    } else {
        ""
    }
}

// Durations above 1000 are taken as milliseconds, smaller ones as seconds.
private fun IMAttachment.durationSeconds(): Int {
    // Examples: 4500 gives 4 seconds, 1000 stays 1000 seconds because it is not above the
    // threshold, and 0 or negative values become the minimum of 1.
    val seconds = if (duration > 1000L) duration / 1000L else duration
    return seconds.coerceAtLeast(1).toInt()
}

private fun IMAttachment.audioDurationText(): String {
    // For example, 7 seconds renders as 7 followed by a double quote.
    return "${durationSeconds()}\""
}

private fun IMAttachment.videoDurationText(): String {
    // Example: 75 seconds gives "01:15". The fixed locale keeps the digits ASCII regardless of
    // device settings.
    val seconds = durationSeconds()
    val minutes = seconds / 60
    val remain = seconds % 60
    return String.format(Locale.CHINA, "%02d:%02d", minutes, remain)
}

/**
 * Blank strings count as missing. Numbers use toString, so 3.0 stays "3.0", and booleans become
 * "1" or "0"; other types give null.
 */
private fun Map<String, Any?>.stringValue(key: String): String? {
    return when (val value = this[key]) {
        null -> null
        is String -> value.takeIf { it.isNotBlank() }
        is Number -> value.toString()
        is Boolean -> if (value) "1" else "0"
        else -> null
    }
}

/**
 * Numbers are truncated with toInt before the zero test, so 0.5 reads as false. Strings count only
 * as "true" in any case or "1".
 */
private fun Map<String, Any?>.booleanValue(key: String): Boolean {
    return when (val value = this[key]) {
        is Boolean -> value
        is Number -> value.toInt() != 0
        is String -> value.equals("true", ignoreCase = true) || value == "1"
        else -> false
    }
}

/**
 * Returns the first key with a value. stringValue already rejects blank strings, and null means
 * none of the keys produced text.
 */
private fun Map<String, Any?>.firstStringValue(vararg keys: String): String? {
    keys.forEach { key ->
        stringValue(key)?.takeIf { it.isNotBlank() }?.let { return it }
    }
    return null
}

private fun Long.displayMessageTime(): String {
    // Non-positive timestamps give an empty label, though bind still leaves the header visible.
    val millis = toMillis()
    if (millis <= 0L) return ""
    // Formats month-day hour:minute in the default locale and time zone, using a new formatter on
    // each call.
    return SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(Date(millis))
}

// Timestamps up to 10^10 are treated as seconds and converted to milliseconds.
private fun Long.toMillis(): Long {
    // Example: 1_000_000_000 is treated as seconds and becomes 1_000_000_000_000, while a value
    // above 10^10 is returned unchanged.
    return if (this > 10_000_000_000L) this else this * 1000L
}

/**
 * Only the sender's own revoked message with non-blank text of type TEXT, QUOTE or CUSTOM can be
 * re-edited.
 */
private fun IMMessage.canReedit(): Boolean {
    return isOutgoing &&
        status == IMMessageStatus.REVOKED &&
        !text.isNullOrBlank() &&
        (type == IMMessageType.TEXT || type == IMMessageType.QUOTE || type == IMMessageType.CUSTOM)
}

/**
 * The admin form applies only when the admin flag is set and the revoker id is non-blank and
 * differs from the original sender. Otherwise the first-person form is used for outgoing messages,
 * then the sender name from the extension or nickname, then the sender id, then the generic
 * wording.
 */
private fun IMMessage.revokedText(showReedit: Boolean): String {
    val editSuffix = if (showReedit && canReedit()) " 重新编辑" else ""
    val isAdminRevoke = extension.booleanValue("isAdminRevoke")
    val revokerId = extension.stringValue("revokerId").orEmpty()
    val revokerName = extension.stringValue("revokerNickname").orEmpty()
    val senderId = extension.stringValue("sourceMessageSenderId") ?: sender.id
    val senderName = extension.stringValue("sourceMessageSenderNickname")
        ?: sender.nickname.takeIf { it.isNotBlank() }
    return when {
        // Example: with the admin flag set, revokerId "a1", a blank revokerNickname, source sender
        // id "u2" and source nickname "Bo", the operator is "a1" and the target is "Bo".
        isAdminRevoke && revokerId.isNotBlank() && revokerId != senderId -> {
            // ifBlank chains the fallback to the id and then the fixed admin label, although the
            // branch guard already ensures revokerId is non-blank.
            val operatorName = revokerName.ifBlank { revokerId.ifBlank { "管理员" } }
            val targetName = senderName?.takeIf { it.isNotBlank() } ?: senderId.ifBlank { "对方" }
            "${operatorName}撤回了${targetName}发的一条消息$editSuffix"
        }
        isOutgoing -> "你撤回了一条消息$editSuffix"
        !senderName.isNullOrBlank() -> "${senderName}撤回了一条消息$editSuffix"
        sender.nickname.isNotBlank() -> "${sender.nickname}撤回了一条消息$editSuffix"
        sender.id.isNotBlank() -> "${sender.id}撤回了一条消息$editSuffix"
        else -> "对方撤回了一条消息$editSuffix"
    }
}
