package com.renvivo.app.app.im.core

import com.google.gson.Gson
import io.openim.android.sdk.OpenIMClient
import io.openim.android.sdk.enums.GroupMemberFilter
import io.openim.android.sdk.models.ConversationInfo
import io.openim.android.sdk.models.Message
import org.json.JSONArray
import org.json.JSONObject

/**
 * Adapts OpenIMClient to the conversation, message and group services. Each call reports exactly
 * once through its completion as a Result, and SDK error codes and messages are wrapped by
 * providerError.
 */
class OpenIMDataAdapter(
    private val client: OpenIMClient
) : IMConversationService, IMMessageService, IMGroupService {

    private var eventSink: ((IMEvent) -> Unit)? = null

    private val gson = Gson()

    override fun updateGroupExtension(
        groupId: String,
        updates: Map<String, Any?>,
        lastOpt: String,
        completion: (Result<IMGroup>) -> Unit
    ) {
        // The local codes -10 and -11 are returned before any SDK call is made.
        if (groupId.isBlank()) {
            completion(Result.failure(providerError(-10, "OpenIM 群 ID 为空")))
            return
        }
        if (updates.isEmpty()) {
            completion(Result.failure(providerError(-11, "OpenIM 群扩展字段为空")))
            return
        }
        // Reads the group first because setGroupInfo is sent the whole group object, and the merge
        // needs the current ex value.
        client.groupManager.getGroupsInfo(
            callback(
                onSuccess = { groups ->
                    val current = groups?.firstOrNull { it.groupID == groupId }
                    if (current == null) {
                        // Also reached when the SDK returns a null list or a list without this ID.
                        completion(Result.failure(providerError(-12, "未找到 OpenIM 群：$groupId")))
                    } else {
                        // The merged ex is written onto the fetched object, so the success result
                        // is mapped from that object without reading the group again.
                        current.ex = mergeGroupExtensionJson(current.ex, updates)
                        client.groupManager.setGroupInfo(
                            callback(
                                onSuccess = { completion(Result.success(mapGroup(current))) },
                                onError = { code, message ->
                                    completion(Result.failure(providerError(code, message)))
                                }
                            ),
                            current
                        )
                    }
                },
                onError = { code, message ->
                    completion(Result.failure(providerError(code, message)))
                }
            ),
            listOf(groupId)
        )
    }

    private fun mergeGroupExtensionJson(
        existingEx: String?,
        updates: Map<String, Any?>
    ): String {
        // A blank ex, or one that does not parse as a JSON object, starts from an empty object, so
        // any such content is replaced on save.
        val source = existingEx?.takeIf { it.isNotBlank() }?.let {
            runCatching { JSONObject(it) }.getOrNull()
        } ?: JSONObject()
        updates.forEach { (key, value) ->
            if (value == null) {
                source.remove(key)
            } else {
                source.put(key, toOpenIMJsonValue(value))
            }
        }
        return source.toString()
    }

    private fun toOpenIMJsonValue(value: Any?): Any? {
        return when (value) {
            // Nested nulls are kept as explicit JSON null. Only top-level nulls are treated as
            // deletions.
            null -> JSONObject.NULL
            is Map<*, *> -> JSONObject().apply {
                value.forEach { (key, nestedValue) ->
                    if (key != null) put(key.toString(), toOpenIMJsonValue(nestedValue))
                }
            }
            is List<*> -> JSONArray().apply {
                value.forEach { put(toOpenIMJsonValue(it)) }
            }
            is Array<*> -> JSONArray().apply {
                value.forEach { put(toOpenIMJsonValue(it)) }
            }
            else -> value
        }
    }

    private fun buildGroupExtensionEventRaw(
        updates: Map<String, Any?>,
        lastOpt: String
    ): Map<String, Any?> {
        // LinkedHashMap keeps the order of the updates, with lastOpt and value appended after
        // them.
        val raw = LinkedHashMap<String, Any?>()
        raw.putAll(updates)
        if (lastOpt.isNotBlank()) {
            raw["lastOpt"] = lastOpt
            // Example: updates {"notice": "hi"} with lastOpt "notice" give {"notice": "hi",
            // "lastOpt": "notice", "value": "hi"}. If that key is missing or null, no "value"
            // entry is added.
            updates[lastOpt]?.let { raw["value"] = it }
        }
        return raw
    }

    override fun searchGroups(
        keyword: String,
        request: IMPageRequest,
        completion: (Result<IMPage<IMGroup>>) -> Unit
    ) {
        val normalized = keyword.trim()
        if (normalized.isBlank()) {
            // A blank keyword returns an empty final page without calling the SDK.
            completion(Result.success(IMPage(emptyList(), request.offset, false)))
            return
        }
        client.groupManager.searchGroups(
            callback(
                onSuccess = { groups ->
                    val mapped = groups.orEmpty().map { mapGroup(it) }
                    val start = request.offset.toInt().coerceAtLeast(0)
                    val page = mapped.drop(start).take(request.limit)
                    completion(
                        Result.success(
                            IMPage(
                                items = page,
                                nextOffset = request.offset + page.size,
                                hasMore = start + page.size < mapped.size
                            )
                        )
                    )
                },
                onError = { code, message -> completion(Result.failure(providerError(code, message))) }
            ),
            listOf(normalized),
            true,
            true
        )
    }

    override fun getMembers(
        groupId: String,
        request: IMPageRequest,
        completion: (Result<IMPage<IMGroupMember>>) -> Unit
    ) {
        client.groupManager.getGroupMemberList(
            callback(
                onSuccess = { members ->
                    val mapped = members.orEmpty().map { mapGroupMember(it) }
                    completion(
                        Result.success(
                            IMPage(mapped, request.offset + mapped.size, mapped.size >= request.limit)
                        )
                    )
                },
                onError = { code, message -> completion(Result.failure(providerError(code, message))) }
            ),
            groupId,
            GroupMemberFilter.All.value,
            request.offset.toInt(),
            request.limit
        )
    }

    override fun getSpecifiedMembers(
        groupId: String,
        userIds: List<String>,
        completion: (Result<List<IMGroupMember>>) -> Unit
    ) {
        // Blank IDs are dropped, and an empty result is returned without calling the SDK.
        val normalizedIds = userIds.filter { it.isNotBlank() }
        if (normalizedIds.isEmpty()) {
            completion(Result.success(emptyList()))
            return
        }
        client.groupManager.getGroupMembersInfo(
            callback(
                onSuccess = { members -> completion(Result.success(members.orEmpty().map { mapGroupMember(it) })) },
                onError = { code, message -> completion(Result.failure(providerError(code, message))) }
            ),
            groupId,
            normalizedIds
        )
    }

    override fun getUsersInfo(
        userIds: List<String>,
        completion: (Result<List<IMUser>>) -> Unit
    ) {
        // Unlike member lookup, duplicate user IDs are also removed here.
        val normalizedIds = userIds.filter { it.isNotBlank() }.distinct()
        if (normalizedIds.isEmpty()) {
            completion(Result.success(emptyList()))
            return
        }
        client.userInfoManager.getUsersInfo(
            callback(
                onSuccess = { users -> completion(Result.success(users.orEmpty().map { mapUser(it) })) },
                onError = { code, message -> completion(Result.failure(providerError(code, message))) }
            ),
            normalizedIds
        )
    }

    override fun searchMembers(
        groupId: String,
        keyword: String,
        request: IMPageRequest,
        completion: (Result<IMPage<IMGroupMember>>) -> Unit
    ) {
        // A blank keyword falls back to the full, paged member list.
        if (keyword.isBlank()) {
            getMembers(groupId, request, completion)
            return
        }
        client.groupManager.searchGroupMembers(
            callback(
                onSuccess = { members ->
                    val mapped = members.orEmpty().map { mapGroupMember(it) }
                    completion(
                        Result.success(
                            IMPage(mapped, request.offset + mapped.size, mapped.size >= request.limit)
                        )
                    )
                },
                onError = { code, message -> completion(Result.failure(providerError(code, message))) }
            ),
            groupId,
            listOf(keyword),
            true,
            true,
            request.offset.toInt(),
            request.limit
        )
    }

    private companion object

    private fun mapConversation(source: ConversationInfo): IMConversation {
        // latestMsg is a JSON string. An unparsable value yields no latest message instead of
        // failing the whole conversation.
        val lastMessage = source.latestMsg
            ?.takeIf { it.isNotBlank() }
            ?.let { runCatching { gson.fromJson(it, Message::class.java) }.getOrNull() }
            ?.let { mapMessage(it) }
        val type = mapConversationType(source.conversationType)
        val sourceSid = source.userID.orEmpty().ifBlank { source.groupID.orEmpty() }
        // ex is preferred over ext only when it is not blank.
        val rawNotificationExtension = source.ex?.takeIf { it.isNotBlank() } ?: source.ext.orEmpty()
        val notificationExtension = mapExtension(rawNotificationExtension).toMutableMap()
        normalizeGroupProfileExtension(notificationExtension)
        // Used only when showName is empty.
        val extensionName = firstStringValue(
            notificationExtension,
            listOf(
                "groupName",
                "teamName",
                "name",
                "showName",
                "groupTitle",
                "title",
                "displayName",
                "conversationName"
            )
        )
        // Used only when faceURL is empty.
        val extensionAvatar = firstStringValue(
            notificationExtension,
            listOf(
                "avatar",
                "avatarUrl",
                "avatarURL",
                "avatar_url",
                "avatarUri",
                "avatarURI",
                "faceURL",
                "faceUrl",
                "faceUrlSmall",
                "teamAvatar",
                "groupAvatar",
                "icon",
                "iconURL",
                "iconUrl",
                "iconURI",
                "cover",
                "coverUrl",
                "coverURL",
                "teamIcon",
                "groupIcon",
                "headUrl",
                "url"
            )
        )
        return IMConversation(
            id = source.conversationID.orEmpty(),
            sourceID = sourceSid,
            type = type,
            title = source.showName.orEmpty().ifEmpty {
                // Title fallback order: showName, then the extension name, then userID, then
                // groupID.
                extensionName ?: source.userID.orEmpty().ifBlank { source.groupID.orEmpty() }
            },
            avatarUrl = source.faceURL.orEmpty().ifEmpty { extensionAvatar.orEmpty() },
            userID = source.userID.orEmpty(),
            groupID = source.groupID.orEmpty(),
            draftText = source.draftText.orEmpty(),
            unreadCount = source.unreadCount,
            isPinned = source.isPinned,
            isMuted = source.recvMsgOpt == 2,
            latestMessageAt = source.latestMsgSendTime,
            latestMessage = lastMessage,
            extension = notificationExtension
        ).also { conversation ->
            if (conversation.unreadCount > 0 && lastMessage != null) {
                // Mapping has a side effect on the reminder store. With unread messages and a
                // parsed latest message, that message is tracked. With unread messages but no
                // latest message, the store is left untouched.
                OpenIMAtReminderStore.track(listOf(lastMessage))
            } else if (conversation.unreadCount <= 0) {
                OpenIMAtReminderStore.clear(conversation.id)
            }
        }
    }

    private fun dispatchConversationsChanged(
        conversations: List<ConversationInfo>?,
        eventSink: (IMEvent) -> Unit
    ) {
        val mapped = conversations.orEmpty().map { mapConversation(it) }
        // Empty or null input sends no event.
        if (mapped.isNotEmpty()) {
            eventSink(IMEvent.ConversationsChanged(mapped))
        }
    }

    private fun dispatchGroupUnavailable(
        groupId: String,
        reason: IMGroupUnavailableReason,
        eventSink: (IMEvent) -> Unit
    ) {
        // A blank group ID sends nothing, because the conversation ID could not be derived from
        // it.
        if (groupId.isBlank()) {
            return
        }
        // The conversation ID is built the same way as for group conversations, so listeners can
        // match it against an open session.
        val sessionId = makeConversationId(groupId, IMConversationType.GROUP)
        val message = when (reason) {
            IMGroupUnavailableReason.DISMISSED -> "该群聊已被解散"
            IMGroupUnavailableReason.REMOVED -> "您已被移出群聊"
        }
        eventSink(
            IMEvent.GroupUnavailable(
                groupId = groupId,
                conversationId = sessionId,
                reason = reason,
                message = message
            )
        )
    }

    private fun dispatchGroupAvailable(
        groupId: String,
        eventSink: (IMEvent) -> Unit
    ) {
        if (groupId.isBlank()) {
            return
        }
        eventSink(
            IMEvent.GroupAvailable(
                groupId = groupId,
                conversationId = makeConversationId(groupId, IMConversationType.GROUP)
            )
        )
    }

    private fun dispatchGroupDismissNotificationIfNeeded(
        message: Message,
        eventSink: (IMEvent) -> Unit
    ) {
        // 1511: group dismissed notification
        if (message.contentType != 1511) {
            return
        }
        dispatchGroupUnavailable(
            groupId = message.groupID.orEmpty(),
            reason = IMGroupUnavailableReason.DISMISSED,
            eventSink = eventSink
        )
    }

}
