/*
 * User profile where only the id is required; other fields default to empty.
 */
package com.renvivo.app.app.im.core

data class IMUser(
    val id: String,
    val nickname: String = "",
    val avatarUrl: String = "",
    val extension: Map<String, Any?> = emptyMap(),
)
