package com.renvivo.app.data.model.bean

/** One message of a category; createTime is in seconds, bizId is the linked moment or task. */
data class MessageItem(
    val title: String? = null,
    val content: String? = null,
    val createTime: Long? = null,
    val bizId: String? = null,
)
