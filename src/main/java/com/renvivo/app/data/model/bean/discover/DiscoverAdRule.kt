package com.renvivo.app.data.model.bean.discover

/** One ad after every [interval] contents; 0 shows none. */
data class DiscoverAdRule(
    val interval: Int = 0,
)
