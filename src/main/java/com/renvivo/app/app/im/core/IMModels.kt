/*
 * Rebuilds an image or video attachment from a quoted message's extension map, tolerating loosely
 * typed values.
 */
package com.renvivo.app.app.im.core

fun IMMessage.quotedAttachment(): IMAttachment? {
    // Any quoteType other than IMAGE or VIDEO, including none, yields null.
    val type = when (extension["quoteType"]) {
        "IMAGE" -> IMMessageType.IMAGE
        "VIDEO" -> IMMessageType.VIDEO
        else -> return null
    }
    val quote = extension["quoteAttachment"] as? Map<*, *> ?: return null
    return IMAttachment(
        type = type,
        localUrl = quote["localURL"] as? String ?: "",
        remoteUrl = quote["remoteURL"] as? String ?: "",
        thumbnailUrl = quote["thumbnailURL"] as? String ?: "",
        name = quote["name"] as? String ?: "",
        size = quote.quotedNumber("size"),
        width = quote.quotedNumber("width").toInt(),
        height = quote.quotedNumber("height").toInt(),
        duration = quote.quotedNumber("duration")
    )
}

/**
 * Accepts a Number or numeric String, e.g. "42" gives 42, while "4.2", null or other types give 0.
 */
private fun Map<*, *>.quotedNumber(key: String): Long = when (val value = this[key]) {
    is Number -> value.toLong()
    is String -> value.toLongOrNull() ?: 0L
    else -> 0L
}
