package com.renvivo.app.data.model.bean

/** A message category on the message index; id -1 is the IM entry added on the client. */
data class MessageResponse(
    val id: Int = 0,
    val title: String = "",
    val content: String = "",
    val icon: String = "",
    val unreadNum: Int = 0,
    val createTime: Long? = null,
)
