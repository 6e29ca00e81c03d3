package com.renvivo.app.data.model.bean.moment

/** Abstract (JSON) of a home-school contact-book moment: its images and the page it opens. */
data class CommBookAbstract(
    val imgs: ArrayList<String>? = null,
    val url: String = "",
)
