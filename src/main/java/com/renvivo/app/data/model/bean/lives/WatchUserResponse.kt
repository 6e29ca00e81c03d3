package com.renvivo.app.data.model.bean.lives

/** The parents watching now. */
data class WatchUserResponse(
    val users: List<WatchParentInfo>? = null,
)
