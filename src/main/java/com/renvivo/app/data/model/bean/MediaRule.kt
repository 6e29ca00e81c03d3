package com.renvivo.app.data.model.bean

/**
 * @property im IM?
 */
data class MediaRule(
    val im: IM? = null,
) {

}
