/*
 * Describes which page to fetch: start offset, page size and an optional anchorMessageId.
 */
package com.renvivo.app.app.im.core

data class IMPageRequest(
    val offset: Long = 0,
    val limit: Int = 50,
    val anchorMessageId: String? = null
)
