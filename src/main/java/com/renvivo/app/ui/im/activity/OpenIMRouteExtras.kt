/*
 * Holds fixed string keys that route values are written and read under, so both sides spell each
 * key the same way; as const val, each is inlined where it is used.
 */
package com.renvivo.app.ui.im.activity

/**
 * Every value is distinct and starts with "openim_"; two keys sharing one value would let one
 * entry overwrite another.
 */
object OpenIMRouteExtras {
    const val CHAT_ID = "openim_chat_id"
    const val CHAT_INFO = "openim_chat_info"
    const val SEARCH_KEYWORD = "openim_search_keyword"
    const val FOCUS_SEARCH = "openim_focus_search"
    const val ANCHOR_MESSAGE_ID = "openim_anchor_message_id"
    const val DATA_CHANGED = "openim_data_changed"
    const val CONVERSATION_DELETED = "openim_conversation_deleted"
    const val FORWARD_CONVERSATION_IDS = "openim_forward_conversation_ids"
    const val FORWARD_SOURCE_IDS = "openim_forward_source_ids"
    const val FORWARD_CONVERSATION_TYPES = "openim_forward_conversation_types"
    const val FORWARD_TITLES = "openim_forward_titles"
    const val FORWARD_AVATAR_URLS = "openim_forward_avatar_urls"
    const val TEAM_ID = "openim_team_id"
    const val GROUP_CLOSED = "openim_group_closed"
    /**
     * Changing a value here changes it for all users at once, but anything already stored under
     * the old string is no longer found.
     */
    const val MEMBER_SELECTION_MODE = "openim_member_selection_mode"
    const val MEMBER_SELECTION_ADD_MANAGER = "openim_member_selection_add_manager"
    const val MEMBER_SELECTION_ADD_MUTED = "openim_member_selection_add_muted"
}
