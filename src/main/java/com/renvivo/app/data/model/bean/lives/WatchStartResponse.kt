package com.renvivo.app.data.model.bean.lives

/** One page of watch records. */
data class WatchStartResponse(
    val list: List<WatchInfo>? = null,
)
