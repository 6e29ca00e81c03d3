package com.renvivo.app.data.model.bean

/** One operational-activity banner: its image, the page it opens and its title (for reports). */
data class BannerInfo(
    val title: String? = null,
    val activityImg: String? = null,
    val activityUrl: String? = null,
)
