/*
 * Runs one chat screen on top of SchoolIMCore. It loads and pages message history, sends text,
 * quote, mention, attachment, location and face messages, and changes group settings, pinned
 * messages and membership through both the IM core and the app's HTTP API. start() must run first:
 * it records the conversation id, source id and type, subscribes handleEvent to core events, and
 * starts read marking, group checks and loading. Core callbacks are re-posted through the
 * main-looper handler before they touch the shared messages list or any LiveData. stop()
 * unsubscribes and cancels any queued draft save.
 */
package com.renvivo.app.ui.im.vm

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.FileUtils
import com.renvivo.app.app.appViewModel
import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.ext.http
import com.renvivo.app.app.ext.launch
import com.renvivo.app.app.im.core.IMAtUser
import com.renvivo.app.app.im.core.IMAttachment
import com.renvivo.app.app.im.core.IMConnectionState
import com.renvivo.app.app.im.core.IMConversation
import com.renvivo.app.app.im.core.IMConversationType
import com.renvivo.app.app.im.core.IMEvent
import com.renvivo.app.app.im.core.IMGroup
import com.renvivo.app.app.im.core.IMGroupMember
import com.renvivo.app.app.im.core.IMGroupUnavailableReason
import com.renvivo.app.app.im.core.IMMessage
import com.renvivo.app.app.im.core.IMMessageSearchRequest
import com.renvivo.app.app.im.core.IMMessageStatus
import com.renvivo.app.app.im.core.IMMessageType
import com.renvivo.app.app.im.core.IMPageRequest
import com.renvivo.app.app.im.core.IMSendAtTextRequest
import com.renvivo.app.app.im.core.IMSendAttachmentRequest
import com.renvivo.app.app.im.core.IMSendTextRequest
import com.renvivo.app.app.im.core.SchoolIMCore
import com.renvivo.app.app.network.apiService
import com.renvivo.app.ui.im.activity.groupExtensionNotice
import com.renvivo.app.ui.im.view.openIMFaceDisplayText
import com.renvivo.app.ui.im.view.openIMFaceIndex
import com.renvivo.base.network.AppException
import com.renvivo.base.viewmodel.BaseViewModel
import java.io.File
import java.math.BigDecimal
import okhttp3.RequestBody

/**
 * Builds a one-line summary of a message for quote previews and pinned-message snapshots. A notice
 * from groupExtensionNotice takes priority over the message type. Text-like types use their text,
 * with a bracketed fallback label when it is blank. Media types map to fixed bracketed labels.
 * FILE and LOCATION append the file name or location description when one is present, so a FILE
 * named a.pdf becomes "[文件] a.pdf" and one with a blank name becomes "[文件]".
 */
internal fun IMMessage.displayTextForQuote(): String {
    extension.groupExtensionNotice()?.let { return it }
    return when (type) {
        IMMessageType.TEXT, IMMessageType.QUOTE, IMMessageType.CUSTOM -> text.ifBlank { "[消息]" }
        IMMessageType.NOTIFICATION -> text.ifBlank { "[通知消息]" }
        IMMessageType.IMAGE -> "[图片]"
        IMMessageType.AUDIO -> "[语音]"
        IMMessageType.VIDEO -> "[视频]"
        IMMessageType.FILE -> attachment?.name?.takeIf { it.isNotBlank() }?.let { "[文件] $it" } ?: "[文件]"
        IMMessageType.LOCATION -> extension.stringValue("locationDescription")?.let { "[位置] $it" } ?: "[位置]"
        // The stored faceData string and the raw faceIndex value are passed as they are, so
        // openIMFaceDisplayText decides how a missing or non-numeric index is shown.
        IMMessageType.FACE -> openIMFaceDisplayText(extension.stringValue("faceData"), faceIndex = extension["faceIndex"])
        IMMessageType.MERGE -> "[聊天记录]"
    }
}

/**
 * This is the mention token for everyone in a group; prepareAtAll, syncPendingAtMentions and
 * pendingAtMentionTokens write the same literal inline, so the spellings must stay identical.
 */
private const val AT_ALL_DISPLAY_TEXT = "@所有人"

/**
 * Builds the member body for a manager change. userId comes from the business extension, falling
 * back to the IM account id. userRole comes from businessUserRole. studentId is added only for
 * role 3, as an empty string when absent. The result is null when no id can be found at all, which
 * TeamManagerPayloadHandler reports as an error instead of sending a request.
 */
internal fun IMGroupMember.businessManagerPayload(ext: Map<String, Any?>): Map<String, Any>? {
    val userId = ext.businessUserId(user.id)
    if (userId.isBlank()) return null
    val userRole = ext.businessUserRole()
    val payload = mutableMapOf<String, Any>(
        "userId" to userId,
        "userRole" to userRole
    )
    if (userRole == 3) payload["studentId"] = ext.stringValue("studentId").orEmpty()
    return payload
}

/**
 * Produces the same map shape as businessManagerPayload, built with also; it returns null under
 * the same condition when the id resolves blank.
 */
internal fun IMGroupMember.businessMemberPayload(ext: Map<String, Any?>): Map<String, Any>? {
    val userId = ext.businessUserId(user.id)
    if (userId.isBlank()) return null
    val userRole = ext.businessUserRole()
    return mutableMapOf<String, Any>(
        "userId" to userId,
        "userRole" to userRole
    ).also { payload ->
        if (userRole == 3) payload["studentId"] = ext.stringValue("studentId").orEmpty()
    }
}

/**
 * Takes the first non-blank id among five key spellings in this order, then the IM account id.
 * Because stringValue turns blank strings into null, a blank "id" falls through to "userId".
 * Example: {"userId": 42} gives "42", and {} with account u7 gives "u7".
 */
private fun Map<String, Any?>.businessUserId(fallbackAccountId: String): String =
    stringValue("id")
        ?: stringValue("userId")
        ?: stringValue("userID")
        ?: stringValue("accountId")
        ?: stringValue("accountID")
        ?: fallbackAccountId

/**
 * Reads the role from the first of four keys that converts to an Int. A non-numeric string such as
 * "abc" converts to null and falls through to the next key. Examples: {"role": "2"} gives 2,
 * {"studentId": "S1"} gives 3, and {} gives 1.
 */
internal fun Map<String, Any?>.businessUserRole(): Int {
    intValue("role")?.let { return it }
    intValue("userRole")?.let { return it }
    intValue("user_role")?.let { return it }
    intValue("personType")?.let { return it }
    // Without an explicit role, a present studentId marks the student role
    if (!stringValue("studentId").isNullOrBlank()) return 3
    return 1
}

/**
 * Normalises a map value to a non-blank string. Blank strings become null. Numbers are written
 * without exponent or trailing zeros. Booleans become "1" or "0". Any other type, or a missing
 * key, gives null. Examples: 12.50 gives "12.5", and true gives "1".
 */
internal fun Map<String, Any?>.stringValue(key: String): String? =
    when (val value = this[key]) {
        is String -> value.ifBlank { null }
        is Number -> value.toPlainStringOrDefault().ifBlank { null }
        is Boolean -> if (value) "1" else "0"
        else -> null
    }

/**
 * Integer types print directly. Other numbers go through BigDecimal of their string form, so
 * 1.0E10 prints as 10000000000 rather than in scientific notation. After stripping zeros, a scale
 * of zero or less prints as an integer, so 100.0 becomes 1E+2 with scale -2 and prints as "100". A
 * positive scale prints plainly, so 0.50 gives "0.5".
 */
private fun Number.toPlainStringOrDefault(): String =
    when (this) {
        is Byte, is Short, is Int, is Long -> toString()
        else -> BigDecimal(toString()).stripTrailingZeros().let { value ->
            if (value.scale() <= 0) value.toBigInteger().toString() else value.toPlainString()
        }
    }

/**
 * Coerces a value to Int. Other Number types are truncated by toInt, so 2.9 gives 2. Booleans, and
 * the strings true or false in any case, give 1 or 0. Numeric strings are parsed. Anything else
 * gives null.
 */
private fun Map<String, Any?>.intValue(key: String): Int? =
    when (val value = this[key]) {
        is Int -> value
        is Number -> value.toInt()
        is Boolean -> if (value) 1 else 0
        is String -> value.toIntOrNull() ?: when {
            value.equals("true", ignoreCase = true) -> 1
            value.equals("false", ignoreCase = true) -> 0
            else -> null
        }
        else -> null
    }

/**
 * Mentions use this exact token: @ plus the nickname, or @ plus the id when the nickname is blank.
 * syncPendingAtMentions and pendingAtMentionTokens search the typed text for it, so the text
 * inserted by prepareAtMember must match it character for character.
 */
internal fun IMAtUser.mentionText(): String = "@${nickname.ifBlank { id }}"

/**
 * Strings that do not parse, and other types, give null; retryMessage turns that null into 0.0.
 */
internal fun Map<String, Any?>.doubleValue(key: String): Double? =
    when (val value = this[key]) {
        is Double -> value
        is Number -> value.toDouble()
        is String -> value.toDoubleOrNull()
        else -> null
    }

// Values up to 10^10 are taken as seconds and scaled to milliseconds
internal fun Long.toOpenIMMillis(): Long =
    if (this > 10_000_000_000L) this else this * 1000

/**
 * One instance serves one chat at a time. Calling start again with a different sourceId resets the
 * ad-share cache, and the next loadHistory result replaces the shown messages.
 */
class OpenIMChatViewModel : BaseViewModel() {

    /**
     * Receives the internal messages list itself, not a copy. upsert, deleteMessage, clearHistory
     * and loadMoreHistory change that list in place and then set it again, so observers can get
     * the same instance twice.
     */
    val messagesLiveData = MutableLiveData<List<IMMessage>>()
    val conversationLiveData = MutableLiveData<IMConversation>()
    /**
     * Holds user-facing error text. Most failures post the exception message, which can be an
     * empty string.
     */
    val errorLiveData = MutableLiveData<String>()
    val groupMuteChangedLiveData = MutableLiveData<IMEvent.GroupMuteChanged>()
    val groupExtensionChangedLiveData = MutableLiveData<IMEvent.GroupExtensionChanged>()
    val groupInfoChangedLiveData = MutableLiveData<IMGroup>()
    val groupAvailableLiveData = MutableLiveData<IMEvent.GroupAvailable>()
    val groupUnavailableLiveData = MutableLiveData<IMEvent.GroupUnavailable>()
    /**
     * Holds bannedMode from the server's team info, with 0 when the field is null.
     */
    val teamBannedModeLiveData = MutableLiveData<Int>()
    val groupMemberChangedLiveData = MutableLiveData<IMEvent.GroupMemberChanged>()

    /**
     * Empty until start. While it is blank, most operations return early, or complete with null in
     * the case of loadCurrentConversation.
     */
    private var conversationId: String = ""
    /**
     * Holds the peer user id for single chats or the group id for group chats. Group events and
     * group HTTP calls are matched against it.
     */
    private var sourceId: String = ""
    private var conversationType: IMConversationType = IMConversationType.SINGLE
    /**
     * Class id read from the group owner's user extension. It is cached once
     * adShareClassIdResolved is true and reset by start when sourceId changes.
     */
    internal var adShareClassId: String? = null
    /**
     * Fallback class id passed to start. It is reported when the owner's extension has no class id
     * or cannot be found.
     */
    internal var adShareTaskClassIdFallback: String? = null
    internal var adShareClassIdResolved: Boolean = false
    /**
     * Set when the group is found dismissed or the user removed. publishCurrentGroupAvailable
     * reloads only on the transition from true to false.
     */
    private var currentGroupUnavailable: Boolean = false
    /**
     * Writes happen only inside handler-posted blocks. Each writer sorts by createdAt ascending,
     * except loadMoreHistory, which prepends the older page.
     */
    private var messages = mutableListOf<IMMessage>()
    /**
     * Last conversation loaded from the core. resolveReceiverId and resolveGroupId prefer it over
     * the values passed to start.
     */
    private var currentConversation: IMConversation? = null
    /**
     * Consumed by the next sendText, which clears it before the send completes.
     */
    private var quoteMessage: IMMessage? = null
    /**
     * Keyed by user id, so mentioning the same member twice keeps one entry. Insertion order
     * becomes the order of the atUsers list.
     */
    private val pendingAtUsers = linkedMapOf<String, IMAtUser>()
    /**
     * prepareAtAll clears the member mentions and prepareAtMember clears this flag, so the latest
     * choice decides which kind is pending.
     */
    private var pendingAtAll: Boolean = false
    /**
     * Prevents overlapping loadHistory and loadMoreHistory requests; refreshLatestHistory does not
     * check it.
     */
    private var loadingHistory: Boolean = false
    /**
     * Starts true and is updated from each page's hasMore. loadMoreHistory refuses to start while
     * it is false.
     */
    private var hasMoreHistory: Boolean = true
    /**
     * Set by start and cleared by stop. loadHistory and refreshLatestHistory drop results that
     * arrive while it is false.
     */
    private var active: Boolean = false
    /**
     * Non-null while subscribed to core events. start subscribes only when it is null, so repeated
     * start calls do not add a second handler.
     */
    private var unsubscribe: (() -> Unit)? = null
    /**
     * The queued saveDraft runnable, kept so a newer keystroke or clearDraft can cancel it.
     */
    private var pendingDraftRunnable: Runnable? = null
    /**
     * Text last written as a draft. It lets the debounced save skip writing the same text again.
     */
    private var lastSavedDraft: String = ""
    /**
     * Main-looper handler. Core and HTTP-side callbacks post here before they change fields or
     * LiveData, which keeps all state access on one thread.
     */
    internal val handler = Handler(Looper.getMainLooper())

    /**
     * The fields must be assigned before the follow-up calls, because each of them reads
     * conversationId, sourceId or conversationType.
     */
    fun start(
        conversationId: String,
        sourceId: String,
        conversationType: IMConversationType,
        adShareTaskClassId: String = ""
    ) {
        // The ad-share cache resets only when sourceId changes. Reopening the same chat keeps a
        // resolved class id and ignores a new adShareTaskClassId.
        if (this.sourceId != sourceId) {
            adShareClassId = null
            adShareClassIdResolved = false
            adShareTaskClassIdFallback = adShareTaskClassId.takeIf { it.isNotBlank() }
        }
        this.conversationId = conversationId
        this.sourceId = sourceId
        this.conversationType = conversationType
        active = true
        if (unsubscribe == null) {
            unsubscribe = SchoolIMCore.events.subscribe(::handleEvent)
        }
        // Marks the conversation read right away, before any history arrives.
        SchoolIMCore.conversations.markAsRead(conversationId)
        checkCurrentGroupAvailability()
        refreshTeamBannedMode()
        loadCurrentConversation()
        loadHistory()
    }

    /**
     * Fetches team info over HTTP for the resolved group id and publishes bannedMode. Single chats
     * resolve a blank group id and return without a request. Errors are neither shown nor toasted.
     */
    fun refreshTeamBannedMode() {
        val groupId = resolveGroupId()
        if (groupId.isBlank()) return
        http(
            block = {
                apiService.getTeamInfo(groupId)
            },
            isShowDialog = false,
            isShowErrorToast = false,
            success = { teamInfo ->
                teamBannedModeLiveData.value = teamInfo.bannedMode ?: 0
            }
        )
    }

    /**
     * Probes the group over HTTP. On success it updates the banned mode and then checks
     * membership. A team-not-exist error marks the group DISMISSED. Any other error still falls
     * back to the membership check, so a network failure alone never marks the group gone.
     */
    private fun checkCurrentGroupAvailability() {
        if (conversationType != IMConversationType.GROUP || sourceId.isBlank()) return
        http(
            block = {
                apiService.getTeamInfo(sourceId)
            },
            isShowDialog = false,
            isShowErrorToast = false,
            success = { teamInfo ->
                teamBannedModeLiveData.value = teamInfo.bannedMode ?: 0
                checkCurrentGroupMembership()
            },
            onError = { exception ->
                if (exception.isTeamNotExistError()) {
                    publishCurrentGroupUnavailable(IMGroupUnavailableReason.DISMISSED)
                } else {
                    checkCurrentGroupMembership()
                }
            }
        )
    }

    /**
     * Matches only a 400 error whose message contains one of two fixed phrases; other 400 errors
     * take the membership-check path.
     */
    private fun AppException.isTeamNotExistError(): Boolean {
        return errCode == 400 && (errorMsg.contains("群组不存在") || errorMsg.contains("群不存在"))
    }

    /**
     * Asks the core for the current user's own member record. A failed or empty result leaves the
     * state unchanged. Only a non-empty list without the current user marks the group REMOVED, and
     * a list containing them can clear an earlier unavailable state.
     */
    private fun checkCurrentGroupMembership() {
        val currentUserId = SchoolIMCore.currentUserID
        if (currentUserId.isBlank()) return
        SchoolIMCore.groups.getSpecifiedMembers(sourceId, listOf(currentUserId)) { result ->
            val members = result.getOrNull()
            if (members.isNullOrEmpty()) return@getSpecifiedMembers
            if (members.any { it.user.id == currentUserId }) {
                publishCurrentGroupAvailable()
            } else {
                publishCurrentGroupUnavailable(IMGroupUnavailableReason.REMOVED)
            }
        }
    }

    /**
     * Builds the conversation id from the group id when start gave none. The flag is set on the
     * main looper, in the same way as handleEvent's GroupUnavailable branch, so both paths agree
     * on ordering.
     */
    private fun publishCurrentGroupUnavailable(reason: IMGroupUnavailableReason) {
        val resolvedConversationId = conversationId.ifBlank {
            SchoolIMCore.conversations.makeConversationId(sourceId, IMConversationType.GROUP)
        }
        handler.post {
            currentGroupUnavailable = true
            groupUnavailableLiveData.value = IMEvent.GroupUnavailable(
                groupId = sourceId,
                conversationId = resolvedConversationId,
                reason = reason,
                message = when (reason) {
                    // Each reason maps to a fixed user-facing message carried in the event.
                    IMGroupUnavailableReason.DISMISSED -> "该群聊已被解散"
                    IMGroupUnavailableReason.REMOVED -> "您已被移出群聊"
                }
            )
        }
    }

    fun isCurrentGroupUnavailable(): Boolean = currentGroupUnavailable

    /**
     * When no event is passed, it builds one from sourceId and the conversation id, derived the
     * same way as in publishCurrentGroupUnavailable.
     */
    private fun publishCurrentGroupAvailable(event: IMEvent.GroupAvailable? = null) {
        val payload = event ?: IMEvent.GroupAvailable(
            groupId = sourceId,
            conversationId = conversationId.ifBlank {
                SchoolIMCore.conversations.makeConversationId(sourceId, IMConversationType.GROUP)
            }
        )
        handler.post {
            // Acts only on the transition out of the unavailable state, so repeated membership
            // checks or GroupAvailable events do not trigger repeated reloads.
            if (!currentGroupUnavailable) return@post
            currentGroupUnavailable = false
            groupAvailableLiveData.value = payload
            loadCurrentConversation()
            refreshLatestHistory()
            refreshTeamBannedMode()
        }
    }

    /**
     * onComplete always runs. It runs at once with null when conversationId is blank, and
     * otherwise on the main looper after the core lookup. A failed lookup keeps the previous
     * currentConversation and passes null.
     */
    fun loadCurrentConversation(onComplete: (IMConversation?) -> Unit = {}) {
        if (conversationId.isBlank()) {
            onComplete(null)
            return
        }
        SchoolIMCore.conversations.getConversation(conversationId) { result ->
            handler.post {
                val conversation = result.getOrNull()
                if (conversation != null) {
                    currentConversation = conversation
                    conversationLiveData.value = conversation
                }
                onComplete(conversation)
            }
        }
    }

    /**
     * Messages and loading flags are left as they are. An in-flight loadHistory result still
     * clears loadingHistory but is discarded, because active is now false.
     */
    fun stop() {
        active = false
        unsubscribe?.invoke()
        unsubscribe = null
        pendingDraftRunnable?.let { handler.removeCallbacks(it) }
        pendingDraftRunnable = null
    }

    /**
     * Replaces the shown list with the newest PAGE_SIZE messages, sorted oldest first, and updates
     * hasMoreHistory from the page.
     */
    fun loadHistory() {
        if (conversationId.isBlank() || loadingHistory) return
        loadingHistory = true
        SchoolIMCore.messages.getHistory(conversationId, IMPageRequest(limit = PAGE_SIZE)) { result ->
            handler.post {
                // Results that arrive after stop still reset loadingHistory, so a later start can
                // load again.
                if (!active) {
                    loadingHistory = false
                    return@post
                }
                loadingHistory = false
                result.fold(
                    onSuccess = { page ->
                        hasMoreHistory = page.hasMore
                        val loaded = page.items.sortedBy { it.createdAt }
                        // An empty group page does not wipe messages that are already shown
                        if (conversationType == IMConversationType.GROUP && loaded.isEmpty() && messages.isNotEmpty()) {
                            return@fold
                        }
                        messages = loaded.toMutableList()
                        messagesLiveData.value = messages
                    },
                    onFailure = { exception ->
                        errorLiveData.value = exception.message.orEmpty()
                    }
                )
            }
        }
    }

    /**
     * Fetches the newest page in the same way as loadHistory, but merges it into the current list,
     * so older pages already loaded stay visible. It bypasses the loadingHistory guard and can run
     * alongside the other loads.
     */
    fun refreshLatestHistory() {
        if (!active || conversationId.isBlank()) return
        SchoolIMCore.messages.getHistory(conversationId, IMPageRequest(limit = PAGE_SIZE)) { result ->
            handler.post {
                if (!active) return@post
                result.fold(
                    onSuccess = { page ->
                        hasMoreHistory = page.hasMore
                        mergeMessages(page.items)
                    },
                    onFailure = { exception ->
                        errorLiveData.value = exception.message.orEmpty()
                    }
                )
            }
        }
    }

    fun isHistoryLoading(): Boolean {
        return loadingHistory
    }

    /**
     * Returns true only when a request was started. The oldest shown message is the anchor, and
     * the offset is the number already shown. With 50 messages shown, the request uses offset 50
     * and anchorMessageId set to the first message's client id.
     */
    fun loadMoreHistory(): Boolean {
        if (conversationId.isBlank() || loadingHistory || !hasMoreHistory) return false
        // With no messages shown there is no anchor, so paging cannot begin until a first load has
        // put something in the list.
        val anchorMessageId = messages.firstOrNull()?.clientMessageId ?: return false
        loadingHistory = true
        SchoolIMCore.messages.getHistory(
            conversationId,
            IMPageRequest(offset = messages.size.toLong(), limit = PAGE_SIZE, anchorMessageId = anchorMessageId)
        ) { result ->
            handler.post {
                loadingHistory = false
                // Items already shown are filtered out by client id. A page made only of
                // duplicates sets hasMoreHistory to false even when the server reports more.
                // Example: with 50 shown, a page of 50 with 10 duplicates prepends 40, and the
                // next request uses offset 90.
                result.fold(
                    onSuccess = { page ->
                        val existing = messages.mapTo(mutableSetOf()) { it.clientMessageId }
                        val olderMessages = page.items
                            .filterNot { it.clientMessageId in existing }
                            .sortedBy { it.createdAt }
                        hasMoreHistory = page.hasMore && olderMessages.isNotEmpty()
                        if (olderMessages.isNotEmpty()) {
                            // The older page goes in front without re-sorting the whole list, so
                            // the order depends on the page holding messages older than the
                            // anchor.
                            messages.addAll(0, olderMessages)
                        }
                        messagesLiveData.value = messages
                    },
                    onFailure = { exception ->
                        errorLiveData.value = exception.message?.takeIf { it.isNotBlank() } ?: "历史消息加载失败，请重试"
                    }
                )
            }
        }
        // The request has started; the result arrives later through the posted callback.
        return true
    }

    /**
     * Sends by one of three paths, in priority order: a mention send in a group with pending
     * mentions (the quote travels along), a quote reply, or plain text. Quote, draft and mention
     * state are cleared before the send completes, so a failed send does not restore them.
     */
    fun sendText(text: String) {
        val body = text.trim()
        if (body.isBlank()) return
        // Removes mentions whose token the user deleted from the text, before the send path is
        // chosen.
        syncPendingAtMentions(body)
        val quote = quoteMessage
        quoteMessage = null
        clearDraft()
        // In a single chat, pending mentions are neither sent nor cleared here.
        if (isGroupChat() && (pendingAtAll || pendingAtUsers.isNotEmpty())) {
            val atRequest = IMSendAtTextRequest(
                groupId = resolveGroupId(),
                text = body,
                atUsers = pendingAtUsers.values.toList(),
                atAll = pendingAtAll,
                quoteMessage = quote
            )
            pendingAtUsers.clear()
            pendingAtAll = false
            SchoolIMCore.messages.sendAtText(atRequest) { result ->
                handler.post {
                    result.fold(
                        onSuccess = ::handleSendSuccess,
                        onFailure = { exception ->
                            errorLiveData.value = exception.message.orEmpty()
                        }
                    )
                }
            }
            return
        }
        // The quote reply carries both receiver and group id; one of them is empty, depending on
        // the chat type.
        if (quote != null) {
            SchoolIMCore.messages.sendQuoteText(
                text = body,
                quoteMessage = quote,
                receiverId = resolveReceiverId(),
                groupId = resolveGroupId()
            ) { result ->
                handler.post {
                    result.fold(
                        onSuccess = ::handleSendSuccess,
                        onFailure = { exception ->
                            errorLiveData.value = exception.message.orEmpty()
                        }
                    )
                }
            }
            return
        }
        val request = IMSendTextRequest(
            conversationType = currentChatType(),
            receiverId = resolveReceiverId(),
            groupId = resolveGroupId(),
            text = body
        )
        SchoolIMCore.messages.sendText(request) { result ->
            handler.post {
                result.fold(
                    onSuccess = ::handleSendSuccess,
                    onFailure = { exception ->
                        errorLiveData.value = exception.message.orEmpty()
                    }
                )
            }
        }
    }

    /**
     * Debounces draft saves. Each call cancels the queued save and schedules a new one 300 ms
     * later, so typing a, ab, abc in quick succession stores only abc. The runnable skips a blank
     * conversationId and text equal to the last saved draft.
     */
    fun saveDraft(draft: String) {
        val normalized = draft.trim()
        pendingDraftRunnable?.let { handler.removeCallbacks(it) }
        val task = Runnable {
            if (conversationId.isBlank() || normalized == lastSavedDraft) return@Runnable
            lastSavedDraft = normalized
            SchoolIMCore.conversations.saveDraft(conversationId, normalized)
        }
        handler.postDelayed(task, 300L)
        pendingDraftRunnable = task
    }

    /**
     * Cancels any queued save and writes an empty draft at once. Resetting lastSavedDraft lets a
     * later draft identical to an earlier one be saved again.
     */
    fun clearDraft() {
        pendingDraftRunnable?.let { handler.removeCallbacks(it) }
        pendingDraftRunnable = null
        if (conversationId.isBlank()) return
        lastSavedDraft = ""
        SchoolIMCore.conversations.saveDraft(conversationId, "")
    }

    /**
     * The display name is the group nickname, then the user nickname, then the user id.
     */
    fun prepareAtMember(member: IMGroupMember): String {
        val name = member.nickname.takeIf { it.isNotBlank() } ?: member.user.nickname.ifBlank { member.user.id }
        return prepareAtMember(member.user.id, name)
    }

    fun prepareAtMember(userId: String, nickname: String): String {
        pendingAtAll = false
        val displayName = nickname.ifBlank { userId }
        if (userId.isNotBlank()) {
            val atUser = IMAtUser(id = userId, nickname = displayName)
            pendingAtUsers[userId] = atUser
            return "${atUser.mentionText()} "
        }
        return "@$displayName "
    }

    /**
     * Replaces any pending member mentions with a mention of everyone.
     */
    fun prepareAtAll(): String {
        pendingAtUsers.clear()
        pendingAtAll = true
        return "@所有人 "
    }

    fun syncPendingAtMentions(text: String) {
        if (pendingAtAll && !text.contains("@所有人")) {
            pendingAtAll = false
        }
        if (pendingAtUsers.isNotEmpty()) {
            pendingAtUsers.keys.toList().filter { userId ->
                val mention = pendingAtUsers[userId]?.mentionText().orEmpty()
                !text.contains(mention)
            }.forEach { userId ->
                pendingAtUsers.remove(userId)
            }
        }
    }

    fun pendingAtMentionTokens(): List<String> {
        return (pendingAtUsers.values.map { it.mentionText() } + if (pendingAtAll) listOf("@所有人") else emptyList())
            .distinct()
            .sortedByDescending { it.length }
    }

    /**
     * onComplete runs before the result is examined, on success and on failure alike.
     */
    fun sendAttachment(attachment: IMAttachment, onComplete: (() -> Unit)? = null) {
        val request = IMSendAttachmentRequest(
            conversationType = currentChatType(),
            receiverId = resolveReceiverId(),
            groupId = resolveGroupId(),
            attachment = attachment
        )
        SchoolIMCore.messages.sendAttachment(request) { result ->
            handler.post {
                onComplete?.invoke()
                result.fold(
                    onSuccess = ::handleSendSuccess,
                    onFailure = { exception ->
                        errorLiveData.value = exception.message.orEmpty()
                    }
                )
            }
        }
    }

    /**
     * A blank description is replaced by a fixed label before sending.
     */
    fun sendLocation(latitude: Double, longitude: Double, description: String) {
        SchoolIMCore.messages.sendLocation(
            latitude = latitude,
            longitude = longitude,
            description = description.ifBlank { "位置" },
            receiverId = resolveReceiverId(),
            groupId = resolveGroupId()
        ) { result ->
            handler.post {
                result.fold(
                    onSuccess = ::handleSendSuccess,
                    onFailure = { exception ->
                        errorLiveData.value = exception.message.orEmpty()
                    }
                )
            }
        }
    }

    /**
     * The face index comes from openIMFaceIndex, or 0 when that returns null; the face string
     * itself is sent as data.
     */
    fun sendFace(face: String) {
        if (face.isBlank()) return
        SchoolIMCore.messages.sendFace(
            index = (openIMFaceIndex(face) ?: 0).toLong(),
            data = face,
            receiverId = resolveReceiverId(),
            groupId = resolveGroupId()
        ) { result ->
            handler.post {
                result.fold(
                    onSuccess = ::handleSendSuccess,
                    onFailure = { exception ->
                        errorLiveData.value = exception.message.orEmpty()
                    }
                )
            }
        }
    }

    /**
     * Typing status is sent only in single chats that have a resolved receiver.
     */
    fun sendTypingStatus(isTyping: Boolean) {
        val targetUserId = resolveReceiverId()
        if (isGroupChat() || targetUserId.isBlank()) return
        SchoolIMCore.messages.sendTypingStatus(targetUserId, isTyping)
    }

    /**
     * Writes the pin or unpin payload into the group extension. The signal and tip are sent and
     * the conversation reloaded only after that write succeeds, so members hear of the change once
     * it is stored. Unpinning identifies the message by both its client id and its server id.
     */
    fun setGroupTopMessage(message: IMMessage, pinned: Boolean, onSuccess: (() -> Unit)? = null) {
        if (sourceId.isBlank()) return
        val payload = if (pinned) {
            topMessagePayload(message)
        } else {
            removeTopMessagePayload(
                messageId = message.clientMessageId,
                serverMessageId = message.id
            )
        }
        updateGroupExtensionValue(sourceId, KEY_EXTENSION_TOP_MESSAGE, payload) {
            sendTopMessageSignal(payload)
            sendTopMessageTip(payload)
            loadCurrentConversation()
            onSuccess?.invoke()
        }
    }

    /**
     * Same flow as unpinning, but the message is identified by client id only, and the tip can be
     * suppressed.
     */
    fun clearGroupTopMessage(messageId: String?, notifyTip: Boolean = true, onSuccess: (() -> Unit)? = null) {
        if (sourceId.isBlank()) return
        val payload = removeTopMessagePayload(
            messageId = messageId,
            serverMessageId = null
        )
        updateGroupExtensionValue(sourceId, KEY_EXTENSION_TOP_MESSAGE, payload) {
            sendTopMessageSignal(payload)
            if (notifyTip) {
                sendTopMessageTip(payload)
            }
            loadCurrentConversation()
            onSuccess?.invoke()
        }
    }

    /**
     * Reads the operation back from the payload; a missing or unparsable value counts as add.
     */
    private fun sendTopMessageTip(payload: Map<String, Any?>) {
        if (sourceId.isBlank()) return
        // A String operation such as "1" parses to remove, while "x" falls back to add.
        val operation = when (val rawOperation = payload[KEY_TOP_MESSAGE_OPERATION]) {
            is Number -> rawOperation.toInt()
            is String -> rawOperation.toIntOrNull() ?: TOP_MESSAGE_OPERATION_ADD
            else -> TOP_MESSAGE_OPERATION_ADD
        }
        SchoolIMCore.messages.sendGroupTipMessage(
            groupId = sourceId,
            data = mapOf(
                TIP_TYPE_KEY to TIP_TOP_MESSAGE,
                KEY_TOP_MESSAGE_OPERATION to operation,
                KEY_EXTENSION_TOP_MESSAGE to payload
            )
        )
    }

    /**
     * The signal repeats the group id and carries the full payload, so receivers can apply the
     * change without refetching.
     */
    private fun sendTopMessageSignal(payload: Map<String, Any?>) {
        if (sourceId.isBlank()) return
        SchoolIMCore.messages.sendGroupSignal(
            groupId = sourceId,
            data = mapOf(
                SIGNAL_KEY to SIGNAL_TOP_MESSAGE_CHANGED,
                "groupID" to sourceId,
                KEY_EXTENSION_TOP_MESSAGE to payload
            )
        )
    }

    /**
     * A successful revoke reloads the newest page instead of editing the list. If a load is
     * already running, the loadingHistory guard skips this reload.
     */
    fun revokeMessage(message: IMMessage) {
        SchoolIMCore.messages.revokeMessage(conversationId, message.clientMessageId) { result ->
            handler.post {
                result.fold(
                    onSuccess = { loadHistory() },
                    onFailure = { exception ->
                        errorLiveData.value = exception.message.orEmpty()
                    }
                )
            }
        }
    }

    /**
     * After a successful delete, the message is removed from the list by client id.
     */
    fun deleteMessage(message: IMMessage) {
        SchoolIMCore.messages.deleteMessage(conversationId, message.clientMessageId) { result ->
            handler.post {
                result.fold(
                    onSuccess = {
                        messages.removeAll { it.clientMessageId == message.clientMessageId }
                        messagesLiveData.value = messages
                    },
                    onFailure = { exception ->
                        errorLiveData.value = exception.message.orEmpty()
                    }
                )
            }
        }
    }

    /**
     * Empties the shown list only after the core confirms the clear.
     */
    fun clearHistory() {
        SchoolIMCore.messages.clearHistory(conversationId) { result ->
            handler.post {
                result.fold(
                    onSuccess = {
                        messages.clear()
                        messagesLiveData.value = messages
                    },
                    onFailure = { exception ->
                        errorLiveData.value = exception.message.orEmpty()
                    }
                )
            }
        }
    }

    /**
     * Does nothing until start has set a conversation id.
     */
    fun markCurrentConversationRead() {
        if (conversationId.isBlank()) return
        SchoolIMCore.conversations.markAsRead(conversationId)
    }

    /**
     * The conversation reload starts before onSuccess runs but finishes later, so onSuccess can
     * still see the old pinned state.
     */
    fun setCurrentConversationPinned(pinned: Boolean, onSuccess: (() -> Unit)? = null) {
        if (conversationId.isBlank()) return
        SchoolIMCore.conversations.setPinned(conversationId, pinned) { result ->
            handler.post {
                result.fold(
                    onSuccess = {
                        loadCurrentConversation()
                        onSuccess?.invoke()
                    },
                    onFailure = { exception ->
                        errorLiveData.value = exception.message.orEmpty()
                    }
                )
            }
        }
    }

    /**
     * As with pinning, onSuccess runs before the reloaded conversation is published.
     */
    fun setCurrentConversationMuted(muted: Boolean, onSuccess: (() -> Unit)? = null) {
        if (conversationId.isBlank()) return
        SchoolIMCore.conversations.setMuted(conversationId, muted) { result ->
            handler.post {
                result.fold(
                    onSuccess = {
                        loadCurrentConversation()
                        onSuccess?.invoke()
                    },
                    onFailure = { exception ->
                        errorLiveData.value = exception.message.orEmpty()
                    }
                )
            }
        }
    }

    /**
     * Only the caller's callback runs on success; the view model's own state is left as it is.
     */
    fun deleteCurrentConversation(onSuccess: (() -> Unit)? = null) {
        if (conversationId.isBlank()) return
        SchoolIMCore.conversations.deleteConversation(conversationId) { result ->
            handler.post {
                result.fold(
                    onSuccess = {
                        onSuccess?.invoke()
                    },
                    onFailure = { exception ->
                        errorLiveData.value = exception.message.orEmpty()
                    }
                )
            }
        }
    }

    /**
     * Replaces the shown list with search results, and a blank keyword reloads history instead.
     * hasMoreHistory is not changed, so loadMoreHistory called while results are shown anchors on
     * the first result.
     */
    fun searchMessages(keyword: String) {
        if (keyword.isBlank()) {
            loadHistory()
            return
        }
        SchoolIMCore.messages.searchMessages(
            IMMessageSearchRequest(conversationId = conversationId, keyword = keyword.trim(), count = PAGE_SIZE)
        ) { result ->
            handler.post {
                result.fold(
                    onSuccess = { page ->
                        messages = page.items.sortedBy { it.createdAt }.toMutableList()
                        messagesLiveData.value = messages
                    },
                    onFailure = { exception ->
                        errorLiveData.value = exception.message.orEmpty()
                    }
                )
            }
        }
    }

    /**
     * Returns the preview text the caller shows above the input.
     */
    fun setQuoteMessage(message: IMMessage): String {
        quoteMessage = message
        return message.displayTextForQuote()
    }

    fun clearQuoteMessage() {
        quoteMessage = null
    }

    /**
     * Sends a new message rather than resending the original. Text types go through sendText, so a
     * quote and pending mentions that are set at that moment apply. Missing coordinates become
     * 0.0, and a missing description or face data falls back to the message text.
     */
    fun retryMessage(message: IMMessage) {
        when (message.type) {
            IMMessageType.TEXT, IMMessageType.QUOTE, IMMessageType.CUSTOM -> sendText(message.text)
            IMMessageType.NOTIFICATION -> {
                errorLiveData.value = "通知消息无法重试"
            }
            IMMessageType.IMAGE,
            IMMessageType.AUDIO,
            IMMessageType.VIDEO,
            IMMessageType.FILE -> message.attachment?.let { sendAttachment(it) }
                ?: run {
                    errorLiveData.value = "附件不存在，无法重试"
                }
            IMMessageType.LOCATION -> sendLocation(
                latitude = message.extension.doubleValue("latitude") ?: 0.0,
                longitude = message.extension.doubleValue("longitude") ?: 0.0,
                description = message.extension.stringValue("locationDescription") ?: message.text
            )
            IMMessageType.FACE -> sendFace(message.extension.stringValue("faceData") ?: message.text)
            IMMessageType.MERGE -> {
                errorLiveData.value = "合并消息无法重试"
            }
        }
    }

    /**
     * A target with a group id is addressed by group id with an empty receiver. Otherwise the
     * receiver is userId, or sourceId when userId is blank.
     */
    fun forwardMessage(message: IMMessage, target: IMConversation, onSuccess: (() -> Unit)? = null) {
        val wireTargetUserId = if (!target.groupId.isNullOrBlank()) {
            ""
        } else {
            target.userId.ifBlank { target.sourceId }
        }
        SchoolIMCore.messages.forwardMessage(
            message = message,
            receiverId = wireTargetUserId,
            groupId = target.groupId
        ) { result ->
            handler.post {
                result.fold(
                    onSuccess = { onSuccess?.invoke() },
                    onFailure = { exception ->
                        errorLiveData.value = exception.message.orEmpty()
                    }
                )
            }
        }
    }

    /**
     * A single message is forwarded as it is. Several messages are bundled into one merge message
     * with a fixed title, addressed the same way as in forwardMessage.
     */
    fun forwardMessages(messages: List<IMMessage>, target: IMConversation, onSuccess: (() -> Unit)? = null) {
        if (messages.size == 1) {
            forwardMessage(messages.first(), target, onSuccess)
            return
        }
        val wireTargetUserId = if (!target.groupId.isNullOrBlank()) {
            ""
        } else {
            target.userId.ifBlank { target.sourceId }
        }
        SchoolIMCore.messages.sendMergeMessages(
            messages = messages,
            title = "聊天记录",
            receiverId = wireTargetUserId,
            groupId = target.groupId
        ) { result ->
            handler.post {
                result.fold(
                    onSuccess = { onSuccess?.invoke() },
                    onFailure = { exception ->
                        errorLiveData.value = exception.message.orEmpty()
                    }
                )
            }
        }
    }

    /**
     * After the HTTP update succeeds, sends a group system tip naming the changed field, so other
     * members see the change. Name and avatar updates follow the same pattern.
     */
    fun updateGroupAnnouncement(teamId: String, announcement: String, onSuccess: (() -> Unit)? = null) {
        if (teamId.isBlank()) return
        http(
            block = {
                apiService.updateGroupAnnouncement(createGroupAnnouncementParams(teamId, announcement))
            },
            isShowDialog = true,
            success = {
                sendGroupSystemTip(teamId, mapOf(KEY_TIP_EVENT to TIP_EVENT_GROUP_INFO, KEY_TIP_INFO_FIELD to "announcement"))
                onSuccess?.invoke()
            }
        )
    }

    fun updateGroupName(teamId: String, teamName: String, onSuccess: (() -> Unit)? = null) {
        if (teamId.isBlank()) return
        http(
            block = {
                apiService.updateGroupName(createGroupNameParams(teamId, teamName))
            },
            isShowDialog = true,
            success = {
                sendGroupSystemTip(teamId, mapOf(KEY_TIP_EVENT to TIP_EVENT_GROUP_INFO, KEY_TIP_INFO_FIELD to "name"))
                onSuccess?.invoke()
            }
        )
    }

    fun updateGroupAvatar(teamId: String, avatarUrl: String, onSuccess: (() -> Unit)? = null) {
        // An avatar update needs both ids; a blank URL returns without a request.
        if (teamId.isBlank() || avatarUrl.isBlank()) return
        http(
            block = {
                apiService.updateGroupAvatar(createGroupAvatarParams(teamId, avatarUrl))
            },
            isShowDialog = true,
            success = {
                sendGroupSystemTip(teamId, mapOf(KEY_TIP_EVENT to TIP_EVENT_GROUP_INFO, KEY_TIP_INFO_FIELD to "avatar"))
                onSuccess?.invoke()
            }
        )
    }

    /**
     * The field names are the server's request keys; the avatar goes out as teamIcon.
     */
    internal fun createGroupNameParams(teamId: String, teamName: String): RequestBody =
        createParams("teamId" to teamId, "teamName" to teamName)

    internal fun createGroupAvatarParams(teamId: String, avatarUrl: String): RequestBody =
        createParams("teamId" to teamId, "teamIcon" to avatarUrl)

    internal fun createGroupAnnouncementParams(teamId: String, announcement: String): RequestBody =
        createParams("teamId" to teamId, "announcement" to announcement)

    /**
     * Fails at once, calling onFail, when the file does not exist. Otherwise it runs
     * UploadIconTask inside launch and forwards the resulting URL, or the failure.
     */
    fun uploadIcon(context: Context, file: File?, onSuccess: (String) -> Unit, onFail: () -> Unit) {
        if (!FileUtils.isFileExists(file)) {
            onFail()
            return
        }
        launch(
            block = {
                UploadIconTask(file)()
            },
            success = { url ->
                onSuccess(url)
            },
            error = {
                onFail()
            },
            complete = {
            }
        )
    }

    /**
     * Stores bannedType in the group extension, then broadcasts a signal carrying the new value
     * and a mute system tip.
     */
    fun updateGroupBannedMode(teamId: String, bannedMode: Int, onSuccess: (() -> Unit)? = null) {
        if (teamId.isBlank()) return
        updateGroupExtensionValue(teamId, KEY_EXTENSION_BANNED_TYPE, bannedMode) {
            sendGroupExtensionSignal(teamId, KEY_EXTENSION_BANNED_TYPE, bannedMode)
            sendGroupSystemTip(teamId, mapOf(KEY_TIP_EVENT to TIP_EVENT_MUTE, "mode" to bannedMode))
            onSuccess?.invoke()
        }
    }

    fun updateGroupPermission(teamId: String, extensionKey: String, extensionValue: String, onSuccess: (() -> Unit)? = null) {
        if (teamId.isBlank() || extensionKey.isBlank()) return
        updateGroupExtensionValue(teamId, extensionKey, extensionValue) {
            sendGroupExtensionSignal(teamId, extensionKey, extensionValue)
            when (extensionKey) {
                KEY_EXTENSION_AT_ALL, KEY_EXTENSION_STICKY_PERMISSION -> {
                    sendGroupSystemTip(
                        teamId,
                        mapOf(
                            KEY_TIP_EVENT to TIP_EVENT_PERMISSION,
                            KEY_TIP_PERMISSION_KEY to extensionKey,
                            KEY_TIP_PERMISSION_VALUE to extensionValue
                        )
                    )
                }
            }
            onSuccess?.invoke()
        }
    }

    /**
     * Copies the data and stamps the tip type, which overwrites any pbType the caller passed.
     */
    internal fun sendGroupSystemTip(teamId: String, data: Map<String, Any?>) {
        if (teamId.isBlank()) return
        SchoolIMCore.messages.sendGroupTipMessage(
            groupId = teamId,
            data = data.toMutableMap().apply {
                put(TIP_TYPE_KEY, TIP_GROUP_SYSTEM)
            }
        )
    }

    /**
     * Carries the changed key and value under the group id, using the same signal type string as
     * pinned-message changes.
     */
    private fun sendGroupExtensionSignal(
        teamId: String,
        extensionKey: String,
        value: Any?
    ) {
        if (teamId.isBlank()) return
        SchoolIMCore.messages.sendGroupSignal(
            groupId = teamId,
            data = mapOf(
                SIGNAL_KEY to SIGNAL_TOP_MESSAGE_CHANGED,
                "groupID" to teamId,
                extensionKey to value
            )
        )
    }

    /**
     * Updates a single key and passes it as lastOpt. A failure goes to errorLiveData and skips
     * onSuccess, so no signal or tip follows a failed write.
     */
    private fun updateGroupExtensionValue(
        teamId: String,
        extensionKey: String,
        extensionValue: Any?,
        onSuccess: (() -> Unit)? = null
    ) {
        if (teamId.isBlank() || extensionKey.isBlank()) return
        SchoolIMCore.groups.updateGroupExtension(
            groupId = teamId,
            updates = mapOf(extensionKey to extensionValue),
            lastOpt = extensionKey
        ) { result ->
            handler.post {
                result.fold(
                    onSuccess = { onSuccess?.invoke() },
                    onFailure = { exception ->
                        errorLiveData.value = exception.message.orEmpty()
                    }
                )
            }
        }
    }

    /**
     * scene is 3 for group messages and 1 otherwise, and to is the current sourceId. time is
     * normalised to milliseconds, so 1,000 seconds becomes 1,000,000, while a value above 10^10
     * passes unchanged.
     */
    private fun topMessagePayload(message: IMMessage): Map<String, Any?> {
        return linkedMapOf(
            "idClient" to message.clientMessageId,
            "scene" to if (message.conversationType == IMConversationType.GROUP) 3 else 1,
            "from" to message.sender.id,
            "to" to sourceId,
            "idServer" to message.id,
            "time" to message.createdAt.toOpenIMMillis(),
            "operator" to SchoolIMCore.currentUserID,
            KEY_TOP_MESSAGE_OPERATION to TOP_MESSAGE_OPERATION_ADD,
            "snapshot" to topMessageSnapshot(message)
        )
    }

    /**
     * Stores what a pinned banner needs without refetching the message: the sender name (the id
     * when blank), a type label, the summary and, for images and videos, a thumbnail.
     */
    private fun topMessageSnapshot(message: IMMessage): Map<String, Any?> {
        return mutableMapOf<String, Any?>().apply {
            put("senderName", message.sender.nickname.ifBlank { message.sender.id })
            put("type", topSnapshotType(message))
            put("summary", message.displayTextForQuote())
            topSnapshotThumbnail(message)?.let { put("thumbnail", it) }
        }
    }

    /**
     * NOTIFICATION shares the text label with TEXT and QUOTE.
     */
    private fun topSnapshotType(message: IMMessage): String {
        return when (message.type) {
            IMMessageType.TEXT, IMMessageType.QUOTE -> "text"
            IMMessageType.IMAGE -> "image"
            IMMessageType.VIDEO -> "video"
            IMMessageType.AUDIO -> "audio"
            IMMessageType.LOCATION -> "location"
            IMMessageType.FILE -> "file"
            IMMessageType.FACE -> "face"
            IMMessageType.MERGE -> "merge"
            IMMessageType.CUSTOM -> "custom"
            IMMessageType.NOTIFICATION -> "text"
        }
    }

    /**
     * Uses thumbnailUrl first, then remoteUrl; it returns null when both are blank or the message
     * is not an image or video.
     */
    private fun topSnapshotThumbnail(message: IMMessage): String? {
        if (message.type != IMMessageType.IMAGE && message.type != IMMessageType.VIDEO) return null
        val attachment = message.attachment ?: return null
        return attachment.thumbnailUrl.takeIf { it.isNotBlank() } ?: attachment.remoteUrl.takeIf { it.isNotBlank() }
    }

    /**
     * Null ids become empty strings, so both id keys are always present in a removal payload.
     */
    private fun removeTopMessagePayload(
        messageId: String?,
        serverMessageId: String?
    ): Map<String, Any?> {
        return linkedMapOf(
            "idClient" to messageId.orEmpty(),
            "idServer" to serverMessageId.orEmpty(),
            "operator" to SchoolIMCore.currentUserID,
            KEY_TOP_MESSAGE_OPERATION to TOP_MESSAGE_OPERATION_REMOVE
        )
    }

    /**
     * Dismisses the team over HTTP with a loading dialog; only the callback runs on success.
     */
    fun dismissTeam(teamId: String, onSuccess: (() -> Unit)? = null) {
        if (teamId.isBlank()) return
        http(
            block = { apiService.dismissTeam(teamId) },
            isShowDialog = true,
            success = { onSuccess?.invoke() }
        )
    }

    fun quitTeam(userId: String, teamId: String, onSuccess: (() -> Unit)? = null) {
        if (userId.isBlank() || teamId.isBlank()) return
        http(
            block = { apiService.quitTeam(userId, teamId) },
            isShowDialog = true,
            success = { onSuccess?.invoke() }
        )
    }

    /**
     * The new owner's id is passed both as an argument and inside the request body.
     */
    fun transferGroupOwner(teamId: String, member: IMGroupMember, onSuccess: (() -> Unit)? = null) {
        if (teamId.isBlank() || member.user.id.isBlank()) return
        http(
            block = {
                apiService.transferGroupOwner(teamId, member.user.id, createParams("teamId" to teamId, "newOwnerAccountId" to member.user.id))
            },
            isShowDialog = true,
            success = {
                onSuccess?.invoke()
            }
        )
    }

    /**
     * Passes 1 to ban or 0 to unban, with a one-element list holding the member id.
     */
    fun setTeamMemberBanned(teamId: String, member: IMGroupMember, banned: Boolean, onSuccess: (() -> Unit)? = null) {
        if (teamId.isBlank() || member.user.id.isBlank()) return
        http(
            block = {
                setTeamMemberBannedRequest(teamId, if (banned) 1 else 0, listOf(member.user.id))
            },
            isShowDialog = true,
            success = {
                onSuccess?.invoke()
            }
        )
    }

    /**
     * Looks up the member's business extension first; TeamManagerPayloadHandler then builds the
     * payload and makes the server call.
     */
    fun updateTeamManager(teamId: String, member: IMGroupMember, add: Boolean, onSuccess: (() -> Unit)? = null) {
        if (teamId.isBlank()) return
        resolveMemberBusinessExt(member, TeamManagerPayloadHandler(member, this, teamId, add, onSuccess))
    }

    /**
     * Resolves the extension, then hands it to RemoveTeamMemberHandler.
     */
    fun removeTeamMember(teamId: String, member: IMGroupMember, onSuccess: (() -> Unit)? = null) {
        if (teamId.isBlank()) return
        resolveMemberBusinessExt(member, RemoveTeamMemberHandler(member, this, teamId, onSuccess))
    }

    /**
     * onResolved always runs with a map. A blank id gives an empty map synchronously. Otherwise
     * the call runs on the main looper with the first user's extension, or an empty map when the
     * lookup fails or returns no users.
     */
    private fun resolveMemberBusinessExt(member: IMGroupMember, onResolved: (Map<String, Any?>) -> Unit) {
        val userId = member.user.id
        if (userId.isBlank()) {
            onResolved(emptyMap())
            return
        }
        SchoolIMCore.groups.getUsersInfo(listOf(userId)) { result ->
            val businessExt = result.getOrNull()?.firstOrNull()?.extension
            handler.post {
                onResolved(businessExt ?: emptyMap())
            }
        }
    }

    /**
     * Empty input gives an empty result at once, and input with no usable ids is returned
     * unchanged. Otherwise the distinct non-blank ids are looked up, and FilterOutParentMembers
     * receives the full member list and the callback.
     */
    fun filterOutParentMembers(
        members: List<IMGroupMember>,
        onResult: (List<IMGroupMember>) -> Unit
    ) {
        if (members.isEmpty()) {
            onResult(emptyList())
            return
        }
        val userIds = members.map { it.user.id }
            .filter { it.isNotBlank() }
            .distinct()
        if (userIds.isEmpty()) {
            onResult(members)
            return
        }
        SchoolIMCore.groups.getUsersInfo(userIds, FilterOutParentMembers(members, this, onResult))
    }

    /**
     * Routes core events to this chat. Conversations are matched by conversationId and groups by
     * sourceId, and events for other chats are ignored. State changes are posted to the main
     * looper.
     */
    internal fun handleEvent(event: IMEvent) {
        when (event) {
            is IMEvent.ConversationsChanged -> {
                // Only the current conversation matters here. Its history is then merged, so
                // messages that came with the change appear.
                val conversation = event.conversations.firstOrNull { it.id == conversationId } ?: return
                handler.post {
                    currentConversation = conversation
                    conversationLiveData.value = conversation
                }
                refreshLatestHistory()
            }
            is IMEvent.MessagesReceived -> {
                // Each matching message is upserted, and the conversation is marked read when at
                // least one of them belongs to it.
                val conversationMessages = event.messages
                    .filter { it.conversationId == conversationId }
                conversationMessages.forEach(::upsert)
                if (event.messages.any { it.conversationId == conversationId }) {
                    SchoolIMCore.conversations.markAsRead(conversationId)
                }
            }
            is IMEvent.MessageDeleted -> {
                if (event.message.conversationId != conversationId) return
                handler.post {
                    messages.removeAll { it.clientMessageId == event.message.clientMessageId }
                    messagesLiveData.value = messages
                }
            }
            is IMEvent.MessageRevoked -> {
                // A revoke event without a conversation id is treated as belonging to this chat
                // and also reloads history.
                if (event.conversationId.isBlank() || event.conversationId == conversationId) {
                    handler.post {
                        loadHistory()
                    }
                }
            }
            is IMEvent.MessageReadReceiptsChanged -> {
                if (event.conversationId == conversationId) {
                    updateReadStatus(event.messageIds)
                }
            }
            is IMEvent.GroupMuteChanged -> {
                if (event.groupId == sourceId) {
                    handler.post {
                        groupMuteChangedLiveData.value = event
                        loadCurrentConversation()
                        refreshTeamBannedMode()
                    }
                }
            }
            is IMEvent.GroupExtensionChanged -> {
                if (event.groupId == sourceId) {
                    handler.post {
                        groupExtensionChangedLiveData.value = event
                        loadCurrentConversation()
                    }
                }
            }
            is IMEvent.GroupInfoChanged -> {
                if (event.group.id == sourceId) {
                    handler.post {
                        groupInfoChangedLiveData.value = event.group
                        loadCurrentConversation()
                    }
                }
            }
            is IMEvent.GroupMemberChanged -> {
                if (event.groupId == sourceId) {
                    handler.post {
                        groupMemberChangedLiveData.value = event
                    }
                }
            }
            is IMEvent.GroupUnavailable -> {
                // Matches on either the group id or the conversation id, because an event may
                // carry only one of them.
                if (event.groupId == sourceId || event.conversationId == conversationId) {
                    handler.post {
                        currentGroupUnavailable = true
                        groupUnavailableLiveData.value = event
                    }
                }
            }
            is IMEvent.GroupAvailable -> {
                if (event.groupId == sourceId || event.conversationId == conversationId) {
                    publishCurrentGroupAvailable(event)
                }
            }
            is IMEvent.ConnectionChanged -> {
                // On reconnect, rechecks group availability, merges the newest page and refreshes
                // the banned mode.
                if (event.state == IMConnectionState.CONNECTED) {
                    checkCurrentGroupAvailability()
                    refreshLatestHistory()
                    handler.post {
                        refreshTeamBannedMode()
                    }
                }
            }
            else -> Unit
        }
    }

    /**
     * Marks outgoing unread messages read when their client or server id is in messageIds. It
     * builds a new list and publishes it only when something changed. Example: ids {c1} flip an
     * outgoing c1 to READ and leave incoming messages alone.
     */
    private fun updateReadStatus(messageIds: List<String>) {
        handler.post {
            val readIds = messageIds.toSet()
            var changed = false
            messages = messages.map { message ->
                if (message.isOutgoing && !message.isRead && (readIds.contains(message.clientMessageId) || readIds.contains(message.id))) {
                    changed = true
                    message.copy(status = IMMessageStatus.READ, isRead = true)
                } else {
                    message
                }
            }.toMutableList()
            if (changed) {
                messagesLiveData.value = messages
            }
        }
    }

    /**
     * Replaces a message by client id or appends it, then re-sorts by createdAt, so a late message
     * with an older time lands in its place.
     */
    private fun upsert(message: IMMessage) {
        handler.post {
            val index = messages.indexOfFirst { it.clientMessageId == message.clientMessageId }
            if (index >= 0) {
                messages[index] = message
            } else {
                messages.add(message)
            }
            if (messages.size > 1) {
                messages.sortBy { it.createdAt }
            }
            messagesLiveData.value = messages
        }
    }

    /**
     * Shows the sent message, then reports the ad-share task for group chats, using the server id
     * and falling back to the client id.
     */
    private fun handleSendSuccess(message: IMMessage) {
        upsert(message)
        val groupId = resolveGroupId()
        val messageId = message.id.ifBlank { message.clientMessageId }
        if (groupId.isBlank() || messageId.isBlank()) return

        reportOpenImAdShareMessageTask(groupId, messageId)
    }

    /**
     * Resolves the class id once per source: the group gives the owner id, and the owner's user
     * extension gives adShareClassId. Later sends reuse the cached value, or the fallback from
     * start. A failed owner lookup also counts as resolved, so it is not retried for this source.
     * Example: an owner extension without the key leaves adShareClassId null, and the fallback is
     * reported.
     */
    private fun reportOpenImAdShareMessageTask(groupId: String, messageId: String) {
        if (adShareClassIdResolved) {
            adShareClassId?.let {
                appViewModel.reportAdShareImMessageTask(messageId, it)
            } ?: adShareTaskClassIdFallback?.let {
                appViewModel.reportAdShareImMessageTask(messageId, it)
            }
            return
        }

        SchoolIMCore.groups.getGroup(groupId) { result ->
            val ownerId = result.getOrNull()?.ownerId.orEmpty()
            if (ownerId.isBlank()) {
                handler.post {
                    adShareClassIdResolved = true
                    adShareTaskClassIdFallback?.let {
                        appViewModel.reportAdShareImMessageTask(messageId, it)
                    }
                }
                return@getGroup
            }
            SchoolIMCore.groups.getUsersInfo(listOf(ownerId)) { usersResult ->
                handler.post {
                    adShareClassIdResolved = true
                    adShareClassId = usersResult.getOrNull()
                        ?.firstOrNull()
                        ?.extension
                        ?.stringValue("adShareClassId")
                        .orEmpty()
                        .ifBlank { null }
                    (adShareClassId ?: adShareTaskClassIdFallback)?.let {
                        appViewModel.reportAdShareImMessageTask(messageId, it)
                    }
                }
            }
        }
    }

    /**
     * Existing messages are entered first, and incoming ones overwrite entries with the same
     * identity, so copies from the page win while older loaded messages stay. The result is
     * re-sorted by createdAt.
     */
    private fun mergeMessages(items: List<IMMessage>) {
        if (items.isEmpty()) return
        val merged = linkedMapOf<String, IMMessage>()
        messages.forEach { merged[messageIdentity(it)] = it }
        items.forEach { merged[messageIdentity(it)] = it }
        messages = merged.values.sortedBy { it.createdAt }.toMutableList()
        messagesLiveData.value = messages
    }

    // Key used to de-duplicate messages: client id first, then server id, then content
    private fun messageIdentity(message: IMMessage): String {
        if (message.clientMessageId.isNotBlank()) return "client:${message.clientMessageId}"
        if (message.id.isNotBlank()) return "server:${message.id}"
        // With neither id set, two messages from one sender with the same time and text share a
        // key and are merged into one.
        return "local:${message.createdAt}:${message.sender.id}:${message.text}"
    }

    /**
     * Derived from the resolved group id rather than the type given to start, so a conversation
     * record with a groupId makes this a group chat.
     */
    private fun currentChatType(): IMConversationType {
        return if (isGroupChat()) IMConversationType.GROUP else IMConversationType.SINGLE
    }

    private fun isGroupChat(): Boolean {
        return resolveGroupId().isNotBlank()
    }

    /**
     * With a loaded conversation, this is empty for groups, or else userId (sourceId when userId
     * is blank). Before the conversation loads, it is sourceId for single chats and empty
     * otherwise.
     */
    private fun resolveReceiverId(): String {
        val current = currentConversation
        return if (current != null) {
            if (current.groupId.isNullOrBlank()) current.userId.ifBlank { current.sourceId } else ""
        } else if (conversationType == IMConversationType.SINGLE) {
            sourceId
        } else {
            ""
        }
    }

    /**
     * Prefers the conversation's groupId; before the conversation loads, a GROUP start falls back
     * to sourceId.
     */
    private fun resolveGroupId(): String {
        return currentConversation?.groupId?.takeIf { it.isNotBlank() }
            ?: if (conversationType == IMConversationType.GROUP) sourceId else ""
    }

    /**
     * These strings are written into tip messages, signals and group extensions, so changing one
     * changes what is stored and sent.
     */
    private companion object {
        /**
         * The page limit for history requests and the result count for search.
         */
        const val PAGE_SIZE = 50
        const val TIP_TYPE_KEY = "pbType"
        const val TIP_GROUP_SYSTEM = "groupSystemTip"
        const val KEY_TIP_EVENT = "event"
        const val TIP_EVENT_GROUP_INFO = "groupInfo"
        const val TIP_EVENT_MUTE = "mute"
        const val TIP_EVENT_PERMISSION = "permission"
        const val TIP_EVENT_MANAGER = "manager"
        const val KEY_TIP_INFO_FIELD = "field"
        const val KEY_TIP_MUTE_MODE = "mode"
        const val KEY_TIP_PERMISSION_KEY = "key"
        const val KEY_TIP_PERMISSION_VALUE = "value"
        const val KEY_TIP_MANAGER_ADD = "add"
        const val KEY_TIP_MANAGER_TARGET_ID = "targetId"
        const val KEY_TIP_MANAGER_TARGET_NAME = "targetName"
        const val SIGNAL_KEY = "pbSignal"
        const val SIGNAL_TOP_MESSAGE_CHANGED = "topMessageChanged"
        const val TIP_TOP_MESSAGE = "topMessageTip"
        /**
         * Values of the operation field in pin payloads and tips; a missing value is read as add.
         */
        const val TOP_MESSAGE_OPERATION_ADD = 0
        const val TOP_MESSAGE_OPERATION_REMOVE = 1
        const val KEY_TOP_MESSAGE_OPERATION = "operation"
        const val KEY_EXTENSION_AT_ALL = "yxAllowAt"
        const val KEY_EXTENSION_BANNED_TYPE = "bannedType"
        const val KEY_EXTENSION_STICKY_PERMISSION = "yxAllowTop"
        const val KEY_EXTENSION_TOP_MESSAGE = "yxMessageTop"
    }
}
