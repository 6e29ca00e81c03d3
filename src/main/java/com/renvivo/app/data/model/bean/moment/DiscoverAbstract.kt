package com.renvivo.app.data.model.bean.moment

/** Abstract (JSON) of a discover-article moment: its author and the article url. */
data class DiscoverAbstract(
    val avatar: String? = null,
    val author: String? = null,
    val url: String? = null,
)
