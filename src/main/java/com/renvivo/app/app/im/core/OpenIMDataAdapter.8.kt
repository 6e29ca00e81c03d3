package com.renvivo.app.app.im.core

import com.renvivo.app.ui.im.view.openIMFaceDisplayText
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import io.openim.android.sdk.models.GroupMembersInfo
import io.openim.android.sdk.models.PublicUserInfo
import java.io.StringReader

class OpenIMDataAdapter : IMConversationService, IMMessageService, IMGroupService {

    private companion object

    internal fun mapGroupMember(source: GroupMembersInfo): IMGroupMember {
        val extension = mutableMapOf<String, Any?>()
        extension += mapExtension(source.ex.orEmpty())
        normalizeUserBusinessExtension(extension)
        // Nickname precedence: non-empty SDK nickname, then the first matching extension key, then
        // the user id.
        val nickname = firstStringValue(
            extension,
            listOf("nickname", "nickName", "name", "showName", "userName", "userID", "userId", "accountId", "accountID", "username", "remark", "nameAlias", "userNickName", "realName", "cardName")
        ) ?: source.userID.orEmpty()
        // Avatar precedence: non-empty faceURL, then extension keys, then an empty string.
        val avatar = firstStringValue(
            extension,
            listOf("avatar", "avatarUrl", "avatarURL", "avatar_url", "avatarUri", "avatarURI", "faceURL", "faceUrl", "faceUrlSmall", "teamAvatar", "groupAvatar", "icon", "iconURL", "iconUrl", "iconURI", "cover", "coverUrl", "coverURL", "teamIcon", "groupIcon", "headUrl", "url")
        )
        return IMGroupMember(
            groupId = source.groupID.orEmpty(),
            user = IMUser(
                id = source.userID.orEmpty(),
                nickname = source.nickname?.takeIf { it.isNotEmpty() } ?: nickname,
                avatar = source.faceURL?.takeIf { it.isNotEmpty() } ?: avatar.orEmpty(),
                extension = extension
            ),
            groupNickname = source.nickname?.takeIf { it.isNotEmpty() } ?: nickname,
            role = mapGroupMemberRole(source.roleLevel),
            muteEndTime = source.muteEndTime,
            joinTime = source.joinTime,
            extension = extension
        )
    }

    internal fun mapPublicUserInfo(source: PublicUserInfo): IMUser {
        val extension = mutableMapOf<String, Any?>()
        extension += mapExtension(source.ex.orEmpty())
        normalizeUserBusinessExtension(extension)
        return IMUser(
            id = source.userID.orEmpty(),
            nickname = source.nickname.orEmpty(),
            avatar = source.faceURL.orEmpty(),
            extension = extension
        )
    }

    // OpenIM role levels: 100 = owner, 60 = admin.
    private fun mapGroupMemberRole(role: Int): IMGroupMemberRole {
        return when (role) {
            100 -> IMGroupMemberRole.OWNER
            60 -> IMGroupMemberRole.ADMIN
            else -> IMGroupMemberRole.MEMBER
        }
    }

    // OpenIM message status: 1 = sending, 2 = sent, 3 = failed.
    private fun mapMessageStatus(status: Int, isRead: Boolean): IMMessageStatus {
        // A read message reports READ whatever its send status; unknown codes count as SENT.
        if (isRead) return IMMessageStatus.READ
        return when (status) {
            1 -> IMMessageStatus.SENDING
            2 -> IMMessageStatus.SENT
            3 -> IMMessageStatus.FAILED
            else -> IMMessageStatus.SENT
        }
    }

    private fun IMMessage.mergeSummary(): String {
        // A blank nickname falls back to the id; if both are blank the summary has no sender
        // prefix.
        val sender = this.sender.nickname.ifBlank { this.sender.id }
        val body = when (type) {
            IMMessageType.IMAGE -> "[图片]"
            IMMessageType.VIDEO -> "[视频]"
            IMMessageType.FILE -> attachment?.name?.takeIf { it.isNotBlank() }?.let { "[文件] $it" } ?: "[文件]"
            IMMessageType.AUDIO -> "[语音]"
            IMMessageType.LOCATION -> extension["locationDescription"]?.toString()?.takeIf { it.isNotBlank() }?.let { "[位置] $it" } ?: "[位置]"
            IMMessageType.QUOTE -> text.ifBlank { "[消息]" }
            IMMessageType.MERGE -> "[聊天记录]"
            IMMessageType.FACE -> faceDisplayText(extension["faceData"]?.toString(), extension["faceIndex"])
            IMMessageType.TEXT,
            IMMessageType.CUSTOM -> text.ifBlank { "[消息]" }
            IMMessageType.NOTIFICATION -> text.ifBlank { "[通知消息]" }
        }
        return if (sender.isBlank()) body else "$sender: $body"
    }

    private fun mapExtension(value: String?): Map<String, Any?> {
        if (value.isNullOrBlank()) return emptyMap()
        return runCatching {
            // Lenient parsing accepts unquoted keys and single quotes; a top-level array or scalar
            // gives an empty map, and any parse error is swallowed into an empty map.
            val reader = JsonReader(StringReader(value)).use { json ->
                json.isLenient = true
                val payload = readJsonValue(json) as? Map<String, Any?>
                payload ?: emptyMap()
            }
            reader
        }.getOrElse { emptyMap() }
    }

    private fun readJsonValue(reader: JsonReader): Any? {
        return when (reader.peek()) {
            JsonToken.BEGIN_OBJECT -> {
                reader.beginObject()
                val values = mutableMapOf<String, Any?>()
                while (reader.hasNext()) {
                    val key = reader.nextName()
                    values[key] = readJsonValue(reader)
                }
                reader.endObject()
                values
            }
            JsonToken.BEGIN_ARRAY -> {
                reader.beginArray()
                val values = mutableListOf<Any?>()
                while (reader.hasNext()) {
                    values.add(readJsonValue(reader))
                }
                reader.endArray()
                values
            }
            JsonToken.STRING -> reader.nextString()
            // Numbers stay as their literal text, so 5 and "5" read the same downstream and large
            // ids keep every digit.
            JsonToken.NUMBER -> reader.nextString()
            JsonToken.BOOLEAN -> reader.nextBoolean()
            JsonToken.NULL -> {
                reader.nextNull()
                null
            }
            else -> {
                reader.skipValue()
                null
            }
        }
    }

    private fun faceDisplayText(raw: String?, index: Any? = null): String {
        return openIMFaceDisplayText(raw = raw, index = index)
    }

    private fun mergeExtensionPayloads(vararg values: String): MutableMap<String, Any?> {
        val merged = mutableMapOf<String, Any?>()
        // Later payloads overwrite keys from earlier ones.
        values.forEach { merged += mapExtension(it) }
        return merged
    }

    private fun normalizeGroupExtension(extension: MutableMap<String, Any?>, fallbackGroupId: String = "") {
        // Running expansion again (inside the profile step) picks up nested keys that the first
        // pass added after their position in the list had passed.
        expandNestedExtensionPayloads(extension)
        normalizeGroupProfileExtension(extension)
        normalizeGroupMuteExtension(extension, fallbackGroupId)
        // The fallback id is applied only to recognised group payloads, never overwriting an id
        // already present under either key.
        if (fallbackGroupId.isNotBlank() &&
            extension.isKnownGroupExtension() &&
            extension["groupId"] == null &&
            extension["teamId"] == null
        ) {
            extension["groupId"] = fallbackGroupId
            extension["teamId"] = fallbackGroupId
        }
    }

    private fun normalizeGroupProfileExtension(extension: MutableMap<String, Any?>) {
        expandNestedExtensionPayloads(extension)
    }

    private fun normalizeUserBusinessExtension(extension: MutableMap<String, Any?>) {
        expandNestedExtensionPayloads(extension)
    }

    private fun normalizeGroupMuteExtension(extension: MutableMap<String, Any?>, fallbackGroupId: String = "") {
        val bannedMode = extension.intValue("bannedMode")
            ?: extension.intValue("bannedType")
            ?: extension.intValue("muteType")
            ?: extension.intValue("banned")
            ?: extension.intValue("isBanned")
        val bannedLikeMarker = extension.stringValue("lastOptType")
            ?: extension.stringValue("lastOpt")
            ?: extension.stringValue("optType")
        val bannedGroupEvent = extension.stringValue("teamEvent")
            ?: extension.stringValue("event")
            ?: extension.stringValue("type")
            ?: extension.stringValue("action")
        // Returns untouched unless a numeric mode or one of these markers is present; a null
        // marker never equals any of them.
        if (
            bannedMode == null &&
            !bannedLikeMarker.equals("bannedType", ignoreCase = true) &&
            !bannedLikeMarker.equals("banned", ignoreCase = true) &&
            !bannedLikeMarker.equals("mute", ignoreCase = true) &&
            !bannedGroupEvent.equals("group_banned", ignoreCase = true) &&
            !bannedGroupEvent.equals("team_banned", ignoreCase = true) &&
            !bannedGroupEvent.equals("team_mute", ignoreCase = true) &&
            !bannedGroupEvent.equals("bannedType", ignoreCase = true)
        ) {
            return
        }
        // Every recognised mute variant is collapsed to this one event name, which
        // mapGroupMuteEvent and groupMuteNotice test for.
        extension["teamEvent"] = "group_banned"
        if (bannedMode != null) extension["bannedMode"] = bannedMode
        if (fallbackGroupId.isNotBlank() &&
            extension["groupId"] == null &&
            extension["teamId"] == null
        ) {
            extension["groupId"] = fallbackGroupId
            extension["teamId"] = fallbackGroupId
        }
    }

    private fun mapGroupMuteEvent(raw: String): IMEvent.GroupMuteChanged? {
        val extension = mergeExtensionPayloads(raw)
        // No fallback id is passed, so a payload without its own group id yields null.
        normalizeGroupExtension(extension)
        if (extension.stringValue("teamEvent") != "group_banned") return null
        val groupId = extension.groupIdValue() ?: return null
        val bannedMode = extension.intValue("bannedMode") ?: extension.intValue("bannedType")
        val isBanned = extension.optionalBooleanValue("isBanned") ?: extension.optionalBooleanValue("banned")
        val accountIds = extension.stringListValue("accountIds")
            .ifEmpty { extension.stringListValue("members") }
            .ifEmpty { extension.stringListValue("userIds") }
        val operatorId = extension.stringValue("operatorId")
            ?: extension.stringValue("operatorID")
            ?: ""
        return IMEvent.GroupMuteChanged(
            groupId = groupId,
            bannedMode = bannedMode,
            isBanned = isBanned,
            accountIds = accountIds,
            operatorId = operatorId,
            extension = extension
        )
    }

    private fun mapGroupExtensionEvent(raw: String): IMEvent.GroupExtensionChanged? {
        val extension = mergeExtensionPayloads(raw)
        normalizeGroupExtension(extension)
        if (!extension.isKnownGroupExtension()) return null
        val groupId = extension.groupIdValue() ?: return null
        val lastOpt = extension.lastOptValue().orEmpty()
        return IMEvent.GroupExtensionChanged(groupId, lastOpt, extension)
    }

    private fun expandNestedExtensionPayloads(extension: MutableMap<String, Any?>) {
        // Order matters: a nested map's entries overwrite same-named top-level keys, and keys it
        // brings in are expanded only if they come later in this list.
        listOf("data", "extension", "description", "payload", "businessMessage", "content", "detail", "group", "team", "groupInfo", "groupProfile", "teamInfo", "baseInfo", "profile", "ext").forEach { key ->
            extension.mapValue(key).takeIf { it.isNotEmpty() }?.let {
                extension += it
                return@forEach
            }
            extension.stringValue(key)
                ?.takeIf { it.trim().startsWith("{") }
                ?.let { extension += mapExtension(it) }
        }
    }

    private fun Map<String, Any?>.groupExtensionNotice(): String? {
        // A mute event takes priority over any lastOpt-based notice in the same payload.
        groupMuteNotice()?.let { return it }
        val lastOpt = lastOptValue()
        return when (lastOpt) {
            "yxMessageTop" -> if (topMessagePayload().intValue("operation") == 1) "移除了置顶消息" else "置顶了一条消息"
            "yxAllowAt" -> if (permissionValue("yxAllowAt") == "manager") {
                "@所有人权限更新为群主和管理员"
            } else {
                "@所有人权限更新为所有人"
            }
            "yxAllowTop" -> if (permissionValue("yxAllowTop") == "all") {
                "置顶消息权限更新为所有人"
            } else {
                "置顶消息权限更新为群主和管理员"
            }
            else -> null
        }
    }

    private fun Map<String, Any?>.groupMuteNotice(): String? {
        val isGroupMuteEvent = stringValue("teamEvent") == "group_banned" ||
            lastOptValue() == "bannedType"
        if (!isGroupMuteEvent) return null
        val bannedMode = intValue("bannedMode") ?: intValue("bannedType")
        val legacyBanned = optionalBooleanValue("isBanned") ?: optionalBooleanValue("banned")
        val members = stringListValue("accountIds")
            .ifEmpty { stringListValue("members") }
            .ifEmpty { stringListValue("userIds") }
        return when {
            // Branch order decides the text: an explicit unmute wins over a member list, and a
            // member list wins over a bare legacy true flag.
            bannedMode == 0 || legacyBanned == false -> "已解除群禁言"
            bannedMode == 1 -> "已禁言全部家长"
            bannedMode == 3 -> "已开启全员禁言"
            bannedMode == 4 || members.isNotEmpty() -> "已更新成员禁言"
            legacyBanned == true -> "已开启成员禁言"
            else -> "群禁言设置已更新"
        }
    }

    private fun Map<String, Any?>.lastOptValue(): String? {
        return stringValue("lastOpt")
            ?: stringValue("lastOptType")
            ?: stringValue("optType")
    }

    private fun Map<String, Any?>.permissionValue(key: String): String {
        // Falls back to a generic "value" key, then to "all" when neither is present, so a missing
        // yxAllowAt reads as everyone and a missing yxAllowTop reads as everyone too.
        val value = stringValue(key)
            ?: stringValue("value")
            ?: "all"
        return value
    }

    private fun Map<String, Any?>.isKnownGroupExtension(): Boolean {
        val lastOpt = lastOptValue()
        // Matches either an explicit lastOpt or the raw setting key itself, because some payloads
        // carry only the key.
        return lastOpt == "yxAllowAt" ||
            lastOpt == "yxAllowTop" ||
            lastOpt == "yxMessageTop" ||
            lastOpt == "bannedType" ||
            containsKey("yxAllowAt") ||
            containsKey("yxAllowTop") ||
            containsKey("yxMessageTop") ||
            containsKey("bannedType") ||
            stringValue("teamEvent") == "group_banned"
    }
}
