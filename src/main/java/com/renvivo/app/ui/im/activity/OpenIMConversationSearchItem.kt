/*
 * Wraps conversations, groups and contacts found by a search in one sealed type, so that a single
 * list can show them all with the same fields. Each subclass reads its title, avatar URL, avatar
 * seed and type label from the object it wraps, once, when it is constructed.
 */
package com.renvivo.app.ui.im.activity

import com.renvivo.app.app.im.core.IMConversation
import com.renvivo.app.app.im.core.IMGroup

internal sealed class OpenIMConversationSearchItem {
    abstract val title: String
    abstract val avatarUrl: String
    abstract val avatarSeed: String
    abstract val typeText: String

    data class ConversationItem(val conversation: IMConversation) : OpenIMConversationSearchItem() {
        override val title: String = conversation.displayTitle()
        override val avatarUrl: String = conversation.avatarUrl
        /**
         * The seed is the conversation's source id, which gives the same placeholder avatar for
         * the same source.
         */
        override val avatarSeed: String = conversation.sourceId
        override val typeText: String = conversation.teamTypeText()
    }

    data class GroupItem(val group: IMGroup) : OpenIMConversationSearchItem() {
        override val title: String = group.displayTitle()
        override val avatarUrl: String = group.avatarUrl
        override val avatarSeed: String = group.id
        override val typeText: String = group.teamTypeText()
    }

    data class ContactItem(val contact: OpenIMConversationSearchContact) : OpenIMConversationSearchItem() {
        override val title: String = contact.name
        /**
         * A contact with no avatar URL gets an empty string, so the shared field is never null.
         */
        override val avatarUrl: String = contact.avatarUrl.orEmpty()
        override val avatarSeed: String = contact.accountId
        override val typeText: String = contact.typeText
    }
}
