/*
 * Immutable moment summary with an optional image list, a publisher type defaulting to 1, and an
 * optional class name.
 */
package com.renvivo.app.data.model.bean.moment

data class MomentAbstract(
    val imgs: ArrayList<String>?,
    val publishUserType: Int = 1,
    val className: String? = null
)
