package com.renvivo.app.data.model.bean.im

/** A school leader or teacher in the parent's contact list. */
data class Leader(
    val name: String? = null,
    val avatar: String? = null,
    val imAccountId: String? = null,
)
