package com.renvivo.app.app.im.core

import io.openim.android.sdk.OpenIMClient
import io.openim.android.sdk.models.GroupInfo
import io.openim.android.sdk.models.Message

class OpenIMDataAdapter(
    internal val client: OpenIMClient
) : IMConversationService, IMMessageService, IMGroupService {
    /**
     * These are notification contentType values matched in mapNotificationText. Codes without a
     * constant here fall to that function's default branch.
     */
    companion object {
        private const val NOTIF_GROUP_CREATED = 1501
        private const val NOTIF_GROUP_INFO_UPDATED = 1502
        private const val NOTIF_MEMBER_QUIT = 1504
        private const val NOTIF_MEMBER_ENTER = 1505
        private const val NOTIF_GROUP_OWNER_TRANSFERRED = 1507
        private const val NOTIF_GROUP_MEMBER_KICKED = 1508
        private const val NOTIF_GROUP_MEMBER_INVITED = 1509
        private const val NOTIF_MEMBERS_ENTER = 1510
        private const val NOTIF_GROUP_DISMISSED = 1511
        private const val NOTIF_GROUP_MEMBER_MUTED = 1512
        private const val NOTIF_GROUP_MEMBER_CANCEL_MUTED = 1513
        private const val NOTIF_GROUP_MUTED = 1514
        private const val NOTIF_GROUP_CANCEL_MUTED = 1515
        private const val NOTIF_GROUP_MEMBER_INFO_CHANGED = 1516
        private const val NOTIF_GROUP_MEMBER_SET_TO_ADMIN = 1517
        private const val NOTIF_GROUP_MEMBER_SET_TO_ORDINARY_USER = 1518
        private const val NOTIF_GROUP_INFO_SET_ANNOUNCEMENT = 1519
        private const val NOTIF_GROUP_INFO_SET_NAME = 1520
    }

    /**
     * Returns null for any non-notification message. For notifications, the text is chosen in this
     * order: the group extension notice, then a per-code text, then the default tips. A null or
     * blank per-code text always ends in `fallback`.
     */
    private fun mapNotificationText(source: Message, extension: Map<String, *>): String? {
        if (mapMessageType(source.contentType) != IMMessageType.NOTIFICATION) return null
        // This runs before the contentType switch, so a group extension notice wins even over
        // revoke and member-change texts.
        groupExtensionNotice(extension)?.let { return it }
        // The parsed notification detail is used when it has entries. An empty or missing detail
        // makes every lookup below read the message extension instead.
        val notifyDetail = mapExtension(source.notificationElem?.detail).ifEmpty { extension }
        val groupName = notificationGroupName(notifyDetail) ?: "群聊"
        // The extension's tip takes precedence over the SDK's defaultTips, and a blank defaultTips
        // counts as absent.
        val fallback = stringValue(extension, "notificationDefaultTips")
            ?: source.notificationElem?.defaultTips?.takeIf { it.isNotBlank() }
        // This is only read by the `else` branch. Known codes ignore it and use `fallback` when
        // they cannot build a text.
        val detailText = firstStringValue(
            notifyDetail,
            listOf(
                "notificationDefaultTips",
                "defaultTips",
                "defaultTip",
                "notification",
                "summary",
                "tips",
                "tip",
                "text",
                "content",
                "description",
                "desc"
            )
        ) ?: fallback
        val isGroupNotification = mapConversationType(source.sessionType) == IMConversationType.GROUP
        val text = when (source.contentType) {
            // 消息撤回
            2101 -> {
                val myID = client.loginUserID.orEmpty()

                var revokerID = firstStringValue(notifyDetail, listOf("revokerID", "revokerId"))
                val sendID = firstStringValue(
                    notifyDetail,
                    listOf("sourceMessageSendID", "sourceMessageSenderID", "sourceMessageSendId")
                )
                val revokerNickname = firstStringValue(notifyDetail, listOf("revokerNickname"))
                val senderNickname = firstStringValue(
                    notifyDetail,
                    listOf("sourceMessageSenderNickname")
                )
                val revokerRole = firstIntValue(notifyDetail, listOf("revokerRole"))

                // Revoker and sender are both known and differ, so the text names both, e.g. "群主
                // 张三 撤回了 李四 的一条消息". Otherwise the message was revoked by its own sender or an ID
                // is missing.
                if (!revokerID.isNullOrBlank() && !sendID.isNullOrBlank() && revokerID != sendID) {
                    val revokerName = when {
                        revokerID == myID -> "你"

                        // 优先使用 nickname
                        !revokerNickname.isNullOrBlank() -> revokerNickname

                        // 其次使用 id
                        !revokerID.isNullOrBlank() -> revokerID
                        else -> ""
                    }

                    // Only 100 and 60 get a role prefix; any other value, including a missing
                    // role, gives none.
                    val roleText = when (revokerRole) {
                        100 -> "群主"
                        60 -> "管理员"
                        else -> ""
                    }

                    // When the current user revoked, the text reads "你" without a role prefix.
                    val fullRevokerName =
                        if (revokerID != myID && roleText.isNotBlank()) "$roleText $revokerName" else revokerName

                    val senderName = when {
                        sendID == myID -> "你"
                        // 优先使用 nickname
                        !senderNickname.isNullOrBlank() -> senderNickname

                        // 其次 senderID
                        !sendID.isNullOrBlank() -> sendID

                        else -> ""
                    }

                    "$fullRevokerName 撤回了 $senderName 的一条消息"
                } else {

                    val senderName = when {
                        // The non-blank check keeps a missing sendID from matching an empty login
                        // ID, which `orEmpty()` produces when the user is not logged in.
                        !sendID.isNullOrBlank() && sendID == myID -> "你"
                        // 优先使用 nickname
                        !senderNickname.isNullOrBlank() -> senderNickname
                        // The revoker's nickname is used as a fallback because in this branch the
                        // revoker is the sender or the sender is unknown.
                        !revokerNickname.isNullOrBlank() -> revokerNickname
                        else -> "对方"
                    }
                    "${senderName}撤回了一条消息"
                }
            }

            NOTIF_GROUP_CREATED -> "群聊已创建"
            NOTIF_GROUP_INFO_UPDATED -> "群资料已更新"
            NOTIF_GROUP_INFO_SET_NAME -> "群名称修改为$groupName"
            NOTIF_GROUP_INFO_SET_ANNOUNCEMENT -> "群公告已更新"
            NOTIF_GROUP_OWNER_TRANSFERRED -> {
                val newOwner = memberNames(
                    notifyDetail,
                    "newGroupOwner",
                    "groupNewOwner",
                    "ownerUser",
                    "member",
                    "user"
                ).firstOrNull()
                // When no member name is found, the text is null and the result becomes
                // `fallback`.
                newOwner?.let { "群主已转让给$it" }
            }

            NOTIF_MEMBER_ENTER, NOTIF_MEMBERS_ENTER -> {
                val users = memberNames(
                    notifyDetail,
                    "entrantUser",
                    "invitedUserList",
                    "invitedUser",
                    "member",
                    "user"
                )
                // Names are joined with "、", e.g. ["甲","乙"] gives "甲、乙加入群聊". An empty list gives
                // null and then `fallback`.
                users.takeIf { it.isNotEmpty() }?.let { "${it.joinToString("、")}加入群聊" }
            }

            NOTIF_MEMBER_QUIT -> {
                val user = memberNames(notifyDetail, "quitUser", "member", "user").firstOrNull()
                user?.let { "${it}退出了群聊" }
            }

            NOTIF_GROUP_DISMISSED -> "群聊已解散"
            NOTIF_GROUP_MEMBER_MUTED -> {
                val user = memberNames(notifyDetail, "mutedUser", "member", "user").firstOrNull()
                user?.let { "${it}被禁言" }
            }

            NOTIF_GROUP_MEMBER_CANCEL_MUTED -> {
                val user = memberNames(notifyDetail, "mutedUser", "member", "user").firstOrNull()
                user?.let { "${it}被解除禁言" }
            }

            NOTIF_GROUP_MUTED -> "已开启全员禁言"
            NOTIF_GROUP_CANCEL_MUTED -> "已解除全员禁言"
            NOTIF_GROUP_MEMBER_KICKED -> {
                val users = memberNames(notifyDetail, "kickedUserList", "kickedUser", "memberList", "members")
                users.takeIf { it.isNotEmpty() }?.let { "${it.joinToString("、")}被移出群聊" }
            }

            NOTIF_GROUP_MEMBER_INVITED -> {
                val users = memberNames(
                    notifyDetail,
                    "invitedUserList",
                    "invitedUser",
                    "invitedUsers",
                    "memberList",
                    "members"
                )
                // The group name serves as the inviter part of this text.
                users.takeIf { it.isNotEmpty() }?.let { "${groupName}邀请 ${it.joinToString("、")}加入群聊" }
            }

            NOTIF_GROUP_MEMBER_INFO_CHANGED -> memberRoleNotice(notifyDetail)
            NOTIF_GROUP_MEMBER_SET_TO_ADMIN -> memberRoleNotice(notifyDetail, 60)
            NOTIF_GROUP_MEMBER_SET_TO_ORDINARY_USER -> memberRoleNotice(notifyDetail, 20)
            else -> if (!detailText.isNullOrBlank()) {
                detailText
            } else if (isGroupNotification) {
                // Reached only for group conversations whose detail carries no usable tip.
                val operatorName = memberDisplayName(
                    firstMapValue(notifyDetail, "opUser", "operator", "operatorUser", "operateUser")
                )
                val targetName = memberNames(notifyDetail, "mutedUser", "invitedUser", "member", "user").firstOrNull()
                when {
                    !operatorName.isNullOrBlank() && !targetName.isNullOrBlank() -> "${operatorName}处理了 $targetName"
                    !operatorName.isNullOrBlank() -> "${operatorName}更新了群资料"
                    else -> "${groupName}有新通知"
                }
            } else {
                // A non-group notification without detail text resolves to `fallback` or null.
                null
            }
        }
        // A blank notice text falls back to the default tips
        return text?.takeIf { it.isNotBlank() } ?: fallback
    }

    /**
     * Only codes 102–105 yield an attachment. The result is null when the matching element is
     * absent. Missing strings become "" and missing picture numbers become 0.
     */
    private fun mapAttachment(source: Message): IMAttachment? =
        when (source.contentType) {
            102 -> source.pictureElem?.let { elem ->
                IMAttachment(
                    type = IMMessageType.IMAGE,
                    localPath = elem.sourcePath.orEmpty(),
                    remoteUrl = elem.sourcePicture?.url.orEmpty(),
                    snapshotUrl = elem.snapshotPicture?.url.orEmpty(),
                    size = elem.sourcePicture?.size ?: 0,
                    width = elem.sourcePicture?.width ?: 0,
                    height = elem.sourcePicture?.height ?: 0
                )
            }

            103 -> source.soundElem?.let { elem ->
                IMAttachment(
                    type = IMMessageType.AUDIO,
                    localPath = elem.soundPath.orEmpty(),
                    remoteUrl = elem.sourceUrl.orEmpty(),
                    size = elem.dataSize,
                    durationMillis = elem.duration
                )
            }

            // Video width and height are taken from the snapshot image.
            104 -> source.videoElem?.let { elem ->
                IMAttachment(
                    type = IMMessageType.VIDEO,
                    localPath = elem.videoPath.orEmpty(),
                    remoteUrl = elem.videoUrl.orEmpty(),
                    snapshotUrl = elem.snapshotUrl.orEmpty(),
                    size = elem.videoSize,
                    width = elem.snapshotWidth,
                    height = elem.snapshotHeight,
                    durationMillis = elem.duration
                )
            }

            105 -> source.fileElem?.let { elem ->
                IMAttachment(
                    type = IMMessageType.FILE,
                    localPath = elem.filePath.orEmpty(),
                    remoteUrl = elem.sourceUrl.orEmpty(),
                    fileName = elem.fileName.orEmpty(),
                    size = elem.fileSize
                )
            }

            else -> null
        }

    /**
     * Both 2 and 3 map to GROUP, while GROUP maps back to 2 only, so a session of type 3 is sent
     * back as 2. Every other value, including 0, becomes NOTIFICATION.
     */
    private fun mapConversationType(value: Int): IMConversationType =
        when (value) {
            1 -> IMConversationType.SINGLE
            2, 3 -> IMConversationType.GROUP
            else -> IMConversationType.NOTIFICATION
        }

    /**
     * A NOTIFICATION conversation maps to 0 rather than to a sendable session type.
     */
    private fun mapOpenIMConversationType(value: IMConversationType): Int =
        when (value) {
            IMConversationType.SINGLE -> 1
            IMConversationType.GROUP -> 2
            // NOTIFICATION 会话没有直接对应的单会话/群会话发送类型。
            IMConversationType.NOTIFICATION -> 0
        }

    /**
     * 101, 106 and 117 all collapse to TEXT, which maps back to 101 only. Every unlisted code,
     * such as 2101 and 1501–1520, becomes NOTIFICATION, and mapNotificationText relies on that.
     */
    private fun mapMessageType(value: Int): IMMessageType =
        when (value) {
            101, 106, 117 -> IMMessageType.TEXT
            102 -> IMMessageType.IMAGE
            103 -> IMMessageType.AUDIO
            104 -> IMMessageType.VIDEO
            105 -> IMMessageType.FILE
            107 -> IMMessageType.MERGE
            109 -> IMMessageType.LOCATION
            110 -> IMMessageType.CUSTOM
            114 -> IMMessageType.QUOTE
            115 -> IMMessageType.FACE
            else -> IMMessageType.NOTIFICATION
        }

    private fun mapOpenIMMessageType(value: IMMessageType): Int =
        when (value) {
            IMMessageType.TEXT -> 101
            IMMessageType.IMAGE -> 102
            IMMessageType.AUDIO -> 103
            IMMessageType.VIDEO -> 104
            IMMessageType.FILE -> 105
            IMMessageType.CUSTOM -> 110
            IMMessageType.QUOTE -> 114
            IMMessageType.FACE -> 115
            IMMessageType.MERGE -> 107
            IMMessageType.LOCATION -> 109
            IMMessageType.NOTIFICATION -> 0
        }

    /**
     * Each field prefers the GroupInfo value and reads the extension only when that value is
     * empty, or for the member count, not positive.
     */
    internal fun mapGroup(source: GroupInfo): IMGroup {
        // The extension is copied into a mutable map so normalizeGroupExtension can edit it in
        // place. The normalized map is both the lookup source below and the stored extension.
        val extension = mapExtension(source.ex.orEmpty()).toMutableMap().apply {
            normalizeGroupExtension(this, source.groupID.orEmpty())
        }
        return IMGroup(
            id = source.groupID.orEmpty(),
            name = source.groupName.orEmpty().ifEmpty {
                // Keys are tried in list order, and the first key with a string value wins.
                firstStringValue(
                    extension,
                    listOf("groupName", "teamName", "name", "showName", "groupTitle", "title", "displayName", "conversationName")
                ).orEmpty()
            },
            avatar = source.faceURL.orEmpty().ifEmpty {
                firstStringValue(
                    extension,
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
                ).orEmpty()
            },
            ownerId = source.ownerUserID.orEmpty(),
            memberCount = (source.memberCount ?: 0).takeIf { it > 0 }
                ?: firstIntValue(
                    extension,
                    listOf(
                        "memberCount",
                        "memberNum",
                        "teamMemberCount",
                        "member_count",
                        "memberTotal",
                        "count",
                        "totalMembers"
                    )
                )
                ?: 0,
            announcement = source.notification.orEmpty().ifEmpty {
                firstStringValue(
                    extension,
                    listOf(
                        "announcement",
                        "announcementText",
                        "notification",
                        "notice",
                        "groupNotice",
                        "noticeText",
                        "groupAnnouncement",
                        "description",
                        "desc",
                        "introduction",
                        "summary",
                        "groupIntro"
                    )
                ).orEmpty()
            },
            createTime = source.createTime ?: 0L,
            extension = extension
        )
    }

}
