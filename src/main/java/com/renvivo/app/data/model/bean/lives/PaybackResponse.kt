/*
 * Wraps a single nullable rtmpUrl string, null by default.
 */
package com.renvivo.app.data.model.bean.lives

data class PaybackResponse(
    val rtmpUrl: String? = null
)
