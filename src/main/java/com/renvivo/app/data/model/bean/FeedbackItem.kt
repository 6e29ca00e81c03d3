package com.renvivo.app.data.model.bean

/** One feedback entry; createTime is in seconds. */
data class FeedbackItem(
    val id: String = "",
    val userName: String = "",
    val content: String = "",
    val createTime: Long = 0,
)
