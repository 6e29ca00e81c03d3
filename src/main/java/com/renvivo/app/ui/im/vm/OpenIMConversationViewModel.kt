/*
 * Keeps a paged, sorted list of IM conversations for a screen and publishes it through LiveData,
 * loading pages from SchoolIMCore.conversations and updating the list from core events. Results
 * from core callbacks are posted to a main-looper handler before they touch the private list
 * state. Group conversations are enriched with group profiles that are fetched once per group id,
 * cached, and merged into the title, avatar and extension. start subscribes to events and loads
 * the first page, and stop unsubscribes and cancels pending delayed work. The top-level helpers
 * pick a group id, merge a profile, build search text and read integer type values from flat or
 * nested extension maps.
 */
package com.renvivo.app.ui.im.vm

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.renvivo.app.app.im.core.IMConnectionState
import com.renvivo.app.app.im.core.IMConversation
import com.renvivo.app.app.im.core.IMConversationType
import com.renvivo.app.app.im.core.IMEvent
import com.renvivo.app.app.im.core.IMGroup
import com.renvivo.app.app.im.core.IMPageRequest
import com.renvivo.app.app.im.core.SchoolIMCore
import com.renvivo.app.app.im.core.fetchAllConversations
import com.renvivo.app.ui.im.activity.groupExtensionNotice
import com.renvivo.base.viewmodel.BaseViewModel
import org.json.JSONObject



class OpenIMConversationViewModel : BaseViewModel() {
    val conversationsLiveData = MutableLiveData<List<IMConversation>>()
    val loadingLiveData = MutableLiveData<Boolean>()
    val errorLiveData = MutableLiveData<String>()

    private val handler = Handler(Looper.getMainLooper())
    /**
     * Every assignment stores this list sorted with pinned conversations first, then by descending
     * updatedAt, and every publish sends this same list.
     */
    private var conversations: List<IMConversation> = emptyList()
    private var nextOffset: Long = 0
    private var hasMore = true
    /**
     * refresh and loadMore share this flag, so only one page request is in flight at a time.
     */
    private var loading = false
    /**
     * A non-null value means the model is subscribed, and start checks it so repeated calls do not
     * subscribe twice.
     */
    private var unsubscribe: (() -> Unit)? = null
    private var publishHydratedRunnable: Runnable? = null
    /**
     * A single instance lets removeCallbacks cancel a pending debounced reload before a new one is
     * posted.
     */
    private val reloadRunnable = Runnable { refresh(showLoading = false) }
    private val groupInfoCache = linkedMapOf<String, IMGroup>()
    /**
     * Holds group ids whose profile request is still pending, so the same group is not requested
     * twice at once.
     */
    private val fetchingGroupIds = linkedSetOf<String>()

    fun start() {
        if (unsubscribe == null) {
            unsubscribe = SchoolIMCore.events.subscribe(::handleEvent)
        }
        refresh(showLoading = true)
    }

    fun stop() {
        unsubscribe?.invoke()
        unsubscribe = null
        // Cancels any pending debounced reload or profile publish so neither runs after stop.
        handler.removeCallbacks(reloadRunnable)
        publishHydratedRunnable?.let(handler::removeCallbacks)
        publishHydratedRunnable = null
    }

    fun refresh(showLoading: Boolean = false) {
        // A refresh requested while loadMore is running is dropped, not queued.
        if (loading) {
            return
        }
        loading = true
        if (showLoading) {
            loadingLiveData.postValue(true)
        }
        // Always reloads from offset 0 and replaces the whole list, so rows from later pages are
        // gone until loadMore runs again.
        SchoolIMCore.conversations.getConversations(IMPageRequest(offset = 0, limit = PAGE_SIZE)) { result ->
            handler.post {
                loading = false
                // The spinner is cleared even when this refresh did not show it.
                loadingLiveData.value = false
                result.fold(
                    onSuccess = { page ->
                        conversations = page.items.applyCachedGroupInfo().sort()
                        nextOffset = page.nextOffset
                        hasMore = page.hasMore
                        conversationsLiveData.value = conversations
                        fetchGroupInfoIfNeeded(conversations)
                    },
                    onFailure = { errorLiveData.value = it.message.orEmpty() }
                )
            }
        }
    }

    fun loadMore(onComplete: (Boolean) -> Unit) {
        // While a request is running, this reports false even though more pages may exist.
        if (loading || !hasMore) {
            onComplete(false)
            return
        }
        loading = true
        SchoolIMCore.conversations.getConversations(IMPageRequest(offset = nextOffset, limit = PAGE_SIZE)) { result ->
            handler.post {
                loading = false
                result.fold(
                    onSuccess = { page ->
                        merge(page.items)
                        nextOffset = page.nextOffset
                        hasMore = page.hasMore
                        conversationsLiveData.value = conversations
                        fetchGroupInfoIfNeeded(conversations)
                        onComplete(page.hasMore)
                    },
                    onFailure = {
                        errorLiveData.value = it.message.orEmpty()
                        onComplete(true)
                    }
                )
            }
        }
    }

    fun markAsRead(conversation: IMConversation) {
        SchoolIMCore.conversations.markAsRead(conversation.id)
    }

    fun markAllRead(onComplete: (Int) -> Unit = {}) {
        // Only conversations already held in memory are considered, not ones on pages that have
        // not been loaded.
        val unreadConversations = conversations.filter { it.unreadCount > 0 }
        if (unreadConversations.isEmpty()) {
            onComplete(0)
            return
        }

        // Report the total once every conversation has answered, then reload the list.
        var remaining = unreadConversations.size
        // The total is computed up front. For example, three conversations with 2, 5 and 1 unread
        // give 8, and the callbacks never inspect their own results.
        val totalUnread = unreadConversations.sumOf { it.unreadCount }
        unreadConversations.forEach { conversation ->
            SchoolIMCore.conversations.markAsRead(conversation.id) {
                handler.post {
                    // The counter is only changed inside handler.post, so every decrement runs on
                    // the main thread.
                    remaining -= 1
                    if (remaining == 0) {
                        onComplete(totalUnread)
                        refresh(showLoading = false)
                    }
                }
            }
        }
    }

    fun searchConversations(
        keyword: String,
        completion: (Result<List<IMConversation>>) -> Unit
    ) {
        val normalized = keyword.trim()
        // A blank or whitespace-only keyword returns an empty result without querying the core.
        if (normalized.isBlank()) {
            completion(Result.success(emptyList()))
            return
        }
        // Search runs over every conversation the core returns, not just the loaded pages.
        // Matching is a case-insensitive substring test on the title, sourceId and summary text.
        SchoolIMCore.conversations.fetchAllConversations { result ->
            handler.post {
                completion(result.map { items ->
                    val lowerKeyword = normalized.lowercase()
                    items.filter { conversation ->
                        conversation.title.lowercase().contains(lowerKeyword) ||
                            conversation.sourceId.lowercase().contains(lowerKeyword) ||
                            conversation.summaryForSearch().lowercase().contains(lowerKeyword)
                    }
                })
            }
        }
    }

    fun setPinned(conversation: IMConversation) {
        // Toggles from the state held by the passed object, and the local list is not changed
        // here.
        SchoolIMCore.conversations.setPinned(conversation.id, !conversation.isPinned)
    }

    fun setMuted(conversation: IMConversation) {
        SchoolIMCore.conversations.setMuted(conversation.id, !conversation.isMuted)
    }

    fun deleteConversation(conversation: IMConversation) {
        SchoolIMCore.conversations.deleteConversation(conversation.id) { result ->
            handler.post {
                result.fold(
                    onSuccess = {
                        conversations = conversations.filterNot { it.id == conversation.id }
                        conversationsLiveData.value = conversations
                    },
                    onFailure = { errorLiveData.value = it.message.orEmpty() }
                )
            }
        }
    }

    private fun handleEvent(event: IMEvent) {
        when (event) {
            is IMEvent.ConversationsChanged -> handler.post {
                merge(event.conversations)
                conversationsLiveData.value = conversations
                fetchGroupInfoIfNeeded(conversations)
            }

            // Debounced full reload.
            is IMEvent.MessagesReceived,
            is IMEvent.MessageRevoked,
            is IMEvent.MessageDeleted,
            is IMEvent.GroupMuteChanged,
            is IMEvent.GroupExtensionChanged -> {
                // Removing before posting collapses a burst into one reload. For example, events
                // at 0, 100 and 200 ms give a single refresh at 500 ms.
                handler.removeCallbacks(reloadRunnable)
                handler.postDelayed(reloadRunnable, 300)
            }

            is IMEvent.GroupInfoChanged -> handler.post {
                val group = event.group
                // Profiles with a blank id are ignored, so they never enter the cache.
                if (group.id.isNotBlank()) {
                    groupInfoCache[group.id] = group
                    conversations = conversations.applyCachedGroupInfo().sort()
                    conversationsLiveData.value = conversations
                }
            }

            is IMEvent.GroupUnavailable -> handler.post {
                // Republishes the unchanged list.
                keepUnavailableConversation()
            }

            is IMEvent.GroupAvailable -> {
                handler.removeCallbacks(reloadRunnable)
                handler.postDelayed(reloadRunnable, 300)
            }

            is IMEvent.TotalUnreadChanged,
            is IMEvent.MessageReadReceiptsChanged,
            is IMEvent.GroupMemberChanged,
            is IMEvent.SessionInvalid -> {
            }

            is IMEvent.ConnectionChanged -> {
                // Only a transition to CONNECTED triggers a reload, and other connection states
                // are ignored.
                if (event.state == IMConnectionState.CONNECTED) {
                    handler.removeCallbacks(reloadRunnable)
                    handler.postDelayed(reloadRunnable, 300)
                }
            }
        }
    }

    private fun keepUnavailableConversation() {
        conversationsLiveData.value = conversations
    }

    private fun merge(items: List<IMConversation>) {
        if (items.isEmpty()) {
            return
        }
        // Incoming items are hydrated first and replace held entries with the same id. New ids are
        // added, and the result is sorted again.
        val itemById = items.applyCachedGroupInfo().associateBy { it.id }
        val byId = conversations.associateBy { it.id }.toMutableMap()
        itemById.forEach { (id, item) -> byId[id] = item }
        conversations = byId.values.toList().sort()
    }

    private fun fetchGroupInfoIfNeeded(items: List<IMConversation>) {
        val groupIds = items
            .mapNotNull { it.openIMGroupIdForProfileFetch() }
            .distinct()
            .filter { groupInfoCache[it] == null && !fetchingGroupIds.contains(it) }
        groupIds.forEach { groupId ->
            fetchingGroupIds += groupId
            SchoolIMCore.groups.getGroup(groupId) { result ->
                handler.post {
                    // Cleared even when the request fails, and failures are not cached, so a later
                    // list update requests that group again.
                    fetchingGroupIds -= groupId
                    result.getOrNull()?.let { group ->
                        groupInfoCache[groupId] = group
                        schedulePublishHydratedConversations()
                    }
                }
            }
        }
    }

    // Coalesces several group profile arrivals into a single list update.
    private fun schedulePublishHydratedConversations() {
        // Profiles that arrive within 80 ms of each other restart the timer, so the list is
        // republished only once.
        publishHydratedRunnable?.let(handler::removeCallbacks)
        val runnable = Runnable {
            conversations = conversations.applyCachedGroupInfo().sort()
            conversationsLiveData.value = conversations
        }
        publishHydratedRunnable = runnable
        handler.postDelayed(runnable, 80)
    }

    private fun List<IMConversation>.applyCachedGroupInfo(): List<IMConversation> {
        return map { conversation ->
            val groupId = conversation.openIMGroupIdForProfileFetch()
            val group = groupId?.let(groupInfoCache::get)
            // Conversations without a cached profile, or that are not groups, pass through
            // unchanged.
            if (group == null) conversation else conversation.withOpenIMGroupProfile(group)
        }
    }

    private fun List<IMConversation>.sort(): List<IMConversation> {
        // Descending order on a Boolean puts true first, so pinned rows lead, and ties are ordered
        // newest updatedAt first.
        return sortedWith(compareByDescending<IMConversation> { it.isPinned }.thenByDescending { it.updatedAt })
    }

    private companion object {
        const val PAGE_SIZE = 50
    }
}

internal fun IMConversation.openIMGroupIdForProfileFetch(): String? {
    // Returns an id only for group conversations, preferring groupId and falling back to sourceId
    // when groupId is blank.
    if (type != IMConversationType.GROUP) return null
    return groupId.takeIf { it.isNotBlank() } ?: sourceId.takeIf { it.isNotBlank() }
}

internal fun IMConversation.withOpenIMGroupProfile(group: IMGroup): IMConversation {
    val mergedExtension = extension.toMutableMap().apply {
        // Group extension entries override the conversation's own entries, and the derived keys
        // below then overwrite both.
        putAll(group.extension)
        group.openIMBusinessGroupType()?.let { type ->
            put("type", type)
            put("teamType", type)
            put("groupType", type)
        }
        if (group.name.isNotBlank()) {
            put("groupName", group.name)
            put("teamName", group.name)
        }
        if (group.avatarUrl.isNotBlank()) {
            put("faceURL", group.avatarUrl)
            put("groupAvatar", group.avatarUrl)
        }
    }
    // A blank group name or avatar keeps the conversation's existing value.
    return copy(
        title = group.name.ifBlank { title },
        avatarUrl = group.avatarUrl.ifBlank { avatarUrl },
        extension = mergedExtension,
    )
}

private fun IMGroup.openIMBusinessGroupType(): Int? {
    // Flat keys are checked before the nested containers, and the first key that yields an integer
    // wins.
    extension.openIMIntValue("type")?.let { return it }
    extension.openIMIntValue("teamType")?.let { return it }
    extension.openIMIntValue("groupType")?.let { return it }
    extension.openIMNestedIntValue("ex", "type")?.let { return it }
    extension.openIMNestedIntValue("ext", "type")?.let { return it }
    extension.openIMNestedIntValue("extension", "type")?.let { return it }
    return null
}

internal fun IMConversation.summaryForSearch(): String {
    // Without a last message the draft is returned as is. Otherwise the order is a non-blank
    // draft, then the group extension notice, then the message text, then the attachment name.
    val message = lastMessage ?: return draft
    return draft?.takeIf { it.isNotBlank() }
        ?: message.extension.groupExtensionNotice()
        ?: message.text.ifBlank { message.attachment?.name.orEmpty() }
}

private fun Map<String, Any?>.openIMIntValue(key: String): Int? {
    // For example, 3.9 gives 3, "12" gives 12, "abc" gives null, true gives 1 and false gives 0.
    return when (val value = this[key]) {
        is Number -> value.toInt()
        is String -> value.toIntOrNull()
        is Boolean -> if (value) 1 else 0
        else -> null
    }
}

private fun Map<String, Any?>.openIMNestedIntValue(containerKey: String, key: String): Int? {
    val nested = this[containerKey]
    return when (nested) {
        is Map<*, *> -> {
            // Keys are compared by their toString form, so non-String map keys can still match.
            nested.entries.firstOrNull { it.key?.toString() == key }?.value?.let { value ->
                when (value) {
                    is Number -> value.toInt()
                    is String -> value.toIntOrNull()
                    is Boolean -> if (value) 1 else 0
                    else -> null
                }
            }
        }
        is String -> {
            // A string container is parsed as a JSON object, and a parse failure gives null. An
            // existing key whose value is not numeric gives 0, because optInt falls back to 0.
            runCatching {
                val json = JSONObject(nested)
                if (json.has(key)) json.optInt(key) else null
            }.getOrNull()
        }
        else -> null
    }
}
