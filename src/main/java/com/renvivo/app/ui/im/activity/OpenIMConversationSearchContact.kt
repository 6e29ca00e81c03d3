/*
 * Holds one contact search row: account id, display name, avatar and label.
 */
package com.renvivo.app.ui.im.activity

internal data class OpenIMConversationSearchContact(
    val accountId: String,
    val name: String,
    val avatarUrl: String?,
    val typeText: String
)
