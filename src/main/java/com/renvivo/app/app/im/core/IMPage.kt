/*
 * Holds one page of results plus the offset and flag for requesting the next page.
 */
package com.renvivo.app.app.im.core

data class IMPage<T>(val items: List<T>, val nextOffset: Long, val hasMore: Boolean)
